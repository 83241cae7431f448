/*
 * Hands out one cached FileStore per name, backed by the file name + ".xml" in the given
 * directory. a(name, mode) returns the cached store unless it is marked obsolete. Otherwise it
 * restores any ".bak" file, reads the file through e.a, and either puts the data into the existing
 * store or creates and caches a new one. Changes go through an Editor. Its commit applies the
 * pending changes to the in-memory map, rewrites the whole file, marks the store obsolete so the
 * next a() reloads it, and then notifies listeners outside the locks.
 */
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
 * XML-backed key/value store rooted in one directory. It caches one FileStore per file and
 * protects each write with a ".bak" backup.
 */
public class d {

    /**
     * Static, so it is shared by every d instance: it guards each instance's stores map and
     * serializes all commits.
     */
    private static final Object LOCK = new Object();
    private final Object dirLock = new Object();
    /**
     * Keyed by File, so repeated calls with the same name share one store within this instance.
     */
    private HashMap<File, FileStore> stores = new HashMap<File, FileStore>();

    /**
     * In-memory copy of one file. Readers lock this instance, and commit locks the static d.LOCK,
     * this instance and the editor.
     */
    private static final class FileStore implements b {

        private final int mode;
        private final File file;
        /**
         * The file's path with ".bak" appended, e.g. prefs.xml gives prefs.xml.bak.
         */
        private final File backup;

        /**
         * Holds values of mixed types; a getter throws ClassCastException if the stored value for
         * a key has another type.
         */
        private Map map;
        /**
         * Listeners are held as weak keys; commit copies the key set before notifying.
         */
        private WeakHashMap<b.OnChangeListener, Object> listeners;

        /**
         * Set after a successful commit, so a() rereads the file instead of returning this store
         * as it is.
         */
        private boolean obsolete = false;

        FileStore(File file, int mode, Map data) {
            this.file = file;
            this.backup = d.backupFile(file);
            this.mode = mode;
            if (data == null) {
                data = new HashMap();
            }
            this.map = data;
            this.listeners = new WeakHashMap();
        }

        @Override
        public boolean exists() {
            return this.file != null && new File(this.file.getAbsolutePath()).exists();
        }

        public void setObsolete(boolean obsolete) {
            synchronized (this) {
                this.obsolete = obsolete;
            }
        }

        public boolean isObsolete() {
            synchronized (this) {
                return this.obsolete;
            }
        }

        /**
         * A null map, e.g. from a failed read, is ignored, so the store keeps its old data.
         */
        public void replaceData(Map overrideData) {
            if (overrideData != null) {
                synchronized (this) {
                    this.map = overrideData;
                }
            }
        }

        @Override
        public Map<String, ?> getAll() {
            synchronized (this) {
                // A copy is returned, so callers cannot change the map outside the lock.
                return new HashMap(this.map);
            }
        }

        @Override
        public String getString(String key, String defValue) {
            synchronized (this) {
                String v = (String) this.map.get(key);
                return v != null ? v : defValue;
            }
        }

        @Override
        public long getLong(String key, long defValue) {
            synchronized (this) {
                Long v = (Long) this.map.get(key);
                return v != null ? v : defValue;
            }
        }

        private FileOutputStream openOutput(File file) {
            FileOutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                // Retries once after creating the parent directory; mkdir creates only one level,
                // and null is returned if either step fails.
                File parent = file.getParentFile();
                if (!parent.mkdir()) {
                    return null;
                }
                try {
                    out = new FileOutputStream(file);
                } catch (FileNotFoundException ignored) {
                    return null;
                }
            }
            return out;
        }

