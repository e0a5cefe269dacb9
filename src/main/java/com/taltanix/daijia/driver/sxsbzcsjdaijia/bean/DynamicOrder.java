/*
 * Reads and deletes dynamic-order rows, mapping each row's id and type into a plain object. Every
 * query goes through the private find, where a null selection means all rows.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.bean;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行中的（动态）订单
 */
public class DynamicOrder {

    public long orderId;
    public String orderType;

    public static List<DynamicOrder> findAll() {
        return find(null, null);
    }

    public static DynamicOrder findByIDAndType(long orderId, String orderType) {
        List<DynamicOrder> orders = find(DbHelper.BY_ID_AND_TYPE, DbHelper.args(orderId, orderType));
        // Returns the first match; the table has no key, so duplicates are possible.
        return orders.isEmpty() ? null : orders.get(0);
    }

    public void delete() {
        // Removes every row with this id and type, duplicates included.
        DbHelper.db().delete(DbHelper.DYNAMIC_ORDER, DbHelper.BY_ID_AND_TYPE, DbHelper.args(orderId, orderType));
    }

    private static List<DynamicOrder> find(String selection, String[] args) {
        List<DynamicOrder> orders = new ArrayList<>();
        try (Cursor cursor = DbHelper.db().query(DbHelper.DYNAMIC_ORDER, new String[]{"orderId", "orderType"},
                selection, args, null, null, null)) {
            // Columns 0 and 1 follow the projection order, orderId then orderType.
            while (cursor.moveToNext()) {
                DynamicOrder order = new DynamicOrder();
                order.orderId = cursor.getLong(0);
                order.orderType = cursor.getString(1);
                orders.add(order);
            }
        }
        return orders;
    }
}
