/*
 * Checks a server JSON reply and returns a bare serializable object. getPersonalShopInfo throws
 * MyException, built from the reply's code and msg, unless code is 200. On success it returns a
 * new instance that has no fields of its own.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ShopShaiXuModel implements Serializable{
	private static final long serialVersionUID = -7052206525211033993L;

	

		public static ShopShaiXuModel getPersonalShopInfo(JSONObject resultObject) throws MyException {
			int code = AppUtil.getJsonIntegerValue(resultObject, "code", -1);
			if (code != 200) {
				ErrorType mErrorType = new ErrorType(code, AppUtil.getJsonStringValue(resultObject, "msg"));
				throw new MyException(mErrorType.getErrorBody(), mErrorType.getErrorCode());
			}
			ArrayList<ShopShaiXuModel> list = new ArrayList<>();

				ShopShaiXuModel shop_info=new ShopShaiXuModel();
	

			return shop_info;
		}

	    
}
