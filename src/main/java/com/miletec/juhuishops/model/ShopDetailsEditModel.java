/*
 * Builds the editable view of one goods item from a reply's "data" object. After the "code" check,
 * getshopdetailsInfo copies the scalar fields and turns the "parame_products" array into
 * ShopGoodsParam entries. It takes price and stock from the nested "parame_goods" object and
 * copies four string arrays for images and content. Each String[] is sized from its JSON array
 * before it is filled, so its length always matches the source.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @文件：ShopDetailsEditModel.java
 * @描述：商品编辑详情获取
 */
public class ShopDetailsEditModel implements Serializable
{
    private static final long serialVersionUID = 4645289369297889307L;
    public static ShopDetailsEditModel getshopdetailsInfo(JSONObject json) throws MyException {
        int code = AppUtil.getJsonIntegerValue(json, "code", -1);
        // The whole reply goes to standard output before the code is checked, so failing replies
        // are printed as well.
        System.out.println("ShopDetailsEditModel========"+json.toString());
        if (code != 200) {
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        ShopDetailsEditModel item = new ShopDetailsEditModel();
        JSONObject j = AppUtil.getJsonObject(json, "data");
        item.id = AppUtil.getJsonStringValue(j, "id");
        item.name = AppUtil.getJsonStringValue(j, "name");
        item.channel = AppUtil.getJsonStringValue(j, "channel");
        item.is_del = AppUtil.getJsonStringValue(j, "is_del");
        item.isPriv = AppUtil.getJsonStringValue(j, "isPriv");
        item.isfree = AppUtil.getJsonStringValue(j, "isfree");
        item.classId = AppUtil.getJsonStringValue(j, "classId");
        item.className = AppUtil.getJsonStringValue(j, "className");
        item.sell_area = AppUtil.getJsonStringValue(j, "sell_area");
        item.up_time = AppUtil.getJsonStringValue(j, "up_time");
        item.down_time = AppUtil.getJsonStringValue(j, "down_time");
        // One ShopGoodsParam is built per "parame_products" entry, with price, type and store_num
        // copied as strings; an empty array leaves an empty list.
        item.parame_products=new ArrayList<ShopGoodsParam>();
        JSONArray arr_pro = AppUtil.getJsonArray(j,"parame_products");
        for(int i=0;i<arr_pro.length();i++){
            JSONObject iob=AppUtil.getJsonObject(arr_pro, i);
            ShopGoodsParam sim=new ShopGoodsParam();
            sim.price=AppUtil.getJsonStringValue(iob, "price");
            sim.type=AppUtil.getJsonStringValue(iob, "type");
            sim.store_num=AppUtil.getJsonStringValue(iob,"store_num");
            item.parame_products.add(sim);
        }
        // The top-level price and store_num come from this nested object, apart from the
        // per-variant values in parame_products.
        JSONObject iob=AppUtil.getJsonObject(j, "parame_goods");
        item.price=AppUtil.getJsonStringValue(iob, "price");
        item.store_num=AppUtil.getJsonStringValue(iob, "store_num");
        JSONArray arrimg=AppUtil.getJsonArray(j,"img_path");
        // The array is sized from the JSON array first. For example, three paths give a three-slot
        // array, and slot i holds element i.
        item.img_path=new String[arrimg.length()];
        for(int i=0;i<arrimg.length();i++){
            // A JSONException from get is printed, slot i stays null, and the loop goes on. An
            // element that is not a String instead fails the cast with ClassCastException, which
            // this catch does not handle, so the method ends.
            try {
                item.img_path[i]= (String) arrimg.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray arrcomp=AppUtil.getJsonArray(j,"complete_path");
        // complete_path uses the same sizing and per-slot failure handling as img_path.
        item.complete_path=new String[arrcomp.length()];
        for(int i=0;i<arrcomp.length();i++){
            try {
                item.complete_path[i]= (String) arrcomp.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray arrimg_content=AppUtil.getJsonArray(j,"img_content");
        // img_content and complete_content follow the same pattern; the length of each is
        // independent of the other arrays.
        item.img_content=new String[arrimg_content.length()];
        for(int i=0;i<arrimg_content.length();i++){
            try {
                item.img_content[i]= (String) arrimg_content.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray arrcomp_content=AppUtil.getJsonArray(j,"complete_content");
        item.complete_content=new String[arrcomp_content.length()];
        for(int i=0;i<arrcomp_content.length();i++){
            try {
                item.complete_content[i]= (String) arrcomp_content.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return item;
    }

    public String id;
    public String name;//商品名
    public String channel;//商家编号
    public String is_del;//是否删除
    public String isPriv;
    public String isfree;
    public String classId;//分类id
    public String className;
    public String sell_area;
    public String down_time;
    public String up_time;//上架时间
    public List<ShopGoodsParam> parame_products;
    public String price;
    public String store_num;
    public String[] img_path;
    public String[] complete_path;
    public String[] img_content;
    public String[] complete_content;

}
