package ad.init;


import o00Ooo00.OooOOO0_2;

/**
 * All Const for SDK
 */
public final class SdkConstants {
    @OooOOO0_2
    public static final String configValue01 = "beomZUbwDoQguRoRdZGIRchuyykqc5WvzonkIy0jHj/e";
    @OooOOO0_2
    public static final String configValue02 = "themelg";
    @OooOOO0_2
    public static final String configValue03 = "9sBjnxjTe0wa+S";
    @OooOOO0_2
    public static final String configValue04 = "D7WdLKPHiRNmQGf14KYOasvKQfsmKV5eurgK+8TnbLJh";
    @OooOOO0_2
    public static final String configValue05 = "7FTQVPrla1oMJtQioDrxshsIM1lHkJdVRbNaC8f4BGAB";
    @OooOOO0_2
    public static final String configValue06 = "XlIxiMhkA2E8PZoZwgUAiJgWt9sZ0fPKM4MeDAuO/41BBjs=";
    @OooOOO0_2
    public static final String configValue07 = "ClSRQxm1NefTnANosVjV+JfQ1unswGvFYfKrqMcPuqXy";
    @OooOOO0_2
    public static final String configValue08 = "FwCxwMSIjqohqWO4r/bphNCxcPHggYLB38lVn39gLeBkh/Q=";
    @OooOOO0_2
    public static final String configValue09 = "jlugvgeZMc5Y6wh9Px0w43MGRFNOW6bwGr3lG45FAqjRk5KEPrM=";
    @OooOOO0_2
    public static final String configValue10 = "dCkGJBMAkz9yNFLCQvUT/m5tYahQlCYo4qLn1RKnvfI=";
    @OooOOO0_2
    public static final String configValue11 = "swq2jCxKF03FEg";
    @OooOOO0_2
    public static final String configValue12 = "+2BJtLWhXuavLj";
    @OooOOO0_2
    public static final String configValue13 = "fD93AwDWm9d4dw";
    @OooOOO0_2
    public static final String configValue14 = "Z/a4WkKEYc2nVR";
    @OooOOO0_2
    public static final String configValue15 = "iOkHJ8Ed1xnyGM";
    @OooOOO0_2
    public static final String configValue16 = "kWGrGEfi1vJdfg";
    @OooOOO0_2
    public static final String configValue17 = "D2/oqbE8/khBbH";
    @OooOOO0_2
    public static final String configValue18 = "HBq4lwGNpGTcmJ";
    @OooOOO0_2
    public static final String configValue19 = "9v/Nfsr5wPQnR+";
    @OooOOO0_2
    public static final String configValue20 = "0g3YVR5Rbv/vCc";
    @OooOOO0_2
    public static final String configValue21 = "V6t7mt0URpf+QM";
    @OooOOO0_2
    public static final String configValue22 = "GcMaQweWjYGq+8";
    @OooOOO0_2
    public static final String configValue23 = "cuyrYm8ZPWH/8U";
    @OooOOO0_2
    public static final String configValue24 = "k9277HJaTnpbgN";
    @OooOOO0_2
    public static final String configValue25 = "QLYiN2yf3LTAUi";
    @OooOOO0_2
    public static final String configValue26 = "iQbCftT0EZCa+b";
    @OooOOO0_2
    public static final String configValue27 = "GkM8DznfjOPXRy";
    @OooOOO0_2
    public static final String configValue28 = "f9CLsfeGRKLDX+";
    @OooOOO0_2
    public static final String configValue29 = "oqwdb2aAEjrX3v";
    @OooOOO0_2
    public static final String configValue30 = "ITtpI88hhDuBB1";
    @OooOOO0_2
    public static final String configValue31 = "pjhcon";
    @OooOOO0_2
    public static final String configValue32 = "B/Eavm6pxJX074";
    @OooOOO0_2
    public static final String configValue33 = "0nhleED3wyrgzQ";
    @OooOOO0_2
    public static final String configValue34 = "z6jSb6XDJ6Sj5j";
    @OooOOO0_2
    public static final String configValue35 = "2Hk2vPQzA4qg9z";
    @OooOOO0_2
    public static final String configValue36 = "YgGOcwMlxgyhkG";
    @OooOOO0_2
    public static final String configValue37 = "4vi8AHCxvMWrRE";
    @OooOOO0_2
    public static final String configValue38 = "6Iflp/R96OcWoi";
    @OooOOO0_2
    public static final SdkConstants INSTANCE = new SdkConstants();

    public interface StoreKeys {
        @OooOOO0_2
        String storeKey1 = "SCoM+XWoU04XKn";
        @OooOOO0_2
        String storeKey2 = "ncz0sONz/Ovysp";
        @OooOOO0_2
        String storeKey3 = "pcNESG7mi5dbcC";
        @OooOOO0_2
        String storeKey4 = "DnPLUlGAl1XV7y";
        @OooOOO0_2
        String storeKey5 = "sGG4v95XBphY+B";
        @OooOOO0_2
        Companion COMPANION = Companion.INSTANCE;

        final class Companion {
            @OooOOO0_2
            public static final String storeKey1 = "SCoM+XWoU04XKn";
            @OooOOO0_2
            public static final String storeKey2 = "ncz0sONz/Ovysp";
            @OooOOO0_2
            public static final String storeKey3 = "pcNESG7mi5dbcC";
            @OooOOO0_2
            public static final String storeKey4 = "DnPLUlGAl1XV7y";
            @OooOOO0_2
            public static final String storeKey5 = "sGG4v95XBphY+B";
            public static final Companion INSTANCE = new Companion();
        }
    }

