/*
 * Holds one source's request outcome as plain fields with accessors; each setter stores its value
 * with no checks, so null strings are kept as given.
 */
package adlog;

/** One source's request outcome in a waterfall's request log (sent as JSON). */
public class AdRequestLogRecord {
    /**
     * Only adId, codeId and rType have getters; rCode, rMsg and bPrice are set here but read only
     * through the fields themselves.
     */
    private String adId;
    private String codeId;
    private int rType;
    private int rCode;
    private String rMsg;
    private String bPrice;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public int getrType() {
        return rType;
    }

    public void setrType(int rType) {
        this.rType = rType;
    }

    public void setrCode(int rCode) {
        this.rCode = rCode;
    }

    public void setrMsg(String rMsg) {
        this.rMsg = rMsg;
    }

    public void setbPrice(String bPrice) {
        this.bPrice = bPrice;
    }
}
