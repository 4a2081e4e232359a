/*
 * Reads and writes the favourites list's text size and its last chosen sort position in the app's
 * default SharedPreferences. Each getInstance call builds a new wrapper over that same store, so
 * no state is kept between calls. The text size falls back to 16 when nothing is stored.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The list settings, kept in the default preferences beside "lang_id".
 */
public class Fenvofen_MyPrefHelper
{
	private SharedPreferences sPrefrence;

	private Fenvofen_MyPrefHelper(Context context)
	{
		sPrefrence = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static Fenvofen_MyPrefHelper getInstance(Context context)
	{
		return new Fenvofen_MyPrefHelper(context);
	}

	public int getTextSize()
	{
		return sPrefrence.getInt("text_size", 16);
	}

	public int getLastSpinnerHistory()
	{
		return sPrefrence.getInt("last_spinner_history", 0);
	}

	public void setLastSpinnerHistory(int i)
	{
		sPrefrence.edit().putInt("last_spinner_history", i).apply();
	}
}
