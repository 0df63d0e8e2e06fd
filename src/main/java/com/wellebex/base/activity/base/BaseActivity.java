/*
 * Gives each activity one reusable progress dialog. The dialog is created on first show, its
 * message is replaced on later calls, and it is dismissed on demand or in onDestroy.
 */
package com.wellebex.base.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.wellebex.R;

/**
 * 页面基类：进度对话框
 */
public abstract class BaseActivity extends FragmentActivity {
    private ProgressDialog progressDialog;

    public void showProgressDialog(Context context) {
        showProgressDialog(context, getString(R.string.wellebex_progress_loading));
    }

    public void showProgressDialog(Context context, String msg) {
        // Showing a dialog for an activity that is finishing would attach a window to a dying
        // activity, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the base teardown keeps its window from outliving the
        // activity.
        cancelProgressDialog();
        super.onDestroy();
    }
}
