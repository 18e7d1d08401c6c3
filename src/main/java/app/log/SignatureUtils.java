/*
 * Reports hashes of the app's signing certificates as colon-separated uppercase hex.
 * getSha1Signature joins the SHA1 hashes with commas. getSignatureHashes computes one hash per
 * signature through digestSignature and stores the list for each hash type in the static
 * signatureCache.
 */
package app.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class SignatureUtils {
    public static HashMap<String, ArrayList<String>> signatureCache = new HashMap<>();

    public static String getSha1Signature(Context context) {
        StringBuilder retBuilder = new StringBuilder();
        // Several signatures produce a string like "AA:BB,CC:DD"; no signatures give an empty
        // string.
        ArrayList<String> signatures = getSignatureHashes(context, "SHA1");
        if (signatures != null && signatures.size() != 0) {
            for (int i = 0; i < signatures.size(); ++i) {
                retBuilder.append(signatures.get(i));
                if (i < signatures.size() - 1) {
                    retBuilder.append(",");
                }
            }
        }
        return retBuilder.toString();
    }

    public static String digestSignature(Signature signature, String type) {
        byte[] certRaw = signature.toByteArray();
        String ret = "error!";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            if (messageDigest != null) {
                byte[] digest = messageDigest.digest(certRaw);
                StringBuilder hexBuilder = new StringBuilder();
                for (byte b : digest) {
                    // OR-ing 256 guarantees three hex digits, so dropping the first keeps a
                    // leading zero: byte 0x0A becomes 0x10A, "10a", then "0A".
                    String hex = Integer.toHexString(b & 255 | 256);
                    String formattedHex = hex.substring(1, 3).toUpperCase();
                    hexBuilder.append(formattedHex);
                    hexBuilder.append(":");
                }
                // Drops the trailing colon; if the digest cannot be computed, the result stays
                // "error!".
                ret = hexBuilder.substring(0, hexBuilder.length() - 1).toString();
            }

        } catch (Exception e) {
            Logger.logDebug(e.toString());
        }
        return ret;
    }

    public static ArrayList<String> getSignatureHashes(Context context, String type) {
        if (context != null && type != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {
                return null;
            } else if (signatureCache.get(type) != null) {
                return (signatureCache.get(type));
            } else {
                ArrayList<String> retValue = new ArrayList<>();
                try {
                    Signature[] signatures = getSignatures(context, packageName);
                    for (Signature signature : signatures) {
                        String sign = "error!";
                        // Only "MD5", "SHA1" and "SHA256" are hashed; any other type records
                        // "error!" for each signature.
                        if ("MD5".equals(type)) {
                            sign = digestSignature(signature, "MD5");
                        } else if ("SHA1".equals(type)) {
                            sign = digestSignature(signature, "SHA1");
                        } else if ("SHA256".equals(type)) {
                            sign = digestSignature(signature, "SHA256");
                        }
                        retValue.add(sign);
                    }
                } catch (Exception e) {
                    Logger.logDebug(e.toString());
                }
                signatureCache.put(type, retValue);
                return retValue;
            }
        } else {
            return null;
        }
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        try {
            // Returns null when the package cannot be looked up.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 64);
            return packageInfo.signatures;
        } catch (Exception e) {
            Logger.logDebug(e.toString());
            return null;
        }
    }

}
