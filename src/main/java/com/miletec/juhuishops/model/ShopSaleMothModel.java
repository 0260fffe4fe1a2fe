/*
 * Serializable holder for one date's sales amount and sales count, both kept as strings.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class ShopSaleMothModel implements Serializable{
	private static final long serialVersionUID = 1684918192831699779L;

	public String date;
	 
	 public String sales_amount;
	 
	 public String sales_nums;

	
}
