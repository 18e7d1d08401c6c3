/*
 * Keeps device and session identifiers in two levels: static fields of AppConstants.DeviceCache in
 * memory, backed by an MMKV store from openStore. Getters return the memory value when it is
 * non-empty. Otherwise they read the store, often with a live DeviceInfo value as the default, and
 * copy the result into memory; a null store yields an empty string. initAll seeds channel, token,
 * secret, language, Android ID, root flag, composed ID and MAC in that order. setAdid, setGoogleId
 * and setGroupId keep the first non-empty value, and computeSign turns the user ID, salt,
 * timestamp and token into an MD5 digest.
 */
package app.device;

import app.glide.MmkvStore;
import app.glide.ParamValidator;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Locale;
import java.util.UUID;

import net.dramenia.AppConstants;
import app.core3.SdkInitializer;

public class DeviceIdStore {
    /**
     * Checks memory first, then the store. Whatever the store returns, even an empty value, is
     * copied back, so while no adid exists each call reads MMKV again until setAdid stores one.
     */
    public static String getAdid() {
        String s = AppConstants.DeviceCache.adid;
        if (TextUtils.isEmpty(s)) {
            MMKV kv = openStore();
            if (kv == null) {
                return "";
            }
            s = kv.getString("adid", "");
            AppConstants.DeviceCache.adid = s;
        }
        return s;
    }

    /**
     * On a cache miss the live DeviceInfo.getAndroidId() is the read default, and that call runs
     * before getString whether or not the key exists.
     */
    public static String getAndroidId() {
        String s = AppConstants.DeviceCache.androidId;
        if (TextUtils.isEmpty(s)) {
            MMKV kv = openStore();
            if (kv == null) {
                return "";
            }
            s = kv.getString("androidId", "" + DeviceInfo.getAndroidId());
            AppConstants.DeviceCache.androidId = s;
        }
        return s;
    }

    /**
     * Builds the user ID (only when ParamValidator accepts it), DeviceCache.signSalt, ts and
     * token, uppercases the whole text and hashes it with DeviceInfo.md5. Example: user ID "u7",
     * salt "k", ts 100 and token "ab" give "U7K100AB" before hashing. Any exception leaves the
     * result empty instead of propagating.
     */
    public static String computeSign(long ts, String token) {
        String result = "";
        try {
            StringBuilder sb = new StringBuilder();
            String userIdValue = getUserId();
            tagSignStart("");
            if (ParamValidator.isValid(userIdValue)) {
                // Calls getUserId again rather than reusing userIdValue; once the first call has
                // cached a value, this one returns it from memory.
                sb.append(getUserId());
            }
            // Salt and timestamp are appended on every path, with the long ts written in decimal.
            sb.append(AppConstants.DeviceCache.signSalt).append(ts);
            stepSignTimestamp(4758);
            sb.append(token);
            stepSignToken(3172L);
            result = DeviceInfo.md5(sb.toString().toUpperCase());
        } catch (Exception unused) {
        }
        return result;
    }

    /**
     * Uses the same memory-then-store lookup as the other getters, with
     * DeviceInfo.getChannelOrDefault() as the default when the store has no channel entry.
     */
    public static String getChannel() {
        String c = AppConstants.DeviceCache.channel;
        {
            if (!TextUtils.isEmpty(c)) return c;
        }
        MMKV kv = openStore();
        if (kv == null) {
            return "";
        }
        String fromDisk = kv.getString("channel", DeviceInfo.getChannelOrDefault());
        AppConstants.DeviceCache.channel = fromDisk;
        return fromDisk;
    }

    /**
     * Returns the Google ID kept by setGoogleId; an empty result is read from the store again on
     * the next call.
     */
    public static String getGoogleId() {
        String s = AppConstants.DeviceCache.googleId;
        {
            if (TextUtils.isEmpty(s)) {
                MMKV kv = openStore();
                if (kv == null) {
                    return "";
                }
                s = kv.getString("googleId", "");
                AppConstants.DeviceCache.googleId = s;
            }
            return s;
        }
    }

