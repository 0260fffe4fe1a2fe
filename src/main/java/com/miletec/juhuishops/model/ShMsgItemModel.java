package com.miletec.juhuishops.model;

import java.io.Serializable;

/**
 * 
 * @文件：ShMsgItemModel.java
 * @描述：ItemBean
 */
public class ShMsgItemModel implements Serializable {
	private static final long serialVersionUID = 6500127292549199572L;
	public String create_time;//时间
	public String message;//消息
	/**
	 * Kept as the raw string from the server, for example "0" or "1".
	 */
	public String from;//消息来源 0：商家客服  1:系统
}
