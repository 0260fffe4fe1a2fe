/*
 * Holds one product row in an order or refund detail, filled by OrderDetailsModel and
 * ReferenceDetailsModel. All values stay strings, so price and quantity need parsing before any
 * arithmetic.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class OrderShopInfoNumModel implements Serializable{
	private static final long serialVersionUID = -5977671963711916074L;

	//订单详情商品List
	public String real_price;
	public String img;
	public String goods_name;
	public String goods_id;
	public String goods_nums;
	public String goods_array;
	public String goods_list;
	
}