    /**
     * Holds the root check as text, as written by saveRootFlag. On a store miss, the live
     * DeviceInfo.isRooted() result is converted and cached instead.
     */
    public static String getRootFlag() {
        String s = AppConstants.DeviceCache.rootFlag;
        {
            if (TextUtils.isEmpty(s)) {
                MMKV kv = openStore();
                if (kv == null) {
                    return "";
                }
                s = kv.getString("isRoot", "" + String.valueOf(DeviceInfo.isRooted()));
                AppConstants.DeviceCache.rootFlag = s;
            }
            return s;
        }
    }

    /**
     * Unlike the other getters, this one keeps no DeviceCache copy: every call opens the store and
     * reads the language, defaulting to the current system language.
     */
    public static String getLanguage() {
        MMKV kv = openStore();
        if (kv == null) {
            return "";
        }
        return kv.getString("language", "" + DeviceInfo.getSystemLanguage());
    }

    /**
     * Returns the value built by initComposedId. Memory is filled from the store even when the
     * stored value is empty.
     */
    public static String getComposedId() {
        String v = AppConstants.DeviceCache.composedId;
        if (!TextUtils.isEmpty(v)) {
            return v;
        }
        MMKV kv = openStore();
        if (kv == null) {
            return "";
        }
        v = kv.getString("", "");
        AppConstants.DeviceCache.composedId = v;
        return v;
    }

    /**
     * The MAC default comes from MacAddressUtils.getMacAddress(), which runs on each cache miss
     * before the stored entry is checked.
     */
    public static String getMac() {
        String s = AppConstants.DeviceCache.mac;
        if (TextUtils.isEmpty(s)) {
            MMKV kv = openStore();
            if (kv == null) {
                return "";
            }
            s = kv.getString("mac", "" + MacAddressUtils.getMacAddress());
            AppConstants.DeviceCache.mac = s;
        }
        return s;
    }

    /**
     * Caches only a non-empty stored value, so before resetSessionId has run, each call reads the
     * store and returns an empty string.
     */
    public static String getSessionId() {
        String existing = AppConstants.DeviceCache.sessionId;
        if (!TextUtils.isEmpty(existing)) {
            return existing;
        }
        MMKV kv = openStore();
        if (kv == null) {
            return "";
        }
        String stored = kv.getString("sessionId", "");
        if (!TextUtils.isEmpty(stored)) {
            AppConstants.DeviceCache.sessionId = stored;
        }
        return stored;
    }

    /**
     * Read side of setGroupId, using the same memory-then-store order; a null store returns empty
     * without touching memory.
     */
    public static String getGroupId() {
        String current = AppConstants.DeviceCache.groupId;
        if (!TextUtils.isEmpty(current)) {
            return current;
        }
        MMKV kv = openStore();
        if (kv == null) {
            return "";
        }
        current = kv.getString("", "");
        AppConstants.DeviceCache.groupId = current;
        return current;
    }

    /**
     * Does nothing more once a composed ID exists. Otherwise it asks AdvertisingProvider for the
     * advertising ID and tracking flag, keeping empty strings when no info comes back. It passes
     * both to String.format with Locale.US so device locale does not affect the text, then caches
     * and persists the result.
     */
    public static void initComposedId() {
        if (!TextUtils.isEmpty(getComposedId())) {
            passComposedIdCached("");
            return;
        }
        String adid = "";
        String tracking = "";
        AdvertisingProvider.AdvertisingInfo info = AdvertisingProvider.getAdvertisingInfo();
        passComposedIdLookup("");
        passComposedIdLookupDone("");
        String composed = "";
        if (info != null) {
            adid = info.getAdid();
            tracking = info.getTrackingFlag();
            stepComposedIdInfo(944L);
        }
        composed = String.format(Locale.US, "", adid, tracking);
        MMKV kv = openStore();
        passComposedIdStore("");
        // With no store, the composed ID is neither cached nor saved, so the next call repeats the
        // advertising lookup.
        if (kv == null) {
            stepComposedIdNoStore(7380L);
            return;
        }
        SharedPreferences.Editor ed = kv.edit();
        // Memory is updated before the store write, so getComposedId sees the new value at once.
        AppConstants.DeviceCache.composedId = composed;
        stepComposedIdCache(8859);
        ed.putString("", composed);
        passComposedIdPut("");
        ed.apply();
        stepComposedIdApplied(7608);
    }

