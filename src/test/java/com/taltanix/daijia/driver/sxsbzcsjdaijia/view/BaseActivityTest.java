package com.taltanix.daijia.driver.sxsbzcsjdaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltanix.daijia.driver.sxsbzcsjdaijia.App;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityController<WorkActivity> controller = Robolectric.buildActivity(WorkActivity.class).setup();
    private final WorkActivity work = controller.get();

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void toast(int message) {
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog dialog(int message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(message), text(dialog.findViewById(android.R.id.message)));
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tokenOutDateLogsOut() {
        App.me().getSharedPreferences().edit().putBoolean("isLogin", true).apply();
        send(new Intent("com.taltanix.daijia.driver.sxsbzcsjdaijia.location.TOKEN_OUT_DATE"));
        toast(R.string.login_out_date);
        assertFalse(App.me().getSharedPreferences().getBoolean("isLogin", true));
        assertTrue(work.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushReconnectRestartsApp() {
        Intent intent = new Intent(BaseActivity.RECONNECTED_GETUI);
        // 真机上接收器收到的 context 是注册它的界面
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(work, intent);
        }
        click(dialog(R.string.yi_chang), AlertDialog.BUTTON_POSITIVE);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void networkDialogAndBar() {
        View bar = work.findViewById(R.id.no_net_bar);
        send(new Intent(BaseActivity.RECONNECTED_NET).putExtra("flag", 1));
        assertNull(ShadowDialog.getLatestDialog());
        send(new Intent(BaseActivity.RECONNECTED_NET).putExtra("flag", 0));
        AlertDialog first = dialog(R.string.no_net);
        assertEquals(View.VISIBLE, bar.getVisibility());
        send(new Intent(BaseActivity.RECONNECTED_NET));
        assertEquals(first, ShadowDialog.getLatestDialog());
        click(first, AlertDialog.BUTTON_POSITIVE);
        send(new Intent(BaseActivity.RECONNECTED_NET).putExtra("flag", 2));
        assertEquals(View.GONE, bar.getVisibility());
        send(new Intent(BaseActivity.RECONNECTED_NET));
        assertTrue(first != dialog(R.string.no_net));
    }

    @Test
    public void noticeAndForceOffline() {
        send(new Intent(BaseActivity.NEW_NOTICE));
        assertEquals(View.VISIBLE, work.findViewById(R.id.notice_mark).getVisibility());
        send(new Intent(BaseActivity.FORCE_OFFLINE));
        assertEquals(app.getString(R.string.offline), text(work.findViewById(R.id.work_state)));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction()) && app.getPackageName().equals(i.getPackage())));
    }

    @Test
    public void workCarLostAndGot() {
        WaitingActivity waiting = Robolectric.buildActivity(WaitingActivity.class).setup().get();
        WorkCarLineBookingWorkActivity booking = Robolectric.buildActivity(WorkCarLineBookingWorkActivity.class).setup().get();
        send(new Intent(BaseActivity.LOSE_WORKCAR));
        assertTrue(waiting.isFinishing());
        assertFalse(booking.isFinishing());
        send(new Intent(BaseActivity.GET_WORKCAR));
        assertTrue(booking.isFinishing());
        assertFalse(work.isFinishing());
    }

    @Test
    public void locFailedToast() {
        send(new Intent(BaseActivity.LOC_FAILED));
        toast(R.string.lc_failed);
    }

    @Test
    public void loadingShowsAndHides() {
        work.showLoading(true);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.wait), text(hud.findViewById(R.id.message)));
        work.hideLoading();
        assertFalse(hud.isShowing());
        work.showLoading(false);
        controller.stop();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkGps() {
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE));
        WifiManager wifi = (WifiManager) app.getSystemService(app.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(work.checkGps());
        assertEquals(0, ShadowToast.shownToastCount());

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(work.checkGps());
        AlertDialog dialog = dialog(R.string.please_open_gps);
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        locations.removeProvider(LocationManager.GPS_PROVIDER);
        wifi.setWifiEnabled(false);
        work.checkGps();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_gps)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.closed_wifi)));
    }

    @Test
    public void stateBarAndBack() {
        work.setStateBar();
        assertTrue((work.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertTrue(((android.view.ViewGroup) work.findViewById(android.R.id.content)).getChildAt(0).getFitsSystemWindows());
        work.backAction(null);
        assertTrue(work.isFinishing());
    }
}
