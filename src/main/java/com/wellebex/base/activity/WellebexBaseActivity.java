/*
 * Base for the app's activities. onCreate restores state, measures the status bar, inflates the
 * layout and binds @InjectView fields through InjectViews, and only then calls initLayout, so
 * subclasses find their views ready. A lazily built WholeView supplies the loading, empty and
 * failure overlays. Navigation goes through an Intent limited to this package, with extras taken
 * from a BaseJSONObject. Activities that implement IUserStatusListener stay registered with
 * WellebexUserManager from onCreate until onDestroy.
 */
package com.wellebex.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.base.BaseActivity;
import com.wellebex.base.annotation.InjectViews;
import com.wellebex.base.view.WholeView;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import java.io.Serializable;
import java.util.Iterator;

/**
 * 应用页面基类。onCreate 依次：initBundle（有保存状态时）、setContentView(getLayoutId())、
 * 绑定 @InjectView 字段、initLayout()。实现 IUserStatusListener 的页面自动注册登录/退出通知。
 * 整页状态视图叠加在 id 为 wellebexWholeView 的视图上（没有时叠加在整个内容区）。
 */
public abstract class WellebexBaseActivity extends BaseActivity {
    protected static final int SUCCESS_VIEW = WholeView.SUCCESS_VIEW;
    protected static final int FAIL_VIEW = WholeView.FAIL_VIEW;
    protected static final int EMPTY_VIEW = WholeView.EMPTY_VIEW;

    /** 状态栏高度 */
    protected int statusBarHeight;
    /** 失败视图的文字 */
    protected TextView errorTextView;

    private Toolbar toolbar;
    private WholeView wholeView;

    protected abstract int getLayoutId();

    protected abstract void initLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBundle runs before setContentView and initLayout, so any field it sets from the
        // saved state, such as a restored flag, is already visible while the layout is built.
        if (savedInstanceState != null) {
            initBundle(savedInstanceState);
        }
        // The platform dimension is looked up by name. When the resource is absent, getIdentifier
        // returns 0 and the height stays 0 instead of throwing.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = statusBarId == 0 ? 0 : getResources().getDimensionPixelSize(statusBarId);
        setContentView(getLayoutId());
        InjectViews.inject(this, getWindow().getDecorView());
        // The listener is registered before initLayout and removed in onDestroy before the base
        // teardown, so it covers the activity's whole life.
        if (this instanceof IUserStatusListener) {
            WellebexUserManager.getInstance().register((IUserStatusListener) this);
        }
        initLayout();
    }

    /** 恢复保存的状态（仅在有保存状态时调用） */
    protected void initBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        if (this instanceof IUserStatusListener) {
            WellebexUserManager.getInstance().unRegister((IUserStatusListener) this);
        }
        super.onDestroy();
    }

    /** 使用 toolbar 作为标题栏：显示标题，返回键关闭页面 */
    public void setToolBar(Toolbar toolbar) {
        // The toolbar is remembered so that onTitleChanged can keep its title in step with later
        // setTitle calls; a null toolbar turns that updating off.
        this.toolbar = toolbar;
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
            toolbar.setNavigationIcon(R.drawable.wellebex_toolbar_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /** 页面用自己的标题栏 header 代替 toolbar（状态栏不透明，header 无需调整） */
    public void setNoToolbar(View header) {
        // Clearing the field stops onTitleChanged from writing titles into a toolbar the page no
        // longer uses.
        this.toolbar = null;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Defaults: content id 0, the default empty hint and image, and content shown without a
     * progress indicator.
     */
    protected void initWholeView() {
        initWholeView(0, null, 0, true);
    }

    /**
     * @param contentId 内容视图 id，0 时为 wellebexWholeView 或整个内容区
     * @param showContent false 时先显示加载进度
     */
    protected void initWholeView(int contentId, String emptyHint, int emptyImageRes, boolean showContent) {
        initWholeView(contentId, emptyHint, emptyImageRes, null, 0, showContent, -1);
    }

    protected void initWholeView(int contentId, String emptyHint, int emptyImageRes, String failHint, int failImageRes,
                                 boolean showContent, int backgroundColor) {
        // The content lookup falls back twice: first the given id (or wellebexWholeView when the
        // id is 0), then the activity's content frame. A layout without either id therefore still
        // gets overlays across the whole page.
        View content = contentId == 0 ? findViewById(R.id.wellebexWholeView) : findViewById(contentId);
        if (content == null) {
            content = findViewById(android.R.id.content);
        }
        wholeView = new WholeView(content, emptyHint, emptyImageRes, failHint, failImageRes, backgroundColor);
        // Kept so subclasses can change the failure text after the overlays exist.
        errorTextView = wholeView.getErrorTextView();
        if (!showContent) {
            startProgress();
        }
    }

    /** 切换整页状态，返回状态视图（FAIL_VIEW 时为可点击重试的失败视图） */
    protected View setViewByStatus(int status) {
        // setViewByStatus and startProgress build default overlays on first use, while endProgress
        // acts only when overlays already exist.
        if (wholeView == null) {
            initWholeView();
        }
        return wholeView.setStatus(status);
    }

    protected void startProgress() {
        if (wholeView == null) {
            initWholeView();
        }
        wholeView.startProgress();
    }

    protected void endProgress() {
        if (wholeView != null) {
            wholeView.endProgress();
        }
    }

    public void openNewActivity(String action) {
        openNewActivity(action, null);
    }

    /** 以 action 打开页面，params 的每个键作为同名同类型的 extra */
    public void openNewActivity(String action, BaseJSONObject params) {
        startActivity(newIntent(action, params));
    }

    public void openNewActivityForResult(String action, int requestCode, BaseJSONObject params) {
        startActivityForResult(newIntent(action, params), requestCode);
    }

    /** 回到首页（订单中心） */
    public void openHomeActivity() {
        Intent intent = newIntent(MainActionContants.ACTION_MAIN_MAIN_A1.val(), null);
        // CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing home
        // activity and delivers the intent to it, instead of creating a second home activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /** 打开登录页 */
    protected void openLoginActivity() {
        openNewActivity(UserCenterActionContants.ACTION_USER_LOGIN_A1.val());
    }

    /**
     * setPackage limits resolution to this app's own activities, so an action string only ever
     * opens a page of this app.
     */
    private Intent newIntent(String action, BaseJSONObject params) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        if (params != null) {
            // Each key becomes an extra of its value's own type. For example, params {"regId":
            // 12L, "name": "a"} give a long extra regId and a String extra name.
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                putExtra(intent, key, params.opt(key));
            }
        }
        return intent;
    }

    private static void putExtra(Intent intent, String key, Object value) {
        // The checks run in order and the first match wins. An object that is both Parcelable and
        // Serializable is stored as Parcelable, and any CharSequence is flattened to a String. A
        // nested JSONObject is neither, so it reaches the last branch as its JSON text. Null and
        // JSONObject.NULL add no extra.
        if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (float) (Float) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof CharSequence) {
            intent.putExtra(key, value.toString());
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value != null && value != BaseJSONObject.NULL) {
            intent.putExtra(key, value.toString());
        }
    }
}
