/*
 * Non-final integer IDs for padding dimensions and the indicator corner radius. The fields are not
 * in value order, so check the existing values before adding one.
 */
package cc.zendelor.bang.util;

/**
 * 封装尺寸、大小
 */
public final class DimenRes {

    public static int half_padding = 0x7f070007;
    public static int header_footer_left_right_padding = 0x7f070003;
    public static int indicator_corner_radius = 0x7f070001;
    public static int indicator_internal_padding = 0x7f070002;
    public static int indicator_right_padding = 0x7f070000;
    public static int standard_padding = 0x7f070006;
    public static int header_footer_internal_padding = 0x7f070005;
    public static int header_footer_top_bottom_padding = 0x7f070004;

};
