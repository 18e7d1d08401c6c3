package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's dislike reason (a word the user picks when closing an ad). */
public class FilterWord {
}
