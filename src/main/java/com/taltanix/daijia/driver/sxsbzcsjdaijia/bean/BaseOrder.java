/*
 * Gives each order subclass one existence check against the saved-order table by id and type.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.bean;

import android.database.Cursor;

/**
 * 订单基类
 */
public class BaseOrder {

    /**
     * 按编号和类型查找已保存的订单，没有则返回null
     */
    protected static <T extends BaseOrder> T find(T order, long orderId, String orderType) {
        try (Cursor cursor = DbHelper.db().query(DbHelper.ORDER, null, DbHelper.BY_ID_AND_TYPE,
                DbHelper.args(orderId, orderType), null, null, null)) {
            // Returns the caller's empty instance when any row matches; no column is read into it.
            return cursor.moveToFirst() ? order : null;
        }
    }
}
