/*
 * Draws the logo stretched over the whole window each frame and adds up the frame deltas; once
 * they reach two seconds it hands the game a new MainScreen built with the same request handler
 * and frees its own batch. Only render and dispose do any work.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Shows the logo for two seconds, then opens MainScreen. The logo is left unflipped, so the
 * batch keeps its default y-up projection.
 */
public class SplashScreen implements Screen {

	private static final float SPLASH_TIME = 2f;

	private MainClass game;
	private SpriteBatch batcher;
	private float runtime;
	IActivityRequestHandler myHandler;

	public SplashScreen(MainClass game, IActivityRequestHandler handler) {
		this.game = game;
		myHandler = handler;
		batcher = new SpriteBatch();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batcher.begin();
		batcher.draw(AssetsLoader.logo, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batcher.end();

		// Time comes only from the deltas passed in, so four 0.5 s frames reach 2.0 and switch on
		// the fourth render.
		runtime += delta;
		if (runtime >= SPLASH_TIME) {
			game.setScreen(new MainScreen(myHandler));
			// This only frees the batch; the logo texture it drew stays with AssetsLoader.
			dispose();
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

	@Override
	public void dispose() {
		batcher.dispose();
	}

}
