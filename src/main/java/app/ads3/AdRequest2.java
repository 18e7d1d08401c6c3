/*
 * Holds the parameters of one ad request in public, mutable fields, each also exposed through a
 * plain getter.
 */
package app.ads3;

public class AdRequest2 {
    public String adSlot;
    public String adFormat;
    public String adUnitId;
    public String adPayload;
    public Integer adPriority;

    /**
     * Short form for requests that give only a unit id and format. Payload, slot and priority stay
     * null, so callers of those getters must handle null.
     */
    public AdRequest2(String adUnitId, String adFormat) {
        this(adUnitId, adFormat, null, null, null);
    }

    public AdRequest2(String adUnitId, String adFormat, String adPayload, String adSlot, Integer adPriority) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.adPayload = adPayload;
        this.adSlot = adSlot;
        this.adPriority = adPriority;
    }

    public String getAdSlot() {
        return adSlot;
    }

    public String getAdPayload() {
        return adPayload;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public Integer getAdPriority() {
        return adPriority;
    }
}
