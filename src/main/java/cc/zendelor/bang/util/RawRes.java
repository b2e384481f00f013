/*
 * Holds the raw resource ID that PropertiesUtil.loadProperties opens and parses.
 */
package cc.zendelor.bang.util;

public final class RawRes {
    public static int error = 0x7f050000;
}
