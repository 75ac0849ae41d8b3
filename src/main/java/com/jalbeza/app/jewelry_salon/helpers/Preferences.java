/*
 * Static wrappers over one SharedPreferences file named by Keys.Prefs, opened with
 * MODE_MULTI_PROCESS on each call. Getters return the stored value or the given default, and
 * setters write a single key with apply(), which updates memory at once and saves to disk
 * asynchronously.
 */
package com.jalbeza.app.jewelry_salon.helpers;

import android.content.Context;

/**
 * This class saves and loads values from Shared Preferences
 */
public class Preferences {

	/**
	 * Keys.Prefs names the one file that every method uses. It is a non-final field, so changing
	 * it redirects later reads and writes.
	 */
	public static class Keys {

		public static String Prefs = "nail-salon-prefs";
		
	}

	private Preferences() {
		// private constructor => static class
	}

	/**
	 * The boxed Boolean default is unboxed for the framework call, so null throws
	 * NullPointerException, and a key stored with another type throws ClassCastException.
	 */
	public static Boolean getBoolean(Context context, String preferenceId, Boolean defaultValue) {
		return context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).getBoolean(preferenceId, defaultValue);
	}

	public static Float getFloat(Context context, String preferenceId, float defaultValue) {
		return context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).getFloat(preferenceId, defaultValue);
	}

	public static int getInteger(Context context, String preferenceId, int defaultValue) {
		return context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).getInt(preferenceId, defaultValue);
	}

	public static Long getLong(Context context, String preferenceId, long defaultValue) {
		return context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).getLong(preferenceId, defaultValue);
	}

	public static String getString(Context context, String preferenceId, String defaultValue) {
		return context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).getString(preferenceId, defaultValue);
	}

	/**
	 * Passing null is unboxed and throws NullPointerException before anything is written.
	 */
	public static void putBoolean(Context context, String preferenceId, Boolean value) {
		context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).edit().putBoolean(preferenceId, value).apply();
	}

	public static void putFloat(Context context, String preferenceId, float value) {
		context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).edit().putFloat(preferenceId, value).apply();
	}

	public static void putInteger(Context context, String preferenceId, int value) {
		context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).edit().putInt(preferenceId, value).apply();
	}

	public static void putLong(Context context, String preferenceId, long value) {
		context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).edit().putLong(preferenceId, value).apply();
	}

	/**
	 * A null value removes the key, so a later getString returns the caller's default.
	 */
	public static void putString(Context context, String preferenceId, String value) {
		context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).edit().putString(preferenceId, value).apply();
	}
}