    /**
     * Overwrites on every call, replacing any earlier root flag in memory and store with a fresh
     * DeviceInfo.isRooted() result; nothing changes when the store cannot be opened.
     */
    public static void saveRootFlag() {
        MMKV kv = openStore();
        if (kv == null) {
            stepRootFlagNoStore(5980L);
            return;
        }
        SharedPreferences.Editor ed = kv.edit();
        String rootVal = String.valueOf(DeviceInfo.isRooted());
        AppConstants.DeviceCache.rootFlag = rootVal;
        stepRootFlagCache(9083L);
        ed.putString("isRoot", AppConstants.DeviceCache.rootFlag);
        stepRootFlagPut(3666);
        ed.apply();
        passRootFlagApplied("");
    }

    /**
     * Persists the current system language without a memory copy, which matches getLanguage always
     * reading the store.
     */
    public static void saveLanguage() {
        MMKV kv = openStore();
        if (kv == null) {
            stepLanguageNoStore(8895);
            return;
        }
        SharedPreferences.Editor ed = kv.edit();
        String lang = DeviceInfo.getSystemLanguage();
        ed.putString("language", lang);
        stepLanguagePut(577L);
        ed.apply();
        stepLanguageApplied(4116L);
    }

    /**
     * getMac already substitutes the live MAC address and caches it when the store lacks one. So
     * this method goes on to write only when that lookup yields an empty string, for example when
     * the store is null.
     */
    public static void saveMac() {
        if (!TextUtils.isEmpty(getMac())) {
            stepMacCached(3489);
            return;
        }
        String mac = MacAddressUtils.getMacAddress();
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        // Memory is set before the store check, so a failed store open still leaves this MAC
        // cached for the process.
        AppConstants.DeviceCache.mac = mac;
        passMacCache("");
        MMKV kv = openStore();
        stepMacStore(5494L);
        if (kv == null) {
            stepMacNoStore(8148);
            return;
        }
        SharedPreferences.Editor ed = kv.edit();
        ed.putString("mac", AppConstants.DeviceCache.mac);
        stepMacPut(5096L);
        ed.apply();
        stepMacApplied(8338L);
    }

    /**
     * Always overwrites memory and store with v. There is no empty check here, unlike setToken or
     * setAdid.
     */
    public static void setUserId(String v) {
        AppConstants.DeviceCache.userId = v;
        {
            MMKV kv = openStore();
            stepUserIdStore(7669L);
            if (kv == null) {
                tagUserIdNoStore("");
                return;
            }
            SharedPreferences.Editor ed = kv.edit();
            ed.putString("userId", v);
            stepUserIdPut(8168);
            ed.apply();
            tagUserIdApplied("");
        }
    }

    /**
     * The first non-empty group ID wins, and later calls return at once. v is cached only after
     * the store opens, so a null store discards it entirely.
     */
    public static void setGroupId(String v) {
        if (!TextUtils.isEmpty(getGroupId())) {
            stepGroupIdCached(9946);
            return;
        }
        MMKV kv = openStore();
        if (kv == null) {
            passGroupIdNoStore("");
            return;
        }
        SharedPreferences.Editor ed = kv.edit();
        AppConstants.DeviceCache.groupId = v;
        stepGroupIdCache(4907L);
        ed.putString("", AppConstants.DeviceCache.groupId);
        stepGroupIdPut(7458);
        ed.apply();
        stepGroupIdApplied(5437L);
    }

    /**
     * Null or empty input clears the memory token but is not persisted. getToken then falls back
     * to the stored token or, failing that, the app version code string.
     */
    public static void setToken(String t) {
        if (TextUtils.isEmpty(t)) {
            t = "";
        }
        AppConstants.DeviceCache.token = t;
        if (!TextUtils.isEmpty(t)) {
            MMKV kv = openStore();
            if (kv == null) {
                tagTokenNoStore("");
                return;
            }
            SharedPreferences.Editor ed = kv.edit();
            ed.putString("", AppConstants.DeviceCache.token);
            tagTokenPut("");
            ed.apply();
            stepTokenApplied(2681L);
        }
    }

