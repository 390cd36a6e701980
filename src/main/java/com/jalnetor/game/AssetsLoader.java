/*
 * Loads every image and sound once into static fields, which the screens and Moto then read
 * directly. load() must run before any screen or Moto is built; MainClass.create calls it before
 * the splash screen, and Moto's constructor reads engine1 and t1. All images except the logo are
 * flipped vertically to suit the y-down camera that MainScreen sets up. dispose() releases each
 * texture through its region and then each sound. The two peripheral flags are read once, at the
 * end of load().
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetsLoader {

    /**
     * Regions the screens draw; each wraps the whole of its own texture.
     */
    public static TextureRegion logo, rotCountImg, engineGrey, engineSel, more;
    public static TextureRegion t1;
    public static TextureRegion t2;
    public static TextureRegion t3;
    public static TextureRegion pointerImg;
    public static TextureRegion t4;
    public static TextureRegion t5;
    public static Sound engine1;
    public static Sound engine2;
    public static Sound engine3;
    public static Sound rat1;
    public static Sound rat2;
    public static Sound rat3;
    public static Sound rat4;

    /**
     * Set at the end of load(). MainScreen.manageAccels reads the accelerometer flag, and
     * Moto.playTopEngine reads the vibrator flag.
     */
    public static boolean isAccPresent = false;
    public static boolean isVibPresent = false;

    /**
     * Holds only the texture loaded most recently. Each region keeps its own reference, and
     * dispose() reaches the textures through those references.
     */
    private static Texture texture;

    public static void load() {
    	texture = new Texture(Gdx.files.internal("mylogo.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        logo = new TextureRegion(texture);
        logo.flip(false, false);

    	texture = new Texture(Gdx.files.internal("rotcount.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        rotCountImg = new TextureRegion(texture);
        // flip(false, true) mirrors the region vertically, so the image appears upright under
        // MainScreen's camera, which is built with yDown set to true.
        rotCountImg.flip(false, true);
    	
    	texture = new Texture(Gdx.files.internal("pointer.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pointerImg = new TextureRegion(texture);
        pointerImg.flip(false, true);
    	
    	texture = new Texture(Gdx.files.internal("enginegrey.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        engineGrey = new TextureRegion(texture);
        engineGrey.flip(false, true);

    	texture = new Texture(Gdx.files.internal("enginesel.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        engineSel = new TextureRegion(texture);
        engineSel.flip(false, true);

    	texture = new Texture(Gdx.files.internal("more.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        more = new TextureRegion(texture);
        more.flip(false, true);
        
        texture = new Texture(Gdx.files.internal("t1.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        t1 = new TextureRegion(texture);
        t1.flip(false, true);
        
        texture = new Texture(Gdx.files.internal("t2.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        t2 = new TextureRegion(texture);
        t2.flip(false, true);

        texture = new Texture(Gdx.files.internal("t3.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        t3 = new TextureRegion(texture);
        t3.flip(false, true);

        texture = new Texture(Gdx.files.internal("t4.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        t4 = new TextureRegion(texture);
        t4.flip(false, true);

        texture = new Texture(Gdx.files.internal("t5.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        t5 = new TextureRegion(texture);
        t5.flip(false, true);

        // Each engine sound is later looped by Moto, which changes its pitch, pauses it and
        // resumes it through the play id that loop returns.
        engine1 = Gdx.audio.newSound(Gdx.files.internal("motor1.ogg"));
        engine2 = Gdx.audio.newSound(Gdx.files.internal("motor2.ogg"));
        engine3 = Gdx.audio.newSound(Gdx.files.internal("motor3.ogg"));

        rat1 = Gdx.audio.newSound(Gdx.files.internal("rater1.ogg"));
        rat2 = Gdx.audio.newSound(Gdx.files.internal("rater2.ogg"));
        rat3 = Gdx.audio.newSound(Gdx.files.internal("rater3.ogg"));
        rat4 = Gdx.audio.newSound(Gdx.files.internal("rater4.ogg"));
        
	    // Queried only here, so a peripheral that appears after loading is not picked up.
	    isAccPresent = Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);
	    isVibPresent = Gdx.input.isPeripheralAvailable(Input.Peripheral.Vibrator);
	}

	/**
	 * Frees each texture through its region's getTexture, then every sound. The static fields keep
	 * pointing at the freed objects, so load() must run again before anything draws or plays them.
	 */
	public static void dispose() {
        // Dispose bitmaps and sounds
        for (TextureRegion region : new TextureRegion[] {logo, rotCountImg, pointerImg, engineGrey, engineSel, more, t1, t2, t3, t4, t5}) {
            region.getTexture().dispose();
        }
        engine1.dispose();
        engine2.dispose();
        engine3.dispose();
        rat1.dispose();
        rat2.dispose();
        rat3.dispose();
        rat4.dispose();
	}
	

}
