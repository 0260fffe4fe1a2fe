package com.ixviren.juhuishops.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.miletec.juhuishops.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat emoji: a chat text carries each emoji as its code "[emoji_N]", N being the number of an
 * R.drawable.emoji_N picture; getExpressionString shows those codes as the pictures.
 * The code table is built from the emoji_* drawables in R.
 */
public class FaceConversionUtil {

	/**
	 * Only "[emoji_" plus digits plus "]" is recognised. Any other bracketed text stays as typed.
	 */
	private static final Pattern EMOJI_CODE = Pattern.compile("\\[emoji_\\d+\\]");
	private static FaceConversionUtil instance;

	/** code "[emoji_N]" -> drawable id */
	private final Map<String, Integer> emojiMap = new HashMap<String, Integer>();

	private FaceConversionUtil() {
	}

	/**
	 * There is one shared table. The method is synchronized so two threads can't each create an
	 * instance.
	 */
	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	/** Loads the emoji code table (once). */
	public synchronized void getFileText(Context context) {
		// A non-empty map means the table is loaded. If R has no emoji_ fields, the scan runs
		// again on every call.
		if (!emojiMap.isEmpty()) {
			return;
		}
		for (Field field : R.drawable.class.getFields()) {
			if (field.getName().startsWith("emoji_")) {
				try {
					// Field emoji_12 gives key "[emoji_12]", the form EMOJI_CODE matches.
					// getInt(null) works because R fields are static.
					emojiMap.put("[" + field.getName() + "]", field.getInt(null));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Returns the text with every known emoji code replaced by its picture, sized to the text. */
	public SpannableString getExpressionString(Context context, String str) {
		getFileText(context);
		SpannableString spannableString = new SpannableString(str);
		// The size is 20sp in pixels, so emoji follow the font scale: density 2 and font scale 1
		// give 40px.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				context.getResources().getDisplayMetrics());
		Matcher matcher = EMOJI_CODE.matcher(str);
		while (matcher.find()) {
			Integer resId = emojiMap.get(matcher.group());
			// A code with no drawable stays as plain text.
			if (resId == null) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, size, size);
			spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
