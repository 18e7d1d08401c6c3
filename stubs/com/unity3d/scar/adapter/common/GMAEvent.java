package com.unity3d.scar.adapter.common;

/** Stand-in for Unity Ads' SCAR event categories (the values the app names). */
public enum GMAEvent {
    SCAR_UNSUPPORTED, INTERNAL_LOAD_ERROR, INTERNAL_SHOW_ERROR, NO_AD_ERROR, AD_NOT_LOADED_ERROR,
    QUERY_NOT_FOUND_ERROR, INTERNAL_SIGNALS_ERROR
}
