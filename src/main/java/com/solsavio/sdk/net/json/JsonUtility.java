package com.solsavio.sdk.net.json;

import com.solsavio.sdk.net.reflection.ReflectionUtils;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class JsonUtility {

    /**
     * Creates a bean of the type and fills each of its fields from the JSON member of the same
     * name, nested beans too. Members that are absent or null leave the field as it was.
     */
    public static Object createStrongObjectFromJSON(Class<?> type, String json) throws Exception {
        return fill(type, new JSONObject(json));
    }

    private static Object fill(Class<?> type, JSONObject json) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();
        for (Field field : type.getDeclaredFields()) {
            String name = field.getName();
            if (Modifier.isStatic(field.getModifiers()) || json.isNull(name)) {
                continue;
            }
            field.setAccessible(true);
            Class<?> t = field.getType();
            if (t == int.class) {
                field.setInt(bean, json.getInt(name));
            } else if (t == long.class) {
                field.setLong(bean, json.getLong(name));
            } else if (t == double.class) {
                field.setDouble(bean, json.getDouble(name));
            } else if (t == boolean.class) {
                field.setBoolean(bean, json.getBoolean(name));
            } else if (t == String.class) {
                field.set(bean, json.getString(name));
            } else {
                field.set(bean, fill(ReflectionUtils.discoverType(t), json.getJSONObject(name)));
            }
        }
        return bean;
    }
}
