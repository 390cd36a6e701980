/*
 * Game entry point. create loads the assets before the first screen, because the screens and Moto
 * read them as they are built. dispose frees the assets, runs Game's own disposal, then disposes
 * the current screen.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Game;

public class MainClass extends Game {
	IActivityRequestHandler myHandler ;

	public MainClass(IActivityRequestHandler handler){
    	myHandler = handler;  
    }

	@Override
	public void create () {
		AssetsLoader.load();

		setScreen(new SplashScreen(this, myHandler));
	}


	@Override
	public void dispose() {
		AssetsLoader.dispose();
		super.dispose();
		getScreen().dispose();
	}
	
}
