/*
 * Builds a three-level category tree from a server reply, nesting ShopParentModel nodes rather
 * than flattening them. After the usual check that "code" is 200, with MyException carrying "msg"
 * otherwise, each "data" entry's "city" object becomes a top node. Its "two" array becomes that
 * node's subList, and each of those entries' "three" array becomes their own subList.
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

public class GetShopAllClassModel implements Serializable {
    private static final long serialVersionUID = -5812574504063549354L;
    public List<ShopParentModel> list;
    public ShopParentModel item;

    public static GetShopAllClassModel parse(JSONObject json) throws MyException{

        int code = AppUtil.getJsonIntegerValue(json,"code",-1);
        if(code != 200){
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        JSONArray dataArray = AppUtil.getJsonArray(json, "data");
        GetShopAllClassModel info = new GetShopAllClassModel();
        info.list = new ArrayList<>();
        JSONObject itemObj;
        ShopParentModel item;
        for (int i = 0; i < dataArray.length(); i++) {
            itemObj = AppUtil.getJsonObject(dataArray, i);
            // The top-level fields come from the nested "city" object, not from the data entry
            // itself, and the "two" array is also read from that nested object.
            itemObj = AppUtil.getJsonObject(itemObj, "city");
            item = new ShopParentModel();
            item.id = AppUtil.getJsonStringValue(itemObj, "id");
            item.name = AppUtil.getJsonStringValue(itemObj, "name");
            item.parent_id = AppUtil.getJsonStringValue(itemObj, "parent_id");
            item.sort = AppUtil.getJsonStringValue(itemObj, "sort");

            JSONArray subArray = AppUtil.getJsonArray(itemObj, "two");
            ShopParentModel subItem;
            item.subList = new ArrayList<>();

            for (int m = 0; m < subArray.length(); m++) {
                // itemObj is reassigned at each level, which works because the outer node's fields
                // and its "two" array were already read before the inner loop overwrites it.
                itemObj = AppUtil.getJsonObject(subArray, m);
                subItem = new ShopParentModel();
                subItem.id = AppUtil.getJsonStringValue(itemObj, "id");
                subItem.name = AppUtil.getJsonStringValue(itemObj, "name");
                subItem.parent_id = AppUtil.getJsonStringValue(itemObj, "parent_id");
                subItem.sort = AppUtil.getJsonStringValue(itemObj, "sort");

                JSONArray shopArray = AppUtil.getJsonArray(itemObj, "three");
                ShopParentModel shopItem;
                subItem.subList = new ArrayList<>();

                for (int j = 0; j < shopArray.length(); j++) {
                    itemObj = AppUtil.getJsonObject(shopArray, j);
                    shopItem = new ShopParentModel();
                    shopItem.id = AppUtil.getJsonStringValue(itemObj, "id");
                    shopItem.name = AppUtil.getJsonStringValue(itemObj, "name");
                    shopItem.parent_id = AppUtil.getJsonStringValue(itemObj, "parent_id");
                    shopItem.sort = AppUtil.getJsonStringValue(itemObj, "sort");
                    subItem.subList.add(shopItem);
                }
                // A second-level node is added only after its third-level list is filled. For
                // example, a "two" array with one entry holding two "three" entries gives one
                // child with two grandchildren.
                item.subList.add(subItem);
            }
            info.list.add(item);
        }
        return info;
    }
}
