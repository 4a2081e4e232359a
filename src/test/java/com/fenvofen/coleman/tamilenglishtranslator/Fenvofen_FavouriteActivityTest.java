/*
 * Saves water, book and hello as favourites in that order, then opens Fenvofen_FavouriteActivity
 * and drains the main looper so its list is filled. Rows are read by measuring and laying out the
 * RecyclerView at 480 by 800 pixels, so its children exist. Each test checks the screen's rows
 * against the count label, the sort spinner, the search box or the delete button, and where needed
 * against the database.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The favourites screen opened on favourites saved through Fenvofen_DbHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class Fenvofen_FavouriteActivityTest
{
	private Fenvofen_FavouriteActivity activity;

	@Before
	public void setUp() throws Exception
	{
		Fenvofen_DataTest.newProcess();
		Fenvofen_DbHelper db = Fenvofen_DbHelper.getInstance(RuntimeEnvironment.getApplication());
		db.addFavorite(Fenvofen_DataTest.pair("water", "தண்ணீர்"));
		db.addFavorite(Fenvofen_DataTest.pair("book", "புத்தகம்"));
		db.addFavorite(Fenvofen_DataTest.pair("hello", "வணக்கம்"));
		activity = open();
	}

	private static Fenvofen_FavouriteActivity open()
	{
		Fenvofen_FavouriteActivity activity = Robolectric.setupActivity(Fenvofen_FavouriteActivity.class);
		// Idling runs work the activity posted while starting, so rows are in place before a test
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private RecyclerView list()
	{
		RecyclerView list = activity.findViewById(R.id.lvHistory);
		// Robolectric makes no layout pass here by itself, and an unlaid RecyclerView has no child
		// views; 800 pixels is tall enough for the three rows the tests expect.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	/** The first texts of the rows shown, top to bottom. */
	private List<String> shown()
	{
		RecyclerView list = list();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tvText1)).getText().toString());
		return texts;
	}

	private View row(int position)
	{
		// Finds the row by adapter position rather than child order; list() lays it out first,
		// since the holder is null for a row not laid out.
		return list().findViewHolderForAdapterPosition(position).itemView;
	}

	private String count()
	{
		return ((TextView) activity.findViewById(R.id.tvhistItemCount)).getText().toString();
	}

	@Test
	public void listsPairsWithCountAndBackCloses()
	{
		assertEquals("3 items", count());
		View row = list().getChildAt(0);
		assertEquals("water", ((TextView) row.findViewById(R.id.tvText1)).getText().toString());
		TextView translation = row.findViewById(R.id.tvText2);
		assertEquals("தண்ணீர்", translation.getText().toString());
		// Dividing the pixel size by scaledDensity turns it back into sp, which must be 16, the
		// default of Fenvofen_MyPrefHelper.getTextSize.
		assertEquals(16f, translation.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sortOptionsReorderAndAreKept()
	{
		Spinner spinner = activity.findViewById(R.id.spHistorySort);
		HashSet<String> labels = new HashSet<>();
		// Counts distinct texts, so the four options must differ in label or arrow.
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
			labels.add(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
		assertEquals(4, labels.size());
		// With nothing stored, the first option shows water, hello, book, the descending order of
		// the source texts, not insertion order.
		assertEquals(Arrays.asList("water", "hello", "book"), shown());

		// Position 1 sorts the sources ascending: book, hello, water. Reopening the screen must
		// select position 1 again and show the same order.
		spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("book", "hello", "water"), shown());

		activity = open();
		assertEquals(1, ((Spinner) activity.findViewById(R.id.spHistorySort)).getSelectedItemPosition());
		assertEquals(Arrays.asList("book", "hello", "water"), shown());
	}

	@Test
	public void searchNarrowsToEitherText()
	{
		SearchView searchView = activity.findViewById(R.id.svHistory);
		// Matching takes a part of either text: ate lies inside water, and the Tamil prefix lies
		// in book's translation. Passing false does not submit, so the list follows the typed text
		// alone, and the count follows the list.
		searchView.setQuery("ate", false);
		assertEquals(Arrays.asList("water"), shown());
		searchView.setQuery("புத்த", false);
		assertEquals(Arrays.asList("book"), shown());
		assertEquals("1 items", count());
		searchView.setQuery("", false);
		assertEquals(3, shown().size());
	}

	@Test
	public void selectedRowsAreDeleted()
	{
		View delete = activity.findViewById(R.id.delete);
		// Hidden while nothing is selected, and a click then removes nothing.
		assertEquals(View.GONE, delete.getVisibility());
		delete.performClick();
		assertEquals(3, shown().size());

		// A click toggles a row's selection, shown as its activated state. Under the default
		// order, positions 0 and 2 are water and book, so hello is left.
		list().getChildAt(0).performClick();
		list().getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(row(0).isActivated());
		assertFalse(row(1).isActivated());
		assertTrue(row(2).isActivated());
		assertEquals(View.VISIBLE, delete.getVisibility());

		// Deleting hides the button again, updates the count, shows a Deleted toast and removes
		// the rows from the database too.
		delete.performClick();
		assertEquals(View.GONE, delete.getVisibility());
		assertEquals(Arrays.asList("hello"), shown());
		assertEquals("1 items", count());
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("hello"), Fenvofen_DataTest.sources(Fenvofen_DbHelper.getInstance(activity).queryFavorites(Fenvofen_DbModel.orderType.DateUp, "", true)));
	}
}
