/*
 * Non-final integer IDs for drawables such as loading and download states, rounded backgrounds,
 * close buttons, indicators and the launcher icon.
 */
package cc.zendelor.bang.util;

/**
 * 封装图片资源
 */
public final class DrawableRes {
    /**
     * Fields are not listed in value order. Each must stay unique and equal the packaged
     * drawable's ID, and any code may reassign them since none is final.
     */
    public static int down_loading = 0x7f020011;
    public static int down_failer = 0x7f020010;
    public static int progressbar_bg = 0x7f020039;
    public static int fillet_black = 0x7f020014;
    public static int rect_white_grey = 0x7f02003b;
    public static int fillet_blue = 0x7f020015;
    public static int btn_close_hover = 0x7f020005;
    public static int fillet_white = 0x7f020019;
    public static int loading = 0x7f020030;
    public static int indicator_bg_bottom = 0x7f02002e;
    public static int progress_bg = 0x7f020038;
    public static int btn_close_x = 0x7f020006;
    public static int bar_grey = 0x7f020001;
    public static int default_head = 0x7f02000d;
    public static int indicator_bg_top = 0x7f02002f;
    public static int bar_red = 0x7f020002;
    public static int default_indicator_arrow = 0x7f02000e;
    public static int default_indicator_rotate = 0x7f02000f;
    public static int btn_close = 0x7f020004;
    public static int ic_launcher = 0x7f02001b;

};
