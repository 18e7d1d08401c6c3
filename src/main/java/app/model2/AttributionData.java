package app.model2;

/**
 * An attribution (from Adjust) or an install referrer, as posted to the server.
 */
public class AttributionData {
    public String deepLinkUrl;
    public String ggClickTime;
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
    public String costType;
    public Double costAmount;
    public String costCurrency;
    public String event;
}
