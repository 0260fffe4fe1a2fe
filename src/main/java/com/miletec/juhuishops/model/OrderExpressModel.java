/*
 * Holds one logistics tracking step, filled by OrderDetailsModel from an express entry: the
 * context text plus ftime and time, kept as sent.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class OrderExpressModel implements Serializable{
	private static final long serialVersionUID = 1251413979842578608L;
	public String context;//物流信息
    public String ftime;
    public String time;
}