        private boolean writeToFile() {
            // With no backup yet, the current file becomes the backup; if a backup already exists,
            // it is kept and the current file is deleted instead.
            if (this.file.exists()) {
                if (!this.backup.exists()) {
                    if (!this.file.renameTo(this.backup)) {
                        return false;
                    }
                } else {
                    this.file.delete();
                }
            }
            FileOutputStream out = null;
            try {
                out = openOutput(this.file);
                if (out == null) {
                    return false;
                }
                e.a(this.map, out);
                out.close();
                // The backup is removed only after the write and close succeeded; any exception
                // leaves it for a() to restore.
                this.backup.delete();
                return true;
            } catch (Exception e) {
                // A partly written file is closed and deleted so that the next open restores the
                // backup.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception ignored) {
                }
                if (this.file.exists()) {
                    this.file.delete();
                }
                return false;
            }
        }

        @Override
        public b.a a() {
            // Each call gets a fresh Editor with its own pending changes.
            return new Editor();
        }

        public final class Editor implements b.a {

            /**
             * A removal is stored with the editor itself as its value, and commit detects that
             * marker by identity.
             */
            private final Map<String, Object> modified = new HashMap();
            private boolean clear = false;

            @Override
            public b.a a(String key, String value) {
                synchronized (this) {
                    this.modified.put(key, value);
                    return this;
                }
            }

            @Override
            public b.a a(String key, int value) {
                synchronized (this) {
                    this.modified.put(key, value);
                    return this;
                }
            }

            @Override
            public b.a a(String key, long value) {
                synchronized (this) {
                    this.modified.put(key, value);
                    return this;
                }
            }

            @Override
            public b.a a(String key, float value) {
                synchronized (this) {
                    this.modified.put(key, value);
                    return this;
                }
            }

            @Override
            public b.a a(String key, boolean value) {
                synchronized (this) {
                    this.modified.put(key, value);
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
                    this.modified.put(key, this);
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
                    this.clear = true;
                    return this;
                }
            }

            @Override
            public boolean commit() {
                // Pending changes are applied to the map before the file is written, so a failed
                // write still leaves the map changed.
                boolean hasListeners = false;
                List<String> keysModified = null;
                Set<b.OnChangeListener> listeners = null;
                boolean written = true;

                synchronized (d.LOCK) {
                    hasListeners = FileStore.this.listeners.size() > 0;
                    if (hasListeners) {
                        keysModified = new ArrayList<String>();
                        listeners = new HashSet<b.OnChangeListener>(FileStore.this.listeners.keySet());
                    }

                    synchronized (FileStore.this) {
                        synchronized (this) {
                            // The clear is applied before the entries, so b() followed by a("k",
                            // "v") leaves only k in the map.
                            if (this.clear) {
                                FileStore.this.map.clear();
                                this.clear = false;
                            }
                            for (Map.Entry<String, Object> e : this.modified.entrySet()) {
                                String k = e.getKey();
                                Object v = e.getValue();
                                // Identity check against the removal marker, e.g. a("x") followed
                                // by commit removes x.
                                if (v == this) {
                                    FileStore.this.map.remove(k);
                                } else {
                                    FileStore.this.map.put(k, v);
                                }
                                if (hasListeners) {
                                    keysModified.add(k);
                                }
                            }
                            // Pending changes are dropped even when the write below fails.
                            this.modified.clear();
                        }
                    }

                    // Runs while holding the static LOCK, so file writes from all stores happen
                    // one at a time.
                    written = FileStore.this.writeToFile();
                    if (written) {
                        // Only a successful write marks the store obsolete, so the next a()
                        // reloads it from disk.
                        FileStore.this.setObsolete(true);
                    }
                }

                if (hasListeners) {
                    // Every copied listener is called once per changed key; keys come from HashMap
                    // iteration, so their order does not follow the order of the editor calls.
                    for (int i = keysModified.size() - 1; i >= 0; i--) {
                        String key = keysModified.get(i);
                        for (b.OnChangeListener listener : listeners) {
                            if (listener != null) {
                                listener.a(FileStore.this, key);
                            }
                        }
                    }
                }
                return written;
            }
        }
    }

    public d(String dir) {
        // Rejects a null or empty directory string.
        if (dir == null || dir.length() <= 0) {
            throw new RuntimeException("Directory can not be empty");
        }
        this.dir = new File(dir);
    }

    private static File backupFile(File file) {
        return new File(file.getPath() + ".bak");
    }

    private File makeFile(File dir, String fileName) {
        // Rejects names containing a separator, e.g. "a/b".
        if (fileName.indexOf(File.separatorChar) >= 0) {
            throw new IllegalArgumentException("File " + fileName + " contains a path separator");
        }
        return new File(dir, fileName);
    }

    private File getFile(String name) {
        // The name "cfg" maps to dir/cfg.xml.
        return this.makeFile(this.getDir(), name + ".xml");
    }

    private File dir;

    private File getDir() {
        synchronized (this.dirLock) {
            return this.dir;
        }
    }

    public b a(String name, int mode) {
        File file = this.getFile(name);
        FileStore result = null;
        synchronized (LOCK) {
            result = stores.get(file);
            // An obsolete store falls through to the reload, and result keeps it so the same
            // object receives the new data.
            if (result != null && !result.isObsolete()) {
                return result;
            }
        }

        // check if we have backup must rename it
        File backup = backupFile(file);
        // A leftover backup means the last write did not finish, so it replaces the current file.
        if (backup.exists()) {
            file.delete();
            backup.renameTo(file);
        }

        // Stays null if the file is missing, unreadable or fails to parse, which gives an empty
        // map for a new store or keeps an existing store's old data.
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
        // The lock was released during the read, so another thread may have cached a store
        // meanwhile; stores is checked again before creating one.
        synchronized (LOCK) {
            if (result != null) {
                // The data is replaced in place, so anyone already holding this store sees it.
                result.replaceData(map);
            } else {
                result = stores.get(file);
                if (result == null) {
                    result = new FileStore(file, mode, map);
                    stores.put(file, result);
                }
            }
        }

        return result;
    }
}
