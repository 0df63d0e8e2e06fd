/*
 * A TextView that acts as a dropdown: clicking it opens a full-width PopupWindow holding an
 * internal ListView, and choosing a row reports to OnSpinnerItemSelectedListener and closes the
 * popup. init builds the list and the click handler, so it must run before setAdapter. The
 * code-only constructor calls init directly, while the XML constructor relies on onFinishInflate.
 * The popup is built once, on the first show, with the list height taken from contentViewHeight or
 * measured from the adapter's rows. Dismiss and show events are passed on to optional listeners.
 */
package com.wellebex.onlinetreatment.a1.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.util.PopupWindowUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.listener.OnItemClickEffectiveListener;

public class OnlinetreatDoctorSelectSpinner extends TextView{

    /**
     * Owned by this view and placed inside the popup; it is null until init runs, which setAdapter
     * checks.
     */
    private ListView mListView;
    private PopupWindow popupWindow = null;
    private OnSpinnerItemSelectedListener selectedListener;
    private OnPopWindowDismissListener dismissListener;
    private OnPopuWindowShowListener showListener;

    /**
     * WRAP_CONTENT is negative, so by default getListViewHeight measures the rows; nothing in this
     * class assigns another value.
     */
    private int contentViewHeight = WindowManager.LayoutParams.WRAP_CONTENT;

    public OnlinetreatDoctorSelectSpinner(Context context) {
	super(context);
	init();// 代码中创建时不会调用 onFinishInflate
    }

    /**
     * Inflated from XML, so init is deferred to onFinishInflate and runs once per instance.
     */
    public OnlinetreatDoctorSelectSpinner(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
	super.onFinishInflate();
	init();
    }

