package com.taltanix.daijia.driver.sxsbzcsjdaijia.view;

/**
 * 等待界面
 */
public class WaitingActivity extends BaseActivity {
}
