/*
 * Keeps one shared list of activities that callers register, and finishes them by class: every
 * registered activity, or only the waiting or line-booking screens.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia;

import android.app.Activity;

import com.taltanix.daijia.driver.sxsbzcsjdaijia.view.WaitingActivity;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.view.WorkCarLineBookingWorkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的界面
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    /**
     * Only finish removes entries, so an activity that closes by itself stays listed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivity() {
        finish(Activity.class);
    }

    public void finishWaiting() {
        finish(WaitingActivity.class);
    }

    public void finishWorkCarLineBookingWork() {
        finish(WorkCarLineBookingWorkActivity.class);
    }

    /**
     * Loops over a copy because matches are removed inside the loop; isInstance also matches
     * subclasses, so Activity.class matches every entry.
     */
    private void finish(Class<? extends Activity> type) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (type.isInstance(activity)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
