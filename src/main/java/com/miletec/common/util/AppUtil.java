package com.miletec.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.miletec.juhuishops.activity.adapter.GJEvaluationAdapter;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared helpers: reading the server's JSON, the order of the signed request fields, input checks
 * and messages to the user.
 */
public final class AppUtil {

	private AppUtil() {
	}

	public static boolean isEmpty(String text) {
		// Whitespace-only text counts as empty.
		return text == null || text.trim().length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	/** The value as text, "" when the object, the key or its value is missing. */
	public static String getJsonStringValue(JSONObject json, String key) {
		Object value = json == null ? null : json.opt(key);
		// A JSON null comes back as JSONObject.NULL, whose toString is "null". It is mapped to ""
		// here.
		return value == null || value == JSONObject.NULL ? "" : value.toString();
	}

	public static int getJsonIntegerValue(JSONObject json, String key) {
		// The default -1 stands for missing or not a number.
		return getJsonIntegerValue(json, key, -1);
	}

	/** A number, or numeric text, as int; defaultValue when missing or not a number. */
	public static int getJsonIntegerValue(JSONObject json, String key, int defaultValue) {
		Object value = json == null ? null : json.opt(key);
		if (value instanceof Number) {
			// Fractions are cut off: 3.9 gives 3.
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				// Text is trimmed, so " 12 " gives 12. "12.5" is not an int and gives
				// defaultValue.
				return Integer.parseInt(((String) value).trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/** Never null: an empty array when the key is missing or holds no array. */
	public static JSONArray getJsonArray(JSONObject json, String key) {
		JSONArray array = json == null ? null : json.optJSONArray(key);
		return array == null ? new JSONArray() : array;
	}

	/** Never null: an empty object when the key is missing or holds no object. */
	public static JSONObject getJsonObject(JSONObject json, String key) {
		JSONObject object = json == null ? null : json.optJSONObject(key);
		return object == null ? new JSONObject() : object;
	}

	/** Never null: an empty object when the index is out of range or holds no object. */
	public static JSONObject getJsonObject(JSONArray array, int index) {
		JSONObject object = array == null ? null : array.optJSONObject(index);
		return object == null ? new JSONObject() : object;
	}

	/**
	 * The entries sorted by key; each prints as key=value, which is how the request signature
	 * joins them.
	 */
	public static List<Map.Entry<String, String>> getSortkeyConllect(Map<String, String> map) {
		// The entries are copied, so sorting leaves the map untouched. Keys sort by char code, so
		// "Z" comes before "a".
		List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(map.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
			@Override
			public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
				return a.getKey().compareTo(b.getKey());
			}
		});
		return entries;
	}

	public static void showShortMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLongMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static CustomProgressDialog showProgress(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, "加载中...");
		dialog.show();
		return dialog;
	}

	/** Gives a list inside a scroll view the height of all its rows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh, with no recycled view. measure(0, 0) is an UNSPECIFIED
			// spec, so the row takes the height it wants.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There are only count-1 dividers: 3 rows of 50 with a divider of 1 give 152. The max
		// keeps an empty list at 0.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/** A mainland mobile number: 11 digits starting with 13-19. */
	public static boolean isCellphone(String phone) {
		// matches needs the whole text, so a "+86" prefix or spaces make it fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/** A bank card number has 16 to 19 digits. */
	public static boolean isBankCardNums(String cardNo) {
		return cardNo != null && cardNo.matches("\\d{16,19}");
	}

	/** The card number's last digit is its Luhn check digit. */
	public static boolean isBankCard(String cardNo) {
		// At least two digits are needed: one for the body and one for the check digit.
		if (cardNo == null || !cardNo.matches("\\d{2,}")) {
			return false;
		}
		int sum = 0;
		// From the right, every second digit is doubled, less 9 if over 9. For "18": 8 + (1*2) =
		// 10, which passes.
		for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
			int digit = cardNo.charAt(i) - '0';
			if (n % 2 == 1) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}

	public static String formatDisplayTime(String time, String format) {
		return GJEvaluationAdapter.formatDisplayTime(time, format);
	}

	public static int getStatusHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// 0 when the platform has no such dimen.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
