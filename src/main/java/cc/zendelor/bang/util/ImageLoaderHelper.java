/*
 * Wraps Universal Image Loader to show remote images in ImageViews, with set drawables for
 * loading, failure and an empty URI. Every request is cached on disk and in memory. The two public
 * helpers differ only in the drawables and scale they pass.
 */
package cc.zendelor.bang.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderHelper {
    private static ImageLoaderHelper instance;

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHelper();
        }
        return instance;
    }

    public void displayHead(ImageView imageView, String remote) {
        // A blank address leaves the view as it is, without even the default head drawable.
        if (StringUtils.isNotBlank(remote)) {
            displayImage(imageView, remote, DrawableRes.default_head, DrawableRes.default_head, DrawableRes.default_head, ImageScaleType.EXACTLY, false);
        }
    }

    public void displayImage(ImageView imageView, String uri, int placeholder, int failImage,
                             int emptyUriImage, ImageScaleType scale, boolean circle) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageOnLoading(placeholder).showImageOnFail(failImage)
                .showImageForEmptyUri(emptyUriImage).imageScaleType(scale);

        if (circle) {
            // Draws the bitmap with corners rounded at a 10-pixel radius.
            options.displayer(new RoundedBitmapDisplayer(10));
        }

        options.cacheOnDisk(true);
        options.cacheInMemory(true);
        // Every occurrence of the 100x100_ prefix is removed, so a URI ending in /100x100_a.jpg
        // loads /a.jpg.
        uri = uri.replace("100x100_", "");

        ImageLoader.getInstance().displayImage(uri, imageView, options.build());
    }

    public void displayDownloadImage(ImageView imageView, String uri, ImageScaleType scale, boolean circle) {
        displayImage(imageView, uri, DrawableRes.down_loading, DrawableRes.down_failer, DrawableRes.down_failer, scale, circle);
    }
}
