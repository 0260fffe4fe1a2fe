/*
 * Turns a reply's "data" array into a list of categories, each an id and a name, in array order.
 * getClassInfo throws a MyException built from the reply's "code" and "msg" when "code" is not
 * 200.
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

public class ShopClassModel implements Serializable {
    private static final long serialVersionUID = -1684557541626300164L;
    public static List<ShopClassModel> getClassInfo(JSONObject json) throws MyException {
        int code = AppUtil.getJsonIntegerValue(json, "code", -1);
        if (code != 200) {
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        List<ShopClassModel> list = new ArrayList<ShopClassModel>();
        // The loop bound is this array's length. A "data" array of two objects gives a two-item
        // list, and an empty one gives an empty list.
        JSONArray jsonArry =AppUtil.getJsonArray(json, "data");
        for (int i = 0; i < jsonArry.length(); i++) {
            JSONObject object =AppUtil.getJsonObject(jsonArry, i);
            ShopClassModel item =new ShopClassModel();
            item.id=AppUtil.getJsonStringValue(object, "id");
            item.name=AppUtil.getJsonStringValue(object, "name");
            list.add(item);
        }
        return list;
    }


    public  String id;
    public String name;
}
