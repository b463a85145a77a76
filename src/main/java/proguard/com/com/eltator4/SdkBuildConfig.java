/*
 * Compile-time build constants: a release build with debugging off, plus package name, version
 * code and version name.
 */
package proguard.com.com.eltator4;

public final class SdkBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.eltator.gamesdk.ui";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 501;
    public static final String VERSION_NAME = "5.0.1";
}
