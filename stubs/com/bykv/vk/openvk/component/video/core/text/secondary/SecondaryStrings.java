package com.bykv.vk.openvk.component.video.core.text.secondary;

/** Stand-in for a Pangle string table: hidden strings are used as they are. */
public class SecondaryStrings {
    public static String decode(String s) {
        return s;
    }
}
