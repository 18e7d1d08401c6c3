package app.report;

import androidx.annotation.Keep;

import java.io.Serializable;

import event.AdEventModel;

/**
 * Serializable so it can travel in an Intent or Bundle; the event model it holds must be
 * serializable too for that to succeed.
 */
@Keep
public class AdReportEvent implements Serializable {
    private AdEventModel reportAdEventModel;
    private String event;

    public AdReportEvent(String event, AdEventModel reportAdEventModel) {
        this.event = event;
        this.reportAdEventModel = reportAdEventModel;
    }

    public String getEvent() {
        // Never returns null; an unset event reads as an empty string.
        return event == null ? "" : event;
    }

    public AdEventModel getReportAdEventModel() {
        return reportAdEventModel;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setReportAdEventModel(AdEventModel reportAdEventModel) {
        this.reportAdEventModel = reportAdEventModel;
    }
}
