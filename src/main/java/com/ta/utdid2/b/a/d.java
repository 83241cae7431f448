package com.ta.utdid2.b.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * XML-backed key/value store rooted in one directory. It caches one a per file and protects each
 * write with a ".bak" backup.
 */
public class d {

    private static final Object b = new Object();
    private final Object a_4 = new Object();
    private HashMap<File, a> a_5 = new HashMap<File, a>();

    /**
     * In-memory copy of one file. Readers lock this instance, and commit locks the static d.b, this
     * instance and the editor.
     */
    private static final class a implements b {

        private final int b_4;
        private final File b;
        private final File c_4;

        private Map a_4;
        private WeakHashMap<b.b_2, Object> a_5;

        private static final Object c = new Object();

        /**
         * Set after each successful commit, so the next d.a(name, mode) reloads from disk instead
         * of returning the cache.
         */
        private boolean g = false;

        a(File file, int mode, Map data) {
            this.b = file;
            // The backup path is the file path plus ".bak", so "ids.xml" becomes "ids.xml.bak".
            this.c_4 = d.a(file);
            this.b_4 = mode;
            // A null map becomes an empty one, so readers never see null.
            if (data == null) {
                data = new HashMap();
            }
            this.a_4 = data;
            this.a_5 = new WeakHashMap();
        }

        @Override
        public boolean a_5() {
            return this.b != null && new File(this.b.getAbsolutePath()).exists();
        }

        public void a(boolean obsolete) {
            synchronized (this) {
                this.g = obsolete;
            }
        }

        public boolean c() {
            synchronized (this) {
                return this.g;
            }
        }

        public void a(Map overrideData) {
            // A null map from a failed or skipped read keeps the current data.
            if (overrideData != null) {
                synchronized (this) {
                    this.a_4 = overrideData;
                }
            }
        }

        @Override
        public Map<String, ?> getAll() {
            synchronized (this) {
                // Returns a copy, so changes to it do not reach the store.
                Map data = new HashMap(this.a_4);
                return data;
            }
        }

        @Override
        public String getString(String key, String defValue) {
            synchronized (this) {
                String v = (String) this.a_4.get(key);
                return v != null ? v : defValue;
            }
        }

        @Override
        public long getLong(String key, long defValue) {
            synchronized (this) {
                // Only Long values can be read here. A value stored through the int setter is an
                // Integer and throws ClassCastException.
                Long v = (Long) this.a_4.get(key);
                return v != null ? v : defValue;
            }
        }

        private FileOutputStream a(File file) {
            FileOutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                File parent = file.getParentFile();
                // mkdir creates only the direct parent. If a higher directory is missing as well,
                // null is returned.
                if (!parent.mkdir()) {
                    return null;
                }
                out = null;
                try {
                    out = new FileOutputStream(file);
                } catch (FileNotFoundException ignored) {
                    return null;
                }
            }
            return out;
        }

        private boolean d() {
            // An existing backup holds the last complete write, so it is kept and the current file
            // is dropped. Otherwise the current file becomes the backup, and if that rename fails
            // nothing is written.
            if (this.b.exists()) {
                if (!this.c_4.exists()) {
                    if (!this.b.renameTo(this.c_4)) {
                        return false;
                    }
                } else {
                    this.b.delete();
                }
            }
            FileOutputStream str = null;
            try {
                str = a(this.b);
                if (str == null) {
                    return false;
                }
                e.a(this.a_4, str);
                str.close();
                // The backup is removed only after the new file has been written and closed.
                this.c_4.delete();
                return true;
            } catch (Exception e) {
                // A partly written file is closed and deleted so that the next open restores the
                // backup.
                try {
                    if (str != null) {
                        str.close();
                    }
                } catch (Exception ignored) {
                }
                if (this.b.exists()) {
                    this.b.delete();
                }
                return false;
            }
        }

        @Override
        public b.a a() {
            return new a_2();
        }

        public final class a_2 implements b.a {

            private final Map<String, Object> b = new HashMap();
            private boolean h = false;

            @Override
            public b.a a(String key, String value) {
                synchronized (this) {
                    this.b.put(key, value);
                    return this;
                }
            }

            @Override
            public b.a a(String key, int value) {
                synchronized (this) {
                    this.b.put(key, value);
                    return this;
                }
            }

            @Override
            public b.a a(String key, long value) {
                synchronized (this) {
                    this.b.put(key, value);
                    return this;
                }
            }

            @Override
            public b.a a(String key, float value) {
                synchronized (this) {
                    this.b.put(key, value);
                    return this;
                }
            }

            @Override
            public b.a a(String key, boolean value) {
                synchronized (this) {
                    this.b.put(key, value);
                    return this;
                }
            }

