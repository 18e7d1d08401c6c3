/*
 * Declares the device, app, locale and location details, plus host resolution and storage, that an
 * implementation supplies to the host-config code.
 */
package app.tnc;

import android.content.Context;
import android.location.Address;

import java.util.Map;

public interface SystemInfoProvider {
    public String getAppName();
    public String getDeviceId();

    public String[] getPermissions();

    public Address getLastLocation(Context context);

    public String getCountry();

    public int getVersion();
    public int getOsVersion();

    public String resolveHost(Context context, String cityCode, String userId);

    /**
     * The map's value type is left open, so callers may pass maps with any value type.
     */
    public void saveHosts(Context context, Map<String, ?> map);

    /**
     * Hosts that serve the host config, tried in order.
     */
    public String[] getConfigServers();

    public String getDevicePlatform();

    public String getChannel();

    public int getVersionCode();

    public String getCustomInfo();
}
