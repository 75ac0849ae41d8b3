/*
 * Holds three mutable strings, an event name, a key and a value. The constructor sets them
 * together and the setters replace them one at a time. The nested Groups class is a separate
 * holder of named string constants, and several of them come in pairs whose text ends in the
 * ranges 1-10 and 11-20.
 */
package com.jalbeza.app.jewelry_salon.rate.events;

public class FabricEvent {
    private String customEvent;
    private String key;
    private String value;

    public FabricEvent(String customEvent, String key, String value) {
        this.customEvent = customEvent;
        this.key = key;
        this.value = value;
    }

    public String getCustomEvent() {
        return customEvent;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setCustomEvent(String customEvent) {
        this.customEvent = customEvent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The constants are static but not final, so an assignment anywhere changes the value that
     * every later reader sees.
     */
    public static class Groups {
        public static String SETTINGS = "Settings";
        public static String TUTORIAL = "TutorialNew";
        public static String VIPCASH_USE = "VipCash_use";
        /**
         * Unlike most labels here, this text separates its words with a space rather than an
         * underscore.
         */
        public static String IAB_CLICK = "IAB click";

        public static String BUILD_1_10 = "Build: 1-10";
        public static String BUILD_11_20 = "Build: 11-20";
        public static String MAX_BAKERY_1_10 = "Max_bakery: 1-10";
        public static String MAX_BAKERY_11_20 = "Max_bakery: 11-20";
        public static String MAX_STOREHOUSE_1_10 = "Max_storehouse: 1-10";
        public static String MAX_STOREHOUSE_11_20 = "Max_storehouse: 11-20";
        public static String MAX_STOREKEEPER_1_10 = "Max_storekeeper: 1-10";
        public static String MAX_STOREKEEPER_11_20 = "Max_storekeeper: 11-20";
        public static String EXIT_DIALOG = "Exit_dialog";
        public static String LOOT = "Loot";
        public static String OFFLINE_CASH_DIALOG = "Offline_cash_dialog";
        public static String FINISH_GAME = "Finish_game";

        public static String DROPPED_BREAD = "Dropped_bread";
        public static String DAILY_REWARD = "Daily_reward";
        public static String UI_ICONS = "UI_Icons";
    }
}
