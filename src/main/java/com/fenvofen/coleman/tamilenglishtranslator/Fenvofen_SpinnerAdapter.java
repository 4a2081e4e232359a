/*
 * Lists Fenvofen_DbModel sort options in a Spinner with the platform's simple spinner layouts. It
 * rewrites each row's text in the closed spinner and in the drop-down alike, so both show the same
 * label and arrow.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each sort option as its label with an arrow for its direction: down when isDescending() is
 * true, up otherwise.
 */
public class Fenvofen_SpinnerAdapter extends ArrayAdapter<Fenvofen_DbModel>
{
	public Fenvofen_SpinnerAdapter(Context context, List<Fenvofen_DbModel> list)
	{
		super(context, android.R.layout.simple_spinner_item, list);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return showOption(super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return showOption(super.getDropDownView(position, convertView, parent), position);
	}

	private View showOption(View view, int position)
	{
		// The cast relies on both platform layouts being a single TextView. A label X that sorts
		// descending is shown as X, a space and the down arrow.
		Fenvofen_DbModel sortOption = getItem(position);
		((TextView) view).setText(sortOption.getLabel() + (sortOption.isDescending() ? " \u2193" : " \u2191"));
		return view;
	}
}
