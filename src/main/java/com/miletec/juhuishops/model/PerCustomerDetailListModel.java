/*
 * Holds one order row in a customer's detail list, filled by PerCustomerDetailModel; id holds
 * order_id and shopname the shop name copied from the parent reply.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class PerCustomerDetailListModel implements Serializable{
	private static final long serialVersionUID = 3041668249183512065L;

	public String status; 
	public String order_no;
	public String accept_name;
	public String create_time;
	public String goods_img;
	public String shopname;
	public String id;
	public String userid;
	
}
