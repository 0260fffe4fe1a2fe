/*
 * One evaluation entry on a housekeeper's detail page, filled by ManagesDetailsModel from each
 * element of "eval_list"; every field is a raw string from the reply.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class ManageDetailsItemModel implements Serializable{
	private static final long serialVersionUID = -409708617655050733L;
	public  String content;
	public  String member_avatar ;
	public  String member_id ;
	public  String member_name;
	public  String add_time ;
    public  String re_time  ;
    public  String recontent ;
}
