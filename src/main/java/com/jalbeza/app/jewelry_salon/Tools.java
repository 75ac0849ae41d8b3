package com.jalbeza.app.jewelry_salon;

/**
 * Static wrappers over the shared prefs object from ConstGdx.
 */
public class Tools implements ConstGdx {
    /**
     * Get value of type Boolean by name <code>key</code> from System Storage.
     *
     * @param key   String
     * @param defaultValue Boolean
     * @return Boolean
     */
    public static Boolean getBooleanFromPreferences(String key, Boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
    /**
     * Getters only read values and never write.
     */
    public static float getFloatFromPreferences(String key, Float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }
    public static int getIntegerFromPreferences(String key, int defaulValue) {
        return prefs.getInteger(key, defaulValue);
    }


    public static String getStringFromPreferences(String key, String defaulValue) {
        return prefs.getString(key, defaulValue);
    }


    /**
     * Put value of type Boolean by name <code>key</code> to System Storage.
     * These values can be retrieved by <code>getBooleanFromPreferences</code> method
     * by name
     *
     * @param key  String
     * @param valueBoolean Boolean
     */
    public static void putBooleanToPreferences(String key, Boolean valueBoolean) {
        // Every put flushes at once, so the value is persisted immediately. Several puts in a row
        // mean several separate writes.
        prefs.putBoolean(key, valueBoolean);
        prefs.flush();
    }
    public static void putFloatToPreferences(String key, float value) {
        prefs.putFloat(key, value);
        prefs.flush();
    }
    public static void putIntegerToPreferences(String key, int value) {
        prefs.putInteger(key, value);
        prefs.flush();
    }


    public static void putStringToPreferences(String key, String value) {
        // A null value removes the key, as Android's putString(key, null) does; the desktop and
        // headless stores reject null values.
        if (value == null) prefs.remove(key);
        else prefs.putString(key, value);
        prefs.flush();
    }


}
