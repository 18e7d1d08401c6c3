package com.applovin.exoplayer2.e.a;

import com.applovin.exoplayer2.e.h_2;

/** Stand-in for one extractor bundled in the AppLovin SDK; OooO00o() gives the factory's single extractor. */
public final class a implements h_2 {
    public static h_2[] OooO00o() {
        return new h_2[]{new a()};
    }
}
