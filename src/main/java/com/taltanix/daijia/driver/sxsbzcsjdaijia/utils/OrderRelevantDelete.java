/*
 * Deletes saved-order rows matching one id and type, every duplicate included; dynamic-order rows
 * are left alone.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.utils;

import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.DbHelper;

/**
 * 删除订单关联的数据
 */
public class OrderRelevantDelete {

    /**
     * 删除该编号和类型的已保存订单
     */
    public static void delete(long orderId, String orderType) {
        DbHelper.db().delete(DbHelper.ORDER, DbHelper.BY_ID_AND_TYPE, DbHelper.args(orderId, orderType));
    }
}
