package com.taltanix.daijia.driver.sxsbzcsjdaijia.view;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
}
