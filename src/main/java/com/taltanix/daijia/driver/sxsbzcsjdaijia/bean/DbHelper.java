/*
 * Opens the local SQLite file driver.db, version 1, with two tables holding order id and type:
 * saved orders and dynamic orders. All callers share one helper through db(), and the constants
 * give the table names and the id-and-type filter, whose two placeholders args fills in that
 * order.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.bean;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltanix.daijia.driver.sxsbzcsjdaijia.App;

/**
 * 本地订单数据库：已保存的订单和进行中的（动态）订单
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String ORDER = "t_order";
    public static final String DYNAMIC_ORDER = "t_dynamic_order";
    public static final String BY_ID_AND_TYPE = "orderId = ? and orderType = ?";

    private static DbHelper helper;

    private final App app;

    private DbHelper(App app) {
        super(app, "driver.db", null, 1);
        this.app = app;
    }

    public static synchronized SQLiteDatabase db() {
        // Rebuilds the helper when App.me() is a different Application from the one it was made
        // with.
        if (helper == null || helper.app != App.me()) {
            helper = new DbHelper(App.me());
        }
        return helper.getWritableDatabase();
    }

    public static String[] args(long orderId, String orderType) {
        return new String[]{String.valueOf(orderId), orderType};
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + ORDER + " (orderId integer, orderType text)");
        db.execSQL("create table " + DYNAMIC_ORDER + " (orderId integer, orderType text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
