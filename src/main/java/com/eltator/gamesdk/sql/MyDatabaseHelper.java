/*
 * Opens the SDK's local SQLite database and creates its single order table on first use. One
 * instance, bound to the application context, is shared through getInstance, and OrderDbUtils
 * reads and writes the table through it. Each row keeps an order id, a flag and the order's pay
 * parameters as text.
 */
package com.eltator.gamesdk.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SDK 本地数据库：订单表 tw_order（支付未确认的订单 is_report_fail=0，媒体上报失败的订单 is_report_fail=1）
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "eltator_sdk.db";
    public static final String TABLE_ORDER = "tw_order";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_IS_REPORT_FAIL = "is_report_fail";
    public static final String COLUMN_PAY_PARAMS = "pay_params";
    private static final int DB_VERSION = 1;

    private static MyDatabaseHelper instance;

    private MyDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized MyDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared instance does not hold on to an
            // activity.
            instance = new MyDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no unique key on order_id; OrderDbUtils.saveOrderInfo keeps one row per order
        // id and flag. The autoincrement _id records insertion order, which the oldest-first
        // queries sort by.
        db.execSQL("CREATE TABLE " + TABLE_ORDER + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ORDER_ID + " TEXT NOT NULL, " + COLUMN_IS_REPORT_FAIL + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_PAY_PARAMS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
