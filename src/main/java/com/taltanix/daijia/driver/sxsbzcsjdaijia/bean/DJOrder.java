/*
 * Finds a saved order of type "daijia" by id, or null if absent.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.bean;

/**
 * 代驾订单
 */
public class DJOrder extends BaseOrder {

    public static DJOrder findByID(long orderId) {
        return find(new DJOrder(), orderId, "daijia");
    }
}
