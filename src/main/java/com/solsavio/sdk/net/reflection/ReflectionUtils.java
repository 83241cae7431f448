package com.solsavio.sdk.net.reflection;

public class ReflectionUtils {

    /**
     * The bean type that JsonUtility fills: a class it can create through its no-argument
     * constructor. Throws NoSuchMethodException for any other class.
     */
    public static Class<?> discoverType(Class<?> type) throws NoSuchMethodException {
        type.getDeclaredConstructor();
        return type;
    }
}
