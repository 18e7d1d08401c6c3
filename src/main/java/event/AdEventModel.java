package event;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One ad event report queued in ReportQueue. The common request parameters are taken in at send
 * time.
 */
public class AdEventModel implements Serializable {
    private final Map<String, Object> commonInfo = new LinkedHashMap<>();

    public void updateCommonInfo(Map<String, Object> info) {
        if (info != null) {
            commonInfo.putAll(info);
        }
    }

    public Map<String, Object> getCommonInfo() {
        return commonInfo;
    }
}
