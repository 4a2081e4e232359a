/*
 * Each test drops the shared helpers, starts Fenvofen_TranslateServer on the port named by the
 * http.proxyPort property, and launches the activity that the manifest marks as launcher. The
 * app's own HTTP request therefore reaches a local socket. translate types, clicks and polls the
 * main looper until the worker thread's answer is posted, and the server socket is closed after
 * each test.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start screen as the launcher opens it, with the translation stand-in of stubs/ as
 * the service.
 */
@RunWith(RobolectricTestRunner.class)
public class Fenvofen_MainActivityTest
{
	private ServerSocket server;
	private Activity activity;

	@Before
	public void setUp() throws Exception
	{
		Fenvofen_DataTest.newProcess();
		// Integer.getInteger gives null when http.proxyPort is not set, and unboxing it for
		// start(int) then throws, so the JVM must be given the proxy properties.
		server = Fenvofen_TranslateServer.start(Integer.getInteger("http.proxyPort"));
		activity = launch();
	}

	@After
	public void tearDown() throws Exception
	{
		// Closing the socket also ends the server's accept loop.
		server.close();
	}

	/** Starts the activity that the manifest names as the launcher. */
	static Activity launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass fails if the launcher class is not an Activity; setup runs the activity
		// through create, start and resume.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	private String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the source, taps Translate and waits for the answer; an empty source gets none. */
	static String translate(Activity activity, String source) throws InterruptedException
	{
		((EditText) activity.findViewById(R.id.etSource)).setText(source);
		activity.findViewById(R.id.btnTranslate).performClick();
		TextView translation = activity.findViewById(R.id.tvTranslation);
		// Waits at most 200 rounds of 50 ms, about ten seconds. Idling runs the runOnUiThread post
		// from the worker. An empty source skips the wait, since the activity returns before
		// starting any thread.
		for (int i = 0; i < 200 && !source.isEmpty() && translation.length() == 0; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return translation.getText().toString();
	}

	private String translate(String source) throws InterruptedException
	{
		return translate(activity, source);
	}

	private int historyRows()
	{
		try (Cursor cursor = new Fenvofen_DbFile(activity).getReadableDatabase().rawQuery("SELECT * FROM history", null))
		{
			return cursor.getCount();
		}
	}

	@Test
	public void startShowsBothLanguageLabels()
	{
		assertEquals(Fenvofen_MainActivity.class, activity.getClass());
		assertEquals("English", text(R.id.tvLang1));
		assertEquals("Tamil", text(R.id.tvLang2));
	}

	@Test
	public void translateShowsResultAndSavesHistory() throws Exception
	{
		// An empty source gives no translation and no history row; one real translation adds
		// exactly one row.
		assertEquals("", translate(""));
		assertEquals(0, historyRows());
		assertEquals("வணக்கம் நண்பன்", translate("Hello friend"));
		assertEquals(1, historyRows());
	}

	@Test
	public void longTextKeepsEveryPartInOrder()
	{
		// 40 repeats of 14 characters plus Water make 565 characters. Spaces are removed before
		// comparing, so only the words, the full stops and their order count, not the spacing.
		// getResponse is called directly, not through the activity.
		String text = "Hello friend. ".repeat(40) + "Water";
		assertEquals(("வணக்கம் நண்பன். ".repeat(40) + "தண்ணீர்").replace(" ", ""),
				Fenvofen_Translater.getResponse(text, "en", "ta").replace(" ", ""));
	}

	@Test
	public void swapTranslatesTheOtherWayAndOutlivesARestart() throws Exception
	{
		// After the swap, the Tamil words are sent as the source and come back in English.
		activity.findViewById(R.id.btnSwap).performClick();
		assertEquals("Tamil", text(R.id.tvLang1));
		assertEquals("English", text(R.id.tvLang2));
		assertEquals("good morning", translate("நல்ல காலை"));

		// Tamil still comes first after the shared instances are dropped and the launcher
		// restarts, so the swap is stored, not only held in memory.
		Fenvofen_DataTest.newProcess();
		activity = launch();
		assertEquals("Tamil", text(R.id.tvLang1));
	}

	@Test
	public void copyPutsResultOnClipboard() throws Exception
	{
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying before any translation puts nothing on the clipboard and shows no toast, so
		// empty text is ignored.
		activity.findViewById(R.id.btnCopy).performClick();
		assertFalse(clipboard.hasPrimaryClip());
		assertNull(ShadowToast.getLatestToast());

		translate("water");
		activity.findViewById(R.id.btnCopy).performClick();
		assertEquals("தண்ணீர்", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteSavesThePairOnce() throws Exception
	{
		// The click before any translation saves nothing. The two later clicks pass the same pair,
		// yet one favourite remains, with both texts and both language codes intact.
		activity.findViewById(R.id.btnFavourite).performClick();
		translate("book");
		activity.findViewById(R.id.btnFavourite).performClick();
		activity.findViewById(R.id.btnFavourite).performClick();
		List<Fenvofen_FavouriteModel> favourites = Fenvofen_DbHelper.getInstance(activity).queryFavorites(Fenvofen_DbModel.orderType.DateUp, "", true);
		assertEquals(1, favourites.size());
		assertEquals("book", favourites.get(0).getSource().getText());
		assertEquals("en", favourites.get(0).getSource().getLanguage());
		assertEquals("புத்தகம்", favourites.get(0).getTranslation().getText());
		assertEquals("ta", favourites.get(0).getTranslation().getLanguage());
	}

	@Test
	public void favouritesButtonOpensFavouritesScreen()
	{
		activity.findViewById(R.id.btnFavourites).performClick();
		// Only the started intent is checked; the next activity is not created here.
		assertEquals(Fenvofen_FavouriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
