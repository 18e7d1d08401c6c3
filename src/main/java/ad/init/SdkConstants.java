/*
 * Holds fixed string constants in one final class: opaque configuration values, storage keys and
 * event names. Every field here is a compile-time constant, so the compiler copies its value into
 * each class that reads it, and changing a value means rebuilding those readers too. Each nested
 * interface pairs its fields with a Companion class that repeats the same names and values, so a
 * constant can be read through the interface or through its Companion. INSTANCE and the COMPANION
 * fields give object handles to these holders, but every value is static and needs no instance to
 * be read.
 */
package ad.init;


import org.jetbrains.annotations.NotNull;

/**
 * All Const for SDK
 */
public final class SdkConstants {
    /**
     * The configValue fields are opaque strings that nothing in this class reads, splits or
     * transforms, so their meaning lies entirely with the code that consumes them. Keep each one
     * exactly as written: any edit to a single character changes what every reader receives, and
     * because the values are inlined at compile time, readers built before the edit keep the old
     * string.
     */
    @NotNull
    public static final String configValue01 = "beomZUbwDoQguRoRdZGIRchuyykqc5WvzonkIy0jHj/e";
    @NotNull
    public static final String configValue02 = "themelg";
    @NotNull
    public static final String configValue03 = "9sBjnxjTe0wa+S";
    @NotNull
    public static final String configValue04 = "D7WdLKPHiRNmQGf14KYOasvKQfsmKV5eurgK+8TnbLJh";
    @NotNull
    public static final String configValue05 = "7FTQVPrla1oMJtQioDrxshsIM1lHkJdVRbNaC8f4BGAB";
    @NotNull
    public static final String configValue06 = "XlIxiMhkA2E8PZoZwgUAiJgWt9sZ0fPKM4MeDAuO/41BBjs=";
    @NotNull
    public static final String configValue07 = "ClSRQxm1NefTnANosVjV+JfQ1unswGvFYfKrqMcPuqXy";
    @NotNull
    public static final String configValue08 = "FwCxwMSIjqohqWO4r/bphNCxcPHggYLB38lVn39gLeBkh/Q=";
    @NotNull
    public static final String configValue09 = "jlugvgeZMc5Y6wh9Px0w43MGRFNOW6bwGr3lG45FAqjRk5KEPrM=";
    @NotNull
    public static final String configValue10 = "dCkGJBMAkz9yNFLCQvUT/m5tYahQlCYo4qLn1RKnvfI=";
    @NotNull
    public static final String configValue11 = "swq2jCxKF03FEg";
    @NotNull
    public static final String configValue12 = "+2BJtLWhXuavLj";
    @NotNull
    public static final String configValue13 = "fD93AwDWm9d4dw";
    @NotNull
    public static final String configValue14 = "Z/a4WkKEYc2nVR";
    @NotNull
    public static final String configValue15 = "iOkHJ8Ed1xnyGM";
    @NotNull
    public static final String configValue16 = "kWGrGEfi1vJdfg";
    @NotNull
    public static final String configValue17 = "D2/oqbE8/khBbH";
    @NotNull
    public static final String configValue18 = "HBq4lwGNpGTcmJ";
    @NotNull
    public static final String configValue19 = "9v/Nfsr5wPQnR+";
    @NotNull
    public static final String configValue20 = "0g3YVR5Rbv/vCc";
    @NotNull
    public static final String configValue21 = "V6t7mt0URpf+QM";
    @NotNull
    public static final String configValue22 = "GcMaQweWjYGq+8";
    @NotNull
    public static final String configValue23 = "cuyrYm8ZPWH/8U";
    @NotNull
    public static final String configValue24 = "k9277HJaTnpbgN";
    @NotNull
    public static final String configValue25 = "QLYiN2yf3LTAUi";
    @NotNull
    public static final String configValue26 = "iQbCftT0EZCa+b";
    @NotNull
    public static final String configValue27 = "GkM8DznfjOPXRy";
    @NotNull
    public static final String configValue28 = "f9CLsfeGRKLDX+";
    @NotNull
    public static final String configValue29 = "oqwdb2aAEjrX3v";
    @NotNull
    public static final String configValue30 = "ITtpI88hhDuBB1";
    /**
     * Like configValue02, this value is shorter than its neighbours and uses only lowercase
     * letters. Nothing here checks any length or format, so a value of any shape compiles and is
     * passed on unchanged.
     */
    @NotNull
    public static final String configValue31 = "pjhcon";
    @NotNull
    public static final String configValue32 = "B/Eavm6pxJX074";
    @NotNull
    public static final String configValue33 = "0nhleED3wyrgzQ";
    @NotNull
    public static final String configValue34 = "z6jSb6XDJ6Sj5j";
    @NotNull
    public static final String configValue35 = "2Hk2vPQzA4qg9z";
    @NotNull
    public static final String configValue36 = "YgGOcwMlxgyhkG";
    @NotNull
    public static final String configValue37 = "4vi8AHCxvMWrRE";
    @NotNull
    public static final String configValue38 = "6Iflp/R96OcWoi";
    /**
     * Shared instance of the class. No constructor is declared, so Java supplies a public
     * no-argument one, and callers can still create further instances.
     */
    @NotNull
    public static final SdkConstants INSTANCE = new SdkConstants();

