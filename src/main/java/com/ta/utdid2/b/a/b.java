package com.ta.utdid2.b.a;

import java.util.Map;

/**
 * A key/value store kept in one XML file (see d).
 */
public interface b {

    /**
     * Whether the store's file exists.
     */
    boolean exists();

    Map<String, ?> getAll();

    String getString(String key, String defValue);

    long getLong(String key, long defValue);

    /**
     * A new editor; its changes apply on commit.
     */
    a a();

    interface a {
        a a(String key, String value);

        a a(String key, int value);

        a a(String key, long value);

        a a(String key, float value);

        a a(String key, boolean value);

        /**
         * Removes the key.
         */
        a a(String key);

        /**
         * Removes every key, before this editor's other changes.
         */
        a b();

        boolean commit();
    }

    /**
     * Told of each key a commit changed.
     */
    interface OnChangeListener {
        void a(b store, String key);
    }
}
