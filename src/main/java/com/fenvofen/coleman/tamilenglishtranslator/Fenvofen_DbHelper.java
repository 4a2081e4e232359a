/*
 * Wraps one writable connection to the database built by Fenvofen_DbFile, opened on the first
 * getInstance call and reused afterwards. Entries go in as Fenvofen_FavouriteModel objects split
 * into four columns. queryFavorites returns them rebuilt together with their row id. Entries are
 * removed one by one by that id, or all at once per table. Every call runs synchronously on the
 * caller's thread.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Fenvofen_DbHelper
{

	private static Fenvofen_DbHelper instance;
	private SQLiteDatabase sqldb;

	private Fenvofen_DbHelper(Context context)
	{
		sqldb = (new Fenvofen_DbFile(context)).getWritableDatabase();
	}

	/**
	 * Only the first context is used to open the database; contexts passed to later calls are
	 * ignored.
	 */
	public static Fenvofen_DbHelper getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new Fenvofen_DbHelper(context);
		}
		return instance;
	}

	public List<Fenvofen_FavouriteModel> queryFavorites(Fenvofen_DbModel.orderType ordertype, String query, boolean isHistory)
	{
		List<Fenvofen_FavouriteModel> list = new ArrayList<>();
		final  String TABLE_FAVORITE= "favorite";
		// The search text is bound twice as "%query%", so an empty query matches every row and
		// "cat" matches "concatenate" in either column; the sort clause follows after a space.
		Cursor cursor =
				sqldb.rawQuery(
						new StringBuilder(
								"SELECT id, text1, lang1, text2, lang2 FROM ")
								.append(TABLE_FAVORITE)
								.append(" WHERE text1 like ?")
								.append(" OR text2 like ? ").append(ordertype.getOrderClause()).toString(),
						new String[] { "%" + query + "%", "%" + query + "%" });
		// Columns are read by position in the SELECT order: id, text1, lang1, text2, lang2.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
		{
			Fenvofen_SourceTranslate fenvofen_sourcetranslate = new Fenvofen_SourceTranslate(cursor.getString(1), cursor.getString(2));
			Fenvofen_SourceTranslate fenvofen_sourcetranslate1 = new Fenvofen_SourceTranslate(cursor.getString(3), cursor.getString(4));
			list.add(new Fenvofen_FavouriteModel(cursor.getInt(0), fenvofen_sourcetranslate, fenvofen_sourcetranslate1));
		}
		cursor.close();
		Log.e("size", ""+list.size());
		return list;
	}
	public void clearHistory()
	{
		// Ids from the autoincrement key start at 1, so "id > -1" matches every row.
		sqldb.execSQL("DELETE FROM history where id >-1");
	}

	public void addFavorite(Fenvofen_FavouriteModel fenvofen_favouritemodel)
	{

		ContentValues contentvalues = new ContentValues();
		contentvalues.put("text1", fenvofen_favouritemodel.getSource().getText());
		contentvalues.put("lang1", fenvofen_favouritemodel.getSource().getLanguage());
		contentvalues.put("text2", fenvofen_favouritemodel.getTranslation().getText());
		contentvalues.put("lang2", fenvofen_favouritemodel.getTranslation().getLanguage());
		final  String TABLE_FAVORITE= "favorite";
		// Combined with the UNIQUE(text1, text2) constraint, the same pair
		// replaces its earlier row instead of failing.
		sqldb.insertWithOnConflict( TABLE_FAVORITE, null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteFavorites(List<Fenvofen_FavouriteModel> deletionList)
	{
		final  String TABLE_FAVORITE= "favorite";
		for (Fenvofen_FavouriteModel f : deletionList)
		{
			// Runs one DELETE per entry; an empty list touches nothing, and an id with no matching
			// row deletes nothing.
			sqldb.delete(TABLE_FAVORITE, "id = " + f.getFavouriteId(), null);
		}
	}

	public void clearFavorites()
	{
		sqldb.execSQL("DELETE FROM favorite where id >-1");
	}

	public void addHistory(Fenvofen_FavouriteModel fenvofen_favouritemodel)
	{
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("text1", fenvofen_favouritemodel.getSource().getText());
		contentvalues.put("lang1", fenvofen_favouritemodel.getSource().getLanguage());
		contentvalues.put("text2", fenvofen_favouritemodel.getTranslation().getText());
		contentvalues.put("lang2", fenvofen_favouritemodel.getTranslation().getLanguage());
		final  String TABLE_HISTORY = "history";
		// A pair saved again gets a new, higher id, so it sorts as the newest entry under the date
		// orders.
		sqldb.insertWithOnConflict(TABLE_HISTORY, null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteHistory(List<Fenvofen_FavouriteModel> historyList)
	{
		final  String TABLE_HISTORY = "history";
		for (Fenvofen_FavouriteModel historyItem : historyList)
		{
			sqldb.delete(TABLE_HISTORY, "id = " + historyItem.getFavouriteId(), null);
		}
	}
}
