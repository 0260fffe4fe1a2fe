/*
 * Holds one goods variant's price, type and stock count, all as strings.
 */
package com.miletec.juhuishops.model;

/**
 * @文件：ShopGoodsParam.java
 * @描述：商品的参数
 */
public class ShopGoodsParam implements java.io.Serializable
{
    public String price;
    public String type;
    public String store_num;//库存数量

}
