/*
 * Builds the display view of one goods item from a reply's "data" object. After rejecting a "code"
 * other than 200, getshopdetailsInfo copies the scalar fields. It then turns "imgarray" into image
 * paths, "specific" into ShopTypeModel variants and "Eval" into EvalInfoModel reviews. The Eval,
 * imgarray and Specific String fields are never assigned here; the parsed data lives in imgList,
 * shopTypeList and evlainfo.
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

public class ShopDetailsInfoModel implements Serializable {
    private static final long serialVersionUID = 4645289369297889307L;
    public static ShopDetailsInfoModel getshopdetailsInfo(JSONObject json) throws MyException {
        int code = AppUtil.getJsonIntegerValue(json, "code", -1);
        if (code != 200) {
            ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
            throw new MyException(error.getErrorBody(), error.getErrorCode());
        }
        ShopDetailsInfoModel item = new ShopDetailsInfoModel();
        JSONObject j = AppUtil.getJsonObject(json, "data");
        item.id = AppUtil.getJsonStringValue(j, "id");
        item.name = AppUtil.getJsonStringValue(j, "name");
        item.img = AppUtil.getJsonStringValue(j, "img");
        item.sell_price = AppUtil.getJsonStringValue(j, "sell_price");
        item.sale = AppUtil.getJsonStringValue(j, "sale");
        item.favorite =AppUtil.getJsonStringValue(j, "favorite");
        item.content=AppUtil.getJsonStringValue(j, "content");
        // Eval_num and Eval_avg are copied as raw strings, and no arithmetic is done on them here.
        item.Eval_num=AppUtil.getJsonStringValue(j, "Eval_num");
        item.Eval_avg=AppUtil.getJsonStringValue(j, "Eval_avg");
        item.market_price=AppUtil.getJsonStringValue(j, "market_price");
        JSONArray arrimg=AppUtil.getJsonArray(j, "imgarray");
        // imgList is allocated only when "imgarray" has entries, so an empty array leaves it null.
        // shopTypeList and evlainfo, by contrast, are always created.
        if(arrimg.length()>0){
            item.imgList=new String[arrimg.length()];
            for(int i=0;i<arrimg.length();i++){
                JSONObject imgobj=AppUtil.getJsonObject(arrimg, i);
                // Each image entry is an object, and only its "path" value is kept, so slot i
                // holds the path of entry i.
                item.imgList[i]=AppUtil.getJsonStringValue(imgobj, "path");
            }
        }
        item.shopTypeList= new ArrayList<ShopTypeModel>();
        JSONArray Objar = AppUtil.getJsonArray(j, "specific");
        if(Objar.length()>0){
            for (int i = 0; i < Objar.length(); i++) {
                JSONObject obj=AppUtil.getJsonObject(Objar, i);
                ShopTypeModel t=new ShopTypeModel();
                t.sell_nums=AppUtil.getJsonStringValue(obj, "sell_nums");
                // The JSON key here is "sell_price", stored under the plural field sell_prices.
                t.sell_prices=AppUtil.getJsonStringValue(obj, "sell_price");
                t.store_nums=AppUtil.getJsonStringValue(obj, "store_nums");
                t.value=AppUtil.getJsonStringValue(obj, "value");
                // Every variant entry overwrites this field, so it ends up with the "name" of the
                // last entry. For example, entries named "color" then "size" leave "size", and an
                // empty array leaves it null.
                item.specifications_name=AppUtil.getJsonStringValue(obj, "name");
                item.shopTypeList.add(t);
            }
        }
        // Created before the loop, so a reply with no reviews gives an empty list.
        item.evlainfo= new ArrayList<EvalInfoModel>();
        JSONArray eval=AppUtil.getJsonArray(j, "Eval");
        if(eval.length()>0){
            for(int k=0;k<eval.length();k++){
                JSONObject evalObj =AppUtil.getJsonObject(eval, k);
                EvalInfoModel ev=new EvalInfoModel();
                ev.comment_time=AppUtil.getJsonStringValue(evalObj, "comment_time");
                ev.id=AppUtil.getJsonStringValue(evalObj, "id");
                ev.user_id=AppUtil.getJsonStringValue(evalObj, "user_id");
                ev.user_name=AppUtil.getJsonStringValue(evalObj, "user_name");
                ev.content=AppUtil.getJsonStringValue(evalObj, "content");
                ev.rank=AppUtil.getJsonStringValue(evalObj, "rank");
                ev.head_ico=AppUtil.getJsonStringValue(evalObj, "head_ico");
                // goods_array is read as a single string and not parsed into parts here.
                ev.goods_array=AppUtil.getJsonStringValue(evalObj, "goods_array");
                item.evlainfo.add(ev);
            }
        }
        return item;
    }

    public String id;
    public String img;
    public String sell_price;
    public String Eval;//商品评论
    public String Eval_num;
    public String imgarray;
    public String name;//商品名
    public String sale;//销量
    public String favorite;//收藏量
    public String content;//商品内容
    public String market_price;//原价
    public String Specific;//规格数组
    public String Eval_avg;//评论平均量
    public String[] imgList;//轮播图片
    public List<ShopTypeModel> shopTypeList;
    public List<EvalInfoModel> evlainfo;//评论数组
    public String specifications_name;
}
