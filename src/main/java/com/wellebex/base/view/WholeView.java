/*
 * Overlays status views on a content view. At construction it finds or makes a container around
 * the content and adds a failure view, an empty view and a centred progress bar above it, all
 * hidden. setStatus shows at most one of the two status views and returns the view now in front;
 * startProgress and endProgress toggle the progress bar on their own. Later children draw on top
 * and bringToFront moves a view to the end, so the overlay raised last is the one seen.
 */
package com.wellebex.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;

/**
 * 整页状态视图：在内容视图之上叠加加载进度、失败视图和空视图。
 * 内容视图是 FrameLayout/RelativeLayout 时直接叠加在其中，否则先包一层 FrameLayout。
 */
public class WholeView {
    public static final int SUCCESS_VIEW = 0;
    public static final int FAIL_VIEW = 1;
    public static final int EMPTY_VIEW = 2;

    private final View content;
    private final ViewGroup container;
    private final View failView;
    private final View emptyView;
    private final TextView errorTextView;
    private final ProgressBar progress;

    /**
     * @param emptyHint/failHint 为 null 时用默认文字；emptyImageRes/failImageRes 为 0 时用默认图；
     *                           backgroundColor 为 -1 时用默认背景
     */
    public WholeView(View content, String emptyHint, int emptyImageRes, String failHint, int failImageRes,
                     int backgroundColor) {
        Context context = content.getContext();
        this.content = content;
        // A FrameLayout or RelativeLayout can stack children itself, so the overlays are added as
        // its own children, above its existing ones.
        if (content instanceof FrameLayout || content instanceof RelativeLayout) {
            container = (ViewGroup) content;
        } else {
            container = new FrameLayout(context);
            // Otherwise the container takes the content's place. For example, a LinearLayout at
            // index 2 of its parent is removed, the FrameLayout goes in at index 2 with the old
            // layout params, and the content fills the FrameLayout. If the content has no parent
            // yet, the caller has to place getContainer() itself.
            ViewGroup parent = (ViewGroup) content.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(content);
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                parent.removeView(content);
                parent.addView(container, index, lp);
            }
            container.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int color = backgroundColor == -1 ? context.getResources().getColor(R.color.wellebex_whole_view_background)
                : backgroundColor;
        errorTextView = new TextView(context);
        errorTextView.setText(failHint == null ? context.getString(R.string.wellebex_whole_fail_hint) : failHint);
        failView = statusView(context, errorTextView, failImageRes == 0 ? R.drawable.wellebex_whole_fail : failImageRes, color);
        failView.setId(R.id.commonEmptyView);
        TextView emptyText = new TextView(context);
        emptyText.setText(emptyHint == null ? context.getString(R.string.wellebex_whole_empty_hint) : emptyHint);
        emptyView = statusView(context, emptyText, emptyImageRes == 0 ? R.drawable.wellebex_whole_empty : emptyImageRes, color);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        // Progress is added last so it starts above both status views. Its params depend on the
        // container: CENTER_IN_PARENT for a RelativeLayout, centre gravity otherwise.
        container.addView(progress, centered(context));
    }

    /** 覆盖内容的状态视图：背景铺满，图与文字居中 */
    private FrameLayout statusView(Context context, TextView text, int imageRes, int color) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        text.setGravity(Gravity.CENTER);
        // The image sits above the text as its top compound drawable.
        text.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setVisibility(View.GONE);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    private ViewGroup.LayoutParams centered(Context context) {
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            return lp;
        }
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    /** 包含内容与状态视图的容器（内容视图原本没有父视图时用它替代内容视图） */
    public ViewGroup getContainer() {
        return container;
    }

    /** 失败视图的文字视图 */
    public TextView getErrorTextView() {
        return errorTextView;
    }

    /** 切换状态，返回对应的视图（SUCCESS_VIEW 返回内容视图） */
    public View setStatus(int status) {
        // Any status other than FAIL_VIEW or EMPTY_VIEW, including SUCCESS_VIEW, hides both status
        // views and returns the content.
        failView.setVisibility(status == FAIL_VIEW ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(status == EMPTY_VIEW ? View.VISIBLE : View.GONE);
        View shown = status == FAIL_VIEW ? failView : status == EMPTY_VIEW ? emptyView : content;
        if (shown != content) {
            // Raising the shown view lets it cover a running progress bar. For example,
            // startProgress followed by setStatus(FAIL_VIEW) leaves the opaque failure view over
            // the spinner until endProgress hides the spinner.
            shown.bringToFront();
        }
        return shown;
    }

    public void startProgress() {
        progress.setVisibility(View.VISIBLE);
        progress.bringToFront();
    }

    public void endProgress() {
        progress.setVisibility(View.GONE);
    }
}
