/*
 * Walks the network interfaces looking for wlan0 and formats its address as colon-separated
 * upper-case hex.
 */
package app.device;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The Wi-Fi interface's hardware address, or Android's fixed placeholder when it is hidden.
 */
public class MacAddressUtils {

    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two hex digits and a colon. For example, bytes 0x0A and
                    // 0x1B give "0A:1B:" before the last colon is dropped.
                    sb.append(String.format("%02X:", b));
                }
                // An empty address yields an empty string, not the placeholder.
                return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
            }
        } catch (Exception ignored) {
        }
        // Also returned when listing fails or no wlan0 has an address.
        return "02:00:00:00:00:00";
    }
}
