package app.glide;

import android.text.TextUtils;

import app.device.AdvertisingProvider;
import app.device.DeviceIdStore;

/**
 * Copies the advertising id, when the device gives one, into the stored google id.
 */
public class AdvertisingIdHelper {

    public static void syncAdvertisingId() {
        AdvertisingProvider.AdvertisingInfo info = AdvertisingProvider.getAdvertisingInfo();
        if (info != null && !TextUtils.isEmpty(info.getAdid())) {
            DeviceIdStore.setGoogleId(info.getAdid());
        }
    }
}
