/*
 * Shows saved pairs as two-line rows and lets the user tap rows to mark them. Marked positions are
 * kept in a SparseBooleanArray and drawn as activated. Each tap shows the shared delete icon on
 * Fenvofen_FavouriteActivity, and tapping that icon runs delete. delete removes the marked items
 * from the list and, through Fenvofen_DbHelper, from the favorite table, then clears the marks and
 * refreshes the activity's count. The context must be a Fenvofen_FavouriteActivity, because delete
 * casts it to call updateCount, and that activity's deleteIcon must be set before this adapter is
 * created.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Fenvofen_FavouriteAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements ActionMode.Callback {

	/**
	 * Keys are list positions, and only true values are stored, since unmarking deletes the key.
	 */
	private SparseBooleanArray selectedItems;
	private List<Fenvofen_FavouriteModel> items;
	private Context context;
	class ItemHolder extends RecyclerView.ViewHolder {

		private TextView text1View;
		private TextView text2View;

		public ItemHolder(Fenvofen_FavouriteAdapter favouriteAdapter, View view) {
			super(view);
			text1View = view.findViewById(R.id.tvText1);
			text2View = view.findViewById(R.id.tvText2);
			// Text size is read from the preferences when each holder is created, so a change
			// reaches only rows created afterwards.
			int i = Fenvofen_MyPrefHelper.getInstance(favouriteAdapter.context).getTextSize();
			text1View.setTextSize(i);
			text2View.setTextSize(i);

		}
	}

	public Fenvofen_FavouriteAdapter(List<Fenvofen_FavouriteModel> list, Context context) {

		selectedItems = new SparseBooleanArray();
		items = list;
		this.context = context;

		Fenvofen_FavouriteActivity.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				delete();
			}
		});
	}

	private void toggleSelection(int pos) {

		// The first tap on position 2 stores 2 as true; a second tap removes the key.
		if (this.selectedItems.get(pos, false)) {

			this.selectedItems.delete(pos);
		} else {

			this.selectedItems.put(pos, true);
		}
		notifyItemChanged(pos);
	}

	private void clearAllSelections() {

		this.selectedItems.clear();
		notifyDataSetChanged();
	}


	public void clearSelection() {

	this.clearAllSelections();}

	private void toggleItem(int position) {

		this.toggleSelection(position);
		// When the last mark is removed, every row is redrawn rather than just the tapped one.
		if (this.selectedItems.size() == 0) {
			this.clearSelection();
		}
	}

	private List<Integer> getSelectedPositions() {

		List<Integer> itemsPositions = new ArrayList<>(selectedItems.size());
		for (int i = 0; i < selectedItems.size(); i++) {
			itemsPositions.add(selectedItems.keyAt(i));
		}
		return itemsPositions;

	}


	public ItemHolder createHolder(ViewGroup parent, int i) {

		View inflateView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.fenvofen_entry_item, parent, false);
		return new ItemHolder(this, inflateView);
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder( parent,  viewType);
	}

	public void bindHolder(ItemHolder holder, final int position) {

		Fenvofen_FavouriteModel fenvofen_favouritemodel = items.get(position);
		holder.text1View.setText(fenvofen_favouritemodel.getSource().getText());
		holder.text2View.setText(fenvofen_favouritemodel.getTranslation().getText());
		// Positions are captured at bind time; after delete, clearSelection calls
		// notifyDataSetChanged, which rebinds the rows with fresh positions.
		holder.itemView.setActivated(selectedItems.get(position, false));

		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				toggleItem(position);
				Fenvofen_FavouriteActivity.deleteIcon.setVisibility(View.VISIBLE);
			}

		});


		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {


				// Returning true consumes the long press, so it neither toggles a mark nor shows
				// the icon.
				return true;
			}
		});

	}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			this.bindHolder((ItemHolder) holder, position);

	}



		public void delete() {

		// The icon is hidden on every press, even when nothing is marked.
		Fenvofen_FavouriteActivity.deleteIcon.setVisibility(View.GONE);
		List<Integer> selected = getSelectedPositions();
		if (selected.size() > 0) {
			List<Fenvofen_FavouriteModel> list = new ArrayList<>();
			// remove from the highest position down so lower positions stay valid
			for (int i = selected.size() - 1; i >= 0; i--) {
				// SparseBooleanArray keeps its keys ascending, so marks at 1 and 4 remove index 4
				// first; removing 1 first would shift that row to 3.
				int j = selected.get(i);
				list.add(items.get(j));
				items.remove(j);
			}
			// Each removed item's row id selects the favorite row to delete.
			Fenvofen_DbHelper.getInstance(context).deleteFavorites(list);
			this.clearSelection();
			Fenvofen_ClipDataHelper.getInstance(context).showToast(context.getString(R.string.deleted));

			((Fenvofen_FavouriteActivity) context).updateCount();
		}



	}

	@Override
	public void onDestroyActionMode(ActionMode actionMode) {

		// Ending an action mode drops every mark and redraws all rows.
		clearAllSelections();

	}

	@Override
	public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
		// Returning false means no action mode is started from this callback.
		return false;
	}
}
