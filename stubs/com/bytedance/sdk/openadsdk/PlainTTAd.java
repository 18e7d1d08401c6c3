package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Pangle ad SDK: what its ads share. The price is the eCPM handed to
 * standin.PlainAd.setPrice for the code id; win and loss notices are kept as they arrive.
 */
public abstract class PlainTTAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private Double winPrice;
    private String lossNotice;

    PlainTTAd(String codeId) {
        mediaExtraInfo.put("price", standin.PlainAd.price(codeId));
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void win(Double price) {
        winPrice = price;
    }

    public void loss(Double price, String reason, String winBidder) {
        lossNotice = price + "," + reason + "," + winBidder;
    }

    /** The price of the win notice, or null. */
    public Double getWinPrice() {
        return winPrice;
    }

    /** The loss notice as "price,reason,winBidder", or null. */
    public String getLossNotice() {
        return lossNotice;
    }
}
