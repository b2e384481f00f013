/*
 * Non-final integer IDs for four slide animations, in and out at the top and bottom edges.
 */
package cc.zendelor.bang.util;

/**
 * 封装动画
 */
public final class AnimRes {
    public static int slide_in_from_bottom = 0x7f040005;
    public static int slide_in_from_top = 0x7f040006;
    public static int slide_out_to_bottom = 0x7f040007;
    public static int slide_out_to_top = 0x7f040008;

};
