package com.renritia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;

/**
 * Starts the app in its host, Robolectric, from the manifest's launcher intent with the stand-in
 * contacts provider registered, and prints what the screen shows:
 * mvn test -Dtest=Start
 */
public class Start extends AppHarness {

	@Test
	public void start() throws Exception {
		launch();
		System.out.println("Started " + activity.getClass().getName() + " on the " + Constants.SELECTION_TAB + " tab");
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
