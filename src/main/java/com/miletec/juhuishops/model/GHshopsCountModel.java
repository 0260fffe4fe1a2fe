/*
 * Turns a server reply into a list of goods records for a store. Each record holds store and goods
 * ids, name, image, market and sale prices, storage and sales count, all as strings. The parser
 * logs the whole reply, then throws MyException with the server's "msg" unless "code" is 200.
 * Otherwise it builds one model per entry of the "data" array, in order.
 */
package com.miletec.juhuishops.model;

import android.util.Log;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GHshopsCountModel implements Serializable {
    private static final long serialVersionUID = 2138765081037974837L;
    public String store_id;
    public String goods_id;
    public String goods_name;
    public String goods_image;
    public String goods_marketprice;
    public String goods_price;
    public String goods_storage;
    public String goods_salenum;

    /**
     * An empty "data" array gives an empty list, and price and count fields are left as strings
     * with no numeric parsing here.
     */
    public static List<GHshopsCountModel> getGHshopsCountInfo(JSONObject json) throws MyException{
        int code = AppUtil.getJsonIntegerValue(json,"code",-1);
        // The reply is logged before the code check, so failing replies are also written to the
        // log.
        Log.i("ShopInfoMsg678", "ShopInfoMsg678记录>>>" + json);
        if(code != 200){
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        GHshopsCountModel model = null;
        List<GHshopsCountModel> list = new ArrayList<GHshopsCountModel>();
        JSONObject obj = null;
        JSONArray jsonObj = AppUtil.getJsonArray(json,"data");
        for(int i = 0; i < jsonObj.length(); i++){
            obj = AppUtil.getJsonObject(jsonObj,i);
            model = new GHshopsCountModel();
            model.store_id = AppUtil.getJsonStringValue(obj,"store_id");
            model.goods_id = AppUtil.getJsonStringValue(obj,"goods_id");
            model.goods_name = AppUtil.getJsonStringValue(obj,"goods_name");
            model.goods_image = AppUtil.getJsonStringValue(obj,"goods_image");
            model.goods_marketprice = AppUtil.getJsonStringValue(obj,"goods_marketprice");
            model.goods_price = AppUtil.getJsonStringValue(obj,"goods_price");
            model.goods_storage = AppUtil.getJsonStringValue(obj,"goods_storage");
            model.goods_salenum = AppUtil.getJsonStringValue(obj,"goods_salenum");
            list.add(model);
        }
        return list;
    }
}