    /**
     * Storage key strings. Fields declared in an interface are implicitly public, static and
     * final, so these behave like the class constants above and are inlined into every class that
     * reads them.
     */
    public interface StoreKeys {
        @NotNull
        String storeKey1 = "SCoM+XWoU04XKn";
        @NotNull
        String storeKey2 = "ncz0sONz/Ovysp";
        @NotNull
        String storeKey3 = "pcNESG7mi5dbcC";
        @NotNull
        String storeKey4 = "DnPLUlGAl1XV7y";
        @NotNull
        String storeKey5 = "sGG4v95XBphY+B";
        /**
         * Points at the Companion singleton, so the keys can also be reached through an object
         * reference. Reading it causes Companion to be initialised, which sets INSTANCE first.
         */
        @NotNull
        Companion COMPANION = Companion.INSTANCE;

        /**
         * Repeats each storeKey name and value from the enclosing interface. Nothing links the two
         * copies, so when one value changes, the matching one must change with it, or the same key
         * name would read differently depending on the path used to reach it.
         */
        final class Companion {
            @NotNull
            public static final String storeKey1 = "SCoM+XWoU04XKn";
            @NotNull
            public static final String storeKey2 = "ncz0sONz/Ovysp";
            @NotNull
            public static final String storeKey3 = "pcNESG7mi5dbcC";
            @NotNull
            public static final String storeKey4 = "DnPLUlGAl1XV7y";
            @NotNull
            public static final String storeKey5 = "sGG4v95XBphY+B";
            public static final Companion INSTANCE = new Companion();
        }
    }

