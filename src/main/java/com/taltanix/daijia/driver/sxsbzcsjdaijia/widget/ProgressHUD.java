/*
 * Builds and shows a dialog from the progress_hud layout with a message text.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.taltanix.daijia.driver.sxsbzcsjdaijia.R;

/**
 * 加载中对话框
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.setContentView(R.layout.progress_hud);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        // With cancelable false, back and outside touches leave it open; the listener runs only
        // when it is cancelled.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        // Returned already showing; the caller dismisses it.
        return dialog;
    }
}
