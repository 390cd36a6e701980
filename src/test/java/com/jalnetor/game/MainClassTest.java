/*
 * Drives the whole game through TestHost. Each test starts a fresh game past the splash, sends
 * touches to the captured InputProcessor or stubs accelerometer readings, and advances fixed-delta
 * frames. It then checks the Moto state and the calls recorded on the mocked sounds, handler and
 * Input. TestHost keeps its state in static fields that start rebuilds, so every test calls start
 * first.
 */
package com.jalnetor.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;

/** One test for each thing the game does, run as MainClass joins it, on an 800×480 screen. */
class MainClassTest {

	/**
	 * Captures every setPitch value and returns the last one; verify fails the test if setPitch
	 * was never called on that sound.
	 */
	private static float lastPitch(Sound sound) {
		ArgumentCaptor<Float> pitch = ArgumentCaptor.forClass(Float.class);
		verify(sound, atLeastOnce()).setPitch(anyLong(), pitch.capture());
		return pitch.getValue();
	}

	@Test
	void startOpensMainScreenAfterTheSplash() {
		TestHost.start();
		assertTrue(TestHost.game.getScreen() instanceof MainScreen);
		// Exactly one ad request by now; moreButtonAsksForAds builds on this when it expects a
		// second.
		verify(TestHost.handler, times(1)).showAds(true);
		// The first engine loops at volume 1, idle pitch and centred pan.
		verify(AssetsLoader.engine1).loop(1f, Moto.MOTO_MIN_ROT, 0f);
	}

	@Test
	void touchLowRaisesPitchAndNeedle() {
		TestHost.start();
		TestHost.processor().touchDown(400, 400, 0, 0);
		float pitch = TestHost.moto().getPitch();
		int rotation = TestHost.moto().getRotation();
		// Each of ten 10 ms frames must raise both pitch and needle, so the climb is gradual
		// rather than a jump to the target.
		for (int i = 0; i < 10; i++) {
			TestHost.frames(1, 0.01f);
			assertTrue(lastPitch(AssetsLoader.engine1) > pitch);
			assertTrue(TestHost.moto().getRotation() > rotation);
			pitch = lastPitch(AssetsLoader.engine1);
			rotation = TestHost.moto().getRotation();
		}
		// A further second lets the pitch settle on its target.
		TestHost.frames(100, 0.01f);
		// y 400 of 480 is 125 of 150, a target of 2.5.
		assertEquals(2.5f, TestHost.moto().getPitch(), 0.05f);
	}

	@Test
	void releaseFallsBackToIdle() {
		TestHost.start();
		InputProcessor in = TestHost.processor();
		in.touchDown(400, 400, 0, 0);
		TestHost.frames(100, 0.01f);
		in.touchUp(400, 400, 0, 0);
		TestHost.frames(100, 0.01f);
		// After a second without the finger, the last pitch sent to the sound is exactly idle, so
		// the fall stops on the floor.
		assertEquals(Moto.MOTO_MIN_ROT, lastPitch(AssetsLoader.engine1));
		TestHost.frames(10, 0.01f);
		// Ten more frames show the Moto's own pitch also rests exactly at idle.
		assertEquals(Moto.MOTO_MIN_ROT, TestHost.moto().getPitch());
	}

	@Test
	void revLimiterStuttersVibratesThenPlaysRaters() {
		// Only the vibrator is reported, so the accelerometer stays off.
		TestHost.start(Input.Peripheral.Vibrator);
		InputProcessor in = TestHost.processor();
		Sound engine = AssetsLoader.engine1;
		for (int top = 1; top <= 2; top++) {
			// y 479 is the bottom row, which drives the target up to the cap.
			in.touchDown(600, 479, 0, 0);
			TestHost.frames(100, 0.01f);
			StringBuilder stutter = new StringBuilder();
			for (int i = 0; i < 100; i++) {
				// Cleared before each frame, so only that frame's pause and resume calls are
				// recorded, one letter each.
				clearInvocations(engine);
				TestHost.frames(1, 0.01f);
				// The target is capped at 2.9, so the pitch never climbs more than a frame's step above it.
				assertTrue(TestHost.moto().getPitch() <= Moto.MOTO_MAX_ROT + 0.04f);
				mockingDetails(engine).getInvocations().stream()
						.map(call -> call.getMethod().getName())
						.filter(name -> name.equals("pause") || name.equals("resume"))
						.forEach(name -> stutter.append(name.charAt(0)));
			}
			// One second at the top: five rounds of 0.1 s resumed and 0.1 s paused.
			assertTrue(stutter.toString().matches("r*p*(r{10}p{10}){4}r*p*"), stutter.toString());
			// The mock is never reset between rounds, so the count is cumulative: at least 100
			// after the first round and 200 after the second.
			verify(TestHost.input, atLeast(100 * top)).vibrate(10);

			in.touchUp(600, 479, 0, 0);
			TestHost.frames(100, 0.01f);
			// Each release from the top plays rat1, rat2 and rat3 once per round.
			verify(AssetsLoader.rat1, times(top)).play();
			verify(AssetsLoader.rat2, times(top)).play();
			verify(AssetsLoader.rat3, times(top)).play();
		}
		// Checked across both rounds: rat2 plays before rat1, and rat1 before rat3.
		InOrder raters = inOrder(AssetsLoader.rat2, AssetsLoader.rat1, AssetsLoader.rat3);
		raters.verify(AssetsLoader.rat2).play();
		raters.verify(AssetsLoader.rat1).play();
		raters.verify(AssetsLoader.rat3).play();
	}

