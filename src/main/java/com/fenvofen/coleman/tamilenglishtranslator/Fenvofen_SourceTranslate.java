/*
 * Both fields are set only by the constructor and have no setters, so a value never changes.
 * Fenvofen_FavouriteModel uses two of them as source and translation.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

/**
 * A text together with the code of its language.
 */
public class Fenvofen_SourceTranslate
{
	private String text;
	private String language;

	public Fenvofen_SourceTranslate(String text, String language)
	{
		this.text = text;
		this.language = language;
	}

	public String getText()
	{
		return text;
	}

	public String getLanguage()
	{
		return language;
	}
}
