/*
 * Non-final integer IDs for the app themes, progress and dialog styles, and three text
 * appearances.
 */
package cc.zendelor.bang.util;

/**
 * 封装样式
 */
public final class StyleRes {
    public static int AppTheme = 0x7f0a0001;
    public static int progress_style = 0x7f0a0002;
    public static int dialog = 0x7f0a0003;
    public static int AppBaseTheme = 0x7f0a0000;
    public static int Bubble_TextAppearance_Dark = 0x7f0a0004;
    public static int Bubble_TextAppearance_Light = 0x7f0a0005;
    public static int ClusterIcon_TextAppearance = 0x7f0a0006;

};
