package com.taltanix.daijia.driver.sxsbzcsjdaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.http.Data;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.view.WorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * 像系统桌面一样用启动 Intent 打开应用，打印显示的界面
     */
    @Test
    public void startFromLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("应用: " + app.getClass().getSimpleName() + "，显示界面: " + shown.getClass().getSimpleName());
        assertTrue(app instanceof DriverApp);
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
}
