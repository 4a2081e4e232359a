/*
 * Lists saved translation pairs from Fenvofen_DbHelper in a RecyclerView, filtered by the search
 * text and sorted by the spinner choice, and shows the item count. Every search change or spinner
 * selection runs updateList, which queries the database again and swaps in a new
 * Fenvofen_FavouriteAdapter. The delete icon is a static field because each adapter attaches its
 * click handler to it in its constructor, so the icon must be looked up before the first adapter
 * is built. The spinner position is saved through Fenvofen_MyPrefHelper and restored on the next
 * start.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Fenvofen_FavouriteActivity extends Activity
{

	private Fenvofen_FavouriteAdapter adapter;

	/**
	 * Shared with Fenvofen_FavouriteAdapter, which sets its listener and visibility; it holds the
	 * view of the most recently created activity.
	 */
	public static  ImageView deleteIcon;

	ImageView back;


	private MenuItem deleteMenuItem;
	/**
	 * An empty string means no filter, since the query then matches "%%".
	 */
	private String query = "";
	private RecyclerView recyclerView;
	private SearchView searchView;
	private Spinner spinner;
	private TextView tvItemCount;
	/**
	 * Stays true when no extras arrive; Bundle.getBoolean gives false when extras exist but lack
	 * the key.
	 */
	private boolean isHistory = true;
	private boolean randomFlag = false;


	class QueryListener implements SearchView.OnQueryTextListener
	{
		final Fenvofen_FavouriteActivity activity;

		public void applyQuery(String s)
		{
			activity.query = s;
			activity.updateList();
		}

		/**
		 * Queries the database again on every keystroke.
		 */
		public boolean onQueryTextChange(String s)
		{
			applyQuery(s);
			return true;
		}

		public boolean onQueryTextSubmit(String s)
		{
			applyQuery(s);
			// Submitting runs the same query and then drops focus from the search box.
			activity.searchView.clearFocus();
			return true;
		}

		QueryListener(Fenvofen_FavouriteActivity activity)
		{
			this.activity = activity;
		}
	}

	class SpinnerSelectionListener
			implements AdapterView.OnItemSelectedListener
	{

		final Fenvofen_FavouriteActivity activity;

		public void onItemSelected(AdapterView<?> parent, View view, int position,
								   long id)
		{
			Fenvofen_MyPrefHelper prefHelper = Fenvofen_MyPrefHelper.getInstance(activity.getApplicationContext());
			// Stores the raw position 0 to 3, so the order in buildSortOptions decides what the
			// saved value means next time.
			prefHelper.setLastSpinnerHistory(position);
			// Resets the old adapter's marks before updateList replaces that adapter.
			activity.clearSelection();
			activity.updateList();
		}

		public void onNothingSelected(AdapterView<?> parent)
		{
		}

		SpinnerSelectionListener(Fenvofen_FavouriteActivity activity)
		{
			this.activity = activity;
		}
	}


	private void updateList()
	{
		// The new adapter rebinds the delete icon's listener to itself, so deletions act on the
		// list now shown.
		Fenvofen_DbModel sortOption = (Fenvofen_DbModel) spinner.getSelectedItem();
		List<Fenvofen_FavouriteModel> list = Fenvofen_DbHelper.getInstance(this).queryFavorites(sortOption.getOrderType(),query,isHistory);
		adapter = new Fenvofen_FavouriteAdapter(list, this);
		updateCount();
		recyclerView.setAdapter(adapter);
	}

	private void clearSelection()
	{
		adapter.clearSelection();
	}

	/**
	 * Positions 0 to 3 are what the preference stores. Reordering this list changes the meaning of
	 * saved positions. Descending entries pass true as descending.
	 */
	private List<Fenvofen_DbModel> buildSortOptions()
	{
		// Position 0 is name descending, 1 is name ascending, 2 is date descending and 3 is date
		// ascending.
		List<Fenvofen_DbModel> list = new ArrayList<>();
		list.add(new Fenvofen_DbModel(getString(R.string.sort_by_name), Fenvofen_DbModel.orderType.NameDown, true));
		list.add(new Fenvofen_DbModel(getString(R.string.sort_by_name), Fenvofen_DbModel.orderType.NameUp, false));
		list.add(new Fenvofen_DbModel(getString(R.string.sort_by_date), Fenvofen_DbModel.orderType.DateDown, true));
		list.add(new Fenvofen_DbModel(getString(R.string.sort_by_date), Fenvofen_DbModel.orderType.DateUp, false));
		Log.e("size spinner", ""+list.size());
		return list;
	}

	public void updateCount()
	{
		// For example, three rows show "3 " followed by the items_count text.
		tvItemCount.setText((new StringBuilder(String.valueOf(adapter.getItemCount())).append(" ")
				.append(getString(R.string.items_count))).toString());
		// The delete menu item is hidden when the list is empty, leaving nothing to delete.
		if(deleteMenuItem != null) {
			if (adapter.getItemCount() > 0) {
				deleteMenuItem.setVisible(true);
			} else {
				deleteMenuItem.setVisible(false);
			}
		}
	}

	@Override
	public void onBackPressed() {

		finish();
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.fenvofen_activity_history);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			isHistory = extras.getBoolean("isHistory");
		back = findViewById(R.id.back);
		// Must be found before the adapter at the end of onCreate is built, because that
		// constructor sets this view's click listener.
		deleteIcon = findViewById(R.id.delete);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();

			}
		});
		tvItemCount = findViewById(R.id.tvhistItemCount);
		recyclerView = findViewById(R.id.lvHistory);
		spinner = findViewById(R.id.spHistorySort);
		spinner.setAdapter(new Fenvofen_SpinnerAdapter(this, buildSortOptions()));
		spinner.setSelection(Fenvofen_MyPrefHelper.getInstance(this).getLastSpinnerHistory());
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		searchView = findViewById(R.id.svHistory);
		searchView.setOnQueryTextListener(new QueryListener(this));
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		randomFlag = (new Random()).nextBoolean();
		// The first list is sorted by DateUp whatever spinner position was restored, until a
		// selection event calls updateList.
		adapter = new Fenvofen_FavouriteAdapter(Fenvofen_DbHelper.getInstance(this).queryFavorites(Fenvofen_DbModel.orderType.DateUp, query,isHistory), this);
		updateCount();
		recyclerView.setAdapter(adapter);
	}
}
