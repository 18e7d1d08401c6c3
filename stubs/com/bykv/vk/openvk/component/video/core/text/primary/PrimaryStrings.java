package com.bykv.vk.openvk.component.video.core.text.primary;

/** Stand-in for a Pangle string table: hidden strings are used as they are. */
public class PrimaryStrings {
    public static String decode(String s) {
        return s;
    }
}
