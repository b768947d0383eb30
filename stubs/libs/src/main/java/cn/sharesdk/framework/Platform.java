/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), written for this project; it is not
 * the vendor's code. A share target named by its platform name.
 */
package cn.sharesdk.framework;

/** A social platform, known by name (e.g. QQ.NAME). */
public class Platform {
    /** Action code reported to PlatformActionListener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Platform[" + name + "]";
    }
}
