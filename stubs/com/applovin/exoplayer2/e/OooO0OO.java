package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

/** Stand-in for the AppLovin SDK's bundled extractor factory default: a stream's extractors are the factory's own. */
public final class OooO0OO {
    public static h_2[] OooO00o(l factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
