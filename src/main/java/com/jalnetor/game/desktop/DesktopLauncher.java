/*
 * Starts the game in an 800×480 LWJGL3 window and acts as the game's request handler on the
 * desktop, where showAds shows nothing and only logs the requested state.
 */
package com.jalnetor.game.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalnetor.game.IActivityRequestHandler;
import com.jalnetor.game.MainClass;

/**
 * The desktop start. Its showAds is a stand-in for the ad service, which the desktop does not
 * have: it only logs the request.
 */
public class DesktopLauncher implements IActivityRequestHandler {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		// Landscape, as a phone held sideways.
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new MainClass(new DesktopLauncher()), config);
	}

	@Override
	public void showAds(boolean show) {
		// For example, a request to show ads logs showAds(true) under the DesktopLauncher tag.
		Gdx.app.log("DesktopLauncher", "showAds(" + show + ")");
	}

}
