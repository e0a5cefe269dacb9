/*
 * Base class for the app's activities: each one registers itself with AppManager on create and,
 * only while started, listens for eight app-internal broadcasts. It reacts to them with toasts,
 * dialogs, a forced logout, AppManager calls, or calls into WorkActivity when the running subclass
 * is one. Receivers are created and registered in onStart and unregistered in onStop, so an
 * activity in the background gets none of these broadcasts. It also forwards resume and pause to
 * JPush, and offers a loading HUD, a translucent status bar, and a GPS check with a settings
 * prompt.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.taltanix.daijia.driver.sxsbzcsjdaijia.App;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.AppManager;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.DriverApp;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.R;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.utils.PhoneFunc;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.utils.StringUtils;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.utils.Utils;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.widget.ProgressHUD;

/**
 * 所有activity的父类
 */
public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Each action below is paired with one receiver in onStart. The token-expiry action has no
     * constant; it is written as a literal in onStart, so senders must use that exact string.
     */
    public static final String RECONNECTED_GETUI = "com.taltanix.daijia.driver.sxsbzcsjdaijia.view.RECONNECTED_GETUI";
    public static final String RECONNECTED_NET = "com.taltanix.daijia.driver.sxsbzcsjdaijia.view.RECONNECTED_NET";
    public static final String NEW_NOTICE = "com.taltanix.daijia.driver.sxsbzcsjdaijia.view.NEW_NOTICE";
    public static final String FORCE_OFFLINE = "com.taltanix.daijia.driver.sxsbzcsjdaijia.view.FORCE_OFFLINE";
    public static final String LOSE_WORKCAR = "com.taltanix.daijia.driver.sxsbzcsjdaijia.view.LOSE_WORKCAR";
    public static final String GET_WORKCAR = "com.taltanix.daijia.driver.sxsbzcsjdaijia.view.GET_WORKCAR";
    public static final String LOC_FAILED = "com.taltanix.daijia.driver.sxsbzcsjdaijia.view.LOC_FAILED";
    public static final String HAVE_ORDER_PAY = "com.taltanix.daijia.driver.sxsbzcsjdaijia.view.HAVE_ORDER_PAY";
    //只收本应用（同签名）发出的广播
    public static final String BROADCAST_PERMISSION = "com.taltanix.daijia.driver.sxsbzcsjdaijia.permission.BROADCAST";

    /**
     * 所有Activity的onCreate都会调用此方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here lets AppManager reach this activity later, for example through
        // finishAllActivity when the login token expires.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Receivers are built anew on every start. Passing BROADCAST_PERMISSION means a broadcast
        // is delivered only if its sender holds that permission.
        getuiBroadcastReceiver = new GetuiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(RECONNECTED_GETUI);
        registerReceiver(getuiBroadcastReceiver, intentFilter, BROADCAST_PERMISSION, null);

        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter orderAcceptFilter = new IntentFilter(RECONNECTED_NET);
        registerReceiver(netBroadcastReceiver, orderAcceptFilter, BROADCAST_PERMISSION, null);

        tokenOutDateReceiver = new TokenOutDateReceiver();
        // This action is a literal rather than one of the constants above, so keep it in step with
        // whatever code sends it.
        IntentFilter tokenFilter = new IntentFilter("com.taltanix.daijia.driver.sxsbzcsjdaijia.location.TOKEN_OUT_DATE");
        registerReceiver(tokenOutDateReceiver, tokenFilter, BROADCAST_PERMISSION, null);

        noticeReceiver = new NewNoticeReceiver();
        IntentFilter noticeFilter = new IntentFilter(NEW_NOTICE);
        registerReceiver(noticeReceiver, noticeFilter, BROADCAST_PERMISSION, null);

        offlineReceiver = new ForceOfflineReceiver();
        IntentFilter offlineFilter = new IntentFilter(FORCE_OFFLINE);
        registerReceiver(offlineReceiver, offlineFilter, BROADCAST_PERMISSION, null);

        loseWorkcarReceiver = new LoseWorkcarReceiver();
        IntentFilter loseWorkFilter = new IntentFilter(LOSE_WORKCAR);
        registerReceiver(loseWorkcarReceiver, loseWorkFilter, BROADCAST_PERMISSION, null);

        getWorkReceiver = new GetWorkReceiver();
        IntentFilter getWorkFilter = new IntentFilter(GET_WORKCAR);
        registerReceiver(getWorkReceiver, getWorkFilter, BROADCAST_PERMISSION, null);

        locFailReceiver = new LocFailReceiver();
        IntentFilter locFailedFilter = new IntentFilter(LOC_FAILED);
        registerReceiver(locFailReceiver, locFailedFilter, BROADCAST_PERMISSION, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told about resume and pause for every subclass, so subclasses need not forward
        // these themselves.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        // This list must mirror the registrations in onStart. A receiver registered there but left
        // out here leaks. A receiver unregistered here but never registered makes
        // unregisterReceiver throw IllegalArgumentException.
        unregisterReceiver(getuiBroadcastReceiver);
        unregisterReceiver(netBroadcastReceiver);
        unregisterReceiver(tokenOutDateReceiver);
        unregisterReceiver(noticeReceiver);
        unregisterReceiver(offlineReceiver);
        unregisterReceiver(loseWorkcarReceiver);
        unregisterReceiver(getWorkReceiver);
        unregisterReceiver(locFailReceiver);
        super.onStop();
        // Dismisses any loading HUD when the activity stops, so the HUD does not stay up after the
        // activity leaves the screen.
        hideLoading();
    }

    /**
     * These receiver fields are assigned in onStart and read in onStop, which relies on onStart
     * having run before onStop.
     */
    protected TokenOutDateReceiver tokenOutDateReceiver;
    protected GetuiBroadcastReceiver getuiBroadcastReceiver;
    protected NetBroadcastReceiver netBroadcastReceiver;
    protected NewNoticeReceiver noticeReceiver;
    protected ForceOfflineReceiver offlineReceiver;
    protected LoseWorkcarReceiver loseWorkcarReceiver;
    protected GetWorkReceiver getWorkReceiver;
    protected LocFailReceiver locFailReceiver;

    //需要不断弹出对话框的时候调用这里的方法
    protected ProgressHUD progressHUD;

    /**
     * Each call stores a new HUD in progressHUD. hideLoading dismisses only the HUD stored most
     * recently, so pair every show with a hide.
     */
    public void showLoading(boolean cancel) {
        progressHUD = ProgressHUD.show(this, StringUtils.getString(this, R.string.wait), false, cancel, null);
    }

    public void hideLoading() {
        // The null check covers the case where no HUD was ever shown. isShowing skips a HUD that
        // is already dismissed.
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    /*********************************************************************************************
     *                          透明着色状态栏
     ********************************************************************************************/
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        // @TargetApi only silences lint, so this runtime check is what keeps older devices from
        // running the block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent status bar lets content draw under the status bar. Setting
            // fitsSystemWindows on the first content child then pads that child back below the
            // bar. Call this after setContentView: before it, getChildAt(0) is null and only the
            // flag is applied.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    protected boolean checkGps() {
        // The no-GPS-hardware and Wi-Fi toasts are warnings only and do not change the return
        // value.
        if (!PhoneFunc.hasGps(this)) {
            ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.no_gps), Toast.LENGTH_LONG);
        }
        if (!PhoneFunc.checkWifi(this)) {
            ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.closed_wifi), Toast.LENGTH_LONG);
        }

        // Only whether GPS is enabled decides the result. The method returns false at once while
        // the dialog is still open and never reports the user's later choice, so callers must call
        // checkGps again to learn the new state.
        if (!PhoneFunc.isGPSEnable(this)) {
            //如果GPS没有打开 则弹出对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.hint));
            builder.setMessage(getResources().getString(R.string.please_open_gps));
            builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // GPS is checked again at click time because the user may have turned it on
                    // while the dialog was open. On ZTE devices a toast is shown instead of the
                    // location settings screen. Any exception from startActivity also falls back
                    // to the same toast.
                    if (!PhoneFunc.isGPSEnable(BaseActivity.this)){
                        try {
                            if ("ZTE".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                                ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.please_open_gps));
                            } else {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.please_open_gps));
                        }
                    }else{
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * back按钮的事件
     */
    public void backAction(View v) {
        // The public void method(View) signature lets a layout name this method in its
        // android:onClick attribute.
        finish();
    }

    //登录失效广播接收器
    class TokenOutDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.showMessage(context, getResources().getString(R.string.login_out_date));
            // apply writes to disk in the background but updates the in-memory preferences at
            // once. Every tracked activity is then finished, and the login screen is started from
            // this activity.
            SharedPreferences.Editor editor = App.me().getSharedPreferences().edit();
            editor.putBoolean("isLogin", false);
            editor.apply();

            AppManager.getAppManager().finishAllActivity();
            Intent toLogin = new Intent();
            toLogin.setClass(BaseActivity.this, LoginActivity.class);
            startActivity(toLogin);
        }
    }

    //个推重连广播
    class GetuiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // OK calls Utils.restartApplication. Cancel has no listener, so it only closes the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(StringUtils.getString(BaseActivity.this, R.string.hint));
            builder.setMessage(StringUtils.getString(BaseActivity.this, R.string.yi_chang));
            builder.setPositiveButton(StringUtils.getString(BaseActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utils.restartApplication(BaseActivity.this);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(StringUtils.getString(BaseActivity.this, R.string.cancel), null);
            builder.show();
        }
    }

    //网络重连广播
    class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "flag" extra defaults to 0, which is treated as lost network. The show
            // field allows only one no-network dialog at a time. It is reset both by the OK click
            // and by the dismiss listener, which also covers back-press and outside touches. A
            // later broadcast with a non-zero flag does not close a dialog that is already open.
            int flag = intent.getIntExtra("flag", 0);
            if (!show) {
                if (flag == 0) {
                    show = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle(StringUtils.getString(BaseActivity.this, R.string.hint));
                    builder.setMessage(StringUtils.getString(BaseActivity.this, R.string.no_net));
                    builder.setPositiveButton(StringUtils.getString(BaseActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            show = false;
                        }
                    }).setOnDismissListener(dialog -> show = false).show();
                }
            }

            // The WorkActivity update runs on every broadcast, whatever the show guard decided.
            // For example, flag 0 calls showNoInternet even when a dialog is already open.
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity activity = (WorkActivity) BaseActivity.this;
                if (flag == 0) {
                    activity.showNoInternet();
                } else {
                    activity.showInternetReconned();
                }
            }
        }
    }

    /**
     * The flag belongs to each instance, so separate activities each track their own dialog.
     */
    private boolean show = false;//判断提示按钮显示状态的

    //有了新消息通知

    class NewNoticeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a started WorkActivity refreshes notices; every other subclass ignores this
            // broadcast. Because receivers are registered only between onStart and onStop, a
            // stopped WorkActivity misses notices sent during that time.
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity activity = (WorkActivity) BaseActivity.this;
                activity.refreshNotice();
            }
        }
    }

    class ForceOfflineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The offline call applies only to WorkActivity. The widget broadcast is sent
            // whichever subclass receives this.
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity activity = (WorkActivity) BaseActivity.this;
                activity.offline();
            }
            DriverApp.getInstance().sendAppWidgetBroadcast();
        }
    }

    class LoseWorkcarReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The response to losing the work car is handled by AppManager.finishWaiting, which
            // this receiver calls for any subclass.
            AppManager manager = AppManager.getAppManager();
            manager.finishWaiting();
        }
    }

    class GetWorkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The response to getting a work car is handled by
            // AppManager.finishWorkCarLineBookingWork, which this receiver calls for any subclass.
            AppManager manager = AppManager.getAppManager();
            manager.finishWorkCarLineBookingWork();
        }
    }

    class LocFailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The message string is resolved through the receiving context rather than through the
            // activity's resources.
            ToastUtil.showMessage(context,context.getString(R.string.lc_failed));
        }
    }
}
