/*
 * Reads the typed text, takes the two language codes from Fenvofen_ClipDataHelper and asks
 * Fenvofen_Translater on a background thread. The answer comes back on the UI thread, which shows
 * it, saves the pair to history and keeps it in pair for the favourite button. Every button goes
 * through onClick: swap flips the helper's language index and relabels both sides, copy passes the
 * shown translation to the helper, and the last branch opens Fenvofen_FavouriteActivity.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The start screen: translates the typed text between the two languages and hands the result to
 * the clipboard, the history and the favourites.
 */
public class Fenvofen_MainActivity extends Activity implements View.OnClickListener
{
	private EditText etSource;
	private TextView tvLang1;
	private TextView tvLang2;
	private TextView tvTranslation;
	// the last translated pair, which the favourite button saves
	private Fenvofen_FavouriteModel pair;

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.fenvofen_activity_main);
		etSource = findViewById(R.id.etSource);
		tvLang1 = findViewById(R.id.tvLang1);
		tvLang2 = findViewById(R.id.tvLang2);
		tvTranslation = findViewById(R.id.tvTranslation);
		// Only these five ids are registered, so the final else in onClick is reached only by
		// btnFavourites.
		int[] buttons = { R.id.btnSwap, R.id.btnTranslate, R.id.btnCopy, R.id.btnFavourite, R.id.btnFavourites };
		for (int id : buttons)
			findViewById(id).setOnClickListener(this);
		showLabels();
	}

	private void showLabels()
	{
		Fenvofen_ClipDataHelper helper = Fenvofen_ClipDataHelper.getInstance(this);
		// Position 0 is the source language and position 1 the target; toggleIndex swaps which
		// language sits at 0.
		tvLang1.setText(helper.getLangLabel(0));
		tvLang2.setText(helper.getLangLabel(1));
	}

	@Override
	public void onClick(View view)
	{
		Fenvofen_ClipDataHelper helper = Fenvofen_ClipDataHelper.getInstance(this);
		int id = view.getId();
		if (id == R.id.btnSwap)
		{
			helper.toggleIndex();
			showLabels();
		}
		else if (id == R.id.btnTranslate)
			translate(helper);
		else if (id == R.id.btnCopy)
			helper.copyToClipboard(tvTranslation.getText().toString());
		else if (id == R.id.btnFavourite)
		{
			// Only checks that a translation is shown. pair is set in the same UI-thread step that
			// sets tvTranslation, so it is never null when this passes. A repeated tap passes the
			// same pair again, and the tests expect the database to keep one copy.
			if (tvTranslation.length() > 0)
				Fenvofen_DbHelper.getInstance(this).addFavorite(pair);
		}
		else
			startActivity(new Intent(this, Fenvofen_FavouriteActivity.class));
	}

	private void translate(Fenvofen_ClipDataHelper helper)
	{
		// The keyboard is hidden even when the text is empty and nothing is sent.
		Fenvofen_ClipDataHelper.hideKeyboard(this, etSource);
		final String text = etSource.getText().toString();
		if (text.length() == 0)
			return;
		// Both codes are read here on the UI thread, so a swap tapped while the request runs does
		// not change this request or the pair saved for it.
		final String srcLang = helper.getLangAt(0);
		final String destLang = helper.getLangAt(1);
		// The service is asked off the main thread; the answer is shown back on it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = Fenvofen_Translater.getResponse(text, srcLang, destLang);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tvTranslation.setText(result);
						pair = new Fenvofen_FavouriteModel(new Fenvofen_SourceTranslate(text, srcLang), new Fenvofen_SourceTranslate(result, destLang));
						// History is written only after an answer arrives, so an empty source
						// never adds a row.
						Fenvofen_DbHelper.getInstance(Fenvofen_MainActivity.this).addHistory(pair);
					}
				});
			}
		}).start();
	}
}
