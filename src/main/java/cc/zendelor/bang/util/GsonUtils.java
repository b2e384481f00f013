package cc.zendelor.bang.util;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * One shared GsonBuilder that serializes nulls. Every call builds a new Gson from it with the same
 * settings.
 */
public class GsonUtils {

    private static GsonBuilder gsonBuilder;


    /**
     * 获取Gson实例
     *
     * @return Gson gsonBuilder
     */
    private static synchronized GsonBuilder getGsonBuilder() {
        // Synchronized so that concurrent first calls create only one builder.
        if (gsonBuilder == null)
            gsonBuilder = new GsonBuilder().serializeNulls();
        return gsonBuilder;
    }

    /**
     * Convert json string to Java class
     *
     * @param json  源Json串
     * @param clazz 方法调用者指定的解析目标类型
     * @param <T>   泛型
     * @return T 目标类型
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return getBuilder().create().fromJson(json, clazz);
    }

    /**
     * 解析Json
     *
     * @param json Json串
     * @param type Type
     * @param <T>  Template
     * @return Template 解析对象
     */
    public static <T> T fromJson(String json, Type type) {
        return getBuilder().create().fromJson(json, type);
    }

    /**
     * Convert java object to json string
     *
     * @param object Java object
     * @return json string
     */
    public static String toJson(Object object) {
        // Because of serializeNulls, null fields appear in the output as "field": null instead of
        // being left out.
        return getBuilder().create().toJson(object);
    }

    private static GsonBuilder getBuilder() {
        return getGsonBuilder();
    }
}
