/*
 * Carries what a feed ad view shows. Its values are filled in through the nested Builder and then
 * read through getters. Every field is optional and stays null, 0 or false when its setter is not
 * called.
 */
package model;

import android.view.View;

/** What a feed ad view shows: its layout, texts, images, ad logo and whether it plays a video. */
public class AdSlotConfig {
    private String sourceName;
    /**
     * A layout resource id; 0 when unset, which Android treats as no resource.
     */
    private int adLayoutID;
    private String adTitle;
    private String adImageUrl;
    private String adDesc;
    private String adActionType;
    private boolean videoAd;
    private String adIconUrl;
    /**
     * Keeps a live View, and through it that view's Context, for as long as this config is
     * referenced.
     */
    private View adLogoView;

    public String getSourceName() {
        return sourceName;
    }

    public int getAdLayoutID() {
        return adLayoutID;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getAdDesc() {
        return adDesc;
    }

    /** The text of the ad's action button. */
    public String getAdActionType() {
        return adActionType;
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public View getAdLogoView() {
        return adLogoView;
    }

    public static class Builder {
        /**
         * Created with the builder, so each builder fills exactly one config; every setter returns
         * this for chaining.
         */
        private final AdSlotConfig config = new AdSlotConfig();

        public Builder setSourceName(String sourceName) {
            config.sourceName = sourceName;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            config.adLayoutID = layoutRes;
            return this;
        }

        public Builder setTitle(String title) {
            config.adTitle = title;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            config.adImageUrl = imageUrl;
            return this;
        }

        public Builder setDescription(String description) {
            config.adDesc = description;
            return this;
        }

        /**
         * The button text goes into adActionType, which getAdActionType returns; there is no
         * separate action type field.
         */
        public Builder setButtonText(String buttonText) {
            config.adActionType = buttonText;
            return this;
        }

        public Builder setVideo(boolean video) {
            config.videoAd = video;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            config.adIconUrl = iconUrl;
            return this;
        }

        public Builder setAdLogoView(View adLogoView) {
            config.adLogoView = adLogoView;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setters called after build change the
         * config already handed out.
         */
        public AdSlotConfig build() {
            return config;
        }
    }
}
