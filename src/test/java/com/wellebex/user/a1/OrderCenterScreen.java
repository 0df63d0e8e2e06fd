package com.wellebex.user.a1;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.app.AlertDialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterRes;
import com.wellebex.stub.server.StubServer;
import com.wellebex.ui.loadmore.listview.LoadMoreListView;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.user.a1.activity.UserOrderCenterActivity;
import com.wellebex.user.a1.view.UserOrderSelectSpinner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The order center as a user drives it: its rows, their quick buttons and the dialogs they open. */
public final class OrderCenterScreen {
    public final ActivityController<UserOrderCenterActivity> controller;
    public final UserOrderCenterActivity activity;
    private final StubServer server;
    private final String usId;

    public OrderCenterScreen(StubServer server, String usId) {
        this.server = server;
        this.usId = usId;
        TestSupport.login(server, usId);
        // The user logs in first, so the screen opens as that user.
        controller = Robolectric.buildActivity(UserOrderCenterActivity.class).setup();
        activity = controller.get();
        // The first load has settled once there are rows, or once the empty view shows for a user
        // with no orders.
        TestSupport.waitUntil(() -> !adapter().isEmpty() || activity.findViewById(R.id.emptyViewLL).getVisibility() == View.VISIBLE);
    }

    public ListView listView() {
        return activity.findViewById(R.id.orderCenterLV);
    }

    @SuppressWarnings("unchecked")
    public PagedListViewDataAdapter<OrderCenterRes> adapter() {
        // Header and footer views make the ListView wrap its adapter, so it is unwrapped to reach
        // the paged adapter.
        return (PagedListViewDataAdapter<OrderCenterRes>) ((HeaderViewListAdapter) listView().getAdapter()).getWrappedAdapter();
    }

    /** The user's orders on the server. */
    public int total() {
        // The unfiltered list is expected to hold both registrations and orders, so their counts
        // are added together.
        return server.data().where("registrations", "usId", usId).size() + server.data().where("orders", "usId", usId).size();
    }

    /** Scrolls to the end until every order is loaded. */
    public OrderCenterScreen loadAll() {
        LoadMoreListView lv = (LoadMoreListView) listView();
        while (adapter().getCount() < total()) {
            final int before = adapter().getCount();
            // Reporting the last item as visible triggers load-more without a real scroll gesture.
            lv.onScroll(lv, 0, lv.getCount(), lv.getCount());
            // Each pass waits for the count to grow before asking again, so only one page is ever
            // requested at a time.
            TestSupport.waitUntil(() -> adapter().getCount() > before);
        }
        return this;
    }

    /** Waits for the list to reload its first page after an action, then loads the rest. */
    public OrderCenterScreen reloaded() {
        int pageSize = activity.getResources().getInteger(R.integer.wellebex_order_center_config_page_size);
        // After an action the list drops back to its first page, for example a page size of 10
        // with 23 orders gives 10 rows.
        TestSupport.waitUntil(() -> adapter().getCount() == Math.min(pageSize, total()));
        return loadAll();
    }

    /** Picks the type at position in the filter. */
    public void selectType(int position) {
        UserOrderSelectSpinner spinner = activity.findViewById(R.id.orderListSpinner);
        spinner.performClick();
        // Choosing an entry means clicking it in the spinner's popup list.
        spinner.getListView().performItemClick(null, position, position);
    }

    /** Position of the order bizId in the list, or -1. */
    public int indexOf(long bizId) {
        for (int i = 0; i < adapter().getCount(); i++) {
            if (adapter().getItem(i).getBizId() == bizId) {
                return i;
            }
        }
        return -1;
    }

    public OrderCenterRes order(long bizId) {
        return adapter().getItem(indexOf(bizId));
    }

    /** The order's row as the list draws it. */
    public View row(long bizId) {
        // This builds a fresh row view for the item with no convertView, rather than returning the
        // one on screen.
        return adapter().getView(indexOf(bizId), null, listView());
    }

    /** Taps the order's left or right quick button. */
    public void tapButton(long bizId, boolean left) {
        row(bizId).findViewById(left ? R.id.orderQuickCenterLeft : R.id.orderQuickCenterRight).performClick();
    }

    /** Waits for the confirm dialog and taps its positive or negative button. */
    public void confirm(boolean positive) {
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }
}
