/*
 * Pins two AppUtil rules under Robolectric. getSortkeyConllect orders map entries by key, so
 * signed fields always join in the same order. The JSON readers give empty or default values
 * instead of null for missing keys or JSON null.
 */
package com.miletec.common.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules every API call rests on: the signing order and reading the server's JSON. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

	@Test
	public void signedFieldsAreJoinedAsKeyEqualsValueSortedByKey() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userPwd", "p");
		map.put("deviceType", "2");
		map.put("userName", "u");
		map.put("loginKey", "15");
		// HashMap order is unspecified, so only the sort makes the result fixed. By string order,
		// deviceType < loginKey < userName < userPwd.
		List<Map.Entry<String, String>> entries = AppUtil.getSortkeyConllect(map);
		StringBuilder joined = new StringBuilder();
		for (Map.Entry<String, String> entry : entries) {
			// The expected string relies on each returned entry printing as key=value.
			joined.append(joined.length() == 0 ? "" : "&").append(entry);
		}
		assertEquals("deviceType=2&loginKey=15&userName=u&userPwd=p", joined.toString());
	}

	@Test
	public void missingOrNullJsonValuesGiveEmptyValuesNotNull() throws Exception {
		// "name" is JSON null and "list" is an object, not an array, so both exercise fallbacks.
		JSONObject json = new JSONObject("{\"code\":\"200\",\"name\":null,\"list\":{},\"n\":7}");
		assertEquals("", AppUtil.getJsonStringValue(json, "name"));
		assertEquals("", AppUtil.getJsonStringValue(json, "absent"));
		assertEquals("7", AppUtil.getJsonStringValue(json, "n"));
		// The string "200" parses to 200, while the null "name" falls back to the given default
		// -1.
		assertEquals(200, AppUtil.getJsonIntegerValue(json, "code", -1));
		assertEquals(-1, AppUtil.getJsonIntegerValue(json, "name", -1));
		// A non-array value and a missing key both give an empty array, so callers can loop
		// without null checks.
		assertEquals(0, AppUtil.getJsonArray(json, "list").length());
		assertEquals(0, AppUtil.getJsonArray(json, "absent").length());
		// Index 0 of an empty array gives an empty object rather than null or an exception.
		assertEquals(0, AppUtil.getJsonObject(AppUtil.getJsonArray(json, "absent"), 0).length());
	}
}
