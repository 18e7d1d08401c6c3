package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK (the members the app calls); see stubs/standin/PlainAd. */
public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
