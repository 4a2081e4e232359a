/*
 * Runs the app once as a command and asserts nothing. The server is opened in try-with-resources,
 * so its socket closes after the print, or if launching throws. Without the text property the text
 * is empty, translate returns at once, and the last two printed lines are empty.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import android.app.Activity;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, under Robolectric, with the translation stand-in of stubs/,
 * and prints the start screen: -Dswap=true taps the swap button, -Dtext="..." is typed and
 * translated. Left out of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Fenvofen_Start
{
	@Test
	public void start() throws Exception
	{
		try (ServerSocket server = Fenvofen_TranslateServer.start(Integer.getInteger("http.proxyPort")))
		{
			Activity activity = Fenvofen_MainActivityTest.launch();
			if (Boolean.getBoolean("swap"))
				activity.findViewById(R.id.btnSwap).performClick();
			String text = System.getProperty("text", "");
			String translation = Fenvofen_MainActivityTest.translate(activity, text);
			System.out.println(((TextView) activity.findViewById(R.id.tvLang1)).getText() + " -> "
					+ ((TextView) activity.findViewById(R.id.tvLang2)).getText() + "\n" + text + "\n" + translation);
		}
	}
}
