/*
 * Feeds a hospital list into a list view as one text row per hospital, showing its name. The row
 * at selectedPosition gets the primary app colour and every other row the normal item colour.
 * setSelectedPosition does not notify observers, so the caller must refresh the list after
 * changing the highlight.
 */
package com.wellebex.onlinetreatment.a1.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.a1.response.hospital.HosListRes;

import java.util.List;

/**
 * 医院列表，选中项高亮
 */
public class OnlinetreatDoctorHosListAdapter extends BaseAdapter {
    private final List<HosListRes> list;
    /**
     * -1 matches no row, so nothing is highlighted until an index is set.
     */
    private int selectedPosition = -1;

    public OnlinetreatDoctorHosListAdapter(List<HosListRes> list) {
        this.list = list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list gives no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public HosListRes getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wellebex_onlinetreat_item_select_text, parent, false);
        }
        TextView itemText = (TextView) convertView.findViewById(R.id.itemText);
        itemText.setText(getItem(position).getName());
        // The colour is set on every bind, so a recycled row never keeps the highlight of the row
        // it showed before.
        itemText.setTextColor(parent.getResources().getColor(position == selectedPosition ? R.color.wellebex_app_color_primary : R.color.wellebex_onlinetreat_item_text));
        return convertView;
    }
}
