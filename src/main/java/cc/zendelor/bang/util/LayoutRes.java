/*
 * Non-final integer IDs for layouts such as the error view, the dialogs, progress, pull-to-refresh
 * headers, the text bubble, the toast and update progress. Any code can reassign them because none
 * is final.
 */
package cc.zendelor.bang.util;

/**
 * 封装布局资源
 */
public final class LayoutRes {

    public static int app_error_view = 0x7f030013;
    public static int dialog = 0x7f030014;
    public static int dialog_image = 0x7f030015;
    public static int dialog_input = 0x7f030016;
    public static int progress   = 0x7f03001d;
    public static int pull_to_refresh_header = 0x7f03001e;
    public static int pull_to_refresh_header_horizontal = 0x7f03001f;
    public static int pull_to_refresh_header_vertical = 0x7f030020;
    public static int text_bubble = 0x7f030021;
    public static int toast = 0x7f030022;
    public static int update_progress_layout = 0x7f030023;


}
