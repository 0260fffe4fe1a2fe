/*
 * Wraps the shop back end's goods, category, sales, image, loss and transfer endpoints as blocking
 * calls, each of which builds one form POST and turns the JSON reply into a model, a code or a
 * flag. Every method takes the same path. It formats the endpoint string resource with the host
 * URL resource and puts the business fields, plus the current MyApplication.shopId as store, into
 * a map. It joins that map's entries into a key=value&... string and MD5s it, with a key parameter
 * appended, into secretKey. It then posts the fields and secretKey through the inherited
 * getJsonResponseByPost. Write calls throw MyException unless the code is 200, boolean calls
 * report code == 200, and read calls hand the whole reply to a model parser. The only state
 * involved is the Context and the static MyApplication.shopId, read afresh on every call, so the
 * shop id must be set before a call for store to enter the signature.
 */
package com.miletec.juhuishops.api;

import android.content.Context;
import android.util.Log;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.Md5Util;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.AllotLossDetailModel;
import com.miletec.juhuishops.model.ClassficationCountModel;
import com.miletec.juhuishops.model.ClassficationSumModel;
import com.miletec.juhuishops.model.GetShopAllClassModel;
import com.miletec.juhuishops.model.GjShopsInfoCountsModel;
import com.miletec.juhuishops.model.ImageModel;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopAnnouncementModel;
import com.miletec.juhuishops.model.ShopClassModel;
import com.miletec.juhuishops.model.ShopDetailsEditModel;
import com.miletec.juhuishops.model.ShopDetailsInfoModel;
import com.miletec.juhuishops.model.ShopInfoModel;
import com.miletec.juhuishops.model.ShopLossListModel;
import com.miletec.juhuishops.model.ShopSaleModel;
import com.miletec.juhuishops.model.ShopSalesInfoModel;
import com.miletec.juhuishops.model.ShopShaiXuModel;
import com.miletec.juhuishops.model.UpdateShopsInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Description:商品管理
 */
public class ShopInfoApi extends BaseApi {

