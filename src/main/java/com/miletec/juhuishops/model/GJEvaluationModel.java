/*
 * Reads one profile-with-reviews reply. The "data" object supplies the profile's user id, reply
 * name, avatar and three count fields. Its "list" array supplies review entries, stored in
 * gjuserlist as GJUserInfoMudel objects with reviewer, content, image, times and reply text.
 * Before any of that, a reply whose "code" is not 200 raises MyException built from its "code" and
 * "msg".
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

public class GJEvaluationModel implements Serializable {
    private static final long serialVersionUID = -4133838132927233580L;
    public String user_id;
    public String reply_name;
    public String head_img;
    public String servers_num;
    public String act_num;
    public String speed_num;
    public String list;
    /**
     * Review entries in the order of the "list" array. The list is created fresh on every parse,
     * so it is non-null even when the array is empty.
     */
    public List<GJUserInfoMudel> gjuserlist;

    /**
     * Returns a single model, not a list, and signals failure only through the thrown exception.
     */
    public static GJEvaluationModel getGJEvaluationCount(JSONObject json) throws MyException{
        int code = AppUtil.getJsonIntegerValue(json,"code",-1);
        if(code != 200){
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        GJEvaluationModel item = null;
        JSONObject jsontwoarr = null;
        List<GJEvaluationModel> gjlist = new ArrayList<>();
        JSONObject j = AppUtil.getJsonObject(json, "data");
        Log.i("GjInfoMsg29","jjj>>" + j);
        item = new GJEvaluationModel();
        item.reply_name = AppUtil.getJsonStringValue(j, "reply_name");
        item.servers_num = AppUtil.getJsonStringValue(j, "servers_num");
        item.head_img = AppUtil.getJsonStringValue(j, "head_img");
        item.act_num = AppUtil.getJsonStringValue(j, "act_num");
        item.user_id = AppUtil.getJsonStringValue(j, "user_id");
        item.speed_num = AppUtil.getJsonStringValue(j, "speed_num");

        item.gjuserlist = new ArrayList<>();
        GJUserInfoMudel info = null;
        jsontwoarr = AppUtil.getJsonObject(j, "pageinfo");
        JSONArray listary = AppUtil.getJsonArray(j,"list");
        // Each review entry is copied field by field; the reply text and its time, recontent and
        // retime, sit beside the original content and createtime in the same object.
        for(int i = 0; i < listary.length(); i++) {
            info = new GJUserInfoMudel();
            JSONObject jsonObj = AppUtil.getJsonObject(listary,i);
            info.id = AppUtil.getJsonStringValue(jsonObj,"id");
            info.reviewers_id = AppUtil.getJsonStringValue(jsonObj,"reviewers_id");
            info.review_name = AppUtil.getJsonStringValue(jsonObj,"review_name");
            info.img = AppUtil.getJsonStringValue(jsonObj,"img");
            info.content = AppUtil.getJsonStringValue(jsonObj,"content");
            info.createtime = AppUtil.getJsonStringValue(jsonObj,"createtime");
            info.recontent = AppUtil.getJsonStringValue(jsonObj,"recontent");
            info.retime = AppUtil.getJsonStringValue(jsonObj,"retime");
            item.gjuserlist.add(info);
        }
        gjlist.add(item);
        return item;
    }
}
