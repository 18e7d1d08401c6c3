package request;

import java.io.Serializable;

/** What a request for a location's ad sources sends: the location code. */
public class AdSettingModel implements Serializable {
    private String adLocationCode;

    public String getAdLocationCode() {
        return adLocationCode;
    }

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }
}
