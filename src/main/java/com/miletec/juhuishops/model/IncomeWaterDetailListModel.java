/*
 * Holds one detail line: goods name, count, goods string, price and image, all as strings.
 */
package com.miletec.juhuishops.model;

import java.io.Serializable;

public class IncomeWaterDetailListModel implements Serializable {
    private static final long serialVersionUID = 7435508965091888129L;

    public String goods_name;
    public String goods_nums;
    public String goods_array;
    public String goods_price;
    public String goods_img;
}
