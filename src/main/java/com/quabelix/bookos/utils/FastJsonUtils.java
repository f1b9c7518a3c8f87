package com.quabelix.bookos.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to beans with fastjson. Properties are matched to the bean's setters by name.
 */
public class FastJsonUtils {

    /**
     * @return the bean, or null when the text is empty or not JSON of that shape
     */
    public static <T> T toBean(String text, Class<T> clazz) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as {@link #toBean(String, Class)}; used for a "message" that holds an object (such as
     * {"list": [...]}) rather than a text.
     */
    public static <T> T textToJson(String text, Class<T> clazz) {
        return toBean(text, clazz);
    }
}
