/*
 * Finds a saved order of type "errand" by id, or null if absent.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.bean;

/**
 * 跑腿订单
 */
public class PTOrder extends BaseOrder {

    public static PTOrder findByID(long orderId) {
        return find(new PTOrder(), orderId, "errand");
    }
}
