/*
 * Serializable holder for three public string fields, with no parsing or behavior of its own.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class AddShopsInfoModel implements Serializable {

	private static final long serialVersionUID = 3458644360540238740L;
	public String shengcanDate;
	public String Baozhiqi;
	public String Kucun;
}
