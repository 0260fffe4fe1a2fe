/*
 * Parses a reply into a list of profile summaries: name, avatar, role id, user id and three count
 * fields, all as strings. The error check throws MyException with the reply's "msg" when "code" is
 * not 200. On success the entries come from the "list" array nested inside the "data" object, not
 * from "data" directly.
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

public class GjMainModel implements Serializable {
    private static final long serialVersionUID = -1684557541626300164L;
    public String name;
    public String act_num;
    public String head_img;
    public String role_id;
    public String servers_num;
    public String speed_num;
    public String user_id;

    /**
     * One model per "list" entry, in order; an empty array yields an empty list.
     */
    public static List<GjMainModel> getGjMainInfo(JSONObject json) throws MyException{
        int code = AppUtil.getJsonIntegerValue(json,"code",-1);
        if(code != 200){
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        List<GjMainModel> list = new ArrayList<>();
        JSONObject json1 =AppUtil.getJsonObject(json, "data");
        // The expected shape is code plus a data object holding a list array, one level deeper
        // than replies whose data is itself the array.
        JSONArray jsonArry = AppUtil.getJsonArray(json1,"list");
        JSONObject object = null;
        for(int i = 0; i < jsonArry.length(); i++){
            object = AppUtil.getJsonObject(jsonArry, i);
            GjMainModel item = new GjMainModel();
            item.act_num = AppUtil.getJsonStringValue(object,"act_num");
            item.user_id = AppUtil.getJsonStringValue(object,"user_id");
            item.name = AppUtil.getJsonStringValue(object,"name");
            item.head_img = AppUtil.getJsonStringValue(object,"head_img");
            item.role_id = AppUtil.getJsonStringValue(object,"role_id");
            item.servers_num = AppUtil.getJsonStringValue(object,"servers_num");
            item.act_num = AppUtil.getJsonStringValue(object,"act_num");
            item.speed_num = AppUtil.getJsonStringValue(object,"speed_num");
            list.add(item);
        }
        return list;
    }
}