    private void init(){
	mListView = new ListView(getContext());
	mListView.setScrollbarFadingEnabled( true);
	// 缓存颜色设为透明
	mListView.setCacheColorHint(Color.TRANSPARENT);
	// 设置item被选中时的背景
	mListView.setSelector(R.drawable.wellebex_selector_common);
	mListView.setFadingEdgeLength(0);
	// 设置listview分割线
	mListView.setDivider(getResources().getDrawable(R.drawable.wellebex_onlinetreat_doclist_topline));
	mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_normal_divide));
        mListView.setOnItemClickListener(new OnItemClickEffectiveListener() {
	    @Override
	    public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
		// Without a selection listener the click is ignored and the popup stays open.
		if (selectedListener != null) {
		    selectedListener.onItemSelected(parent, view, position, id);
		    dismissPopupWindow();
		}
	    }
	});

	setOnClickListener(new OnClickEffectiveListener() {

	    @Override
	    public void onClickEffective(View v) {
		showPopupWindow();
	    }
	});
    }

    public void showPopupWindow() {
	// Built only once; later shows reuse this container, so the list height computed here stays
	// fixed even if the adapter's data changes afterwards.
	if (popupWindow == null) {
	    popupWindow = new PopupWindow(getContext());
	    popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
	    popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
	    popupWindow.setBackgroundDrawable(new ColorDrawable());
	    popupWindow.setFocusable(true);
	    popupWindow.setOutsideTouchable(true);
	    // 先创建一个容器布局，顶部放一个分割线，下面放列表
	    LinearLayout cardContainer = new LinearLayout(getContext());
	    cardContainer.setOrientation(LinearLayout.VERTICAL);

	    View divider = View.inflate(getContext(), R.layout.wellebex_include_divide_horizontal, null);
	    // The top strip is a screen-wide divider, and the container behind it is a translucent
	    // black that covers the rest of the window.
	    cardContainer.addView(divider, new LinearLayout.LayoutParams(getWindowWith(), (int) getResources().getDimension(R.dimen.wellebex_dimen_normal_divide)));
	    cardContainer.setBackgroundColor(getContext().getResources().getColor(R.color.wellebex_color_black_20_transparent));
	    final int contentHeight=getListViewHeight();
	    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight);
	    // A computed height of 0, as when no adapter is set, leaves the list's minimum height
	    // alone.
	    if(contentHeight > 0){
		mListView.setMinimumHeight(contentHeight);
	    }

	    LinearLayout contentView=new LinearLayout(getContext());
	    contentView.setBackgroundColor(Color.WHITE);
	    contentView.setLayoutParams(new LinearLayout.LayoutParams(getWindowWith(),LinearLayout.LayoutParams.WRAP_CONTENT));
	    contentView.setPadding(getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_large_spacing), 0, 0, 0);
	    contentView.addView(mListView,lp);

	    cardContainer.addView(contentView);
	    // The container fills the whole window, so a tap on the translucent area outside the list
	    // closes the popup.
	    cardContainer.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
        		dismissPopupWindow();
		}
	    });
	    popupWindow.setContentView(cardContainer);
	    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
		    if(dismissListener != null){
			dismissListener.onDismiss();
		    }
		}
	    });
	}

	// A repeat click while the popup is showing does not show it again, but the show listener is
	// still notified on every call.
	if (!popupWindow.isShowing()) {
	    PopupWindowUtil.showAsDropDown(popupWindow, this);
	}
	if(showListener != null){
	    showListener.onShow();
	}

    }

    /**
     * Returns contentViewHeight when it is positive; otherwise it sums the measured heights of
     * every adapter row, caps the total at half the screen height and adds divider heights.
     * Example: 12 rows of 100 px on an 1800 px screen sum to 1200 and are capped at 900. Since 900
     * is a whole number of rows, 50 px is taken off to leave a half row visible, giving 850, and
     * then 11 dividers are added.
     */
    protected int getListViewHeight(){
	int contentHeight;
	if (contentViewHeight <= 0 && mListView != null) {
	    ListAdapter listAdapter = mListView.getAdapter();
	    if (listAdapter == null) {
		contentHeight = 0;
	    } else {
		contentHeight = 0;
		View listItem = null;

		LinearLayout adapterLayout = new LinearLayout(getContext());
		int perHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
		    listItem = listAdapter.getView(i, null, mListView);
		    adapterLayout.removeAllViews();
		    adapterLayout.addView(listItem);
		    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
		    adapterLayout.measure(0, 0);
		    perHeight = adapterLayout.getMeasuredHeight();
		    contentHeight += perHeight;
		}

		int windowH = getWindowHeight();
		if (contentHeight > windowH/2) {
		    contentHeight = (windowH /2);
		}
		// perHeight holds only the last row's height, so the half-row trim assumes rows of equal
		// height; the remainder test allows up to 10 px of slack.
		if (contentHeight < listAdapter.getCount() * perHeight && (contentHeight * 1.0f)%perHeight <= 10.0f) {// 如果不能完全显示内容，且高度接近整数个item，则减去半个item的高度
		    contentHeight -= perHeight/2;
		}
		// One item still gets one divider height, n > 1 items get n-1 dividers, and no items none.
		if (listAdapter.getCount() == 1) {
		    contentHeight += mListView.getDividerHeight();
		} else if (listAdapter.getCount() > 1) {
		    contentHeight += (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
		}
	    }
	} else {
	    contentHeight = contentViewHeight;
	}
	return contentHeight;

    }

    /**
     * Does nothing before the first show or when the popup is already closed.
     */
    public void dismissPopupWindow() {
	if (popupWindow != null && popupWindow.isShowing()) {
	    popupWindow.dismiss();
	}

    }

    /**
     * Throws when init has not run yet, as for an XML instance before inflation finishes.
     */
    public void setAdapter(BaseAdapter adapter) {
	if (mListView != null) {
	    mListView.setAdapter(adapter);
	} else {
	    throw new NullPointerException("Listview null");
	}
    }

    public ListView getListView() {
	return mListView;
    }

    public void setOnItemClickListener(OnSpinnerItemSelectedListener listener) {
	this.selectedListener = listener;
    }

    /**
     * 设置弹窗关闭监听
     *
     * @param listener
     */
    public void setOnPopWindowDisMissListener(OnPopWindowDismissListener listener) {
	this.dismissListener = listener;

    }

    public void setOnPopuWindowShowListener(OnPopuWindowShowListener listener){
	this.showListener=listener;
    }

    public interface OnSpinnerItemSelectedListener {
	public abstract void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnPopWindowDismissListener {
	public abstract void onDismiss();
    }

    public interface OnPopuWindowShowListener{
	public abstract void onShow();
    }

    /**
     * Full display size taken from system resources, not from this view's window.
     */
    private int getWindowWith() {
	return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getWindowHeight() {
	return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
