/*
 * Runs under Robolectric against the app's real database and default preferences. Each test first
 * clears the static instance fields of Fenvofen_DbHelper and Fenvofen_ClipDataHelper by
 * reflection, then takes a fresh helper, as a restarted app would. Favourites are checked through
 * the helper's own queries, and history by reading its table directly through Fenvofen_DbFile. The
 * static methods newProcess, pair and sources are shared with the other two test classes.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The calls of Fenvofen_DbHelper and Fenvofen_ClipDataHelper, and the rules that the screens
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class Fenvofen_DataTest
{
	private Context context;
	private Fenvofen_DbHelper db;

	/** Drops the app's shared instances, as a new process of the app would start without them. */
	static void newProcess() throws Exception
	{
		// getDeclaredField throws if either class no longer has a field named instance, so a
		// renamed field fails the test instead of leaving an old instance in place.
		for (Field field : new Field[] { Fenvofen_DbHelper.class.getDeclaredField("instance"), Fenvofen_ClipDataHelper.class.getDeclaredField("instance") })
		{
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	static Fenvofen_FavouriteModel pair(String english, String tamil)
	{
		// Always English source and Tamil translation; history() assumes the same two codes when
		// it rebuilds rows.
		return new Fenvofen_FavouriteModel(new Fenvofen_SourceTranslate(english, "en"), new Fenvofen_SourceTranslate(tamil, "ta"));
	}

	static List<String> sources(List<Fenvofen_FavouriteModel> list)
	{
		List<String> texts = new ArrayList<>();
		for (Fenvofen_FavouriteModel model : list)
			texts.add(model.getSource().getText());
		return texts;
	}

	@Before
	public void setUp() throws Exception
	{
		newProcess();
		context = RuntimeEnvironment.getApplication();
		db = Fenvofen_DbHelper.getInstance(context);
	}

	private List<Fenvofen_FavouriteModel> history()
	{
		List<Fenvofen_FavouriteModel> list = new ArrayList<>();
		// Only ids and the two texts are read, in id order, so the list shows the order in which
		// rows were inserted, and the codes are filled in as en and ta.
		try (Cursor cursor = new Fenvofen_DbFile(context).getReadableDatabase().rawQuery("SELECT id, text1, text2 FROM history ORDER BY id", null))
		{
			while (cursor.moveToNext())
				list.add(new Fenvofen_FavouriteModel(cursor.getInt(0), new Fenvofen_SourceTranslate(cursor.getString(1), "en"), new Fenvofen_SourceTranslate(cursor.getString(2), "ta")));
		}
		return list;
	}

	@Test
	public void historyAddReplacesRepeatedPairDeletesAndClears()
	{
		db.addHistory(pair("hello", "வணக்கம்"));
		db.addHistory(pair("water", "தண்ணீர்"));
		// Re-adding hello moves it behind water: the result is water, hello and not hello, water,
		// hello. So a repeated pair ends up as one row with a larger id, not as a duplicate or a
		// skipped insert.
		db.addHistory(pair("hello", "வணக்கம்"));
		assertEquals(Arrays.asList("water", "hello"), sources(history()));

		// The model passed carries the row id read back by history(), so only water's row goes.
		db.deleteHistory(history().subList(0, 1));
		assertEquals(Arrays.asList("hello"), sources(history()));

		db.addHistory(pair("book", "புத்தகம்"));
		db.clearHistory();
		assertTrue(history().isEmpty());
	}

	@Test
	public void favouritesFollowEachOrder()
	{
		db.addFavorite(pair("water", "தண்ணீர்"));
		db.addFavorite(pair("book", "புத்தகம்"));
		db.addFavorite(pair("hello", "வணக்கம்"));
		// With an empty filter every favourite is returned. Date orders follow insertion (water,
		// book, hello), and name orders sort the source text (book before hello before water).
		assertEquals(Arrays.asList("water", "book", "hello"), sources(db.queryFavorites(Fenvofen_DbModel.orderType.DateUp, "", true)));
		assertEquals(Arrays.asList("hello", "book", "water"), sources(db.queryFavorites(Fenvofen_DbModel.orderType.DateDown, "", true)));
		assertEquals(Arrays.asList("book", "hello", "water"), sources(db.queryFavorites(Fenvofen_DbModel.orderType.NameUp, "", true)));
		assertEquals(Arrays.asList("water", "hello", "book"), sources(db.queryFavorites(Fenvofen_DbModel.orderType.NameDown, "", true)));
	}

	@Test
	public void favouritesDeleteSeveralAndClear()
	{
		db.addFavorite(pair("water", "தண்ணீர்"));
		db.addFavorite(pair("book", "புத்தகம்"));
		db.addFavorite(pair("hello", "வணக்கம்"));
		List<Fenvofen_FavouriteModel> all = db.queryFavorites(Fenvofen_DbModel.orderType.DateUp, "", true);
		// Deletes the first and third of the date-ordered list by their ids, leaving only book.
		db.deleteFavorites(Arrays.asList(all.get(0), all.get(2)));
		assertEquals(Arrays.asList("book"), sources(db.queryFavorites(Fenvofen_DbModel.orderType.DateUp, "", true)));

		db.clearFavorites();
		assertTrue(db.queryFavorites(Fenvofen_DbModel.orderType.DateUp, "", true).isEmpty());
	}

	@Test
	public void languageIndexFollowsLabelAndIsStored()
	{
		Fenvofen_ClipDataHelper helper = Fenvofen_ClipDataHelper.getInstance(context);
		// With no stored lang_id the helper starts at index 0, English to Tamil, and both
		// languages are enabled.
		assertEquals("English", helper.getCurrentLabel());
		assertEquals("en", helper.getLangAt(0));
		assertTrue(helper.isLangEnabled(0) && helper.isLangEnabled(1));

		// Choosing by label puts Tamil at 0 and English at 1, and writes 1 under lang_id. Reading
		// with -1 as the default proves the value was written, not just defaulted.
		helper.setIndexFromLang("Tamil");
		assertEquals("Tamil", helper.getCurrentLabel());
		assertEquals("ta", helper.getLangAt(0));
		assertEquals("en", helper.getLangAt(1));
		assertEquals("English", helper.getLangLabel(1));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("lang_id", -1));

		helper.setIndexFromLang("English");
		assertEquals(0, helper.getIndex());
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("lang_id", -1));
	}

	@Test
	public void keyboardShowsAndHides()
	{
		// A plain Activity is enough here. The shadow of InputMethodManager records whether the
		// soft keyboard is shown.
		Activity activity = Robolectric.setupActivity(Activity.class);
		EditText editText = new EditText(activity);
		activity.setContentView(editText);
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		Fenvofen_ClipDataHelper.showKeyboard(activity, editText);
		assertTrue(shadowOf(manager).isSoftInputVisible());
		Fenvofen_ClipDataHelper.hideKeyboard(activity, editText);
		assertFalse(shadowOf(manager).isSoftInputVisible());
	}
}
