/*
 * Builds a 136-unit-high, y-down game view whose width follows the screen's aspect ratio. It
 * creates the Moto and the InputHandler, then starts the engine loop and requests ads. Each frame
 * it advances the Moto and draws, in order, the rev bar (filled cells, then the grid), the rev
 * dial and needle, the engine buttons, the throttle image and the ad button. When no finger is
 * down, the accelerometer drives the target pitch.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class MainScreen implements Screen {

	private OrthographicCamera cam;
	private ShapeRenderer shape;
	private SpriteBatch batcher;
	private TextureRegion rotCountImg;
	private TextureRegion pointerImg;
	private TextureRegion engineGrey;
	private TextureRegion engineSel;
	private float cellHeight;
	int midPointY;
	int midPointX;
	IActivityRequestHandler myHandler;
	Moto moto;

	public MainScreen(IActivityRequestHandler handler) {
		myHandler = handler;
		// This will make the game window 136 pixels tall, and depending on the
		// aspect ratio, the corresponding width
		float gameHeight = 136;
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		// Example: a 1280x720 screen gives 720/136 ≈ 5.29 pixels per unit, so the view is about
		// 241.8 units wide, with midPointX 120 and midPointY 68.
		float gameWidth = (screenWidth / (screenHeight / gameHeight));
		midPointY = (int) (gameHeight / 2);
		midPointX = (int) (gameWidth / 2);
		// Moto's width is the view width minus a third (240 - 80 = 160 in the example above). Moto
		// replaces the height argument of 10 with width/2.
		moto = new Moto(handler, 0, midPointY, (midPointX*2) - (midPointX*2/3), 10);
		// The division is done in integers before it is stored as a float, so 68/20 gives a
		// cellHeight of 3.0.
		cellHeight = midPointY / 20;
		loadObjects();
		// Create a new camera that is the size of the game window
		cam = new OrthographicCamera();
		// yDown is true, so y grows downward; this is why AssetsLoader flips its regions.
		cam.setToOrtho(true, midPointX*2, gameHeight);
		// Now create a SpriteBatcher, the Sprite Batcher class uses the
		// aforementioned camera to draw all sorts of stuff, so set it to use it.
		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);
	    

		shape = new ShapeRenderer();
		shape.setProjectionMatrix(cam.combined);
		// maxY is passed as midPointY*2 (136), the same bottom edge that the button drawing uses.
		Gdx.input.setInputProcessor(new InputHandler(moto, screenWidth / gameWidth, screenHeight / gameHeight, midPointX, midPointY*2));
		moto.playEngineSound();
		moto.showAds();
	}

	private void loadObjects() {
		this.rotCountImg = AssetsLoader.rotCountImg;
		this.pointerImg = AssetsLoader.pointerImg;		
		this.engineGrey = AssetsLoader.engineGrey;
		this.engineSel = AssetsLoader.engineSel;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The Moto is updated before drawing, so the bar and needle show this frame's pitch.
		moto.update(delta);

		// The filled cells are drawn first so that the white grid outlines sit on top of them.
		drawSquares();

		drawGrid();

		drawRotCount();

		drawPointer();
		
		drawEngines();
		drawThrotle();

		manageAccels();
		
		drawMoreButton();

	}

	private void drawThrotle() {		
		batcher.begin();
		batcher.enableBlending();
		batcher.draw(moto.getThrotle(), 0, midPointY - (moto.getHeight()/3)*2,
				moto.getWidth(), moto.getHeight());
		batcher.end();
		
	}

	private void drawEngines() {		
		batcher.begin();
		batcher.enableBlending();
		batcher.draw(engineGrey, midPointX - 32, midPointY*2 - 22, 20, 20);
		batcher.draw(engineGrey, midPointX - 10, midPointY*2 - 22, 20, 20);
		batcher.draw(engineGrey, midPointX + 12, midPointY*2 - 22, 20, 20);
		if (moto.getEngine() == 1){
			batcher.draw(engineSel, midPointX - 32, midPointY*2 - 22, 20, 20);			
		} else if (moto.getEngine() == 2) {
			batcher.draw(engineSel, midPointX - 10, midPointY*2 - 22, 20, 20);			
		} else {
			batcher.draw(engineSel, midPointX + 12, midPointY*2 - 22, 20, 20);						
		}
		batcher.end();
		
	}

	private void manageAccels() {
		// Runs only while no finger is down, so a touch always takes precedence. A Y tilt beyond
		// ±3 resets the target to the minimum. Otherwise, when Z is not positive, the target is
		// |X-10|*15: X=0 gives 150, the maximum after clamping, and X=10 gives 0.
		if (AssetsLoader.isAccPresent && !moto.isTouched()) {
			if ((Gdx.input.getAccelerometerY() < -3) || (Gdx.input.getAccelerometerY() > 3)) {
				moto.setPitch(Moto.MOTO_MIN_ROT);		
			} else {
				if(!(Gdx.input.getAccelerometerZ() > 0)){
					moto.setPitch(Math.abs(Gdx.input.getAccelerometerX() - 10) * 15);		
				}
				
			}

		}
	}

	private void drawMoreButton() {
    	batcher.begin();
        batcher.draw(AssetsLoader.more, 0, midPointY*2 - 30, 30, 30);
    	batcher.end();		
	}

	private void drawPointer() {		
		batcher.begin();
		batcher.enableBlending();
		// Draws a 1-unit-wide needle near the right edge, rotated about its origin (1,
		// midPointY/4) by the Moto's rotation in degrees.
		batcher.draw(pointerImg, midPointX*2 - (midPointX/4), 6, 1, midPointY/3, 1,
				midPointY/4, 1, 1, moto.getRotation());
		batcher.end();
	}

	private void drawRotCount() {
		batcher.begin();
		batcher.draw(rotCountImg, midPointX*2 - (midPointX/2), 2,
				midPointX/2, midPointX/2);
		batcher.end();
	}

	private void drawGrid() {
		shape.begin(ShapeRenderer.ShapeType.Line);
		shape.setColor(Color.WHITE);
		// Draws 23 outlines (i = 0 to 22) stacked upward from the bottom edge. With cellHeight 3,
		// the top one starts at y = 136 - 66 = 70.
		for (int i = 0; i <= 22; i++) {
			shape.rect(midPointX*2 - (midPointX / 4), midPointY *2 - (i*cellHeight),
					(midPointX / 4) - 5, cellHeight);
		}
		shape.end();
		
	}

	private void drawSquares() {
		// Example: a pitch of 1.45 is 50% of the maximum, so myY = 34 and num = 34/3 = 11, which
		// lights 12 cells. The full pitch of 2.9 gives num = 22, filling all 23 grid cells.
		float myPitchPerc = (moto.getPitch()*100 / Moto.MOTO_MAX_ROT);
		float myY = (midPointY * myPitchPerc / 100);
		int num = (int)(myY/cellHeight);
		
		shape.begin(ShapeRenderer.ShapeType.Filled);
		for(int i = 0; i <= num; i++){
			setColor(i,shape);
			shape.rect(midPointX*2 - (midPointX / 4), midPointY * 2 - (i*cellHeight),
					(midPointX / 4) - 5, cellHeight);
		}
		shape.end();
		
	}

	/**
	 * Colour ramp by cell index: cells 0–14 run from green to yellow as red rises by num/14, cells
	 * 15–19 run from yellow to red as green falls in fifths (cell 17 has green 0.6), and cells 20
	 * and above are pure red.
	 */
	private void setColor(float num, ShapeRenderer shape) {
		if(num < 15){
			shape.setColor(num/14, 1, 0, 1);
		}else if (num < 20){
			shape.setColor(1, 1-((num-15)/5), 0, 1);
		}else{
			shape.setColor(1, 0, 0, 1);
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * Only the renderers are freed here; AssetsLoader owns the textures and sounds.
	 */
	@Override
	public void dispose() {
		batcher.dispose();
		shape.dispose();
	}

}
