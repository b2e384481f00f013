package cc.zendelor.bang.util;

/**
 * Declares no fields or methods.
 */
public final class PlaceholderIds {
}
