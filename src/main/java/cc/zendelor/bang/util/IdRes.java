/*
 * Integer resource IDs that share the 0x7f08 prefix. They are named for pull-to-refresh modes and
 * indicator styles, scroll, grid and pager containers, progress and toast text, and the parts of
 * dialog and input layouts.
 */
package cc.zendelor.bang.util;

/**
 * 封装ID
 */
public final class IdRes {
    /**
     * Not final, so these IDs cannot be switch case labels and must be compared with if or equals
     * checks.
     */
    public static int both = 0x7f080005;
    public static int disabled = 0x7f080006;
    public static int manualOnly = 0x7f080007;
    public static int pullDownFromTop = 0x7f080008;
    public static int pullFromEnd = 0x7f080009;
    public static int pullFromStart = 0x7f08000a;
    public static int pullUpFromBottom = 0x7f08000b;
    public static int flip = 0x7f08000c;
    public static int rotate = 0x7f08000d;
    public static int icon = 0x7f08000e;
    /**
     * IdRes.app_name and StringRes.app_name share a name but hold different values, so always
     * qualify the class when using either.
     */
    public static int app_name = 0x7f080083;
    public static int fl_inner = 0x7f080080;
    public static int scrollview = 0x7f080001;
    public static int gridview = 0x7f080000;
    public static int viewpager = 0x7f080002;
    public static int text = 0x7f080081;
    public static int toastText = 0x7f080082;
    public static int down_progress = 0x7f080085;
    public static int progress = 0x7f080084;
    public static int progress_value = 0x7f080079;
    public static int progress_bar = 0x7f08007a;
    public static int progress_msg = 0x7f08007b;
    public static int pull_to_refresh_image = 0x7f08007c;
    public static int pull_to_refresh_progress = 0x7f08007d;
    public static int pull_to_refresh_text = 0x7f08007e;
    public static int pull_to_refresh_sub_text = 0x7f08007f;
    public static int note_layout = 0x7f08005f;
    public static int et_note = 0x7f080060;
    public static int btn_exit = 0x7f080061;
    public static int btn_restart = 0x7f080062;
    public static int title = 0x7f080063;
    public static int message = 0x7f080064;
    public static int cancel = 0x7f080065;
    public static int line1 = 0x7f080066;
    public static int deal = 0x7f080067;
    public static int image = 0x7f080068;
    public static int btn_close = 0x7f080069;
    public static int input = 0x7f08006a;
    /**
     * line holds a value far below its neighbours', so the list is not in numeric order. Search by
     * value for clashes before adding an ID.
     */
    public static int line = 0x7f08004a;

};