    public interface EventNames {
        @OooOOO0_2
        String APP_NOTICE_SHOW = "app_notice_show";
        @OooOOO0_2
        String APP_START = "app_start";
        @OooOOO0_2
        String APP_CLICK_START = "app_click_start";
        @OooOOO0_2
        String APP_HOME = "app_home";
        @OooOOO0_2
        String APP_AUTO_CLEANED = "app_auto_cleaned";
        @OooOOO0_2
        String APP_AUTO_CLEAN = "app_auto_clean";
        @OooOOO0_2
        String APP_AD_SHOW = "app_ad_show";
        @OooOOO0_2
        String APP_AD_CLICK = "app_ad_click";
        @OooOOO0_2
        String APP_NOTICE_CLICK = "app_notice_click";
        @OooOOO0_2
        String APP_ICON_SUCCEED = "app_icon_succeed";
        @OooOOO0_2
        String APP_DOWN_START = "app_down_start";
        @OooOOO0_2
        String APP_CLEAN = "app_clean";
        @OooOOO0_2
        String APP_DOWN_ENDED_SUCCEED = "app_down_ended_succeed";
        @OooOOO0_2
        String APP_CLEANED = "app_cleaned";
        @OooOOO0_2
        String D_APP_HOME = "d_app_home";
        @OooOOO0_2
        String D_APP_UPDATE_INSTALED = "d_app_update_instaled";
        @OooOOO0_2
        String D_APP_INNER_UPDATE_ = "d_app_inner_update_";
        @OooOOO0_2
        String D_APP_FINISHED_CLICK_FUNC_ = "d_app_finished_click_func_";
        @OooOOO0_2
        String D_APP_OUTER_UPDATE_ = "d_app_outer_update_";
        @OooOOO0_2
        String D_AD_PAGE_SHOW_ = "d_ad_page_show_";
        @OooOOO0_2
        String D_AD_LOAD_ = "d_ad_load_";
        @OooOOO0_2
        String D_HOME_CLICK_ = "d_home_click_";
        @OooOOO0_2
        String D_PERMISSION_ = "d_permission_";
        @OooOOO0_2
        String D_APP_DEBUG_FLAG_ = "d_app_debug_flag_";
        @OooOOO0_2
        String D_APP_NONE_ADSHOW = "d_app_none_adshow";
        @OooOOO0_2
        String TEST_AD_ECPM_SUC = "test_ad_ecpm_suc";
        @OooOOO0_2
        String AD_LOADING_PROCESS_ = "ad_loading_process_";
        @OooOOO0_2
        Companion COMPANION = Companion.INSTANCE;

        final class Companion {
            @OooOOO0_2
            public static final String APP_NOTICE_SHOW = "app_notice_show";
            @OooOOO0_2
            public static final String APP_START = "app_start";
            @OooOOO0_2
            public static final String APP_CLICK_START = "app_click_start";
            @OooOOO0_2
            public static final String APP_HOME = "app_home";
            @OooOOO0_2
            public static final String APP_AUTO_CLEANED = "app_auto_cleaned";
            @OooOOO0_2
            public static final String APP_AUTO_CLEAN = "app_auto_clean";
            @OooOOO0_2
            public static final String APP_AD_SHOW = "app_ad_show";
            @OooOOO0_2
            public static final String APP_AD_CLICK = "app_ad_click";
            @OooOOO0_2
            public static final String APP_NOTICE_CLICK = "app_notice_click";
            @OooOOO0_2
            public static final String APP_ICON_SUCCEED = "app_icon_succeed";
            @OooOOO0_2
            public static final String APP_DOWN_START = "app_down_start";
            @OooOOO0_2
            public static final String APP_CLEAN = "app_clean";
            @OooOOO0_2
            public static final String APP_DOWN_ENDED_SUCCEED = "app_down_ended_succeed";
            @OooOOO0_2
            public static final String APP_CLEANED = "app_cleaned";
            @OooOOO0_2
            public static final String D_APP_HOME = "d_app_home";
            @OooOOO0_2
            public static final String D_APP_UPDATE_INSTALED = "d_app_update_instaled";
            @OooOOO0_2
            public static final String D_APP_INNER_UPDATE_ = "d_app_inner_update_";
            @OooOOO0_2
            public static final String D_APP_FINISHED_CLICK_FUNC_ = "d_app_finished_click_func_";
            @OooOOO0_2
            public static final String D_APP_OUTER_UPDATE_ = "d_app_outer_update_";
            @OooOOO0_2
            public static final String D_AD_PAGE_SHOW_ = "d_ad_page_show_";
            @OooOOO0_2
            public static final String D_AD_LOAD_ = "d_ad_load_";
            @OooOOO0_2
            public static final String D_HOME_CLICK_ = "d_home_click_";
            @OooOOO0_2
            public static final String D_PERMISSION_ = "d_permission_";
            @OooOOO0_2
            public static final String D_APP_DEBUG_FLAG_ = "d_app_debug_flag_";
            @OooOOO0_2
            public static final String D_APP_NONE_ADSHOW = "d_app_none_adshow";
            @OooOOO0_2
            public static final String TEST_AD_ECPM_SUC = "test_ad_ecpm_suc";
            @OooOOO0_2
            public static final String AD_LOADING_PROCESS_ = "ad_loading_process_";
            public static final Companion INSTANCE = new Companion();
        }
    }
}