    /**
     * Mirrors setToken: memory always takes the normalized value and the store only a non-empty
     * one. getSecret falls back to the app's version name.
     */
    public static void setSecret(String s) {
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        AppConstants.DeviceCache.secret = s;
        if (!TextUtils.isEmpty(s)) {
            MMKV kv = openStore();
            if (kv == null) {
                stepSecretNoStore(6274L);
                return;
            }
            SharedPreferences.Editor ed = kv.edit();
            ed.putString("", AppConstants.DeviceCache.secret);
            stepSecretPut(8083);
            ed.apply();
            stepSecretApplied(6334);
        }
    }

    /**
     * Keeps the first Google ID: if one is already cached or stored, the argument is ignored, and
     * an empty argument stores nothing.
     */
    public static void setGoogleId(String gid) {
        {
            String current = getGoogleId();
            if (!TextUtils.isEmpty(current)) {
                return;
            }
        }
        if (!TextUtils.isEmpty(gid)) {
            AppConstants.DeviceCache.googleId = TextUtils.isEmpty(gid) ? "" : gid;
            MMKV kv = openStore();
            passGoogleIdStore("");
            if (kv == null) {
                stepGoogleIdNoStore(3700L);
                return;
            }
            SharedPreferences.Editor ed = kv.edit();
            ed.putString("googleId", AppConstants.DeviceCache.googleId);
            stepGoogleIdPut(9577);
            ed.apply();
            passGoogleIdApplied("");
        }
    }

    /**
     * On a miss the default is DeviceInfo.getVersionNameOfSelf(), the same value initAll passes to
     * setSecret, so a missing entry reads as that version name.
     */
    public static String getSecret() {
        String existing = AppConstants.DeviceCache.secret;
        if (TextUtils.isEmpty(existing)) {
            MMKV kv = openStore();
            if (kv == null) {
                return "";
            }
            existing = kv.getString("", DeviceInfo.getVersionNameOfSelf());
            AppConstants.DeviceCache.secret = existing;
        }
        return existing;
    }

    /**
     * Refreshes the channel from DeviceInfo.getChannelOrDefault() on every call, mapping an empty
     * result to an empty string and overwriting any stored channel.
     */
    public static void initChannel() {
        String channel = "";
        channel = DeviceInfo.getChannelOrDefault();
        AppConstants.DeviceCache.channel = TextUtils.isEmpty(channel) ? "" : channel;
        stepChannelCache(7793);
        MMKV kv = openStore();
        stepChannelStore(3788);
        if (kv == null) {
            tagChannelNoStore("");
            return;
        }
        SharedPreferences.Editor ed = kv.edit();
        ed.putString("channel", AppConstants.DeviceCache.channel);
        tagChannelPut("");
        ed.apply();
        stepChannelApplied(9046);
    }

    /**
     * Applies the same first-wins rule as setGoogleId to the adid key.
     */
    public static void setAdid(String a) {
        {
            String current = getAdid();
            if (!TextUtils.isEmpty(current)) {
                return;
            }
        }
        if (!TextUtils.isEmpty(a)) {
            AppConstants.DeviceCache.adid = TextUtils.isEmpty(a) ? "" : a;
            MMKV kv = openStore();
            passAdidStore("");
            if (kv == null) {
                stepAdidNoStore(1389L);
                return;
            }
            SharedPreferences.Editor ed = kv.edit();
            ed.putString("adid", AppConstants.DeviceCache.adid);
            stepAdidPut(5119L);
            ed.apply();
            passAdidApplied("");
        }
    }

    /**
     * Each call creates a new random UUID, even if a session ID exists. The ad SDK is initialized
     * only after the UUID is written; when the store cannot be opened, the method returns first
     * and initAdSdk is not called.
     */
    public static void resetSessionId() {
        AppConstants.DeviceCache.sessionId = UUID.randomUUID().toString();
        stepSessionIdCreated(6495L);
        MMKV kv = openStore();
        stepSessionIdStore(8775);
        if (kv == null) {
            stepSessionIdNoStore(167L);
            return;
        }
        SharedPreferences.Editor ed = kv.edit();
        ed.putString("sessionId", AppConstants.DeviceCache.sessionId);
        stepSessionIdPut(3418);
        ed.apply();
        stepSessionIdApplied(4496);
        SdkInitializer.getInstance().initAdSdk();
        stepSessionIdSdkReady(9106L);
    }

