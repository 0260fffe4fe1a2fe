/*
 * Holds one product line's price, image, name, quantity and attributes as strings;
 * OrderDetailsModel and ReferenceDetailsModel fill OrderShopInfoNumModel rather than this class.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class OrderInfoListModel implements Serializable{
	private static final long serialVersionUID = -557800238659081679L;
	//商品内容
	public String real_price;//商品单价
	public String img;//图片地址
	public String goods_name;//商品名称
	public String goods_nums;//商品数量
	public String goods_array;//商品属性
}
