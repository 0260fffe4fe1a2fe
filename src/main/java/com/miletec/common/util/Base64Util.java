package com.miletec.common.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Base64 text for uploaded images and for the cached user object (Java serialization).
 */
public class Base64Util {

	public static String encodeBASE64(byte[] data) {
		// NO_WRAP gives one line without the line breaks Base64.DEFAULT would insert.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** "" for null, so that a cleared cache reads back as no object. */
	public static String objectToString(Object object) {
		if (object == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return encodeBASE64(bytes.toByteArray());
		} catch (Exception e) {
			// Any failure, such as an object that isn't Serializable, gives "", the same as null.
			e.printStackTrace();
			return "";
		}
	}

	/** null for empty or unreadable text. */
	public static Object stringToObject(String text) {
		if (AppUtil.isEmpty(text)) {
			return null;
		}
		try {
			// Decoding with DEFAULT reads both wrapped and unwrapped text.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
			try {
				return in.readObject();
			} finally {
				// The stream is closed even when readObject throws.
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
