/*
 * Serializable holder for one entry pairing a package name, a display name and a long time value;
 * the three-argument constructor takes pkg before name, and the no-argument one leaves both
 * strings null and time zero.
 */
package app.model2;

import java.io.Serializable;

public class AppUsageRecord implements Serializable {
    private String name;
    private String pkg;
    private long time;

    public AppUsageRecord(){}

    public AppUsageRecord(String pkg, String name, long time) {
        this.pkg = pkg;
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public long getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
