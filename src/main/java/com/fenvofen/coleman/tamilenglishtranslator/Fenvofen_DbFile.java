/*
 * Creates the "user_data" database with two tables of identical shape, history and favorite. Each
 * row holds a source text and language and a translated text and language under an autoincrement
 * id. The version handed to SQLiteOpenHelper comes from VERSION_CODE, and onUpgrade leaves the
 * schema as it is, so raising that number changes no tables.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Fenvofen_DbFile extends SQLiteOpenHelper
{

	public static int VERSION_CODE = 1;

	public Fenvofen_DbFile(Context context)
	{
		super(context, "user_data", null, VERSION_CODE);
	}

	public static void createDataBase(SQLiteDatabase sqlitedatabase)
	{
		String s = "CREATE TABLE ";
		String s7 = " (";
		String s1 = "text1        TEXT    NOT NULL, ";
		String s2 = "text2       TEXT    NOT NULL, ";
		String s3 = "lang1       TEXT    NOT NULL, ";
		String s4 = "lang2       TEXT    NOT NULL, ";
		// With ON CONFLICT REPLACE, inserting a text1/text2 pair that already exists deletes the
		// old row and stores a new one with a fresh id.
		String s5 = "UNIQUE(text1, text2) ON CONFLICT REPLACE";
		String s6 = ");";
		sqlitedatabase.execSQL(new StringBuilder(s)
				.append("history").append(s7).append("id integer primary key autoincrement  ")
				.append(" NOT NULL, ")
				.append(s1)
				.append(s2)
				.append(s3)
				.append(s4)
				.append(s5)
				.append(s6).toString());
		sqlitedatabase.execSQL(new StringBuilder(s)
				.append("favorite")
				.append(s7)
				.append("id integer primary key autoincrement  ")
				.append(" NOT NULL, ").append(s1).append(s2).append(s3)
				.append(s4).append(s5).append(s6).toString());
		String s8 = "CREATE INDEX ";
		String s9 = " ON ";
		String s10 = " (";
		String s11 = ");";
		String s12 = "history";
		String s13 = "favorite";
		// The six CREATE INDEX statements are joined into one string ending in ";" and split back
		// apart. String.split drops the trailing empty piece, so exactly six statements run, the
		// first being "CREATE INDEX IX_002 ON history (id)".
		for (String index : new StringBuilder(s8)
				.append("IX_002")
				.append(s9)
				.append(s12)
				.append(s10)
				.append("id")
				.append(s11)
				.append(s8)
				.append("IX_003")
				.append(s9)
				.append(s13)
				.append(s10)
				.append("id")
				.append(s11)
				.append(s8)
				.append("IX_004")
				.append(s9)
				.append(s12)
				.append(s10)
				.append("text1").append(s11).append(s8).append("IX_005")
				.append(s9).append(s12).append(s10).append("text2")
				.append(s11).append(s8).append("IX_006").append(s9)
				.append(s13).append(s10).append("text1").append(s11)
				.append(s8).append("IX_007").append(s9).append(s13)
				.append(s10).append("text2").append(s11).toString().split(";"))
			sqlitedatabase.execSQL(index);
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase)
	{
		createDataBase(sqlitedatabase);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
	{
	}
}
