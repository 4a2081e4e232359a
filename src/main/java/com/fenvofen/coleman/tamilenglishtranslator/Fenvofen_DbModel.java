package com.fenvofen.coleman.tamilenglishtranslator;

/**
 * One sort option for the spinner: a label, an order clause, and a flag.
 */
public class Fenvofen_DbModel
{

	private String text;
	private orderType sortOrder;
	private boolean flag;

	public Fenvofen_DbModel(String text, orderType orderType, boolean flag)
	{
		this.text = text;
		this.sortOrder = orderType;
		this.flag = flag;
	}

	public String getstr1()
	{
		return text;
	}

	public boolean getflag()
	{
		return flag;
	}

	public orderType getOrderType()
	{
		return sortOrder;
	}

	/**
	 * Each text is appended directly after the WHERE clause, so it must remain a valid ORDER BY.
	 * Ordering by id follows insertion order.
	 */
	public enum orderType
	{
		DateUp ("Order by id "),
		DateDown ("Order by id DESC"),
		NameUp ("Order by text1"),
		NameDown ("Order by text1 DESC");
		private final String orderClause;

		private orderType(String orderClause)
		{
			this.orderClause = orderClause;
		}

		public String getstr2()
		{
			return orderClause;
		}
	}
}
