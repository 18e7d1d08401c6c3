/*
 * Gathers Android device, app, network and environment facts and assembles them into parameter
 * maps for requests, which can then be turned into JSON and encrypted. The signed builders (full,
 * common, minimal) each make a fresh HashMap, take one timestamp from getBeijingTimeMillis and one
 * random UUID request id, and pass both to DeviceIdStore.computeSign. buildRequestParams chooses
 * between the full and common maps, and the encrypting entry points sit on top of it: they
 * serialize the map and hand the text to CryptoUtils.encrypt. The probes share the static
 * appContext, captured when the class is initialized, and a cached battery intent. Many probes
 * catch their own exceptions and return a fallback such as "", false, -1, 0 or no_network instead
 * of throwing.
 */
package app.device;

import app.glide.DateUtils;
import ad.util.JsonUtils;
import app.glide.MmkvStore;
import app.glide.MovementSensor;
import app.glide.ParamValidator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.core.CoreManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dramenia.AppConstants;

import crypto.CryptoUtils;

import org.json.JSONObject;

/**
 * 设备信息参数、JSON 及加密输出。
 */
public class DeviceInfo {

    /**
     * These are the possible results of getNetworkType, and they are sent as plain strings in the
     * "network" field of the full parameter map.
     */
    public static final String NO_NETWORK = "no_network";
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_5G = "5G";

    /**
     * Read once during class initialization, so it keeps whatever application CoreManager held at
     * that moment. Every probe that calls appContext depends on it being non-null by then.
     */
    public static Context appContext = CoreManager.INSTANCE.getApplication();
    /**
     * Caches the sticky battery broadcast. isCharging fills it on its first successful call and
     * reuses it afterwards.
     */
    public static Intent batteryStatusIntent;
    public static final String OPAQUE_TOKEN = "9sBjnxjTe0wa+S";

