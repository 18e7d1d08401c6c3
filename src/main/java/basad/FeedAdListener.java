package basad;

/** Hears a location's "bas" image ad: its image, click and callback URLs (BasAdHandler). */
public interface FeedAdListener {
    void onAdLoaded(String imgUrl, String clickUrl, String callBackUrl);

    void onAdError(String error);
}
