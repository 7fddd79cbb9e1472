/*
 * Base for the app's Robolectric tests. Before each test it resets the static state that
 * MainActivity and Constants keep between tests. It then registers an in-memory contacts provider
 * under the contacts authority, an SMS binder service and playable media for three sounds. After
 * each test it ends any request still in CALLING. Subclasses add contacts with addContact before
 * calling launch, then drive the activity through click, dial and tap, each of which idles the
 * main looper so posted work runs before the assertions. The view, box, shown, row and text
 * helpers read back what the screen shows.
 */
package com.renritia;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.android.internal.telephony.ISms;
import com.renritia.stubs.StandInContactsProvider;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as the phone would: clean state, its contacts provider, SMS service and sounds. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	/**
	 * Provider instance returned by Robolectric's setup; addContact inserts into it directly
	 * rather than through a ContentResolver.
	 */
	StandInContactsProvider contacts;
	/**
	 * Kept so tests can drive the lifecycle themselves with pause, stop, restart and destroy.
	 */
	ActivityController<MainActivity> controller;
	/**
	 * Null until launch runs, which endRequest checks before touching it.
	 */
	MainActivity activity;

	@Before
	public void setUpPhone() {
		// These statics outlive a test in the same JVM. Without resetting them, a test would see
		// the tab, the flags and the call status left by the previous test.
		Constants.SELECTION_TAB = "dailer";
		Constants.CONTACT_TAB = "favourites";
		Constants.HelpCodeFlag = false;
		MainActivity.speakerFlag = false;
		MainActivity.returnflag = false;
		MainActivity.dailerflag = false;
		MainActivity.mCallStatus = MainActivity.IDLE;
		// The call log and favourites lists are static. Clearing them in place empties the very
		// list objects that MainActivity's static fields point to.
		for (List<String> list : List.of(MainActivity.set_log_no, MainActivity.set_log_name,
				MainActivity.favorite_name, MainActivity.favorite_phoneNo))
			list.clear();
		// Forgets the last sent message, so lastSms returns null until the app sends one in this
		// test; the no-send assertions rely on this.
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
		contacts = Robolectric.setupContentProvider(StandInContactsProvider.class, ContactsContract.AUTHORITY);
		// Registers an SMS service under the isms name so SmsManager calls find one; asBinder
		// supplies a Binder object for the registration.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		// Gives each sound a 1000 ms duration and no preparation delay, keyed by the
		// android.resource URI built from the package name and the raw id, so ShadowMediaPlayer
		// can prepare and play it.
		for (int sound : new int[] {R.raw.dialling, R.raw.message_1, R.raw.message_2})
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.renritia/" + sound),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void endRequest() {
		// Ends a request left running so it cannot carry into the next test; tests that never
		// launched leave activity null and skip this.
		if (activity != null && MainActivity.mCallStatus == MainActivity.CALLING)
			activity.endCall();
	}

	/**
	 * Inserts the contact, then one phone row per number, linked by the id read from the returned
	 * URI's last path segment. With no numbers the contact gets no phone rows. Tests call this
	 * before launch, and the app reads contacts when it starts.
	 */
	void addContact(String name, String... numbers) {
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		Uri uri = contacts.insert(ContactsContract.Contacts.CONTENT_URI, contact);
		for (String number : numbers) {
			ContentValues phone = new ContentValues();
			phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, uri.getLastPathSegment());
			phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
			contacts.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		}
	}

	/** Starts the activity that the manifest's launcher intent names. */
	@SuppressWarnings("unchecked")
	MainActivity launch() throws ClassNotFoundException {
		// Resolves the activity from the manifest's launcher intent, so it starts the way the
		// launcher would start it.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.renritia");
		Class<MainActivity> launcher = (Class<MainActivity>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, post-create, resume and makes the window visible.
		controller = Robolectric.buildActivity(launcher, intent).setup();
		return activity = controller.get();
	}

	@SuppressWarnings("unchecked")
	<T extends View> T view(int id) {
		return (T) activity.findViewById(id);
	}

	/**
	 * Clicks every id in order, then idles once, so work posted by earlier clicks runs only after
	 * the last click.
	 */
	void click(int... ids) {
		for (int id : ids)
			view(id).performClick();
		idle();
	}

	/**
	 * An empty string here exercises the press of call with an empty box.
	 */
	void dial(String number) {
		((EditText) view(R.id.dialer_box)).setText(number);
		click(R.id.dailer_call);
	}

	boolean shown(int id) {
		return ((View) view(id)).getVisibility() == View.VISIBLE;
	}

	static TextMultipartParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
	}

	String box() {
		return ((EditText) view(R.id.dialer_box)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a fresh row from the adapter instead of reading a laid-out child, so it works whether
	 * or not the list has been measured.
	 */
	static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps row pos of a list, as the user would. */
	static void tap(ListView list, int pos) {
		// Passes pos as both position and id; the listener receives the row that row() builds.
		list.performItemClick(row(list, pos), pos, pos);
		idle();
	}
}
