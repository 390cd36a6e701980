/*
 * Lets game code ask the platform host to show or hide ads.
 */
package com.jalnetor.game;

public interface IActivityRequestHandler {
	public void showAds(boolean show) ;
}