	@Test
	void engineButtonsSwapTheLoop() {
		TestHost.start();
		InputProcessor in = TestHost.processor();
		in.touchDown(400, 400, 0, 0);
		TestHost.frames(20, 0.01f);
		float pitch = TestHost.moto().getPitch();
		// x 400, y 445 falls on the middle button, which the test expects to select engine 2.
		in.touchDown(400, 445, 0, 0);
		verify(AssetsLoader.engine1).stop(0L);
		// The new loop starts at the pitch already reached, so the switch keeps the current revs.
		verify(AssetsLoader.engine2).loop(1f, pitch, 0f);
		assertEquals(2, TestHost.moto().getEngine());
		// getThrotle must return one of AssetsLoader's t1 to t5.
		assertTrue(Arrays.asList(AssetsLoader.t1, AssetsLoader.t2, AssetsLoader.t3, AssetsLoader.t4,
				AssetsLoader.t5).contains(TestHost.moto().getThrotle()));

		in.touchDown(400, 445, 0, 0);
		// Pressing the selected button again must not restart its loop.
		verify(AssetsLoader.engine2, times(1)).loop(anyFloat(), anyFloat(), anyFloat());

		in.touchUp(400, 445, 0, 0);
		TestHost.frames(100, 0.01f);
		// x 360 is game x 102, in the gap between the first and middle buttons.
		in.touchDown(360, 445, 0, 0);
		// The gap touch keeps engine 2 and acts as a throttle, taking the pitch above 2.5.
		TestHost.frames(100, 0.01f);
		assertEquals(2, TestHost.moto().getEngine());
		assertTrue(TestHost.moto().getPitch() > 2.5f);
	}

	@Test
	void moreButtonAsksForAds() {
		TestHost.start();
		// touchDown returns true, showing the press at x 50, y 460 was consumed.
		assertTrue(TestHost.processor().touchDown(50, 460, 0, 0));
		verify(TestHost.handler, times(2)).showAds(true);
		TestHost.frames(50, 0.01f);
		// The button press must not count as a throttle touch, so the Moto stays untouched at
		// idle.
		assertFalse(TestHost.moto().isTouched());
		assertEquals(Moto.MOTO_MIN_ROT, TestHost.moto().getPitch());
	}

	@Test
	void tiltRevsOnlyWithoutAFinger() {
		TestHost.start(Input.Peripheral.Accelerometer);
		// A Z of -1 with Y at 0 revs almost to the top.
		when(TestHost.input.getAccelerometerZ()).thenReturn(-1f);
		TestHost.frames(100, 0.01f);
		assertTrue(TestHost.moto().getPitch() > Moto.MOTO_MAX_ROT - 0.05f);

		// A Y of 5 cancels the tilt rev.
		when(TestHost.input.getAccelerometerY()).thenReturn(5f);
		TestHost.frames(100, 0.01f);
		assertEquals(Moto.MOTO_MIN_ROT, TestHost.moto().getPitch());

		when(TestHost.input.getAccelerometerY()).thenReturn(0f);
		// A positive Z never revs.
		when(TestHost.input.getAccelerometerZ()).thenReturn(1f);
		TestHost.frames(100, 0.01f);
		assertEquals(Moto.MOTO_MIN_ROT, TestHost.moto().getPitch());

		when(TestHost.input.getAccelerometerZ()).thenReturn(-1f);
		// With the tilt still set to rev, a finger near the top edge holds idle, so a touch
		// overrides the tilt.
		TestHost.processor().touchDown(400, 10, 0, 0);
		TestHost.frames(100, 0.01f);
		assertEquals(Moto.MOTO_MIN_ROT, TestHost.moto().getPitch());
	}

	@Test
	void quitDisposesTheSounds() {
		TestHost.start();
		TestHost.game.dispose();
		// All seven sounds must be freed, including rat4, which no other test checks.
		for (Sound sound : new Sound[] {AssetsLoader.engine1, AssetsLoader.engine2, AssetsLoader.engine3,
				AssetsLoader.rat1, AssetsLoader.rat2, AssetsLoader.rat3, AssetsLoader.rat4}) {
			verify(sound).dispose();
		}
	}
}
