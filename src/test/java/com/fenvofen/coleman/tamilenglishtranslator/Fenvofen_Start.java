package com.fenvofen.coleman.tamilenglishtranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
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
			TextView translation = activity.findViewById(R.id.tvTranslation);
			String text = System.getProperty("text", "");
			((EditText) activity.findViewById(R.id.etSource)).setText(text);
			activity.findViewById(R.id.btnTranslate).performClick();
			for (int i = 0; i < 200 && !text.isEmpty() && translation.length() == 0; i++)
			{
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println(((TextView) activity.findViewById(R.id.tvLang1)).getText() + " -> "
					+ ((TextView) activity.findViewById(R.id.tvLang2)).getText() + "\n" + text + "\n" + translation.getText());
		}
	}
}
