/*
 * Finds a saved order of type "zhuanche" by id, or null if absent.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.bean;

/**
 * 专车订单
 */
public class ZCOrder extends BaseOrder {

    public static ZCOrder findByID(long orderId) {
        return find(new ZCOrder(), orderId, "zhuanche");
    }
}
