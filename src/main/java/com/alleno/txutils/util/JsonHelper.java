package com.alleno.txutils.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonHelper {
    private static final Gson gson = new Gson();

    /**
     * 解析一般对象
     * <p>
     * 样例: <code>fromJson(json, TypeToken.get(Entity.class))</code>
     * </p>
     * <p>
     * 样例: <code>fromJson(json, new TypeToken&lt;List&lt;Entity&gt;&gt;() {})</code>
     * </p>
     *
     * @param json  json字符串
     * @param token 对象
     * @return 解析后的对象
     */
    public static <T> T fromJson(String json, TypeToken<T> token) {

        T entity = null;

        try {

            entity = gson.fromJson(json, token.getType());

        } catch (Exception e) {

            e.printStackTrace();

        }

        return entity;
    }

    /**
     * @param json  json字符串
     * @param clazz 对应的类
     * @return 解析后的对象
     */
    public static <T> T fromJsonClass(String json, Class<T> clazz) {

        T entity = null;

        try {

            entity = gson.fromJson(json, clazz);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return entity;
    }

    /**
     * 将对象转换为json字符串
     *
     * @param entity 待转换对象
     * @return 转换后的字符串
     */
    public static String toJson(Object entity) {

        return gson.toJson(entity);
    }
}