    /**
     * Event name strings. Each value is its constant name in lower case; for example, APP_AD_SHOW
     * holds app_ad_show and D_APP_UPDATE_INSTALED holds d_app_update_instaled. A name can
     * therefore be matched to its constant by case alone. Any code that compares event names sees
     * the value, not the constant name, so a value must stay as written even if its constant is
     * renamed.
     */
    public interface EventNames {
        @NotNull
        String APP_NOTICE_SHOW = "app_notice_show";
        @NotNull
        String APP_START = "app_start";
        @NotNull
        String APP_CLICK_START = "app_click_start";
        @NotNull
        String APP_HOME = "app_home";
        @NotNull
        String APP_AUTO_CLEANED = "app_auto_cleaned";
        @NotNull
        String APP_AUTO_CLEAN = "app_auto_clean";
        @NotNull
        String APP_AD_SHOW = "app_ad_show";
        @NotNull
        String APP_AD_CLICK = "app_ad_click";
        @NotNull
        String APP_NOTICE_CLICK = "app_notice_click";
        @NotNull
        String APP_ICON_SUCCEED = "app_icon_succeed";
        @NotNull
        String APP_DOWN_START = "app_down_start";
        @NotNull
        String APP_CLEAN = "app_clean";
        @NotNull
        String APP_DOWN_ENDED_SUCCEED = "app_down_ended_succeed";
        @NotNull
        String APP_CLEANED = "app_cleaned";
        @NotNull
        String D_APP_HOME = "d_app_home";
        @NotNull
        String D_APP_UPDATE_INSTALED = "d_app_update_instaled";
        /**
         * From here on, several values end in an underscore, as their constant names do. That
         * trailing character is part of the stored string, and a caller that joins one of these
         * values with another string gets no separator added for it.
         */
        @NotNull
        String D_APP_INNER_UPDATE_ = "d_app_inner_update_";
        @NotNull
        String D_APP_FINISHED_CLICK_FUNC_ = "d_app_finished_click_func_";
        @NotNull
        String D_APP_OUTER_UPDATE_ = "d_app_outer_update_";
        @NotNull
        String D_AD_PAGE_SHOW_ = "d_ad_page_show_";
        @NotNull
        String D_AD_LOAD_ = "d_ad_load_";
        @NotNull
        String D_HOME_CLICK_ = "d_home_click_";
        @NotNull
        String D_PERMISSION_ = "d_permission_";
        @NotNull
        String D_APP_DEBUG_FLAG_ = "d_app_debug_flag_";
        @NotNull
        String D_APP_NONE_ADSHOW = "d_app_none_adshow";
        @NotNull
        String TEST_AD_ECPM_SUC = "test_ad_ecpm_suc";
        @NotNull
        String AD_LOADING_PROCESS_ = "ad_loading_process_";
        /**
         * Plays the same role as COMPANION in StoreKeys: it is an object handle to the EventNames
         * Companion declared below.
         */
        @NotNull
        Companion COMPANION = Companion.INSTANCE;

        /**
         * Mirrors every EventNames constant with an identical value. Adding, removing or changing
         * an event means editing both lists, because the compiler checks neither copy against the
         * other.
         */
        final class Companion {
            @NotNull
            public static final String APP_NOTICE_SHOW = "app_notice_show";
            @NotNull
            public static final String APP_START = "app_start";
            @NotNull
            public static final String APP_CLICK_START = "app_click_start";
            @NotNull
            public static final String APP_HOME = "app_home";
            @NotNull
            public static final String APP_AUTO_CLEANED = "app_auto_cleaned";
            @NotNull
            public static final String APP_AUTO_CLEAN = "app_auto_clean";
            @NotNull
            public static final String APP_AD_SHOW = "app_ad_show";
            @NotNull
            public static final String APP_AD_CLICK = "app_ad_click";
            @NotNull
            public static final String APP_NOTICE_CLICK = "app_notice_click";
            @NotNull
            public static final String APP_ICON_SUCCEED = "app_icon_succeed";
            @NotNull
            public static final String APP_DOWN_START = "app_down_start";
            @NotNull
            public static final String APP_CLEAN = "app_clean";
            @NotNull
            public static final String APP_DOWN_ENDED_SUCCEED = "app_down_ended_succeed";
            @NotNull
            public static final String APP_CLEANED = "app_cleaned";
            @NotNull
            public static final String D_APP_HOME = "d_app_home";
            @NotNull
            public static final String D_APP_UPDATE_INSTALED = "d_app_update_instaled";
            @NotNull
            public static final String D_APP_INNER_UPDATE_ = "d_app_inner_update_";
            @NotNull
            public static final String D_APP_FINISHED_CLICK_FUNC_ = "d_app_finished_click_func_";
            @NotNull
            public static final String D_APP_OUTER_UPDATE_ = "d_app_outer_update_";
            @NotNull
            public static final String D_AD_PAGE_SHOW_ = "d_ad_page_show_";
            @NotNull
            public static final String D_AD_LOAD_ = "d_ad_load_";
            @NotNull
            public static final String D_HOME_CLICK_ = "d_home_click_";
            @NotNull
            public static final String D_PERMISSION_ = "d_permission_";
            @NotNull
            public static final String D_APP_DEBUG_FLAG_ = "d_app_debug_flag_";
            @NotNull
            public static final String D_APP_NONE_ADSHOW = "d_app_none_adshow";
            @NotNull
            public static final String TEST_AD_ECPM_SUC = "test_ad_ecpm_suc";
            @NotNull
            public static final String AD_LOADING_PROCESS_ = "ad_loading_process_";
            public static final Companion INSTANCE = new Companion();
        }
    }
}
