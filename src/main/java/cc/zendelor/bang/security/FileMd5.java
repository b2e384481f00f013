/*
 * Computes a file's MD5 digest as an uppercase hex string. computeMd5 streams the file in 512-byte
 * chunks into a MessageDigest. bytesToHex then turns each digest byte into two characters through
 * byteToHex and the HEX_DIGITS table, so the 16-byte digest gives 32 characters.
 */
package cc.zendelor.bang.security;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 文件MD5值校验
 */
public class FileMd5 {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Returns null if the file cannot be opened or read, because the exception is only printed and
     * md5 is still unassigned at the final return.
     */
    public static String computeMd5(File file) {
        String md5 = null;// 结果
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");// 生成MD5摘要
            byte[] buffer = new byte[512];
            int length;
            while ((length = in.read(buffer)) != -1) {
                messagedigest.update(buffer, 0, length);
            }
            md5 = bytesToHex(messagedigest.digest());
            // HEX_DIGITS is lowercase, so this step alone produces the uppercase result.
            return md5.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    private static String byteToHex(byte b) {
        int value = b;
        if (value < 0) {
            // Shifts negative bytes into 0..255 so both indexes stay inside HEX_DIGITS. For
            // example, -1 becomes 255, high = 15 and low = 15, giving "ff".
            value = 256 + value;
        }
        int high = value / 16;
        int low = value % 16;
        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            stringbuffer.append(byteToHex(bytes[i]));
        }
        return stringbuffer.toString();
    }
}
