/*
 * Holds probe and host-mapping settings as public mutable fields with defaults, together with
 * failure and update bookkeeping, a character XOR helper that undoes itself when applied twice,
 * and a summary string.
 */
package app.tnc;

import java.util.Map;

public class ProbeConfig {
    public boolean localEnable = false;
    public boolean probeEnable = true;

    public Map<String, Integer> hostFilter = null;
    public Map<String, String> hostMap = null;
    public int reqToTimeout = 10;
    public int reqToRetries = 1;
    public int reqToInterval = 1;

    public int reqErrTimeout = 10;
    public int reqErrRetries = 1;
    public int reqErrInterval = 1;
    /**
     * Defaults to 900, with updateRandom at 120 in the same unit.
     */
    public int updateInterval = 15 * 60;
    public int updateRandom = 2 * 60;
    public String httpBlack = null;

    public int failCount = 0;
    public long lastUpdateTime = 0;

    // XORs every character with its index in the string
    public static String xorWithIndex(String str) {
        // For "ab", 'a' is XORed with 0 and 'b' with 1, giving "ac"; running the method again
        // restores "ab" because each character meets the same index.
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] ^= i;
        }
        return new String(charArray);
    }

    @Override
    public String toString() {
        // Null maps print as size 0, so an absent map and an empty one look the same here.
        return " localEnable: " + localEnable
                + " probeEnable: " + probeEnable
                + " hostFilter: " + (hostFilter != null ? hostFilter.size() : 0)
                + " hostMap: " + (hostMap != null ? hostMap.size() : 0)
                + " reqTo: " + reqToTimeout + "#" + reqToRetries + "#" + reqToInterval
                + " reqErr: " + reqErrTimeout + "#" + reqErrRetries + "#" + reqErrInterval
                + " updateInterval: " + updateInterval
                + " updateRandom: " + updateRandom
                + " httpBlack: " + httpBlack;
    }
}
