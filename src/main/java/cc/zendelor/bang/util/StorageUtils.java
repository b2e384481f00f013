/*
 * Picks the app's storage root once and creates its audio, image and apk subfolders, keeping each
 * path in a static field that ends with a separator. The root is a zendelor folder on external
 * storage when that is mounted, and under the app's internal files directory otherwise.
 */
package cc.zendelor.bang.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static String rootDir;
    public static String imageDir;
    public static String audioDir;
    public static String apkDir;

    public static void init(Context context) {

        if (isSdCardMounted()) {
            rootDir = Environment.getExternalStorageDirectory().toString() + File.separator + "zendelor" + File.separator;
        } else {
            rootDir = context.getFilesDir().getPath() + File.separator + "zendelor" + File.separator;
        }

        // Each subfolder path is built from rootDir, so rootDir must be set first; for example,
        // root /x/zendelor/ gives /x/zendelor/audio/.
        audioDir = rootDir.concat("audio").concat(File.separator);
        imageDir = rootDir.concat("image").concat(File.separator);
        apkDir = rootDir.concat("apk").concat(File.separator);

        mkdirsIfAbsent(rootDir);
        mkdirsIfAbsent(audioDir);
        mkdirsIfAbsent(imageDir);
        mkdirsIfAbsent(apkDir);
    }

    public static void deleteRecursively(File file) {
        if (file.exists()) {
            // Only files are deleted; directories, including the starting one, are walked through
            // but left in place.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        deleteRecursively(f);
                    }
                }
            } else {
                file.delete();
            }
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean exists(String filePath) {
        return new File(filePath).exists();
    }

    public static void mkdirsIfAbsent(String path) {
        if (!exists(path)) {
            new File(path).mkdirs();
        }
    }
}
