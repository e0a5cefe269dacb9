/*
 * Drives the driver app's screens, receivers and services under Robolectric and checks the results
 * through broadcasts, shadow queues of started activities and services, toasts, dialogs and the
 * local order database. JUnit makes a new instance per test, so each test gets its own
 * WorkActivity already through setup. send broadcasts and then idles the main looper so receivers
 * run before assertions, and store writes rows straight into DbHelper tables; open adds the
 * dynamic-order row before building an order screen with id and type extras.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.view;

import static com.taltanix.daijia.driver.sxsbzcsjdaijia.view.BaseActivity.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.google.gson.Gson;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.App;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.R;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.DbHelper;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.dirty.DirtyReceiver;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.http.Data;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.service.LocService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * LocService builds this action inline, so the test repeats the literal and both must change
     * together.
     */
    private static final String ON_GET_LOCATION = "com.taltanix.daijia.driver.sxsbzcsjdaijia.location.ON_GET_LOCATION";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityController<WorkActivity> controller = Robolectric.buildActivity(WorkActivity.class).setup();
    private final WorkActivity work = controller.get();

    /**
     * Records each location passed to changeMapLocAndMeterMoney without calling the parent, so a
     * test can count deliveries.
     */
    public static class Screen extends OrderBaseActivity {
        final List<BDLocation> locations = new ArrayList<>();

        @Override
        protected void changeMapLocAndMeterMoney(BDLocation loc) {
            locations.add(loc);
        }
    }

    /**
     * Returns the oldest service start not yet taken from the shadow queue, or null if none is
     * queued; each call removes what it returns.
     */
    private Intent send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    private Intent send(String action) {
        return send(new Intent(action));
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void toast(int message) {
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Uses the most recently created dialog, so the one under test must be the last made.
     */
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

    private static void store(String table, long orderId, String orderType) {
        DbHelper.db().execSQL("insert into " + table + " values (?, ?)", new Object[]{orderId, orderType});
    }

    /**
     * The saved-order row is left to the caller, and that choice decides whether the screen finds
     * its order.
     */
    private <T extends OrderBaseActivity> T open(Class<T> screen, long orderId, String orderType) {
        store(DbHelper.DYNAMIC_ORDER, orderId, orderType);
        Intent intent = new Intent(app, screen).putExtra("orderId", orderId).putExtra("orderType", orderType);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void startFromLauncher() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("应用: " + app.getClass().getSimpleName() + "，显示界面: " + shown.getClass().getSimpleName());
        assertTrue(shown instanceof WorkActivity);
    }

    @Test
    public void serverJson() {
        Gson gson = new Gson();
        NormalBody body = gson.fromJson("{\"code\":200,\"message\":\"成功\",\"data\":{\"name\":\"张师傅\",\"employToken\":\"abc\"}}", NormalBody.class);
        Data data = gson.fromJson(body.data, Data.class);
        assertEquals(200, body.code);
        assertEquals("成功", body.message);
        assertEquals("张师傅", data.getName());
        assertEquals("abc", data.getEmployToken());
    }

    /**
     * Expects the token-expired action to toast, clear isLogin, finish the work screen and start
     * LoginActivity next.
     */
    @Test
    public void tokenOutDateLogsOut() {
        App.me().getSharedPreferences().edit().putBoolean("isLogin", true).apply();
        send("com.taltanix.daijia.driver.sxsbzcsjdaijia.location.TOKEN_OUT_DATE");
        toast(R.string.login_out_date);
        // Default true means the check passes only if isLogin was written as false, not just
        // removed.
        assertFalse(App.me().getSharedPreferences().getBoolean("isLogin", true));
        assertTrue(work.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushReconnectRestartsApp() {
        Intent intent = new Intent(RECONNECTED_GETUI);
        // 真机上接收器收到的 context 是注册它的界面
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(work, intent);
        }
        // The positive button is expected to start WorkActivity with CLEAR_TASK, the intent shape
        // Utils.restartApplication builds.
        click(dialog(R.string.yi_chang), AlertDialog.BUTTON_POSITIVE);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void networkDialogAndBar() {
        View bar = work.findViewById(R.id.no_net_bar);
        // With flag 1 no dialog may appear; none has been created yet in this test.
        send(new Intent(RECONNECTED_NET).putExtra("flag", 1));
        assertNull(ShadowDialog.getLatestDialog());
        // No flag counts as lost network: the no-net dialog and the bar both show.
        send(RECONNECTED_NET);
        AlertDialog first = dialog(R.string.no_net);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A repeat loss while the dialog is up must reuse it, not stack a second.
        send(RECONNECTED_NET);
        assertEquals(first, ShadowDialog.getLatestDialog());
        first.onBackPressed();
        send(new Intent(RECONNECTED_NET).putExtra("flag", 2));
        assertEquals(View.GONE, bar.getVisibility());
        send(RECONNECTED_NET);
        // After back on the first dialog, a further loss must show a different dialog object.
        assertTrue(first != dialog(R.string.no_net));
    }

    @Test
    public void noticeAndForceOffline() {
        send(NEW_NOTICE);
        assertEquals(View.VISIBLE, work.findViewById(R.id.notice_mark).getVisibility());
        send(FORCE_OFFLINE);
        assertEquals(app.getString(R.string.offline), text(work.findViewById(R.id.work_state)));
        // Some broadcast must be the widget update limited to this package, the shape
        // DriverApp.sendAppWidgetBroadcast sends.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction()) && app.getPackageName().equals(i.getPackage())));
    }

    /**
     * Losing the work car must close only waiting screens, getting it only booking screens; the
     * work screen stays open throughout.
     */
    @Test
    public void workCarLostAndGot() {
        WaitingActivity waiting = Robolectric.buildActivity(WaitingActivity.class).setup().get();
        WorkCarLineBookingWorkActivity booking = Robolectric.buildActivity(WorkCarLineBookingWorkActivity.class).setup().get();
        send(LOSE_WORKCAR);
        assertTrue(waiting.isFinishing());
        assertFalse(booking.isFinishing());
        send(GET_WORKCAR);
        assertTrue(booking.isFinishing());
        assertFalse(work.isFinishing());
    }

    @Test
    public void locFailedToast() {
        send(LOC_FAILED);
        toast(R.string.lc_failed);
    }

    @Test
    public void loadingShowsAndHides() {
        work.showLoading(true);
        assertEquals(app.getString(R.string.wait), text(ShadowDialog.getLatestDialog().findViewById(R.id.message)));
        work.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        work.showLoading(false);
        // stop drives onStop, so this checks that stopping the screen closes a loading dialog
        // still showing.
        controller.stop();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkGps() {
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE));
        WifiManager wifi = (WifiManager) app.getSystemService(app.WIFI_SERVICE);
        assertTrue(work.checkGps());

        locations.setProviderEnabled(GPS_PROVIDER, false);
        assertFalse(work.checkGps());
        AlertDialog dialog = dialog(R.string.please_open_gps);
        // The disabled case must warn by dialog alone; no toast has been shown so far.
        assertEquals(0, ShadowToast.shownToastCount());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        // The negative button is expected to open the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        locations.setProviderEnabled(GPS_PROVIDER, true);
        // With GPS back on, the same button must leave the dialog closed.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        locations.removeProvider(GPS_PROVIDER);
        wifi.setWifiEnabled(false);
        work.checkGps();
        // With no GPS provider and Wi-Fi off, both toasts are expected; showedToast searches every
        // toast, not just the latest.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_gps)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.closed_wifi)));
    }

    /**
     * Expects setStateBar to set translucent status and make the content root's first child fit
     * system windows, and backAction with a null view to finish the screen.
     */
    @Test
    public void stateBarAndBack() {
        work.setStateBar();
        assertTrue((work.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertTrue(((android.view.ViewGroup) work.findViewById(android.R.id.content)).getChildAt(0).getFitsSystemWindows());
        work.backAction(null);
        assertTrue(work.isFinishing());
    }

    @Test
    public void wakeUpStartsLocation() throws Exception {
        Intent wake = new Intent(DirtyReceiver.GRAY_ACTTION);
        // No dynamic order yet, so the wake action must start nothing; send returns null when no
        // start was queued.
        assertNull(send(wake));
        store(DbHelper.DYNAMIC_ORDER, 1, "daijia");
        // An unrelated action, delivered straight to the receiver, must start nothing even with an
        // order stored.
        new DirtyReceiver().onReceive(app, new Intent("other"));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(LocService.ACTION_START_LOCATION, send(wake).getAction());
        // Three wakes in all, but the first had no order, so exactly two log lines are expected.
        send(wake);
        String log = Files.readString(new File(app.getFilesDir(), "xiaoka/xiaoka.txt").toPath());
        // Each line must be a yyyy-MM-dd HH:mm:ss timestamp, the fixed message and a newline, and
        // the {2} rejects a missing or extra wake.
        assertTrue(log.matches("(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d唤醒了定位服务。\n){2}"));
    }

    @Test
    public void locServiceBroadcastsFixes() {
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE));
        // The list is read after later broadcasts, so the test relies on it tracking new intents.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent start = new Intent(LocService.ACTION_START_LOCATION);
        locations.setProviderEnabled(GPS_PROVIDER, false);
        // Flags 0 and start id 1; with GPS off the last broadcast must be LOC_FAILED.
        Robolectric.buildService(LocService.class, start).create().startCommand(0, 1);
        assertEquals(LOC_FAILED, sent.get(sent.size() - 1).getAction());
        locations.setProviderEnabled(GPS_PROVIDER, true);
        Robolectric.buildService(LocService.class, start).create().startCommand(0, 1);
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(34.26);
        locations.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Intent got = sent.get(sent.size() - 1);
        assertEquals(ON_GET_LOCATION, got.getAction());
        // 34.26 must come through the parcel round trip in the BDLocation stub unchanged; delta 0
        // demands an exact match.
        assertEquals(34.26, got.<BDLocation>getParcelableExtra("params_location").getLatitude(), 0);
    }

    /**
     * For each type, a saved row of the same id and type lets the screen proceed and start
     * location, while the same id under the next type, wrapping from zhuanxian to daijia, must be
     * refused with the not-found toast; e.g. i=4 stores (4, zhuanxian), then asks for (4, daijia).
     */
    @Test
    public void orderScreenFindsOrderByItsType() {
        String[] types = {"daijia", "zhuanche", "freight", "errand", "zhuanxian"};
        for (int i = 0; i < types.length; i++) {
            store(DbHelper.ORDER, i, types[i]);
            assertTrue(open(OrderBaseActivity.class, i, types[i]).canNext);
            assertEquals(LocService.ACTION_START_LOCATION, shadowOf(app).getNextStartedService().getAction());
            assertFalse(open(OrderBaseActivity.class, i, types[(i + 1) % types.length]).canNext);
            assertEquals("当前订单不存在", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void routeDrawnOnMap() {
        store(DbHelper.ORDER, 5, "daijia");
        OrderBaseActivity screen = open(OrderBaseActivity.class, 5, "daijia");
        List<PolylineOptions> drawn = new ArrayList<>();
        // Records overlays in place of the stub's empty addOverlay.
        BaiduMap map = new BaiduMap() {
            @Override
            public void addOverlay(PolylineOptions options) {
                drawn.add(options);
            }
        };
        LatLng from = new LatLng(34.26, 108.94);
        LatLng to = new LatLng(34.34, 108.71);
        screen.searchLine(new DrivingRoutePlanOption().from(PlanNode.withLocation(from)).to(PlanNode.withLocation(to)), map);
        // The drawn line must hold exactly the two plan points, start first.
        assertEquals(List.of(from, to), drawn.get(0).getPoints());
        // A null start location must draw nothing, so the count stays at one.
        screen.searchLine(new DrivingRoutePlanOption().from(PlanNode.withLocation(null)).to(PlanNode.withLocation(to)), map);
        assertEquals(1, drawn.size());
    }

    /**
     * One fix is sent while the dynamic row exists and one after it is deleted; only the first may
     * reach the screen, so delivery depends on the row at each fix.
     */
    @Test
    public void locationOnlyWhileOrderStored() {
        store(DbHelper.ORDER, 6, "zhuanche");
        Screen screen = open(Screen.class, 6, "zhuanche");
        Intent fix = new Intent(ON_GET_LOCATION).putExtra("params_location", new BDLocation());
        send(fix);
        DynamicOrder.findByIDAndType(6, "zhuanche").delete();
        send(fix);
        assertEquals(1, screen.locations.size());
    }

    @Test
    public void cancelledOrderClosesScreen() {
        store(DbHelper.ORDER, 7, "errand");
        OrderBaseActivity screen = open(OrderBaseActivity.class, 7, "errand");
        // Every registered receiver must be a DirtyReceiver or require BROADCAST_PERMISSION of its
        // senders.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().allMatch(r ->
                r.broadcastReceiver instanceof DirtyReceiver || BROADCAST_PERMISSION.equals(r.broadcastPermission)));
        // Order 8 differs from the shown order 7, so this cancel must raise no dialog.
        Intent cancel = new Intent(OrderBaseActivity.ACTION_ORDER_CANCEL).putExtra("orderId", 8L).putExtra("orderType", "errand");
        send(cancel);
        assertNull(ShadowDialog.getLatestDialog());
        int[] messages = {R.string.delete_order, R.string.recover_order, R.string.order_complete};
        // Types run 2, 1, 0: the order_complete and recover_order dialogs are left open, and only
        // confirming the last, delete_order, is expected to close the screen and remove both rows.
        for (int type = 2; type >= 0; type--) {
            // putExtra overwrites orderId and type on the same intent, so each pass sends order 7
            // with the current type.
            send(cancel.putExtra("orderId", 7L).putExtra("type", type));
            AlertDialog dialog = dialog(messages[type]);
            if (type == 0) {
                click(dialog, AlertDialog.BUTTON_POSITIVE);
            }
        }
        assertTrue(screen.isFinishing());
        assertNull(DynamicOrder.findByIDAndType(7, "errand"));
        // PTOrder looks under type errand, the type used here, so null means the saved row is
        // gone.
        assertNull(PTOrder.findByID(7));
    }
}