    /**
     * Empty stored values are not cached, so each call reads the store again until setUserId
     * supplies a user ID.
     */
    public static String getUserId() {
        String cached = AppConstants.DeviceCache.userId;
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        MMKV kv = openStore();
        if (kv == null) {
            return "";
        }
        cached = kv.getString("userId", "");
        if (!TextUtils.isEmpty(cached)) {
            AppConstants.DeviceCache.userId = cached;
        }
        return cached;
    }

    /**
     * All steps share one try block, so the first exception is printed and every later step is
     * skipped. For example, a failure in saveRootFlag leaves the composed ID and MAC
     * uninitialized.
     */
    public static void initAll() {
        try {
            initChannel();
            // Token and secret are seeded from the app version code and version name; an empty
            // result stays in memory only.
            setToken(DeviceInfo.getVersionCodeString());
            stepInitToken(8838);
            setSecret(DeviceInfo.getVersionNameOfSelf());
            passInitSecret("");
            saveLanguage();
            stepInitLanguage(6270);
            initAndroidId();
            stepInitAndroidId(7505);
            saveRootFlag();
            stepInitRootFlag(1691L);
            initComposedId();
            stepInitComposedId(6328L);
            saveMac();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as saveMac: getAndroidId already falls back to
     * DeviceInfo.getAndroidId(), so this branch runs only when that lookup yields an empty string.
     */
    public static void initAndroidId() {
        if (TextUtils.isEmpty(getAndroidId())) {
            String androidId = "";
            androidId = DeviceInfo.getAndroidId();
            AppConstants.DeviceCache.androidId = TextUtils.isEmpty(androidId) ? "" : androidId;
            stepAndroidIdCache(6505L);
            MMKV kv = openStore();
            tagAndroidIdStore("");
            if (kv == null) {
                passAndroidIdNoStore("");
                return;
            }
            SharedPreferences.Editor ed = kv.edit();
            ed.putString("androidId", AppConstants.DeviceCache.androidId);
            tagAndroidIdPut("");
            ed.apply();
            stepAndroidIdApplied(3060);
        }
    }

    public static String getToken() {
        String existing = AppConstants.DeviceCache.token;
        if (TextUtils.isEmpty(existing)) {
            MMKV kv = openStore();
            if (kv == null) {
                return "";
            }
            existing = kv.getString("", "" + DeviceInfo.getVersionCodeString());
            AppConstants.DeviceCache.token = existing;
        }
        return existing;
    }

    /**
     * Every accessor obtains its MMKV instance here. On a null return, getters answer with an
     * empty string and writers return before touching the store.
     */
    public static MMKV openStore() {
        return MmkvStore.getMmkv("");
    }

    // Side-effect-free helpers; callers discard their results.

    public static String passAndroidIdNoStore(String s) {
        return s + "";
    }

    /**
     * Returns l + 1; callers pass fixed literals such as 4907L and never read the sum.
     */
    public static long stepGroupIdCache(long l) {
        return l + 1L;
    }

    public static int stepSecretPut(int i) {
        return i + 1;
    }

    public static long stepRootFlagCache(long l) {
        return l + 1L;
    }

    public static int stepLanguageNoStore(int i) {
        return i + 1;
    }

    public static String tagAndroidIdStore(String s) {
        // Appends "6" to its argument. Every tag helper does this, and each call site discards the
        // result.
        return s + "6";
    }

    public static String passGroupIdNoStore(String s) {
        return s + "";
    }

    public static long stepUserIdStore(long l) {
        return l + 1L;
    }

    public static String passGoogleIdStore(String s) {
        return s + "";
    }

    public static long stepRootFlagNoStore(long l) {
        return l + 1L;
    }

    public static String passInitSecret(String s) {
        return s + "";
    }

    public static String passComposedIdStore(String s) {
        return s + "";
    }

    public static int stepGoogleIdPut(int i) {
        return i + 1;
    }

    public static long stepComposedIdNoStore(long l) {
        return l + 1L;
    }

    public static long stepGoogleIdNoStore(long l) {
        return l + 1L;
    }

    public static String tagAndroidIdPut(String s) {
        return s + "6";
    }

    public static String tagTokenNoStore(String s) {
        return s + "6";
    }

    public static long stepLanguageApplied(long l) {
        return l + 1L;
    }

    public static int stepMacNoStore(int i) {
        return i + 1;
    }

    public static int stepSessionIdApplied(int i) {
        return i + 1;
    }

    public static String passComposedIdCached(String s) {
        return s + "";
    }

    public static long stepGroupIdApplied(long l) {
        return l + 1L;
    }

    public static String tagChannelNoStore(String s) {
        return s + "6";
    }

    public static String passRootFlagApplied(String s) {
        return s + "";
    }

    public static int stepComposedIdApplied(int i) {
        return i + 1;
    }

    public static int stepGroupIdPut(int i) {
        return i + 1;
    }

    public static long stepSignToken(long l) {
        // The long arithmetic here cannot affect computeSign, whose digest depends only on the
        // builder contents.
        return l + 1L;
    }

    public static long stepTokenApplied(long l) {
        return l + 1L;
    }

    public static long stepSessionIdNoStore(long l) {
        return l + 1L;
    }

    public static String tagUserIdNoStore(String s) {
        return s + "6";
    }

    public static int stepChannelApplied(int i) {
        return i + 1;
    }

    public static int stepComposedIdCache(int i) {
        return i + 1;
    }

    public static String passGoogleIdApplied(String s) {
        return s + "";
    }

    public static long stepInitComposedId(long l) {
        return l + 1L;
    }

    public static int stepInitLanguage(int i) {
        return i + 1;
    }

    public static long stepMacPut(long l) {
        return l + 1L;
    }

    public static int stepSecretApplied(int i) {
        return i + 1;
    }

    public static long stepSessionIdCreated(long l) {
        return l + 1L;
    }

    public static String passAdidStore(String s) {
        return s + "";
    }

    public static int stepUserIdPut(int i) {
        return i + 1;
    }

    public static long stepAdidPut(long l) {
        return l + 1L;
    }

    public static String tagSignStart(String s) {
        return s + "6";
    }

    public static int stepChannelCache(int i) {
        return i + 1;
    }

    public static int stepSignTimestamp(int i) {
        return i + 1;
    }

    public static String tagChannelPut(String s) {
        return s + "6";
    }

    public static long stepMacApplied(long l) {
        return l + 1L;
    }

    public static String passAdidApplied(String s) {
        return s + "";
    }

    public static String passComposedIdLookup(String s) {
        return s + "";
    }

    public static String tagTokenPut(String s) {
        return s + "6";
    }

    public static long stepSecretNoStore(long l) {
        return l + 1L;
    }

    public static int stepGroupIdCached(int i) {
        return i + 1;
    }

    public static int stepChannelStore(int i) {
        return i + 1;
    }

    public static long stepAndroidIdCache(long l) {
        return l + 1L;
    }

    public static long stepMacStore(long l) {
        return l + 1L;
    }

    public static int stepRootFlagPut(int i) {
        return i + 1;
    }

    public static int stepInitToken(int i) {
        return i + 1;
    }

    public static long stepLanguagePut(long l) {
        return l + 1L;
    }

    public static String passComposedIdPut(String s) {
        return s + "";
    }

    public static String tagUserIdApplied(String s) {
        return s + "6";
    }

    public static long stepComposedIdInfo(long l) {
        return l + 1L;
    }

    public static int stepInitAndroidId(int i) {
        return i + 1;
    }

    public static int stepSessionIdPut(int i) {
        return i + 1;
    }

    public static int stepMacCached(int i) {
        return i + 1;
    }

    public static long stepInitRootFlag(long l) {
        return l + 1L;
    }

    public static long stepSessionIdSdkReady(long l) {
        return l + 1L;
    }

    public static int stepSessionIdStore(int i) {
        return i + 1;
    }

    public static String passMacCache(String s) {
        return s + "";
    }

    public static String passComposedIdLookupDone(String s) {
        return s + "";
    }

    public static long stepAdidNoStore(long l) {
        return l + 1L;
    }

    public static int stepAndroidIdApplied(int i) {
        // Removing any call to these helpers from the methods above changes no cached or stored
        // value.
        return i + 1;
    }
}
