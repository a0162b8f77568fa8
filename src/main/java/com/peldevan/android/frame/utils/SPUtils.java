/*
 * Reads and writes one private SharedPreferences file. The Java type of the value, or of the
 * default, chooses the typed put or get call.
 */
package com.peldevan.android.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具, typed by the runtime type of the value or the default.
 */
public class SPUtils {

	private final SharedPreferences sp;

	public SPUtils(Context context, String fileName) {
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public void put(String key, Object value) {
		SharedPreferences.Editor editor = sp.edit();
		// Any other type, such as Double, is stored as its toString text.
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		// commit writes synchronously and blocks until the file is saved.
		editor.commit();
	}

	public Object get(String key, Object defaultObject) {
		// The default's type chooses the getter, so it must match how the key was stored. Reading
		// a key stored as int with a Long default throws ClassCastException.
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		}
		// Strings, nulls and other types are read as strings; a null default gives null when the
		// key is missing.
		return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
	}
}
