/*
 * Parses a shop-profile reply whose data is one object into a PersonalShopInfoModel. It reads the
 * id, name, description, cover image, location, link, link image and QR value. Location is kept
 * twice, as province, city and area text and as matching code fields, all strings. A reply code
 * other than 200 throws MyException built from the code and msg.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 店鋪
 *
 */
public class PersonalShopInfoModel  implements Serializable{
	private static final long serialVersionUID = 131083139158049657L;
	
	public String id;
	public String shop_name; 
	public String description;
	public String cover_img;
	
	public String province;
	public String city;
	public String area;
	public String address;
	
	public String url;//补充链接
	public String url_img;//图片
	public String shop_qr;//二维码
	
	/**
	 * The codes are stored apart from the names, so code and name can be set or compared
	 * separately; both are plain strings.
	 */
	public String province_code;
	public String city_code;
	public String area_code;
	
	/**
	 * Reads data as an object, unlike PersonalInfoModel, which reads data as an array. Each field
	 * is copied under its own key name.
	 */
	public static PersonalShopInfoModel getPersonalShopInfo(JSONObject json) throws MyException{
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		new ArrayList<PersonalShopInfoModel>();
		PersonalShopInfoModel item=new PersonalShopInfoModel();
		JSONObject obj=AppUtil.getJsonObject(json, "data");
		item.id=AppUtil.getJsonStringValue(obj, "id");
		item.shop_name=AppUtil.getJsonStringValue(obj, "shop_name");
		item.description=AppUtil.getJsonStringValue(obj, "description");
		item.cover_img=AppUtil.getJsonStringValue(obj, "cover_img");
		item.province=AppUtil.getJsonStringValue(obj, "province");
		item.city=AppUtil.getJsonStringValue(obj, "city");
		item.area=AppUtil.getJsonStringValue(obj, "area");
		item.address=AppUtil.getJsonStringValue(obj, "address");
		item.url=AppUtil.getJsonStringValue(obj, "url");
		item.url_img=AppUtil.getJsonStringValue(obj, "url_img");
		item.shop_qr=AppUtil.getJsonStringValue(obj, "shop_qr");
		item.province_code=AppUtil.getJsonStringValue(obj, "province_code");
		item.city_code=AppUtil.getJsonStringValue(obj, "city_code");
		item.area_code=AppUtil.getJsonStringValue(obj, "area_code");
		return item;
}

}
