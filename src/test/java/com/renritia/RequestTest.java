/*
 * Tests placing a request from the dialer. With a gb SIM, pressing call is expected to send the
 * number as an SMS wrapped as *301*number#, play a tone, lock the keypad, log the number and set
 * CALLING. Pressing end, the no-answer timeout, a ringing or finished call, and leaving the
 * activity each bring the dialer back to idle. With a us SIM an ordinary call intent is started
 * instead. launchIn sets the SIM country before launch so the app reads it when starting.
 */
package com.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import java.time.Duration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

public class RequestTest extends AppHarness {

	/**
	 * Shadow of the app's TelephonyManager, through which tests set the SIM country, the SIM state
	 * and the call state.
	 */
	private ShadowTelephonyManager phone() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
	}

	private MainActivity launchIn(String country) throws Exception {
		phone().setSimCountryIso(country);
		return launch();
	}

	/**
	 * The idle dialer shows call but not end, has delete and 0 enabled again, and has an empty
	 * box.
	 */
	private void assertIdleDialer() {
		assertEquals(MainActivity.IDLE, MainActivity.mCallStatus);
		assertTrue(shown(R.id.dailer_call));
		assertFalse(shown(R.id.dailer_end));
		assertTrue(((View) view(R.id.dialer_del)).isEnabled());
		assertTrue(((View) view(R.id.dailer_0)).isEnabled());
		assertEquals("", box());
	}

	@Test
	public void requestSendsTheSmsPlaysTheToneLocksTheKeypadAndLogsTheNumber() throws Exception {
		addContact("Ann", "555-1234");
		launchIn("gb");
		dial("5551234");
		// Every request in these tests goes to this same fixed address, whatever number is
		// dialled.
		assertEquals("3548", lastSms().getDestinationAddress());
		assertEquals(List.of("*301*5551234#"), lastSms().getParts());
		assertEquals(MainActivity.CALLING, MainActivity.mCallStatus);
		assertTrue(activity.mp.isPlaying());
		assertEquals(R.raw.message_1, shadowOf(activity.mp).getSourceResId());
		assertTrue(shown(R.id.dailer_end));
		assertFalse(shown(R.id.dailer_call));
		assertFalse(((View) view(R.id.dialer_del)).isEnabled());
		assertFalse(((View) view(R.id.dailer_0)).isEnabled());
		click(R.id.dailer_7); // the keypad is locked
		assertEquals("5551234", box());
		click(R.id.dailer_end);
		dial("999");
		// Numbers and names are logged in pairs, oldest first. Ann is found although her number
		// was stored with a dash, and an unknown number logs "No name".
		assertEquals(List.of("5551234", "999"), MainActivity.set_log_no);
		assertEquals(List.of("Ann", "No name"), MainActivity.set_log_name);
	}

	@Test
	public void logKeepsTheNewest25() throws Exception {
		launchIn("gb");
		// Twenty-six requests against a cap of 25 drop the oldest, "1", so the log runs from "2"
		// to "26".
		for (int i = 1; i <= 26; i++) {
			dial("" + i);
			click(R.id.dailer_end);
		}
		assertEquals(25, MainActivity.set_log_no.size());
		assertEquals("2", MainActivity.set_log_no.get(0));
		assertEquals("26", MainActivity.set_log_no.get(24));
	}

	@Test
	public void serviceCodeIsSentAtOnceAndTheBoxClears() throws Exception {
		launchIn("gb");
		// 187 is sent at once without entering CALLING. The box is expected to clear within 4.2 s
		// of real time, and the idle then runs what that delay posted to the main looper.
		dial("187");
		assertEquals(List.of("*301*187#"), lastSms().getParts());
		assertEquals("Requesting", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.IDLE, MainActivity.mCallStatus);
		assertFalse(shown(R.id.dailer_end));
		assertEquals("187", box());
		Thread.sleep(4200);
		idle();
		assertEquals("", box());
	}

	@Test
	public void usSimPlacesAnOrdinaryCall() throws Exception {
		// A us SIM starts ACTION_CALL with a tel: URI and sends no SMS.
		launchIn("us");
		dial("5551234");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5551234", call.getDataString());
		assertNull(lastSms());
	}

	@Test
	public void noSimToastsAndAnEmptyBoxDoesNothing() throws Exception {
		launchIn("gb");
		// An empty box sends nothing and stays IDLE.
		dial("");
		assertNull(lastSms());
		assertEquals(MainActivity.IDLE, MainActivity.mCallStatus);
		// With the SIM absent, the request is refused with a toast and no SMS.
		phone().setSimState(TelephonyManager.SIM_STATE_ABSENT);
		dial("5551234");
		assertEquals("No SIM Card", ShadowToast.getTextOfLatestToast());
		assertNull(lastSms());
		assertEquals(MainActivity.IDLE, MainActivity.mCallStatus);
	}

	private int audioMode() {
		return ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getMode();
	}

	@Test
	public void endStopsTheToneAndResetsTheDialer() throws Exception {
		launchIn("gb");
		dial("5551234");
		// Audio mode is in-call during a request and back to normal once it ends.
		assertEquals(AudioManager.MODE_IN_CALL, audioMode());
		click(R.id.dailer_end);
		assertFalse(activity.mp.isPlaying());
		assertEquals(AudioManager.MODE_NORMAL, audioMode());
		assertIdleDialer();
	}

	@Test
	public void noAnswerPlaysTheSecondMessageAfter45sAndResets() throws Exception {
		launchIn("gb");
		dial("5551234");
		// The second message comes after 45 s of real time, so the test polls with real sleeps
		// until mp_end plays, giving up at a 60 s deadline.
		long deadline = System.currentTimeMillis() + 60000;
		while ((activity.mp_end == null || !activity.mp_end.isPlaying()) && System.currentTimeMillis() < deadline)
			Thread.sleep(20);
		assertFalse(activity.mp.isPlaying());
		assertEquals(R.raw.message_2, shadowOf(activity.mp_end).getSourceResId());
		// Advances the main looper 2 s of simulated time, then idles on each poll until the status
		// leaves CALLING.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		while (MainActivity.mCallStatus == MainActivity.CALLING && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			idle();
		}
		assertIdleDialer();
	}

	@Test
	public void speakerButtonsSwitchTheSpeakerphone() throws Exception {
		launchIn("gb");
		dial("5551234");
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Each speaker button sets the speakerphone and swaps itself for the other button.
		click(R.id.dalier_speaker_on);
		assertTrue(audio.isSpeakerphoneOn());
		assertTrue(shown(R.id.dalier_speaker_off));
		assertFalse(shown(R.id.dalier_speaker_on));
		click(R.id.dalier_speaker_off);
		assertFalse(audio.isSpeakerphoneOn());
		assertTrue(shown(R.id.dalier_speaker_on));
		assertFalse(shown(R.id.dalier_speaker_off));
	}

	@Test
	public void longPressOnOneDialsVoicemail() throws Exception {
		launchIn("gb");
		((View) view(R.id.dailer_1)).performLongClick();
		assertEquals(List.of("*301*121#"), lastSms().getParts());
		assertEquals(MainActivity.CALLING, MainActivity.mCallStatus);
	}

	private void phoneState(int state) {
		phone().setCallState(state);
		// Sets the call state, then broadcasts PHONE_STATE so the app reacts to it; the idle
		// delivers the broadcast.
		activity.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
		idle();
	}

	@Test
	public void ringingEndsARequestAndAFinishedCallRestartsTheApp() throws Exception {
		launchIn("gb");
		dial("5551234");
		// Ringing ends a request. Off-hook stops the tone but keeps CALLING. The later idle state
		// resets the dialer and starts MainActivity with CLEAR_TOP.
		phoneState(TelephonyManager.CALL_STATE_RINGING);
		assertIdleDialer();
		dial("5551234");
		phoneState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(activity.mp.isPlaying());
		assertEquals(MainActivity.CALLING, MainActivity.mCallStatus);
		phoneState(TelephonyManager.CALL_STATE_IDLE);
		assertIdleDialer();
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void leavingDuringARequestResetsItAndTheNextStartOpensTheDialer() throws Exception {
		launchIn("gb");
		dial("5551234");
		// The timer is captured before destroy. Timer.schedule throws IllegalStateException once a
		// timer is cancelled, which is how the test detects the cancellation.
		Timer noAnswer = activity.timer;
		controller.pause().stop().destroy();
		assertThrows(IllegalStateException.class, () -> noAnswer.schedule(new TimerTask() {
			public void run() {}
		}, 0)); // the 45 s timer is cancelled
		assertFalse(activity.mp.isPlaying());
		assertEquals(AudioManager.MODE_NORMAL, audioMode());
		assertEquals(MainActivity.IDLE, MainActivity.mCallStatus);
		assertEquals("dailer", Constants.SELECTION_TAB);
		// A fresh launch after destroy opens an idle dialer.
		launch();
		assertIdleDialer();
	}
}
