/*
 * Finds a saved order of type "zhuanxian" by id, or null if absent.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.bean;

/**
 * 专线订单
 */
public class ZXOrder extends BaseOrder {

    public static ZXOrder findByID(long orderId) {
        return find(new ZXOrder(), orderId, "zhuanxian");
    }
}