    /**
     * Keeps the Context in the inherited mContext field. Every method reads its URL template and
     * the host URL from it through getString, so the field must be set before any request method
     * runs.
     */
    public ShopInfoApi(Context context) {
        super(context);
        mContext=context;
    }
    /**
     * Posts id and is_alarm and returns a two-element array. Index 0 is always "200", because any
     * other code throws first. Index 1 is the reply's data value as AppUtil.getJsonStringValue
     * reads it.
     */
    public String[] UpdateGoodsSoldState(String id, String is_alarm) throws MyException{
        String systemUrl = String.format(mContext.getString(R.string.update_Goods_soldstate_url),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("id",id);
        mapWhere.put("is_alarm",is_alarm);
        // When the shop id is non-empty, a store entry joins the signed map, but it is not added
        // to the posted pairs. The signature therefore covers one more key than the form carries;
        // the same holds in every method below except getShopinfoDetails.
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        // 按键排序后拼接成 key=value&... 用于签名
        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        // md5Where starts as null, so the isEmpty test is true on the first pass and the first
        // entry is written with no leading '&'. Each later entry is appended after one '&'. For
        // entries id=7 and is_alarm=1 the result is id=7&is_alarm=1. The map always holds id, so
        // md5Where is never left null when hashed.
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("id",id));
        param.add(new BasicNameValuePair("is_alarm",is_alarm));
        // The hash input is the joined string plus the appended key parameter. Any change to
        // mapWhere changes secretKey, while the order of the posted pairs has no effect on it.
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json= getJsonResponseByPost(systemUrl,param);
        String returnValue[] = new String[2];
        // A reply without a code reads as -1, which is not 200, so a malformed reply takes the
        // exception path rather than returning.
        int code = AppUtil.getJsonIntegerValue(json, "code",-1);
        String data = AppUtil.getJsonStringValue(json, "data");
        if (code != 200) {
            // ErrorType is built from the numeric code and the server's msg text, and MyException
            // is thrown with that body and code so the caller can show the message.
            ErrorType et=new ErrorType(code,AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(et.getErrorBody(), et.getErrorCode());
        }
        returnValue[0]=String.valueOf(code);
        returnValue[1]=data;
        return  returnValue;
    }
    /*添加和修改商品信息列表*/
    public int AddUpdateShopsShelf(String storeId, String goodsId, String goodsDate, String goodsStorage,String goods_price) throws MyException {
        // Posts storeId, goodsId, goodsDate, goodsStorage and goods_price for one goods entry and
        // returns the reply code. Any non-200 code throws, so a normal return is always 200. All
        // five fields are both signed and posted, so the map and the param list must be changed
        // together.
        String systemUrl = String.format(mContext.getString(R.string.addupdate_shops_url),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("storeId",storeId);
        mapWhere.put("goodsId",goodsId);
        mapWhere.put("goodsDate",goodsDate);
        mapWhere.put("goodsStorage",goodsStorage);
        mapWhere.put("goods_price",goods_price);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        // In natural String order these keys sort as goodsDate, goodsId, goodsStorage,
        // goods_price, storeId, because 'D', 'I' and 'S' come before '_'. With that order the
        // string starts goodsDate=...&goodsId=..., and store, when present, falls after
        // goods_price and before storeId.
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("storeId",storeId));
        param.add(new BasicNameValuePair("goodsId",goodsId));
        param.add(new BasicNameValuePair("goodsDate",goodsDate));
        param.add(new BasicNameValuePair("goodsStorage",goodsStorage));
        param.add(new BasicNameValuePair("goods_price",goods_price));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json= getJsonResponseByPost(systemUrl,param);
        // The code read defaults to -1, so only an explicit 200 lets the method return.
        int code = AppUtil.getJsonIntegerValue(json, "code",-1);
        if (code != 200) {
            ErrorType et=new ErrorType(code,AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(et.getErrorBody(), et.getErrorCode());
        }
        return  code;
    }
    //    添加新商品
    public int addNewShopsInfo(String storeId, String goods_name, String img, String goodsClass,String content) throws MyException {
        // Creates a goods entry from a name, an image path and content under storeId. It returns
        // 200, or throws MyException carrying the server's msg when the code is anything else.
        String systemUrl = String.format(mContext.getString(R.string.add_newshops_url),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("storeId",storeId);
        mapWhere.put("goods_name",goods_name);
        mapWhere.put("img",img);
        // Only storeId, goods_name, img, content and store (when set) are put here. These are the
        // only values the signature covers.
        mapWhere.put("content",content);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("storeId",storeId));
        param.add(new BasicNameValuePair("goods_name",goods_name));
        param.add(new BasicNameValuePair("img",img));
        // goodsClass is posted but never put into mapWhere, so secretKey is the same whatever
        // class is sent. To bring it under the signature, it must be added to the map as well.
        param.add(new BasicNameValuePair("goodsClass",goodsClass));
        param.add(new BasicNameValuePair("content",content));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json= getJsonResponseByPost(systemUrl,param);
        int code = AppUtil.getJsonIntegerValue(json, "code",-1);
        if (code != 200) {
            ErrorType et=new ErrorType(code,AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(et.getErrorBody(), et.getErrorCode());
        }
        return  code;
    }
    //    操作商品
    public int OperationShops(String storeId, String goodsId, String goods_state) throws MyException {
        // Changes goods_state for goodsId in storeId. It follows the same signing and error rules
        // as the other write calls and returns 200 on success.
        String systemUrl = String.format(mContext.getString(R.string.operation_shop_url),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("storeId",storeId);
        mapWhere.put("goodsId",goodsId);
        mapWhere.put("goods_state",goods_state);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        // Worked example with storeId=5, goodsId=9, goods_state=1 and an empty shop id. Natural
        // key order gives goodsId=9&goods_state=1&storeId=5, because 'I' (73) sorts before '_'
        // (95). That string, plus the key parameter, is what gets hashed.
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("storeId",storeId));
        param.add(new BasicNameValuePair("goodsId",goodsId));
        param.add(new BasicNameValuePair("goods_state",goods_state));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json= getJsonResponseByPost(systemUrl,param);
        int code = AppUtil.getJsonIntegerValue(json, "code",-1);
        if (code != 200) {
            ErrorType et=new ErrorType(code,AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(et.getErrorBody(), et.getErrorCode());
        }
        return  code;
    }
    /**
     * 编辑商品获取信息列表
     */
    public List<UpdateShopsInfoModel> getEditshopInfo(String storeId, String goodsId) throws MyException {
        // Fetches the data for editing one goods entry by storeId and goodsId. It does not check
        // the code here: the whole reply goes to UpdateShopsInfoModel.getUpdateShopsInfo, so
        // failure handling belongs to that parser.
        String systemUrl = String.format(mContext.getString(R.string.editshps_bzq_url),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("storeId",storeId);
        mapWhere.put("goodsId",goodsId);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("storeId",storeId));
        param.add(new BasicNameValuePair("goodsId",goodsId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        System.out.println("编辑商品获取信息========="+param.toString());
        JSONObject json= getJsonResponseByPost(systemUrl,param);
        Log.i("ShopInfoMsg", "shopinfojson>>" + json);
        return UpdateShopsInfoModel.getUpdateShopsInfo(json);
    }

    //    立即上架商品
    public int ImmediatelyShelvesShops(String goodsId, String end_time, String storeage, String userId, String goods_state,
                                       String goods_price, String storeId) throws MyException {
        // Puts a goods entry on sale with end_time, storeage, price, state and userId. It returns
        // 200 or throws MyException built from the reply's code and msg.
        String systemUrl = String.format(mContext.getString(R.string.Immediately_ShelvesShops_url),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("userId",userId);
        mapWhere.put("end_time",end_time);
        mapWhere.put("storeage",storeage);
        mapWhere.put("goodsId",goodsId);
        mapWhere.put("goods_state",goods_state);
        mapWhere.put("goods_price",goods_price);
        mapWhere.put("storeId",storeId);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        // The seven arguments plus store are sorted before joining. The map's insertion order,
        // which differs from the posting order, plays no part in the hash.
        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        // The pairs are posted in a different order from the map puts. This does not affect
        // secretKey, which is built only from the map's entries.
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("goodsId",goodsId));
        param.add(new BasicNameValuePair("end_time",end_time));
        param.add(new BasicNameValuePair("storeage",storeage));
        param.add(new BasicNameValuePair("userId",userId));
        param.add(new BasicNameValuePair("goods_price",goods_price));
        param.add(new BasicNameValuePair("goods_state",goods_state));
        param.add(new BasicNameValuePair("storeId",storeId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        System.out.println("appok =========="+userId+"  ===param======"+param.toString());
        JSONObject json= getJsonResponseByPost(systemUrl,param);
        int code = AppUtil.getJsonIntegerValue(json, "code",-1);
        if (code != 200) {
            ErrorType et=new ErrorType(code,AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(et.getErrorBody(), et.getErrorCode());
        }
        return  code;
    }
    /**
     * 门店商品筛选
     */
    public ShopShaiXuModel getGHshopsShaixuInfo(String shopId) throws MyException {
        // Requests the filter data for a shop by shopId and returns
        // ShopShaiXuModel.getPersonalShopInfo's result. The code is not checked here, so errors
        // surface through the parser.
        String systemUrl = String.format(mContext.getString(R.string.gh_shopsshaixuan_url), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("shopId", shopId);

        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        // With shopId=12 and a shop id set, the map holds shopId and store, so the hashed string
        // has two pairs joined by one '&'. With no shop id it is just shopId=12.
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);

            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("shopId", shopId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));

        JSONObject json = getJsonResponseByPost(systemUrl, param);
        Log.i("ShopInfoMsg", "shopinfojson>>" + json);
        return ShopShaiXuModel.getPersonalShopInfo(json);
    }
    /**
     * 门店商品（分类）获取信息列表
     */
    public List<GjShopsInfoCountsModel> getGHshopsCountInfo (String storeId,String gcid,String name,String type,PageBean page) throws MyException {
        // Loads one page of a store's goods, narrowed by gcid, name and type. page must be
        // non-null because getCurrent() is called on it, and the number is sent as a decimal
        // string, so page 2 becomes "2".
        System.out.println("====shopinjfoget=====json===");
        String systemUrl = String.format(mContext.getString(R.string.gh_shopscount_url),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("storeId", storeId);
        mapWhere.put("gcid", gcid);
        mapWhere.put("name", name);
        mapWhere.put("type", type);
        // getCurrent() is read once for the map and once for the param list. Both reads must give
        // the same number, otherwise the signed page differs from the posted one.
        mapWhere.put("page", page.getCurrent()+"");
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("storeId", storeId));
        param.add(new BasicNameValuePair("gcid", gcid));
        param.add(new BasicNameValuePair("name", name));
        param.add(new BasicNameValuePair("type", type));
        param.add(new BasicNameValuePair("page", page.getCurrent() + ""));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json= getJsonResponseByPost(systemUrl,param);
        System.out.println("url===="+systemUrl+"====shopinjfoget=====json==="+param.toString());
        Log.i("ShopInfoMsg678", "json2记录>>>" + json);
        // The reply, whatever its code, is parsed by GjShopsInfoCountsModel.getMeCominfor into the
        // page's list.
        return GjShopsInfoCountsModel.getMeCominfor(json);
    }
    /**
     * 获取公告列表信息
     */
    public List<ShopAnnouncementModel> getShopAnnouncementInfo(String shopId) throws MyException {
        // Fetches the announcements for shopId and passes the raw JSON to
        // ShopAnnouncementModel.getShopinfoCount, which builds the returned list.
        String systemUrl = String.format(mContext.getString(R.string.getshop_announcement_url),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("shopId",shopId);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("shopId",shopId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json= getJsonResponseByPost(systemUrl,param);
        Log.i("ShopInfoMsg", "shopinfojson>>" + json);
        return ShopAnnouncementModel.getShopinfoCount(json);
    }

    /**
     * 添加分类
     */
    public  int addClassFication(String userId, String className, String parentId,String classId,String sort) throws MyException {
        // Sends userId, className, parentId, classId and sort to add or change a category. All
        // five are signed and posted, and a non-200 code, or -1 when absent, becomes a
        // MyException.
        String systemUrl = String.format(mContext.getString(R.string.add_classfication_url), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("userId", userId);
        mapWhere.put("className", className);
        mapWhere.put("parentId", parentId);
        mapWhere.put("classId",classId);
        mapWhere.put("sort",sort);
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        // Five fields plus store can give up to six pairs, joined with five '&' separators before
        // the key parameter is appended.
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);

            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId", userId));
        param.add(new BasicNameValuePair("className", className));
        param.add(new BasicNameValuePair("parentId", parentId));
        param.add(new BasicNameValuePair("classId",classId));
        param.add(new BasicNameValuePair("sort",sort));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));

        JSONObject josn = getJsonResponseByPost(systemUrl, param);
        int code = AppUtil.getJsonIntegerValue(josn, "code", -1);
        if (code != 200) {
            ErrorType et = new ErrorType(code, AppUtil.getJsonStringValue(josn, "msg"));
            throw new MyException(et.getErrorBody(), et.getErrorCode());
        }
        return code;

    }
    /**
     * 获取下级列表
     */
    public List<ClassficationSumModel> getClassficationinToSum(String userId,String parentId) throws MyException {

        // Lists the categories under parentId for userId.
        // ClassficationSumModel.getClassficationSum turns the full reply into the list, so no code
        // check happens here.
        String systemUrl = String.format(mContext.getString(R.string.get_classfication_sum_url), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("userId", userId);
        mapWhere.put("parentId",parentId);
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);

            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId", userId));
        param.add(new BasicNameValuePair("parentId",parentId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));

        JSONObject json = getJsonResponseByPost(systemUrl, param);
        Log.i("ShopInfoMsg", "shopinfojson>>" + json);
        return ClassficationSumModel.getClassficationSum(json);
    }

    /**
     * 门店分类列表
     */
    public ClassficationCountModel getClassficationinfoCount(String userId) throws MyException {
        // Fetches a store's category list for userId as one ClassficationCountModel built from the
        // whole reply.
        String systemUrl = String.format(mContext.getString(R.string.get_classfication_list), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("userId", userId);
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        // Only userId and possibly store are signed. With no shop id, the hashed string is just
        // userId=... followed by the key parameter.
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);

            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId", userId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));
        JSONObject json = getJsonResponseByPost(systemUrl, param);
        Log.i("ShopInfoMsg654", "shopinfojson>>" + json);
        return ClassficationCountModel.getClassficationCount(json);
    }

    /**
     * 获取商品信息列表
     */
    public List<ShopInfoModel> getShopinfo(String userId,String keyword,String type,String status,PageBean pageBean) throws MyException {
        // Loads one page of goods for userId, filtered by keyword, type and status, and parses it
        // with ShopInfoModel.getshopinfoCount. pageBean must be non-null.
        String systemUrl = String.format(mContext.getString(R.string.shopinfo_url), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("userId", userId);
        mapWhere.put("keyword",keyword);
        mapWhere.put("type",type);
        mapWhere.put("status",status);
        // The page number is turned into a string once for the map and again for the posted pair.
        // Both come from getCurrent(), so they agree as long as the bean is not changed in
        // between.
        mapWhere.put("page",""+pageBean.getCurrent());
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);

            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId", userId));
        param.add(new BasicNameValuePair("keyword",keyword));
        param.add(new BasicNameValuePair("type",type));
        param.add(new BasicNameValuePair("status",status));
        param.add(new BasicNameValuePair("page",""+pageBean.getCurrent()));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));

        JSONObject json = getJsonResponseByPost(systemUrl, param);
        Log.i("ShopInfoMsg", "shopinfojson>>" + json);
        return ShopInfoModel.getshopinfoCount(json);
    }
    /**
     * 获取商品详情信息
     */
    public ShopDetailsInfoModel getShopinfoDetails(String goodsId) throws MyException {
        // Fetches one goods entry's details. Unlike every other method here, store always has a
        // value: it starts as "1" and is replaced by MyApplication.shopId when that is non-empty.
        // It is both signed and posted.
        String systemUrl = String.format(mContext.getString(R.string.shopinfo_details_url), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("goodsId", goodsId);
        mapWhere.put("store","1");
        // The second put replaces the default entry under the same key, so the map never holds two
        // store entries. Example: with shop id 40, the signed pairs are goodsId=... and store=40.
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);

            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("goodsId", goodsId));
        // Reading store back from mapWhere keeps the posted value identical to the signed one,
        // whichever of the two puts set it.
        param.add(new BasicNameValuePair("store",mapWhere.get("store")));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));

        JSONObject json = getJsonResponseByPost(systemUrl, param);
        Log.i("ShopinfoDetailsMsg", "json>>" + json);
        return ShopDetailsInfoModel.getshopdetailsInfo(json);
    }
    /**
     * 销售列表详情
     */

    public ShopSaleModel getShopSaleList(String userId,PageBean pagebean) throws MyException {
        // Fetches sales list data for userId and store, parsed by ShopSaleModel.getshopSaleCount.
        // The code is not checked here.
        String systemUrl = String.format(mContext.getString(R.string.shop_sales_url), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("userId", userId);
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);

            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId", userId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));

        JSONObject json = getJsonResponseByPost(systemUrl, param);

        return ShopSaleModel.getshopSaleCount(json);
    }
    /**
     * 销售信息
     */
    public ShopSalesInfoModel getShopSaleInfo(String userId) throws MyException {
        // Fetches summary sales figures for userId as one ShopSalesInfoModel. The signature covers
        // userId and, when set, store.
        String systemUrl = String.format(mContext.getString(R.string.shop_salesInfo_url), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("userId", userId);
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);

            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId", userId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));

        JSONObject json = getJsonResponseByPost(systemUrl, param);

        return ShopSalesInfoModel.getshopSaleInfo(json);
    }
    /**
     * 上传单张图片，返回完整路径和相对路径
     */
    public String[] uploadRebackOne(String photo) throws MyException {
        // Posts one photo value and, on code 200, returns a two-slot array: index 0 is the
        // complete_path and index 1 is the img_path from the reply's data object.
        String systemUrl = String.format(mContext.getString(R.string.goods_uploadimg), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("photo", photo);
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("photo", photo));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));
        JSONObject json = getJsonResponseByPost(systemUrl, param);

        // code is read with the two-argument getJsonIntegerValue, so what a missing code becomes
        // depends on that helper rather than on the -1 default used elsewhere. The value is read
        // again to build ErrorType for the exception.
        if(AppUtil.getJsonIntegerValue(json, "code")!=200){
            ErrorType et=new ErrorType(AppUtil.getJsonIntegerValue(json, "code"),AppUtil.getJsonStringValue(json,"msg"));
            throw new MyException(et.getErrorBody(), et.getErrorCode());

        }else{
            // Both paths come from the nested data object. If either key is absent, its slot gets
            // whatever getJsonStringValue yields for it.
            JSONObject object=AppUtil.getJsonObject(json,"data");
            String returnValue[] = new String[2];
            returnValue[0] = AppUtil.getJsonStringValue(object,"complete_path");
            returnValue[1] = AppUtil.getJsonStringValue(object,"img_path");
            return returnValue;
        }

    }

    /**
     * 上传图片，返回图片信息列表
     */
    public List<ImageModel> uploadReback(String photo) throws MyException {
        // Uses the same upload URL and signing as uploadRebackOne but returns the list from
        // ImageModel.getImageInfo. No code check is done here, so errors surface only through that
        // parser.
        String systemUrl = String.format(mContext.getString(R.string.goods_uploadimg), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("photo", photo);
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("photo", photo));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));
        JSONObject json = getJsonResponseByPost(systemUrl, param);

