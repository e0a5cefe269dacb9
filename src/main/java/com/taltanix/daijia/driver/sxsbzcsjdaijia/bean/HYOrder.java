/*
 * Finds a saved order of type "freight" by id, or null if absent.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.bean;

/**
 * 货运订单
 */
public class HYOrder extends BaseOrder {

    public static HYOrder findByID(long orderId) {
        return find(new HYOrder(), orderId, "freight");
    }
}
