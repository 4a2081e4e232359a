/*
 * Keeps one shared helper that remembers which of two languages is the source. The choice is
 * stored as 0 or 1 under "lang_id" in the default preferences and cached in index. Position 0
 * always means the current index and position 1 means its inverse, so toggleIndex swaps every
 * language and label pair at once. The helper also copies text to the clipboard with a centered
 * toast, and shows or hides the soft keyboard.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class Fenvofen_ClipDataHelper
{
	private static Fenvofen_ClipDataHelper instance;

	private Context context;

	/**
	 * Maps 0 to 1 and every other value to 0, so only 0 and 1 round-trip through two calls.
	 */
	public static int invertIndex(int j)
	{
		if (j == 0)
			return 1;
		else
			return 0;
	}

	/**
	 * The first call fixes which preferences are used; later calls only swap in the newest
	 * context, which the toast, clipboard and string lookups then use.
	 */
	public static Fenvofen_ClipDataHelper getInstance(Context context)
	{
		if (instance == null)
			instance = new Fenvofen_ClipDataHelper(context);
		else
		{
			instance.context = context;
		}
		return instance;
	}
	private Fenvofen_ClipDataHelper(Context context)
	{
		// sPrefrence must be set before getIndex runs below, because index is still -1 here and
		// getIndex falls back to the stored value, which is 0 when nothing was saved.
		sPrefrence = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
		index = getIndex();
		lang1 = context.getString(R.string.lang1);
		lang2 = context.getString(R.string.lang2);
	}

	public static void hideKeyboard(Context context, View view)
	{
		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(Context context, View view)
	{
		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	// -1 until the language index has been read from the preferences
	private int index = -1;
	private String lang1;
	private String lang2;
	private SharedPreferences sPrefrence;

	private boolean isAvailable(int i)
	{
		return true;
	}

	/**
	 * Returns the cached value once it is set; the -1 check matters only until the constructor has
	 * filled it.
	 */
	public int getIndex() {

		if(index!=-1) {

			return index;
		}
		return sPrefrence.getInt("lang_id", 0);
	}
	/**
	 * A label equal to str2 selects index 0 and any other string selects 1; the choice is saved at
	 * once.
	 */
	public void setIndexFromLang(String lang) {

		if(lang.equals(context.getString(R.string.str2))) {

			index=0;
		}

		else {

			index=1;
		}
		sPrefrence.edit().putInt("lang_id",index).apply();
	}

	public boolean isLangEnabled(int i)
	{
		if (i == 0)
			return isAvailable(this.getIndex());
		else
			return isAvailable(Fenvofen_ClipDataHelper.invertIndex(this.getIndex()));
	}
	public String getLangLabel(int i)
	{
		if (i == 0)
			return getLabel(this.getIndex());
		else
			return getLabel(Fenvofen_ClipDataHelper.invertIndex(this.getIndex()));
	}
	/**
	 * Example: a stored index of 1 becomes 0, so getLangAt(0) now returns lang1 instead of lang2.
	 */
	public void toggleIndex()
	{
		index = Fenvofen_ClipDataHelper.invertIndex(this.getIndex());
		sPrefrence.edit().putInt("lang_id", index).apply();
	}

	public void copyToClipboard(String string)
	{
		// An empty string copies nothing and shows no toast.
		if (string.length() > 0)
		{
			ClipboardManager clipboardManager = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipdata = ClipData.newPlainText("copy", string);
			clipboardManager.setPrimaryClip(clipdata);
			this.showToast(context.getString(R.string.copied));
		}
	}

	public String getCurrentLabel()
	{
		// Gives the same result as getLabel(getIndex()).
		if (this.getIndex() == 0)
			return context.getString(R.string.str2);
		else
			return context.getString(R.string.str);
	}

	public void showToast(String msg){
	Toast toast = Toast.makeText(context,msg, Toast.LENGTH_SHORT);
	toast.setGravity(Gravity.CENTER,0,0);
	toast.show();
	}

	public String getLangAt(int i)
	{
		// With index 1, getLangAt(0) returns lang2 and getLangAt(1) returns lang1.
		if (i == 0)
			return this.getLang(this.getIndex());
		else
			return this.getLang(Fenvofen_ClipDataHelper.invertIndex(this.getIndex()));
	}

	public String getLang(int pos)
	{
		if (pos == 0)
			return lang1;
		else
			return lang2;
	}

	public String getLabel(int i)
	{
		if (i == 0)
			return context.getString(R.string.str2);
		else
			return context.getString(R.string.str);
	}
}
