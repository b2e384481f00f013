/*
 * Non-final integer IDs for string resources used in location, pull-to-refresh, exit, error,
 * login, gender and update texts. ActivityStack's exit dialog takes tip, leave_tip, stay and leave
 * from here.
 */
package cc.zendelor.bang.util;

/**
 * 封装字符串内容资源
 */
public final class StringRes {

    public static int app_name = 0x7f090000;
    public static int loading = 0x7f090001;
    public static int phone_error = 0x7f090002;
    public static int network_error = 0x7f090003;
    /**
     * location_failed holds the lower value of this pair, so the order of lines here does not
     * follow the values.
     */
    public static int location_ing = 0x7f090005;
    public static int location_failed = 0x7f090004;
    public static int geocode_failure = 0x7f090006;
    public static int open_gps_network = 0x7f090007;

    public static int pull_to_refresh_pull_label = 0x7f090008;
    /**
     * The refreshing label's value is above the release label's even though it comes first in the
     * file.
     */
    public static int pull_to_refresh_refreshing_label = 0x7f09000a;
    public static int pull_to_refresh_release_label = 0x7f090009;
    public static int pull_to_refresh_from_bottom_pull_label = 0x7f09000b;
    public static int pull_to_refresh_from_bottom_release_label = 0x7f09000c;
    public static int pull_to_refresh_from_bottom_refreshing_label = 0x7f09000d;
    public static int leave_tip = 0x7f09000e;
    public static int leave = 0x7f09000f;
    public static int stay = 0x7f090010;
    public static int tip = 0x7f090011;
    public static int occur_error = 0x7f090012;
    public static int exit = 0x7f090013;
    public static int restart = 0x7f090014;

    public static int login_other = 0x7f090015;
    public static int female = 0x7f090016;
    public static int male = 0x7f090017;
    public static int update_down_failure = 0x7f090018;
    public static int update_down_finish = 0x7f090019;
    public static int update_tip = 0x7f09001a;
    public static int new_version_tip = 0x7f09001b;
    public static int update = 0x7f09001c;
    public static int update_check = 0x7f09001d;
    public static int update_version = 0x7f09001e;
    /**
     * The values are not in ascending order: last_version is above new_version, and app_error, the
     * highest, sits above wechat_not_install. A new string needs a value above 0x7f090022, not
     * just above the last line.
     */
    public static int last_version = 0x7f090020;
    public static int new_version = 0x7f09001f;
    public static int app_error = 0x7f090022;
    public static int wechat_not_install = 0x7f090021;

}