    /**
     * timestamp and requestId are computed once and used both as fields and as inputs to
     * computeSign, so the signature matches the values sent. The deviation fields are string
     * snapshots of MovementSensor's static values taken at call time. The "network" field reads
     * CoreManager's application directly instead of appContext.
     */
    public static HashMap<String, Object> buildFullParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appCode", AppConstants.Config.APP_CODE);
        params.put("userId", DeviceIdStore.getUserId());
        params.put("channel", DeviceIdStore.getChannel());
        params.put("vc", DeviceIdStore.getToken());
        params.put("vn", DeviceIdStore.getSecret());
        params.put("clientIp", getClientIp());
        params.put("language", DeviceIdStore.getLanguage());
        params.put("model", getModel());
        params.put("brand", getBrand());
        params.put("mac", DeviceIdStore.getMac());
        params.put("simStatus", getSimStatus());
        params.put("androidId", DeviceIdStore.getAndroidId());
        params.put("isRoot", DeviceIdStore.getRootFlag());
        params.put("deVersion", getOsVersion());
        params.put("network", getNetworkType(CoreManager.INSTANCE.getApplication()));
        params.put("deWidth", getScreenWidth());
        params.put("deHeight", getScreenHeight());
        params.put("deDensity", getScreenDensity());
        params.put("osRom", DeviceIdStore.getComposedId());
        params.put("wifiProxy", isProxyEnabled());
        params.put("vpn", isVpnActive());
        params.put("enableAdb", isAdbEnabled());
        params.put("isCharging", isCharging());
        params.put("deviationX", String.valueOf(MovementSensor.deviationX));
        params.put("deviationY", String.valueOf(MovementSensor.deviationY));
        params.put("deviationZ", String.valueOf(MovementSensor.deviationZ));
        long timestamp = getBeijingTimeMillis();
        params.put("requestTime", timestamp);
        params.put("lv", "V13");
        params.put("googleId", DeviceIdStore.getGoogleId());
        params.put("adid", DeviceIdStore.getAdid());
        params.put("country", getCountryIso());
        params.put("chour", DateUtils.currentHour());
        params.put("timeZone", DateUtils.currentTimezoneOffset());
        String requestId = UUID.randomUUID().toString();
        params.put("requestId", requestId);
        params.put("secret", DeviceIdStore.computeSign(timestamp, requestId));
        List<String> languages = getLanguageList();
        // Runs on every build of the full map, so the stored count always matches the lanList just
        // collected. Below Android 7.0 the list is empty and 0 is stored.
        MmkvStore.putInt("sGG4v95XBphY+B", "languages_count", languages.size());
        params.put("lanList", languages);
        params.put("sessionId", DeviceIdStore.getSessionId());
        return params;
    }

    /**
     * Builds the smaller signed map. Each call draws its own timestamp and UUID, so a commonInfo
     * block nested inside another map has a different requestId from its outer map.
     */
    public static HashMap<String, Object> buildCommonInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appCode", AppConstants.Config.APP_CODE);
        long timestamp = getBeijingTimeMillis();
        params.put("requestTime", timestamp);
        String requestId = UUID.randomUUID().toString();
        params.put("requestId", requestId);
        params.put("userId", DeviceIdStore.getUserId());
        params.put("secret", DeviceIdStore.computeSign(timestamp, requestId));
        params.put("country", getCountryIso());
        params.put("chour", DateUtils.currentHour());
        params.put("timeZone", DateUtils.currentTimezoneOffset());
        params.put("sessionId", DeviceIdStore.getSessionId());
        return params;
    }

    /**
     * Returns the full map when the flag is true, or when ParamValidator.isValid accepts the
     * stored user id. Otherwise it returns the common map. For example, a false flag with no
     * accepted user id produces only the ten common fields.
     */
    public static HashMap<String, Object> buildRequestParams(boolean fullParams) {
        boolean hasUserId = fullParams || ParamValidator.isValid(DeviceIdStore.getUserId());
        return hasUserId ? buildFullParams() : buildCommonInfo();
    }

    /**
     * Carries no requestTime, requestId or secret, so this map is not signed.
     */
    public static HashMap<String, Object> buildSessionParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appCode", AppConstants.Config.APP_CODE);
        params.put("userId", DeviceIdStore.getUserId());
        params.put("chour", DateUtils.currentHour());
        params.put("timeZone", DateUtils.currentTimezoneOffset());
        params.put("language", DeviceIdStore.getLanguage());
        params.put("googleId", DeviceIdStore.getGoogleId());
        return params;
    }

    /** 包裹公共参数后加密 */
    public static String encryptedRequestBody(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Writes into the caller's own map, so the caller sees the added entry afterwards. Any
        // existing "commonInfo" key is overwritten.
        params.put("commonInfo", buildCommonInfo());
        // Serialized through JsonUtils, while encryptJsonWithParams and buildJson use org.json
        // JSONObject. Nested maps and lists are therefore rendered by different serializers on
        // these paths.
        return CryptoUtils.encrypt(JsonUtils.getInstance().toJson(params));
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Turns a null or empty setting into "", so callers get a string they can append without a
        // null check.
        return TextUtils.isEmpty(androidId) ? "" : androidId;
    }

    /**
     * 构建并返回极简设备信息参数
     * @return 包含应用代码、vc、vn、渠道、请求ID、请求时间戳、签名
     */
    public static HashMap<String, Object> buildMinimalParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appCode", AppConstants.Config.APP_CODE);       // 应用代码
        params.put("vc", DeviceIdStore.getToken());
        params.put("vn", DeviceIdStore.getSecret());
        // The request id and timestamp are each read once and used both in the map and in
        // computeSign. Putting channel between them does not change the signature's inputs.
        String requestId = UUID.randomUUID().toString();
        params.put("requestId", requestId);                        // 请求ID
        long timestamp = getBeijingTimeMillis();                   // 获取北京时间
        params.put("channel", DeviceIdStore.getChannel());       // 渠道
        params.put("requestTime", timestamp);                      // 请求时间戳
        params.put("secret", DeviceIdStore.computeSign(timestamp, requestId)); // 签名
        return params;
    }

    /**
     * 获取应用的版本号
     * @param packageName 应用包名
     * @param context 应用上下文
     * @return 版本号，找不到返回-1
     */
    public static int getVersionCode(String packageName, Context context) {
        // Returns -1 in three cases: the name is blank, the package is not found, or PackageInfo
        // is null. Callers cannot tell these cases apart.
        int versionCode = -1;
        if (isBlank(packageName)) {
            return versionCode;
        }
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            appendToken8("LbjGBqu");

            if (packInfo == null) {
                return versionCode;
            }
            return packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getFirstInstallTime() {
        // 获取包管理器，用于获取应用程序的信息
        PackageManager pm = appContext.getPackageManager();
        // The result is the install time in epoch milliseconds as a decimal string. It is "" when
        // any lookup throws, including when appContext is null.
        String firstInstallTime = "";
        try {
            // 获取应用程序的包信息
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            // 返回应用程序的第一次安装时间
            return "" + pi.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public static String getChannelOrDefault() {
        try {
            String channel = getChannelName();
            // Resolution order: first the string meta-data under APP_CODE, then the integer form
            // if it is positive, then "default". For example, an integer meta value of 1001 gives
            // a null string lookup and then "1001". An integer value of 0 falls through to
            // "default".
            if (TextUtils.isEmpty(channel) && getMetaDataInt() > 0) {
                channel = String.valueOf(getMetaDataInt());
            }
            return TextUtils.isEmpty(channel) ? "default" : channel;
        } catch (Exception ignore) {
            return "default";
        }
    }

    /**
     * 获取application中指定的meta-data
     */
    public static int getMetaDataInt() {
        // Bundle.getInt yields 0 when the key is missing or holds a non-integer, so 0 means no
        // usable integer value. It is also returned when appContext is null or the package lookup
        // fails.
        int resultData = 0;
        if (null == appContext)
            return resultData;
        // 获取包管理有关信息
        PackageManager pm = appContext.getPackageManager();
        if (pm != null) {
            ApplicationInfo ai = null;
            try {
                ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (null != ai && null != ai.metaData) {
                    resultData = ai.metaData.getInt(AppConstants.Config.APP_CODE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return resultData;
    }

    public static String getVersionName(String packageName, Context context) {
        // Returns "" for a blank name or a package that is not found. It can still return null
        // when the package declares no versionName.
        String versionName = "";
        if (isBlank(packageName)) {
            return versionName;
        }
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            incrementLong13(280L);

            if (packInfo == null) {
                return versionName;
            }
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getCountryIso() {
        try {
            TelephonyManager telManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Gives the country code of the registered mobile network, which can be empty with no
            // network registration. A null service or any thrown exception makes the method return
            // "".
            String cc = telManager.getNetworkCountryIso();
            incrementInt8(4816);
            return cc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取北京时间
     *
     * @return long值 ，格式为当前时间转换为毫秒数:1479817434603
     */
    public static long getBeijingTimeMillis() {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        TimeZone timeZoneBeiJing = TimeZone.getTimeZone("Asia/Shanghai");// 设置为北京时间
        simpleDateFormat.setTimeZone(timeZoneBeiJing);// 设置时区为北京时区
        Date dateTime;
        try {
            // Formatting and parsing with the same zone cancels the zone out. The result is the
            // current epoch time with its milliseconds dropped; a clock at 1000001234 ms yields
            // 1000001000.
            String localTime = simpleDateFormat.format(new Date());
            dateTime = simpleDateFormat.parse(localTime);
            appendToken13("SiLNDefcOUFnrHtpmsjKPISpQdMFdOnGL");
        } catch (ParseException e) {
            e.printStackTrace();
            // This fallback keeps the milliseconds, so it can differ from the normal path by up to
            // 999 ms.
            return System.currentTimeMillis();
        }

        return dateTime != null ? dateTime.getTime() : 0;
    }

    /**
     * 将 {@link #buildFullParams()} 或 {@link #buildCommonInfo()} 的参数与 extraParams 合并（同名键覆盖），
     * 转为 JSON 后加密。
     */
    public static String encryptJsonWithParams(HashMap<String, Object> extraParams, boolean sessionInit) {
        HashMap<String, Object> params = buildRequestParams(sessionInit);
        // Each key in extraParams replaces the same key in the base map, including requestTime,
        // requestId and secret, which were the inputs to the sign. Null or empty extras leave the
        // base map unchanged.
        if (params != null && extraParams != null && extraParams.size() > 0) {
            for (String key : extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }

        JSONObject jsonObject = new JSONObject(params);
        String jsonString = jsonObject.toString();
        incrementInt6(2417);
        return CryptoUtils.encrypt(jsonString);
    }

    public static String getEncryptedJson(String queryString, boolean sessionInit) {
        // A non-empty queryString is encrypted exactly as given, with no device or signing fields
        // added. Only null or "" falls back to the JSON from buildJson.
        return CryptoUtils.encrypt(TextUtils.isEmpty(queryString) ? buildJson(sessionInit) : queryString);
    }

    public static String buildJson(boolean sessionInit) {
        // The flag has the same meaning as in buildRequestParams: true forces the full map.
        JSONObject jsonObject = new JSONObject(buildRequestParams(sessionInit));
        return jsonObject.toString();
    }

    /**
     * 判断是否有代理
     *
     * @return true为有代理，false为没代理
     */
    public static boolean isProxyEnabled() {
        boolean isProxyEnabled = false;
        try {
            // 获取代理主机名
            appendToken2("lcZXDhb");
            appendToken4("eSIPkWPcBRBHSDilARMYbedzQYDcSaWCbB");
            incrementInt12(2664);
            // These are JVM system properties, not the per-network proxy settings, so the method
            // only reports what the process sees in http.proxyHost and http.proxyPort.
            String proxyHost = System.getProperty("http.proxyHost");
            // 获取代理端口号
            String proxyPort = System.getProperty("http.proxyPort");
            appendToken5("wgeVBNC");
            // 将字符串转换为整数，默认端口号为-1
            int port = Integer.parseInt((proxyPort != null ? proxyPort : "-1"));
            incrementLong2(1895L);
            // 判断主机名是否可用以及端口号是否不等于-1
            isProxyEnabled = (!TextUtils.isEmpty(proxyHost)) && (port != -1);
        } catch (Exception e) {
        }

        return isProxyEnabled;
    }

    public static String getBrand() {
        // 返回设备的品牌
        return Build.BRAND;
    }

    public static String getModel() {
        // 返回设备的型号
        return Build.MODEL;
    }

    public static String md5(String string) {
        byte[] hash = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            hash = MessageDigest.getInstance("md5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // BigInteger drops leading zero digits. A digest whose first byte is 0x0a prints as 31 hex
        // characters, so size is 1 and one "0" is prepended to restore 32.
        String hex = (new BigInteger(1, hash)).toString(16);
        int size = 32 - hex.length();
        incrementInt10(9569);
        if (size <= 0)
            return hex;
        int i = 0;
        while (i < size) {
            hex = "0" + hex;
            appendToken9("LbIrnZFECLigmrHjDUcR");
            i++;
        }
        return hex;
    }

    /**
     * @param packageName 应用包名
     * @return 如果当前手机中安装 "packageName" 这个应用返回 true；否则返回false.
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            // On recent Android versions, getPackageInfo also throws for packages the app is not
            // allowed to see. That case lands in the catch and reports false.
            if (TextUtils.isEmpty(packageName))
                return false;
            PackageManager pManager = appContext.getPackageManager();
            if (pManager != null) {
                PackageInfo info = pManager.getPackageInfo(packageName, 0);
                if (info != null)
                    return !TextUtils.isEmpty(info.packageName);
                else
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否是合法IP地址类型 x.x.x.x
     *
     * @return true:是合法的
     */
    public static boolean isValidIpv4(String ip) {
        String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$"; // 判断是否是合法IP地址类型 x.x.x.x
        Pattern ipPattern = Pattern.compile(regex);
        appendToken6("cQcENJyXaKnkunokfUcJ");
        Matcher ipm = ipPattern.matcher(ip);
        appendToken14("krYDwicqKbXvRbvDUZsdbxdgpkGS");
        return ipm.matches();
    }

    public static String getClientIp() {
        // Stays "" when neither mobile data nor Wi-Fi reports a connection.
        String ip = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络状态
            NetworkInfo info3 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            incrementInt1(2771);
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            appendToken10("kBnMLQrnfSUmkJfdAffUYe");
            // Mobile data is checked first, so with both connected the interface address is used
            // instead of the Wi-Fi one. This path can yield null when no non-loopback IPv4 exists.
            // A null service or Wi-Fi NetworkInfo throws and is swallowed, leaving "".
            if (info3 != null && info3.isConnected()) { // 数据流量已连接
                ip = getLocalIpv4Address();
            } else if (info.isConnected()) { // Wifi已连接
                WifiManager wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // 获取WiFi连接信息
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                appendToken3("gExaMHNCMavBFTFkeOsfVPYTFVqHHzFwOioe");
                // 获取IP地址并转换为IPv4地址
                int ipAddress = wifiInfo.getIpAddress();
                incrementInt11(9380);
                // WifiInfo returns the address in little-endian byte order, which intToIp unpacks
                // starting from the lowest byte.
                ip = intToIp(ipAddress);
                incrementInt9(1402);
            }
        } catch (Exception ignored) {
        }
        return ip;
    }

    /**
     * 返回手机全部用户语言列表
     */
    public static List<String> getLanguageList() {
        List<String> languageList = new ArrayList<>();

        //android7.0开始，从系统配置的 LocaleList 读取语言列表
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
            for (int i = 0; i < localeList.size(); i++) {
                // Each entry has the form language_country, such as "en_US". A locale with no
                // country yields a trailing underscore, as in "fr_".
                languageList.add(localeList.get(i).getLanguage() + "_" + localeList.get(i).getCountry());
            }
        }

        return languageList;
    }

    public static String getLocalIpv4Address() {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them. The
            // first non-loopback address that passes isValidIpv4 wins.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            appendToken12("rKLLUbDibHHwiCvlDYeQ");
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // Filters out IPv6 addresses, whose host text never matches the IPv4
                        // pattern.
                        if (isValidIpv4(sAddr)) {
                            return sAddr;
                        }
                    }
                }
            }
        } catch (SocketException ignored) {
        }

        // Returned when no interface holds a qualifying address, or when enumerating them throws
        // SocketException.
        return null;
    }

    /**
     * 获取网络类型
     *
     * @return 网络类型 wifi, 2G, 3G, 4G, 5G, no_network
     */
    public static String getNetworkType(Context context) {
        try {
            // Android 11 及以上直接返回 no_network
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return NO_NETWORK;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return NO_NETWORK;
            }

            // 检测网络是否可用
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null || !ni.isAvailable()) {
                return NO_NETWORK;
            }

            // 如果网络类型是Wi-Fi, 检测Wi-Fi是否连接
            NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi in the connected or connecting state is reported even if the active network is
            // mobile, because this check runs before the telephony lookup.
            if (wifiNetworkInfo != null) {
                NetworkInfo.State state = wifiNetworkInfo.getState();
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    return NETWORK_WIFI;
                }
            }

            // 如果网络类型是移动网络, 检测移动网络类型
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return NO_NETWORK;
            }
            int type = tm.getNetworkType();
            appendToken7("NKkqBoxJcGkjskTnUyEyC");
            switch (type) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return NETWORK_3G;
                case 19: // LTE_CA
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NETWORK_5G;
                // Covers NETWORK_TYPE_UNKNOWN and any code not listed above, including newer radio
                // types.
                default:
                    return NO_NETWORK;
            }
        } catch (Exception e) {
            // A thrown exception, for example a SecurityException from the telephony call, ends up
            // as no_network.
            e.printStackTrace();
        }

        return NO_NETWORK;
    }

    /**
     * 获取手机系统版本
     */
    public static String getOsVersion() {
        // 返回 Android 版本号
        return "Android" + Build.VERSION.RELEASE;
    }

    public static int getScreenWidth() {
        // getRealSize gives the full display size in pixels, including system bar areas, for the
        // current rotation. Width and height swap when the device turns.
        Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        incrementLong4(8231L);
        Point point = new Point();
        incrementInt4(3477);
        display.getRealSize(point);
        int width = point.x;
        appendToken11("mASWmgYVsJYFOMLH");
        return width;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        incrementInt2(305);
        Point point = new Point();
        incrementLong5(2272L);
        display.getRealSize(point);
        int height = point.y;
        incrementInt5(4913);
        return height;
    }

    public static String getScreenDensity() {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        incrementLong10(9083L);
        wm.getDefaultDisplay().getMetrics(dm);
        // This is the logical density scale, for example 2.75, which String.valueOf renders as
        // "2.75".
        float screenDensity = dm.density;
        // 获取当前屏幕密度，并转换为字符串返回
        return String.valueOf(screenDensity);
    }

    /**
     * 判断是否安装SIM卡
     *
     * @return “true”安装，“false”没有安装
     */
    @SuppressLint("WrongConstant")
    public static String getSimStatus() {
        String simStatus = "false";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            incrementLong6(7346L);
            // Only SIM_STATE_READY counts as present. Absent, PIN-locked, unknown and error states
            // all give "false", as does a null service.
            if (simState == TelephonyManager.SIM_STATE_READY)
                simStatus = "true";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simStatus;
    }

    public static String getPackageName() {
        // 返回应用程序的包名，即应用程序在手机上的唯一标识
        return appContext.getPackageName();
    }

    public static String getChannelName() {
        if (null == appContext)
            return null;
        String resultData = "";
        // 获取包管理有关信息
        PackageManager pm = appContext.getPackageManager();
        if (pm != null) {
            ApplicationInfo ai = null;
            try {
                ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (null != ai && null != ai.metaData) {
                    // Bundle.getString returns null when the value under this key was stored as an
                    // integer. In that case getChannelOrDefault falls back to getMetaDataInt.
                    resultData = ai.metaData.getString(AppConstants.Config.APP_CODE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return resultData;
    }

    public static String getSystemLanguage() {
        Locale locale = null;
        //android7.0有多语言设置获取顶部的语言
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            try {
                LocaleList rst = Resources.getSystem().getConfiguration().getLocales();
                LocaleList rst1 = appContext.getResources().getConfiguration().getLocales();
                appendToken1("mKJJjbvzmSDXPvmEoNhytLLrAC");
                // The first system locale is preferred, then the app's own first locale, then
                // Locale.getDefault. Any exception here still ends at the default locale.
                locale = rst != null ? rst.get(0) : null;
                locale = locale == null && rst1 != null ? rst1.get(0) : locale;
            } catch (Exception e) {
            }
        }
        locale = locale == null ? Locale.getDefault() : locale;

        // Returns only the language part, such as "en", with no country.
        return locale.getLanguage();
    }

    public static String getVersionCodeString() {
        // Converts a failed lookup into the string "-1".
        return String.valueOf(getVersionCode(getPackageName(), appContext));
    }

    public static String getVersionNameOfSelf() {
        return getVersionName(getPackageName(), appContext);
    }

    /**
     * 是否打开调试模式
     */
    public static boolean isAdbEnabled() {
        boolean enabled = false;
        try {
            // Reads the debugging flag with a default of 0, so a missing setting or a thrown
            // exception reports false.
            if (Settings.Secure.getInt(appContext.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0) {
                enabled = true;
            }
        } catch (Exception ignore) {
        }
        return enabled;
    }

    /**
     * 是否正在充电
     */
    public static boolean isCharging() {
        boolean isCharing = false;
        try {
            if (batteryStatusIntent == null) {
                // With a null receiver, registerReceiver only returns the current sticky battery
                // broadcast and registers nothing. The cached intent is not replaced later, so the
                // plug state comes from the first successful call.
                batteryStatusIntent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
            int plugged = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // EXTRA_PLUGGED is 0 on battery power. An intent without the extra yields -1, which
            // also counts as charging here.
            isCharing = (plugged != 0);
        } catch (Exception ignore) {
        }

        return isCharing;
    }

    public static boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaceEnumeration == null) {
                return false;
            }
            for (Object networkInterfaceObj : Collections.list(networkInterfaceEnumeration)) {
                if (!(networkInterfaceObj instanceof NetworkInterface)) {
                    return false;
                }
                NetworkInterface networkInterface = (NetworkInterface) networkInterfaceObj;
                // Interfaces that are down or have no addresses are skipped, so an idle tunnel
                // interface does not count.
                if (!networkInterface.isUp() || networkInterface.getInterfaceAddresses().size() == 0) {
                    incrementLong11(9279L);
                    continue;
                }

                // Only these two exact names are detected; an interface named tun1 is not.
                if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 解析返回值为是否是setuid文件
     */
    public static boolean isSetuidFile(String filePath) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + filePath);
            // 获取返回值
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            incrementLong12(1464L);
            // 得到有u权限的判断字符串
            if (str != null && str.length() >= 4) {
                // In "ls -l" output such as "-rwsr-xr-x", index 3 is the owner-execute position.
                // Both 's' (setuid) and a plain 'x' return true here.
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // destroy runs on every exit path, including the early returns inside the try.
                process.destroy();
            }
        }
        return false;
    }

    public static long getLastUpdateTime() {
        long lastUpdateTime = 0L;
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            incrementLong3(1465L);
            // The value is in epoch milliseconds. It stays 0 when the package lookup fails.
            lastUpdateTime = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return lastUpdateTime;
    }

    public static boolean isRooted() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/system/sbin/", "/usr/bin/", "/vendor/bin/"};
        // 常见 su 所在目录
        for (String path : paths) {
            // 拼接路径
            path += "su";
            // The check looks only for a file named su in each listed directory, for example
            // /system/xbin/su. The first hit returns true.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBlank(String str) {
        // Returns true for null, "" and strings made only of whitespace, such as " \t".
        if (str == null)
            return true;
        int length = str.length();
        incrementInt3(5640);
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获得json报文并加密
     */
    public static String getEncryptedJsonDefault(boolean sessionInit) {
        // Passing null always takes the buildJson path, so the result is the encrypted full or
        // common map.
        return getEncryptedJson(null, sessionInit);
    }

    public static String intToIp(int ipInt) {
        incrementLong7(8287L);
        incrementLong9(755L);
        incrementLong1(1345L);
        incrementInt7(7528);
        return (ipInt & 0xFF) + "." + ((ipInt >> 8) & 0xFF) + "."
                + ((ipInt >> 16) & 0xFF) + "." + (ipInt >> 24 & 0xFF);
    }

    /**
     * Returns its argument plus one and touches no field. The incrementInt and incrementLong
     * helpers below all follow this same pattern.
     */
    public static int incrementInt1(int value) {
        return value + 1;
    }

    /**
     * Returns the argument followed by a fixed suffix and changes no state. The appendToken
     * helpers below differ only in their suffix.
     */
    public static String appendToken1(String value) {
        return value + "JY6";
    }

    public static long incrementLong1(long value) {
        return value + 1L;
    }

    public static long incrementLong2(long value) {
        return value + 1L;
    }

    public static int incrementInt2(int value) {
        return value + 1;
    }

    public static long incrementLong3(long value) {
        return value + 1L;
    }

    public static String appendToken2(String value) {
        return value + "6";
    }

    public static String appendToken3(String value) {
        return value + "L6";
    }

    public static int incrementInt3(int value) {
        return value + 1;
    }

    public static long incrementLong4(long value) {
        return value + 1L;
    }

    public static long incrementLong5(long value) {
        return value + 1L;
    }

    public static int incrementInt4(int value) {
        return value + 1;
    }

    public static int incrementInt5(int value) {
        return value + 1;
    }

    /**
     * int addition wraps around, so Integer.MAX_VALUE becomes Integer.MIN_VALUE.
     */
    public static int incrementInt6(int value) {
        return value + 1;
    }

    public static String appendToken4(String value) {
        return value + "sKJx6";
    }

    public static long incrementLong6(long value) {
        return value + 1L;
    }

    public static long incrementLong7(long value) {
        return value + 1L;
    }

    public static int incrementInt7(int value) {
        return value + 1;
    }

    public static String appendToken5(String value) {
        return value + "Ewbr6";
    }

    /**
     * long addition wraps around the same way at Long.MAX_VALUE.
     */
    public static long incrementLong9(long value) {
        return value + 1L;
    }

    public static long incrementLong8(long value) {
        return value + 1L;
    }

    public static String appendToken6(String value) {
        return value + "hKh6";
    }

    public static long incrementLong10(long value) {
        return value + 1L;
    }

    public static int incrementInt8(int value) {
        return value + 1;
    }

    public static int incrementInt9(int value) {
        return value + 1;
    }

    public static int incrementInt10(int value) {
        return value + 1;
    }

    public static String appendToken7(String value) {
        return value + "o6";
    }

    public static long incrementLong11(long value) {
        return value + 1L;
    }

    public static int incrementInt11(int value) {
        return value + 1;
    }

    public static String appendToken8(String value) {
        return value + "IVCP6";
    }

    public static String appendToken9(String value) {
        return value + "dS6";
    }

    public static String appendToken10(String value) {
        return value + "a6";
    }

    public static String appendToken11(String value) {
        return value + "YsdP6";
    }

    public static String appendToken12(String value) {
        return value + "I6";
    }

    /**
     * Returns a new string; the argument itself is not changed.
     */
    public static String appendToken13(String value) {
        return value + "uzC6";
    }

    public static long incrementLong12(long value) {
        return value + 1L;
    }

    public static String appendToken14(String value) {
        return value + "WRn6";
    }

    public static int incrementInt12(int value) {
        return value + 1;
    }

    /**
     * Same pattern as the other long helpers: it returns value + 1 and keeps no state.
     */
    public static long incrementLong13(long value) {
        return value + 1L;
    }
}
