/*
 * Shows the work-screen layout and keeps three of its views for public methods to change: the
 * no-network bar, the notice mark and the work-state text. Those views are looked up in onCreate,
 * so the methods need it to have run first.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.driver.sxsbzcsjdaijia.R;

/**
 * 工作台（启动界面）
 */
public class WorkActivity extends BaseActivity {

    private View noNetBar;
    private View noticeMark;
    private TextView workState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        noNetBar = findViewById(R.id.no_net_bar);
        noticeMark = findViewById(R.id.notice_mark);
        workState = findViewById(R.id.work_state);
    }

    public void showNoInternet() {
        noNetBar.setVisibility(View.VISIBLE);
    }

    public void showInternetReconned() {
        noNetBar.setVisibility(View.GONE);
    }

    /**
     * Only shows the mark; nothing here hides it.
     */
    public void refreshNotice() {
        noticeMark.setVisibility(View.VISIBLE);
    }

    public void offline() {
        workState.setText(R.string.offline);
    }
}
