/*
 * Models the engine's revs. Input sets a target (pitchMoving), and each update moves the actual
 * soundPitch toward it, rising at 4 and falling at 5 per second. Every change pushes the pitch to
 * the looping engine sound and recomputes the needle rotation. Holding within 0.05 of the maximum
 * makes the sound stutter, with vibration where available, and dropping off the top starts a short
 * rattle sequence. setEngine swaps the sound and picks a random throttle image. The sound's play
 * id comes from playEngineSound, which MainScreen calls after construction.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class Moto {
	/**
	 * changePitch maps pitch onto needle degrees: 2.9 gives 95, the maximum pointer rotation, and
	 * 0.3 gives int(22.2) - 120 = -98.
	 */
	public static final float MOTO_MAX_ROT = 2.9f;
	public static final int MOTO_MAX_POINT_ROT = 95;

	public static final float MOTO_MIN_ROT = 0.3f;
	public static final int MOTO_MIN_POINT_ROT = -120;

	private int x, y, width, height, rotation;
	private float soundPitch;
	private long soundId;
	private Sound engineSound;
	/**
	 * Target pitch in sound-pitch units; setPitch stores its input divided by 50.
	 */
	private float pitchMoving = MOTO_MIN_ROT;
	private boolean isTouched = false;
	private int engineNum;
	private float runtime;
	private boolean isRatering = false; 
	private boolean r1 = false; 
	private boolean r2 = false; 
	private boolean r3 = false;
	private boolean topReached = false;
	private int throtleNum = 1; 
	private TextureRegion handlerImage;
	private Random rnd;
	private IActivityRequestHandler myHandler;
	private int th; 
	private int tw;


	public Moto(IActivityRequestHandler handler, int x, int y, int width, int height) {
		myHandler = handler;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		// The height argument is always replaced by width/2. setEngine later uses width/4 for
		// every throttle image except t1.
		this.height = width / 2;
		soundPitch = MOTO_MIN_ROT;
		engineNum = 1;
		rnd = new Random();
		engineSound = AssetsLoader.engine1;
		handlerImage = AssetsLoader.t1;
		changePitch();
	}

	public void setPitch(float pitch) {

		// Example: 100 becomes 2.0, and 150 becomes 3.0, which is clamped to 2.9. There is no
		// lower clamp here; update applies the floor as the pitch falls.
		this.pitchMoving = pitch / 50;
		if (pitchMoving > MOTO_MAX_ROT){
			pitchMoving = MOTO_MAX_ROT;
		}
	}
	

	
	
	
	public void setEngine(int engine) {
		// Choosing the current engine does nothing, so its loop is not restarted. Otherwise the
		// old loop is stopped before the swap so that only one engine sound plays, and a throttle
		// image from 1 to 5 is picked at random.
		if (engine != engineNum){
			engineSound.stop(soundId);
			this.engineNum = engine;		
			throtleNum = (rnd.nextInt(5) + 1);
			height = width / 4;
			switch (throtleNum) {
			case 1:
				handlerImage = AssetsLoader.t1;
				height = width / 2;
				break;
			case 2:
				handlerImage = AssetsLoader.t2;
				break;
			case 3:
				handlerImage = AssetsLoader.t3;
				break;
			case 4:
				handlerImage = AssetsLoader.t4;
				break;
			case 5:
				handlerImage = AssetsLoader.t5;
				break;
			}		
			
			switch (engineNum) {
			case 1:
				engineSound = AssetsLoader.engine1;
				break;
			case 2:
				engineSound = AssetsLoader.engine2;
				break;
			case 3:
				engineSound = AssetsLoader.engine3;
				break;
			}		
			playEngineSound();
		}
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getPitch() {
		return soundPitch;
	}

	/**
	 * The stutter and rattle timers share runtime and run before the pitch moves. With a delta of
	 * 0.016, the pitch rises by 0.064 per frame, so going from 0.3 to 2.9 takes 2.6/4 = 0.65 s.
	 */
	public void update(float delta) {

		if (topReached){
			runtime += delta;
			playTopEngine();
		}else if (isRatering) {
			runtime += delta;
			playRater();
		}
		if (soundPitch < pitchMoving) {
			soundPitch += 4.0f * delta;
			if (soundPitch > pitchMoving) {
				soundPitch = pitchMoving;
			}
			changePitch();
		} else {
			if (soundPitch > pitchMoving) {
				soundPitch -= 5.0f * delta;
				if (soundPitch < pitchMoving) {
					soundPitch = pitchMoving;
				}
				// The floor is applied only while the pitch is falling.
				if (soundPitch < MOTO_MIN_ROT) {
					soundPitch = MOTO_MIN_ROT;
				}
				changePitch();
			}
		}
	}

	private void playTopEngine() {
		if (AssetsLoader.isVibPresent){
			Gdx.input.vibrate(10);
		}
		// The stutter repeats every 0.2 s: sound resumed for the first 0.1 s, paused for the rest,
		// then runtime resets.
		if (runtime >= 0.1 ) {
			engineSound.pause(soundId);			
		} else {
			engineSound.resume(soundId);			
		}
		if (runtime >= 0.2f) {
			runtime = 0;
		}
	}

	private void playRater() {
		engineSound.resume(soundId);			
		// Flags r1–r3 let each clip play at most once per sequence. Because the first test needs
		// runtime above 0.1, the earliest frames fall to the second branch, so rat2 plays first
		// and rat1 plays between 0.1 and 0.2 s.
		if (runtime > 0.1f && runtime < 0.2f) {
			if (!r1){
				AssetsLoader.rat1.play();
				r1 = true;
			}
		} else if (runtime < 0.4f) {
			if (!r2){
				AssetsLoader.rat2.play();
				r2 = true;
			}
		} else if (runtime < 0.6f) {
			if (!r3){
				AssetsLoader.rat3.play();
				r3 = true;
			}
		} 
		// After 0.8 s every flag and the timer reset, ending the sequence.
		if (runtime > 0.8f) {
			isRatering = false;
			topReached = false;
			r1 = false;
			r2 = false;
			r3 = false;
			runtime = 0f;
		} 
	}
	
	public void showAds() {
		myHandler.showAds(true);
	}

	private void changePitch() {
		engineSound.setPitch(soundId, soundPitch);
		rotation = (int) (soundPitch * 215 / MOTO_MAX_ROT) + MOTO_MIN_POINT_ROT;
		// Pitch within 0.05 of the maximum counts as the top. The first change below it after
		// being at the top starts the rattle with a fresh timer.
		if (soundPitch > (MOTO_MAX_ROT - 0.05f)) {
			topReached  = true;
		}else{
			if(topReached){ 
				isRatering  = true;
				runtime = 0;
			}
			topReached  = false;
		}
	}

	public int getRotation() {
		return rotation;
	}

	public void playEngineSound() {
		// Loops at full volume, at the current pitch and centred; the returned id is what later
		// setPitch, pause, resume and stop calls act on.
		soundId = engineSound.loop(1.0f, soundPitch, 0.0f);
	}

		
	public void setTouched(boolean b) {
		isTouched  = b;
		
	}
	
	public boolean isTouched() {
		return isTouched;		
	}

	public int getEngine() {
		return engineNum;
	}

	public TextureRegion getThrotle() {
		return handlerImage;
	}

	
	

}
