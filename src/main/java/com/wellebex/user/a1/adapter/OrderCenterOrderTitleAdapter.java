/*
 * Shows each order type's title as one TextView row: the primary color at mSelPosition, the black
 * color elsewhere.
 */
package com.wellebex.user.a1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.a1.response.ordercenter.OrderCenterTitleListRes;

import java.util.List;

/**
 * 订单类型列表：选中项用主色显示
 */
public class OrderCenterOrderTitleAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<OrderCenterTitleListRes> mList;
    /**
     * Starts at 0, so the first row is highlighted until setSelPosition is called.
     */
    private int mSelPosition;

    public OrderCenterOrderTitleAdapter(Context context, List<OrderCenterTitleListRes> list) {
        mContext = context;
        mList = list;
    }

    public void setSelPosition(int selPosition) {
        // Only stores the index; the caller must call notifyDataSetChanged to recolor rows already
        // shown.
        mSelPosition = selPosition;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public OrderCenterTitleListRes getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused directly, so the item layout's root must be a TextView or the
        // cast fails.
        TextView titleTV = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.wellebex_item_order_center_title_a1, parent, false));
        titleTV.setText(getItem(position).getOrderSelectTitle());
        titleTV.setTextColor(mContext.getResources().getColor(position == mSelPosition
                ? R.color.wellebex_app_color_primary : R.color.wellebex_app_color_87_black));
        return titleTV;
    }
}
