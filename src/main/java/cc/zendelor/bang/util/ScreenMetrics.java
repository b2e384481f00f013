/*
 * Caches the default display's pixel width, height and density in a shared instance, so dialog
 * code can size windows without a Context.
 */
package cc.zendelor.bang.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenMetrics {
    private static ScreenMetrics instance;

    private float density;
    private int height;
    private int width;

    public static ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics();
        }
        return instance;
    }

    /**
     * Until this runs, width and height are 0, and the dialog size calculations would use those
     * zeros.
     */
    public void init(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        this.width = dm.widthPixels;
        this.height = dm.heightPixels;
        this.density = dm.density;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
