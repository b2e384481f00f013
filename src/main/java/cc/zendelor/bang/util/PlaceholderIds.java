/*
 * Final class with no declared fields or methods, so it provides nothing to reference.
 */
package cc.zendelor.bang.util;

public final class PlaceholderIds {
}