            /**
             * Mark in the Editor that a preference value should be removed,
             * which will be done in the actual preferences once
             * {@link #commit} is called.
             *
             * @param key
             * @return {@code this} editor instance
             */
            @Override
            public b.a a(String key) {
                synchronized (this) {
                    // The editor object itself serves as the removal marker. Commit deletes every
                    // key whose value is this editor.
                    this.b.put(key, this);
                    return this;
                }
            }

            /**
             * Mark in the Editor to remove <em>all</em> values from the
             * preferences. Once commit is called, the only remaining preferences
             * will be any that have been modified in the current Editor. The
             * {@link #b} operation is performed prior to all other
             * modifications.
             *
             * @return {@code this} editor instance
             */
            @Override
            public b.a b() {
                synchronized (this) {
                    this.h = true;
                    return this;
                }
            }

            @Override
            public boolean commit() {
                boolean hasListeners = false;
                List<String> keysModified = null;
                Set<b.b_2> listeners = null;
                boolean flag = true;

                // The merge and the disk write both run under one static lock shared by all files,
                // so commits never overlap.
                synchronized (d.b) {
                    hasListeners = d.a.this.a_5.size() > 0;
                    if (hasListeners) {
                        keysModified = new ArrayList<String>();
                        // Listeners are copied so they can be called after the lock is released.
                        listeners = new HashSet<b.b_2>(d.a.this.a_5.keySet());
                    }

                    synchronized (d.a.this) {
                        synchronized (this) {
                            // A clear takes effect before this editor's puts and removals.
                            if (this.h) {
                                d.a.this.a_4.clear();
                                this.h = false;
                            }
                            for (Map.Entry<String, Object> e : this.b.entrySet()) {
                                String k = e.getKey();
                                Object v = e.getValue();
                                if (v == this) {
                                    d.a.this.a_4.remove(k);
                                } else {
                                    d.a.this.a_4.put(k, v);
                                }
                                if (hasListeners) {
                                    keysModified.add(k);
                                }
                            }
                            // Pending changes are dropped whether or not the write succeeds.
                            this.b.clear();
                        }
                    }

                    flag = d.a.this.d();
                    if (flag) {
                        d.a.this.a(true);
                    }
                }

                if (hasListeners) {
                    // Listeners run outside the lock. Keys go in reverse of the HashMap iteration
                    // order, and each key goes to every listener.
                    for (int i = keysModified.size() - 1; i >= 0; i--) {
                        String key = keysModified.get(i);
                        for (b.b_2 listener : listeners) {
                            if (listener != null) {
                                listener.a(d.a.this, key);
                            }
                        }
                    }
                }
                return flag;
            }
        }
    }

    public d(String dir) {
        // A null or empty directory is rejected.
        if (dir == null || dir.length() <= 0) {
            throw new RuntimeException("Directory can not be empty");
        }
        this.a_6 = new File(dir);
    }

    private static File a(File file) {
        return new File(file.getPath() + ".bak");
    }

    private File a(File dir, String fileName) {
        // Names containing a separator are rejected, so every file stays directly inside the
        // directory.
        if (fileName.indexOf(File.separatorChar) >= 0) {
            throw new IllegalArgumentException("File " + fileName + " contains a path separator");
        }
        return new File(dir, fileName);
    }

    private File b(String name) {
        // The name "ids" maps to "ids.xml" in the store directory.
        return this.a(this.a(), name + ".xml");
    }

    private File a_6;

    private File a() {
        synchronized (this.a_4) {
            return this.a_6;
        }
    }

    public b a(String name, int mode) {
        File file = this.b(name);
        a result = null;
        synchronized (b) {
            result = a_5.get(file);
            // A cached instance is reused only while it is not marked obsolete.
            if (result != null && !result.c()) {
                return result;
            }
        }

        // check if we have backup must rename it
        File backup = a(file);
        // A leftover backup means the last write never completed, so the backup replaces the file.
        if (backup.exists()) {
            file.delete();
            backup.renameTo(file);
        }

        Map map = null;
        // read the data
        if (file.exists() && file.canRead()) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                map = e.a(stream);
            } catch (XmlPullParserException xppe) {
                try {
                    stream.close();
                    stream = new FileInputStream(file);
                    stream.read(new byte[stream.available()]);
                } catch (Exception ignored) {
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable t) {
                    }
                }
            }
        }
        synchronized (b) {
            // An obsolete cached instance is refreshed in place, keeping its listeners and mode. A
            // null map leaves its old data.
            if (result != null) {
                result.a(map);
            } else {
                // Looked up again because another thread may have added this file while this one
                // was reading.
                result = a_5.get(file);
                if (result == null) {
                    result = new a(file, mode, map);
                    a_5.put(file, result);
                }
            }
        }

        return result;
    }
}
