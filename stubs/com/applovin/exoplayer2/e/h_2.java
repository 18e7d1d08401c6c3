package com.applovin.exoplayer2.e;

/** Stand-in for the media extractor types bundled in the AppLovin SDK (the members the app calls). */
public interface h_2 {
}
