/*
 * Serializable holder for one type's sell count, sell price, store count and value, all kept as
 * strings.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class ShopTypeModel implements Serializable{
	private static final long serialVersionUID = -5812574504063549354L;

	public String sell_nums;
	 
	 public String sell_prices;

	 public String store_nums;
	 
	 public String value;


	
}
