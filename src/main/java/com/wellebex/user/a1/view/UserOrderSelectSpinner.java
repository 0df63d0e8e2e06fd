/*
 * A TextView that acts as a drop-down. A tap opens a PopupWindow holding a ListView directly under
 * the view, and tapping a row closes the popup before passing the row to the registered listener.
 * The caller supplies rows through setAdapter and the listener through setOnItemClickListener. The
 * popup is built on first show and reused afterwards.
 */
package com.wellebex.user.a1.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 订单类型选择：点击后在下方弹出类型列表，选中后回调并收起
 */
public class UserOrderSelectSpinner extends TextView {
    private ListView mListView;
    private PopupWindow popupWindow;
    private OnSpinnerItemSelectedListener selectedListener;

    /**
     * Only the two-argument constructor is defined, so the view is created by layout inflation or
     * with an AttributeSet.
     */
    public UserOrderSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mListView = new ListView(getContext());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing before the callback means a listener that reopens the popup or leaves
                // the screen finds it already closed.
                dismissPopupWindow();
                if (selectedListener != null) {
                    selectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
    }

    public void showPopupWindow() {
        if (popupWindow == null) {
            // The last argument makes the popup focusable, so it takes touches and the back key.
            // With setOutsideTouchable and a non-null background, a touch outside it closes it.
            popupWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
            popupWindow.setOutsideTouchable(true);
        }
        // Guards against showing twice when the view is tapped while the popup is already open.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(this);
        }
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public ListView getListView() {
        return mListView;
    }

    public void setAdapter(BaseAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    /**
     * Despite its name, this sets the selection listener run after a row tap. It replaces any
     * earlier one, and null turns the callback off.
     */
    public void setOnItemClickListener(OnSpinnerItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public interface OnSpinnerItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }
}
