package com.miletec.juhuishops.component;

import com.miletec.common.util.IdCardCodeUtil;

import java.text.ParseException;

/**
 * 身份证号码校验（修改身份证页面用）：委托给 IdCardCodeUtil，有效时返回"成功"，否则返回错误信息。
 */
public class IdCheckUtil {

	public static String IDCardValidate(String idStr) {
		try {
			String result = IdCardCodeUtil.IDCardValidate(idStr);
			// An empty result from IdCardCodeUtil means the number passed.
			return "".equals(result) ? "成功" : result;
		} catch (ParseException e) {
			// A ParseException is reported as an invalid birth date.
			return "身份证生日无效。";
		}
	}
}
