/*
 * Pairs a spinner label with a sort order whose SQL clause is appended to the favorites query.
 */
package com.fenvofen.coleman.tamilenglishtranslator;

/**
 * One sort option for the spinner: a label, an order clause, and whether it is descending.
 */
public class Fenvofen_DbModel
{

	private String label;
	private orderType sortOrder;
	private boolean descending;

	public Fenvofen_DbModel(String label, orderType orderType, boolean descending)
	{
		this.label = label;
		this.sortOrder = orderType;
		this.descending = descending;
	}

	public String getLabel()
	{
		return label;
	}

	public boolean isDescending()
	{
		return descending;
	}

	public orderType getOrderType()
	{
		return sortOrder;
	}

	public enum orderType
	{
		/**
		 * Each constant's string is appended to the SELECT in queryFavorites; id order stands for
		 * insertion order, and text1 order sorts by the source text.
		 */
		DateUp ("Order by id "),
		DateDown ("Order by id DESC"),
		NameUp ("Order by text1"),
		NameDown ("Order by text1 DESC");
		private final String orderClause;

		private orderType(String orderClause)
		{
			this.orderClause = orderClause;
		}

		public String getOrderClause()
		{
			return orderClause;
		}
	}
}
