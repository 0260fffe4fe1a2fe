/*
 * Parses a server reply into a flat list of id and name pairs, one per entry of its "data" array.
 * Any reply whose "code" is not 200 is rejected by throwing MyException with the reply's "msg".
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

public class ClassficationSumModel implements Serializable {
    private static final long serialVersionUID = 3466719485344983914L;
    public String id;
    public String name;

    /**
     * Entries keep the order of "data", and an empty array yields an empty list rather than an
     * exception.
     */
    public static List<ClassficationSumModel> getClassficationSum(JSONObject json) throws  MyException{
        // -1 is the fallback when "code" is absent, so such a reply takes the error path.
        int code = AppUtil.getJsonIntegerValue(json,"code",-1);
        if(code != 200){
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }

        List<ClassficationSumModel> orderlist = new ArrayList<>();
        JSONObject object = null;
        JSONArray orderj = AppUtil.getJsonArray(json,"data");
        for(int i = 0; i < orderj.length(); i++){
            object = AppUtil.getJsonObject(orderj, i);
            ClassficationSumModel item = new ClassficationSumModel();
            item.id = AppUtil.getJsonStringValue(object,"id");
            item.name = AppUtil.getJsonStringValue(object,"name");
            orderlist.add(item);
        }
        return orderlist;
    }
}
