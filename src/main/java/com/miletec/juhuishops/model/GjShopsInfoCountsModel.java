/*
 * Converts a goods-list reply into models carrying store and goods ids, goods name, image, market
 * price, sale price, storage and sales count, each kept as the raw string from the reply. A "code"
 * other than 200, including a missing one read as -1, throws MyException built from "code" and
 * "msg". Otherwise each element of the "data" array becomes one model, appended in array order.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GjShopsInfoCountsModel implements Serializable {
    private static final long serialVersionUID = 2194625678738482283L;

    public String store_id;
    public String goods_id;
    public String goods_name;
    public String goods_image;
    public String goods_marketprice;
    public String goods_price;
    public String goods_storage;
    public String goods_salenum;

    /**
     * Unlike the GHshopsCountModel parser with the same fields, this one does not log the reply
     * before checking it.
     */
    public static List<GjShopsInfoCountsModel> getMeCominfor(JSONObject json)throws MyException{
        int code = AppUtil.getJsonIntegerValue(json,"code",-1);
        if(code != 200){
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        List<GjShopsInfoCountsModel> mlist = new ArrayList<>();
        GjShopsInfoCountsModel iten = null;
        JSONObject jsonobj = null;
        JSONArray obj = AppUtil.getJsonArray(json, "data");
        // An empty "data" array returns an empty list with no error.
        for(int i = 0; i < obj.length(); i++){
            jsonobj = AppUtil.getJsonObject(obj,i);
            iten = new GjShopsInfoCountsModel();
            iten.store_id = AppUtil.getJsonStringValue(jsonobj,"store_id");
            iten.goods_id = AppUtil.getJsonStringValue(jsonobj,"goods_id");
            iten.goods_name = AppUtil.getJsonStringValue(jsonobj,"goods_name");
            iten.goods_image = AppUtil.getJsonStringValue(jsonobj,"goods_image");
            iten.goods_marketprice = AppUtil.getJsonStringValue(jsonobj,"goods_marketprice");
            iten.goods_price = AppUtil.getJsonStringValue(jsonobj,"goods_price");
            iten.goods_storage = AppUtil.getJsonStringValue(jsonobj,"goods_storage");
            iten.goods_salenum = AppUtil.getJsonStringValue(jsonobj,"goods_salenum");
            mlist.add(iten);
        }
        return mlist;
    }

}
