/*
 * Compile-time constants for the debug flag, adapter package name and build type.
 */
package app.scar;

public final class AdapterSettings {
    public static final boolean debugEnabled = false;
    public static final String adapterPackage = "com.unity3d.scar.adapter.v1920";
    public static final String buildType = "release";
}
