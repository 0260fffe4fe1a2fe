/*
 * Parses a reply whose "data" array holds announcement articles into a list of
 * ShopAnnouncementModel, one item per entry in array order. If "code" is not 200, a MyException
 * carrying the reply's "msg" is thrown before any entry is read.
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

public class ShopAnnouncementModel implements Serializable {
    private static final long serialVersionUID = -5952052829479488800L;
    public static List<ShopAnnouncementModel> getShopinfoCount(JSONObject json) throws MyException {
        int code = AppUtil.getJsonIntegerValue(json, "code", -1);
        if (code != 200) {
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        List<ShopAnnouncementModel> list = new ArrayList<ShopAnnouncementModel>();
        JSONArray jarr = AppUtil.getJsonArray(json, "data");
        for (int i = 0; i < jarr.length(); i++) {
            JSONObject object=AppUtil.getJsonObject(jarr, i);
            ShopAnnouncementModel item =new ShopAnnouncementModel();
            // Only title, content and time are copied here. article_id, ac_id, article_sort,
            // article_url and article_show stay null on every item this method builds.
            item.article_title=AppUtil.getJsonStringValue(object, "article_title");
            item.article_content=AppUtil.getJsonStringValue(object, "article_content");
            item.article_time=AppUtil.getJsonStringValue(object, "article_time");
            list.add(item);
        }

        // A "data" array of three objects gives a three-item list in the same order; an empty
        // array gives an empty list.
        return list;

    }

    public String article_id;
    public String article_title;
    public String ac_id;
    public String article_sort;//排序
    public String article_url;
    public String article_time;
    public String article_show;
    public String article_content;
}
