/*
 * Builds a headless libGDX environment in the static Gdx fields, creates MainClass on it, and
 * offers helpers that render frames, reach the current Moto and recover the registered
 * InputProcessor. start must run before the other helpers. Each start replaces every mock, so no
 * state carries over between tests.
 */
package com.jalnetor.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.nio.IntBuffer;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

/**
 * The host's part for the tests, which have no display and no sound card: real natives and files,
 * a mocked GL that compiles every shader, an 800×480 screen, one recording Sound per file, and an
 * input that records its processor and reports an accelerometer and a vibrator when asked to.
 */
final class TestHost {

	static MainClass game;
	static IActivityRequestHandler handler;
	static Input input;

	/** Starts the game as the desktop does, with these devices, and renders past the two-second splash. */
	static void start(Input.Peripheral... devices) {
		GdxNativesLoader.load();
		Gdx.app = mock(Application.class);
		Gdx.files = new Lwjgl3Files();
		GL20 gl = mock(GL20.class);
		// Non-zero handles let shader and program creation go ahead; the Answer writes 1 at index
		// 0 of the status buffer, which reports compile and link success.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> ok = inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		// Both fields hold the same mock, so calls through either are recorded together.
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(800);
		when(Gdx.graphics.getHeight()).thenReturn(480);
		Gdx.audio = mock(Audio.class);
		// thenAnswer makes a fresh mock for each file, so each AssetsLoader sound can be verified
		// on its own.
		when(Gdx.audio.newSound(any())).thenAnswer(inv -> mock(Sound.class));
		input = mock(Input.class);
		// Peripherals that aren't listed fall back to Mockito's default of false.
		for (Input.Peripheral device : devices) {
			when(input.isPeripheralAvailable(device)).thenReturn(true);
		}
		Gdx.input = input;
		handler = mock(IActivityRequestHandler.class);
		game = new MainClass(handler);
		game.create();
		// Four 0.5 s frames add up to the two-second splash, so after this the game shows
		// MainScreen.
		frames(4, 0.5f);
	}

	static void frames(int count, float delta) {
		// The stub is replaced on each call, so the given delta applies to every frame in this
		// batch.
		when(Gdx.graphics.getDeltaTime()).thenReturn(delta);
		for (int i = 0; i < count; i++) {
			game.render();
		}
	}

	static Moto moto() {
		// Throws ClassCastException if the splash is still showing.
		return ((MainScreen) game.getScreen()).moto;
	}

	static InputProcessor processor() {
		ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
		// A verify with no count expects exactly one setInputProcessor call, so a second
		// registration fails here.
		verify(input).setInputProcessor(captor.capture());
		return captor.getValue();
	}
}
