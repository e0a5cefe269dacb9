package com.taltanix.daijia.driver.sxsbzcsjdaijia.view;

/**
 * 专线预约工作界面
 */
public class WorkCarLineBookingWorkActivity extends BaseActivity {
}
