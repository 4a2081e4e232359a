/*
 * Holds one stored pair: a source text with its language, its translation with its language, and
 * the table row id. The two-argument constructor leaves the id at 0, which the add methods in
 * Fenvofen_DbHelper never read.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

public class Fenvofen_FavouriteModel
{
	private int favouriteId;
	private Fenvofen_SourceTranslate source;
	private Fenvofen_SourceTranslate translation;

	public Fenvofen_FavouriteModel(int favouriteId, Fenvofen_SourceTranslate source, Fenvofen_SourceTranslate translation)
	{
		this.favouriteId = favouriteId;
		this.source = source;
		this.translation = translation;
	}
	public Fenvofen_FavouriteModel( Fenvofen_SourceTranslate source, Fenvofen_SourceTranslate translation)
	{
		this.source = source;
		this.translation = translation;
	}

	public Fenvofen_SourceTranslate getTranslation()
	{
		return translation;
	}

	public Fenvofen_SourceTranslate getSource()
	{
		return source;
	}

	public int getFavouriteId()
	{
		return favouriteId;
	}

}
