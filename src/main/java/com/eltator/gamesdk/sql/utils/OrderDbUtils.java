/*
 * Reads and writes the local order table through MyDatabaseHelper's shared database. Rows are
 * keyed by order id plus flag, so the same order can hold one pending row and one failed-report
 * row at once. Every public method is synchronized on the single DEFAULT instance, so a save's
 * update-then-insert cannot interleave with another call made through it. All reads go through
 * query, which returns rows oldest first by _id.
 */
package com.eltator.gamesdk.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltator.gamesdk.sql.MyDatabaseHelper;
import com.eltator.gamesdk.sql.dao.Order;

import java.util.ArrayList;
import java.util.List;

import static com.eltator.gamesdk.sql.MyDatabaseHelper.COLUMN_ID;
import static com.eltator.gamesdk.sql.MyDatabaseHelper.COLUMN_IS_REPORT_FAIL;
import static com.eltator.gamesdk.sql.MyDatabaseHelper.COLUMN_ORDER_ID;
import static com.eltator.gamesdk.sql.MyDatabaseHelper.COLUMN_PAY_PARAMS;
import static com.eltator.gamesdk.sql.MyDatabaseHelper.TABLE_ORDER;

/**
 * 本地订单表的读写。isReportFail 0：已下单、支付结果未确认的订单；1：支付媒体上报失败、待重报的订单
 */
public class OrderDbUtils {
    private static final OrderDbUtils DEFAULT = new OrderDbUtils();

    public static OrderDbUtils getDefault() {
        return DEFAULT;
    }

    /**
     * One row per order id and flag: saving again replaces the stored pay params.
     */
    public synchronized void saveOrderInfo(Context context, Order order) {
        SQLiteDatabase db = MyDatabaseHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_ORDER_ID, order.getOrderId());
        values.put(COLUMN_IS_REPORT_FAIL, order.getIsReportFail());
        values.put(COLUMN_PAY_PARAMS, order.getPayParams());
        // Updates the matching row first and inserts only when no row matched. Example: saving
        // order A with flag 1 twice leaves one row holding the second params, while A with flag 0
        // stays a separate row.
        int updated = db.update(TABLE_ORDER, values, COLUMN_ORDER_ID + "=? AND " + COLUMN_IS_REPORT_FAIL + "=?",
                new String[]{order.getOrderId(), String.valueOf(order.getIsReportFail())});
        if (updated == 0) {
            db.insert(TABLE_ORDER, null, values);
        }
    }

    public synchronized Order queryFirstOrderInfoByOrderId(Context context, String orderId, int isReportFail) {
        // A limit of 1 with ascending _id returns the earliest saved match, or null when none
        // match.
        List<Order> orders = query(context, COLUMN_ORDER_ID + "=? AND " + COLUMN_IS_REPORT_FAIL + "=?",
                new String[]{orderId, String.valueOf(isReportFail)}, "1");
        return orders.isEmpty() ? null : orders.get(0);
    }

    /**
     * The oldest order whose payment is not confirmed yet, or null.
     */
    public synchronized Order queryFirstOrderInfoByPayFail(Context context) {
        List<Order> orders = query(context, COLUMN_IS_REPORT_FAIL + "=?", new String[]{"0"}, "1");
        return orders.isEmpty() ? null : orders.get(0);
    }

    /**
     * All orders whose pay report failed, oldest first.
     */
    public synchronized List<Order> queryOrderInfoByReportFail(Context context) {
        return query(context, COLUMN_IS_REPORT_FAIL + "=?", new String[]{"1"}, null);
    }

    /**
     * Removes only the row with this flag and leaves the other flag's row for the same order.
     */
    public synchronized void delOrderInfo(Context context, String orderId, int isReportFail) {
        MyDatabaseHelper.getInstance(context).getWritableDatabase().delete(TABLE_ORDER,
                COLUMN_ORDER_ID + "=? AND " + COLUMN_IS_REPORT_FAIL + "=?", new String[]{orderId, String.valueOf(isReportFail)});
    }

    private List<Order> query(Context context, String selection, String[] args, String limit) {
        List<Order> orders = new ArrayList<>();
        // The projection order fixes the indexes read below: 0 is the order id, 1 the flag, 2 the
        // pay params. A null limit returns every match.
        Cursor cursor = MyDatabaseHelper.getInstance(context).getReadableDatabase().query(TABLE_ORDER,
                new String[]{COLUMN_ORDER_ID, COLUMN_IS_REPORT_FAIL, COLUMN_PAY_PARAMS}, selection, args, null, null,
                COLUMN_ID + " ASC", limit);
        try {
            while (cursor.moveToNext()) {
                Order order = new Order();
                order.setOrderId(cursor.getString(0));
                order.setIsReportFail(cursor.getInt(1));
                order.setPayParams(cursor.getString(2));
                orders.add(order);
            }
        } finally {
            // Closed in finally, so a failing read does not leak the cursor.
            cursor.close();
        }
        return orders;
    }
}
