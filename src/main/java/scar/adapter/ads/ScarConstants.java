package scar.adapter.ads;

/**
 * Compile-time constants are inlined, so code that reads them must be recompiled after a change.
 */
public final class ScarConstants {
    /* Whether to output debug info or not. */
    public static final boolean DEBUG_ENABLED = false;

    /* Package name of the library. */
    public static final String PACKAGE_NAME = "com.unity3d.scar.adapter.common";

    /* debug or release */
    public static final String BUILD_TYPE = "release";
}
