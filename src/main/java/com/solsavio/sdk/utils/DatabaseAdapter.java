/*
 * SQLite store in solsavio_order.db, version 1, with one table keyed by order_id. save writes id,
 * price and product name while state and time take their defaults of 0; only updateState and
 * updateTime change those two, through one shared update helper. findAll and findById both read
 * rows back through query as GrUserPayParams.
 */
package com.solsavio.sdk.utils;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrUserPayParams;

import java.util.ArrayList;

/**
 * The order store: each reported order with its state (2 once its report is handled) and the
 * time of its next report.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

    private static final String TABLE = "gr_order";

    public DatabaseAdapter(Application application) {
        super(application, "solsavio_order.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // query reads columns by index 0 to 4, so this column order must stay as written.
        db.execSQL("CREATE TABLE " + TABLE + " (order_id TEXT PRIMARY KEY, price REAL, product_name TEXT,"
                + " state INTEGER DEFAULT 0, time INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores an order in state 0, or replaces the stored one with the same id.
     */
    public void save(GrPayParams payParams) {
        ContentValues values = new ContentValues();
        values.put("order_id", payParams.getOrderID());
        values.put("price", payParams.getPrice());
        values.put("product_name", payParams.getProductName());
        // REPLACE deletes the old row and inserts a new one, so re-saving an order also resets its
        // state and time to 0.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<GrUserPayParams> findAll() {
        return query(null, null);
    }

    public GrUserPayParams findById(String orderId) {
        // order_id is the primary key, so at most one row matches; no match gives null.
        ArrayList<GrUserPayParams> list = query("order_id = ?", new String[]{orderId});
        return list.isEmpty() ? null : list.get(0);
    }

    public void remove(String orderId) {
        // Removing an id that is not stored changes nothing.
        getWritableDatabase().delete(TABLE, "order_id = ?", new String[]{orderId});
    }

    public void updateState(String orderId, int state) {
        update(orderId, "state", state);
    }

    public void updateTime(String orderId, long time) {
        update(orderId, "time", time);
    }

    /**
     * The value is stored as a long, so int states are widened; an unknown id updates no row.
     */
    private void update(String orderId, String column, long value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update(TABLE, values, "order_id = ?", new String[]{orderId});
    }

    private ArrayList<GrUserPayParams> query(String selection, String[] args) {
        ArrayList<GrUserPayParams> list = new ArrayList<>();
        // A null column list returns every column in table order, which the indexed getters below
        // rely on.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                GrPayParams payParams = new GrPayParams();
                payParams.setOrderID(cursor.getString(0));
                payParams.setPrice(cursor.getDouble(1));
                payParams.setProductName(cursor.getString(2));
                list.add(new GrUserPayParams(payParams, cursor.getInt(3), cursor.getLong(4)));
            }
        } finally {
            // Closed in finally so that a failing getter still releases the cursor.
            cursor.close();
        }
        return list;
    }
}
