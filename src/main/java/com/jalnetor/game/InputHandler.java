/*
 * Maps raw screen touches into 136-unit game coordinates and routes them to the Moto. A touch in
 * the bottom-left corner requests ads, and a touch on one of three bottom-centre slots selects an
 * engine. Any other touch or drag sets the target revs from its vertical position, and lifting the
 * finger drops the target to the minimum.
 */
package com.jalnetor.game;

import com.badlogic.gdx.InputProcessor;

public class InputHandler implements InputProcessor {

	private Moto moto;
	/**
	 * Screen pixels per game unit on each axis; dividing a screen coordinate by the factor gives
	 * game units.
	 */
	private float scaleFactorX;
	private float scaleFactorY;
	private int maxY;
	private int midPointX;
	private int touchedX;
	private int touchedY;

	public InputHandler(Moto myMoto, float scaleFactorX, float scaleFactorY, int midPointX, int maxY) {
		this.scaleFactorY = scaleFactorY;
		this.scaleFactorX = scaleFactorX;
		this.maxY = maxY;
		this.midPointX = midPointX;
		this.moto = myMoto;

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touches on the "more" button or on one of the engine buttons

		touchedX = screenX;
		touchedY = screenY;
		float gameX = toGameX(screenX);
		float gameY = toGameY(screenY);
		// The corner box (30 by 30 units) is tested first. The engine slots lie in the bottom 20
		// units and match the 20-wide buttons drawn by MainScreen.drawEngines at midPointX-32, -10
		// and +12. Touches in the 2-unit gaps between the slots fall through to pitch control.
		if ((gameY >= maxY - 30) && (gameX <= 30)) {
			moto.showAds();
			return true;
		}
		if (gameY > maxY - 20) {
			if (gameX > midPointX - 32 && gameX < midPointX - 12) {
				moto.setEngine(1);
				return true;
			}
			if (gameX > midPointX - 10 && gameX < midPointX + 10) {
				moto.setEngine(2);
				return true;
			}
			if (gameX > midPointX + 12 && gameX < midPointX + 32) {
				moto.setEngine(3);
				return true;
			}
		}
		
		// The vertical position sets the pitch. For example, with maxY 136 and scaleFactorY 5,
		// screenY 340 gives 68/136*150 = 75, which setPitch turns into 1.5; touching the bottom
		// edge gives 150, which is clamped to the maximum.
		moto.setTouched(true);
		moto.setPitch(scaleY(screenY));	
		return true;

	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		// Clearing the touched flag hands pitch control back to the accelerometer. setPitch
		// divides its argument by 50, so the target falls well below MOTO_MIN_ROT, and Moto.update
		// then stops the falling pitch at that floor.
		moto.setTouched(false);
		moto.setPitch(Moto.MOTO_MIN_ROT);	
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		moto.setPitch(scaleY(screenY));	
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	private int scaleY(int screenY) {
		// Maps a game Y from 0..maxY onto 0..150, the input range that setPitch expects.
		return (int) (screenY / scaleFactorY / maxY * 150.0f);

	}
	private int toGameX(int screenX) {
		return (int) (screenX / scaleFactorX);

	}
	private int toGameY(int screenY) {
		return (int) (screenY / scaleFactorY);

	}


}
