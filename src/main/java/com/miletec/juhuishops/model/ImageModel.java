/*
 * Parses a reply listing images into models with two path strings, complete_path and img_path, one
 * model per entry of the "data" array. Replies whose "code" is not 200 throw MyException carrying
 * the server's "msg".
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

public class ImageModel implements Serializable {
    private static final long serialVersionUID = -1684557541626300164L;
    public String complete_path;
    public String img_path;

    public static List<ImageModel> getImageInfo(JSONObject json) throws MyException{
        int code = AppUtil.getJsonIntegerValue(json,"code",-1);
        if(code != 200){
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        List<ImageModel> list = new ArrayList<>();
        JSONArray jsonArry = AppUtil.getJsonArray(json,"data");
        JSONObject object = null;
        // Both paths are copied as given, with no joining or URL building here, and an empty array
        // yields an empty list.
        for(int i = 0; i < jsonArry.length(); i++){
            object = AppUtil.getJsonObject(jsonArry, i);
            ImageModel item = new ImageModel();
            item.complete_path = AppUtil.getJsonStringValue(object,"complete_path");
            item.img_path = AppUtil.getJsonStringValue(object,"img_path");
            list.add(item);
        }
        return list;
    }
}