        return ImageModel.getImageInfo(json);
    }

    /**
     * Returns the goods class list for userid, parsed by ShopClassModel.getClassInfo. The
     * signature covers userId and store, when set.
     */
    public List<ShopClassModel> getClassValue(String userid) throws MyException {

        String systemUrl = String.format(mContext.getString(R.string.goods_class_list),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("userId",userid);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);

            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId",userid));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json= getJsonResponseByPost(systemUrl,param);
        return ShopClassModel.getClassInfo(json);
    }
    /**
     * Matches getClassValue except for the goods_pingdao_list URL resource. Both replies go
     * through ShopClassModel.getClassInfo, so both endpoints must answer in the format that parser
     * reads.
     */
    public List<ShopClassModel> getClassValue2(String userid) throws MyException {

            String systemUrl = String.format(mContext.getString(R.string.goods_pingdao_list),mContext.getString(R.string.host_url));
            HashMap<String,String> mapWhere=new HashMap<String,String>();
            mapWhere.put("userId",userid);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

            List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
            String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);

            }
        }
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("userId",userid));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
            JSONObject json= getJsonResponseByPost(systemUrl,param);
        return ShopClassModel.getClassInfo(json);
    }

    /**
     * Saves edits to goodsId: name, img, content, channel, is_del, isfree, isPriv, parame and
     * classId. It returns true only when the reply code is 200 and does not throw on any other
     * code, so callers must check the boolean.
     */
    public boolean getGoodsEdit(String userId,String goodsId, String name, String img, String content, String channel,
                              String is_del, String isfree, String isPriv, String parame, String classId) throws MyException {
        String systemUrl = String.format(mContext.getString(R.string.goods_goodsedit),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("userId",userId);
        mapWhere.put("goodsId",goodsId);
        mapWhere.put("name",name);
        mapWhere.put("img", img);
        mapWhere.put("content",content);
        mapWhere.put("channel", channel);
        mapWhere.put("is_del",is_del);
        mapWhere.put("isfree",isfree);
        mapWhere.put("isPriv",isPriv);
        mapWhere.put("parame",parame);
        mapWhere.put("classId", classId);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        // Eleven fields plus store feed the signature. A field added to the param list is covered
        // by secretKey only if it is also put in mapWhere.
        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId",userId));
        param.add(new BasicNameValuePair("goodsId",goodsId));
        param.add(new BasicNameValuePair("name",name));
        param.add(new BasicNameValuePair("img", img));
        param.add(new BasicNameValuePair("content",content));
        param.add(new BasicNameValuePair("channel",channel));
        param.add(new BasicNameValuePair("is_del",is_del));
        param.add(new BasicNameValuePair("isfree",isfree));
        param.add(new BasicNameValuePair("isPriv",isPriv));
        param.add(new BasicNameValuePair("parame",parame));
        param.add(new BasicNameValuePair("classId",classId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));

        JSONObject json = getJsonResponseByPost(systemUrl, param);
        return AppUtil.getJsonIntegerValue(json, "code")==200;
    }

    /**
     * 编辑商品，获取商品信息
     */
    public ShopDetailsEditModel getGoodsDetailEdit(String userId, String goodsId) throws MyException {
        // Fetches the current values for editing goodsId under userId and hands the whole reply to
        // ShopDetailsEditModel.getshopdetailsInfo.
        String systemUrl = String.format(mContext.getString(R.string.goods_getgoodseditinfo), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("userId", userId);
        mapWhere.put("goodsId", goodsId);
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId", userId));
        param.add(new BasicNameValuePair("goodsId", goodsId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));
        JSONObject json = getJsonResponseByPost(systemUrl, param);

        return ShopDetailsEditModel.getshopdetailsInfo(json);
    }
    /**
     * 获取店铺所有分类
     */
    public GetShopAllClassModel getAllShopClass(String userId) throws MyException {
        // Returns every category for userId through GetShopAllClassModel.parse. The code is not
        // checked here.
        String systemUrl = String.format(mContext.getString(R.string.get_all_classList), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("userId", userId);
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId", userId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));
        JSONObject json = getJsonResponseByPost(systemUrl, param);
        return GetShopAllClassModel.parse(json);
    }
    /**
     * 总部报损列表
     */
    public List<ShopLossListModel> getLossList(String userId, PageBean pageBean) throws MyException {
        // Fetches one page of loss reports for userId. pageBean must be non-null, and its current
        // page is signed and posted as the same string before ShopLossListModel.getLoss builds the
        // list.
        String systemUrl = String.format(mContext.getString(R.string.loss_goodslist), mContext.getString(R.string.host_url));
        HashMap<String, String> mapWhere = new HashMap<String, String>();
        mapWhere.put("userId", userId);
        mapWhere.put("page", pageBean.getCurrent() + "");
        if (AppUtil.isNotEmpty(MyApplication.shopId)) {
            mapWhere.put("store", MyApplication.shopId);
        }

        List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where = null;
        for (int i = 0; i < mHashMapEntryList.size(); i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where = "" + String.valueOf(mHashMapEntryList.get(i));
            } else {
                md5Where = md5Where + "&" + mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId", userId));
        param.add(new BasicNameValuePair("page", pageBean.getCurrent() + ""));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where + "&key=YOUR_SIGN_KEY")));
        JSONObject json = getJsonResponseByPost(systemUrl, param);
        System.out.println("json==========="+json.toString());

        return ShopLossListModel.getLoss(json);
    }

    /**
     * 门店提交申请报损
     */
    public boolean getLossGoods(String userId,String goodsId,String nums,String reason,String img) throws MyException {
        // Submits a loss report for goodsId with quantity nums, a reason and an image. It returns
        // true only on code 200 and leaves any other code to the caller, without an exception.
        String systemUrl = String.format(mContext.getString(R.string.loss_submit_lossgoods),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("userId",userId);
        mapWhere.put("goodsId",goodsId);
        mapWhere.put("nums",nums);
        mapWhere.put("reason",reason);
        mapWhere.put("img",img);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        // Six possible pairs sorted as goodsId, img, nums, reason, store, userId in natural String
        // order. The hashed string follows that order, not the order of the puts.
        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId",userId));
        param.add(new BasicNameValuePair("goodsId",goodsId));
        param.add(new BasicNameValuePair("nums",nums));
        param.add(new BasicNameValuePair("reason", reason));
        param.add(new BasicNameValuePair("img", img));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json = getJsonResponseByPost(systemUrl, param);

        return AppUtil.getJsonIntegerValue(json, "code")==200;
    }

    /**
     * 调货列表
     */
    public List<ShopLossListModel> getTransferList(String userId, String type, PageBean pageBean) throws MyException {
        // Loads one page of transfer records filtered by type. It reuses
        // ShopLossListModel.getLoss, the loss-list parser, so both endpoints must return the shape
        // that parser reads.
        String systemUrl = String.format(mContext.getString(R.string.transfer_goodslist),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("userId",userId);
        mapWhere.put("type",type);
        mapWhere.put("page",pageBean.getCurrent()+"");
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId",userId));
        param.add(new BasicNameValuePair("type",type));
        param.add(new BasicNameValuePair("page",pageBean.getCurrent()+""));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));

        JSONObject json = getJsonResponseByPost(systemUrl, param);

        return ShopLossListModel.getLoss(json);
    }

    /**
     * 门店申请调货
     */
    public boolean getTransferGoods(String userId,String toStoreId,String goodsId,String nums,String reason) throws MyException {
        // Requests moving nums of goodsId to toStoreId with a reason. true means the reply code
        // was exactly 200.
        String systemUrl = String.format(mContext.getString(R.string.transfer_submit_transfergoods),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("userId",userId);
        mapWhere.put("toStoreId",toStoreId);
        mapWhere.put("goodsId",goodsId);
        mapWhere.put("nums",nums);
        mapWhere.put("reason",reason);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        // Both store and toStoreId can appear: store comes from MyApplication.shopId and is only
        // signed, while toStoreId is both signed and posted.
        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId",userId));
        param.add(new BasicNameValuePair("toStoreId",toStoreId));
        param.add(new BasicNameValuePair("goodsId",goodsId));
        param.add(new BasicNameValuePair("nums",nums));
        param.add(new BasicNameValuePair("reason",reason));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));

        JSONObject json = getJsonResponseByPost(systemUrl, param);

        return AppUtil.getJsonIntegerValue(json, "code")==200;
    }

    /**
     * 总部审核调货（通过，不通过）
     */
    public boolean getTransferGoodsforB(String userId,String transferId,String reason,String status) throws MyException{
        // Sends a decision on transferId as status plus reason. The result is the code == 200
        // check, with no exception on other codes.
        String systemUrl = String.format(mContext.getString(R.string.transfer_transferGoodsforb),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("userId",userId);
        mapWhere.put("transferId",transferId);
        mapWhere.put("reason",reason);
        mapWhere.put("status",status);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId",userId));
        param.add(new BasicNameValuePair("transferId",transferId));
        param.add(new BasicNameValuePair("reason",reason));
        param.add(new BasicNameValuePair("status",status));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json = getJsonResponseByPost(systemUrl, param);
        System.out.println("=====jsono===shopin======"+json.toString());
        return AppUtil.getJsonIntegerValue(json, "code")==200;
    }

    /**
     * 审核报损详情
     */
    public AllotLossDetailModel getLossinfoDetail(String userId,String lossId) throws MyException{
        // Fetches one loss report's detail by lossId for userId, parsed by
        // AllotLossDetailModel.getLossGoodsInfo.
        String systemUrl = String.format(mContext.getString(R.string.loss_lossgoodsinfo),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
       mapWhere.put("userId",userId);
        mapWhere.put("lossId",lossId);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId",userId));
        param.add(new BasicNameValuePair("lossId",lossId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json = getJsonResponseByPost(systemUrl, param);

        return AllotLossDetailModel.getLossGoodsInfo(json);
    }

    /**
     * 总部审核调货详情
     */
    public AllotLossDetailModel getTransferGoodsDetail(String userId,String transferId) throws MyException{
        // Fetches one transfer's detail by transferId. It uses the same model class as the loss
        // detail but parses with getTransferGoodsInfo.
        String systemUrl = String.format(mContext.getString(R.string.transfer_goodsinfo),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("userId",userId);
        mapWhere.put("transferId",transferId);
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("userId",userId));
        param.add(new BasicNameValuePair("transferId",transferId));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));
        JSONObject json = getJsonResponseByPost(systemUrl, param);

        return AllotLossDetailModel.getTransferGoodsInfo(json);
    }

    /**
     * 提报大厅门店列表
     */
    public List<ShopLossListModel> getTransShopList(String storeId, String type, PageBean pageBean) throws MyException {
        // Loads one page of stores for storeId and parses the reply with
        // ShopLossListModel.getTransShopinfo.
        String systemUrl = String.format(mContext.getString(R.string.trans_mainshoplist),mContext.getString(R.string.host_url));
        HashMap<String,String> mapWhere=new HashMap<String,String>();
        mapWhere.put("type",type);
        mapWhere.put("page",pageBean.getCurrent()+"");
        if(AppUtil.isNotEmpty(MyApplication.shopId)){
            mapWhere.put("store",MyApplication.shopId);
        }
        // These puts overwrite the earlier type and page entries, so the map ends with type "1",
        // storeId and page whatever type the caller passed. Example: for type "2" on page 1, the
        // signed pairs are page=1, storeId=..., type=1, plus store when set.
        mapWhere.put("type","1");
        mapWhere.put("storeId",storeId);
        mapWhere.put("page",pageBean.getCurrent()+"");

        List<Map.Entry<String,String>> mHashMapEntryList = AppUtil.getSortkeyConllect(mapWhere);
        String md5Where=null;
        for (int i=0;i<mHashMapEntryList.size();i++) {
            if (AppUtil.isEmpty(md5Where)) {
                md5Where=""+String.valueOf(mHashMapEntryList.get(i));
            }else{
                md5Where=md5Where+"&"+mHashMapEntryList.get(i);
            }
        }
        List<NameValuePair> param = new ArrayList<>();
        // The posted list carries two type pairs, the caller's value first and "1" second, and
        // only "1" is covered by secretKey.
        param.add(new BasicNameValuePair("type",type));
        param.add(new BasicNameValuePair("storeId",storeId));
        param.add(new BasicNameValuePair("type","1"));
        param.add(new BasicNameValuePair("page",pageBean.getCurrent()+""));
        param.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(md5Where+"&key=YOUR_SIGN_KEY")));

        JSONObject json = getJsonResponseByPost(systemUrl, param);

        return ShopLossListModel.getTransShopinfo(json);
    }
}
