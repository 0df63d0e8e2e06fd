/*
 * Shows first-level consultation departments as text rows and tracks two independent indices.
 * currentSelectedPosition is the department whose children are being viewed, and its row gets the
 * current background. selectedPosition is the department already chosen, and its row gets green
 * text. Each setter notifies the list so it redraws at once, and both indices start at -1, which
 * matches no row.
 */
package com.wellebex.onlinetreatment.a1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineSectRes;

import java.util.List;

/**
 * 一级咨询科室列表：正在查看的一项底色为白，已选定的一项文字高亮
 */
public class OnlinetreatOfficeSelectParentListAdapter extends BaseAdapter {
    private final Context context;
    private final List<OnlineSectRes> list;
    private int currentSelectedPosition = -1;
    private int selectedPosition = -1;

    public OnlinetreatOfficeSelectParentListAdapter(Context context, List<OnlineSectRes> list) {
        this.context = context;
        this.list = list;
    }

    /** 正在查看其二级科室的一级科室 */
    public void setCurrentSelectedPosition(int position) {
        this.currentSelectedPosition = position;
        notifyDataSetChanged();
    }

    /** 已选定的一级科室 */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /** 正在查看的一级科室名称 */
    public String getSelectedOffName() {
        // Reads currentSelectedPosition, not selectedPosition. It must be a valid index when this
        // is called, since at -1 list.get throws.
        return getItem(currentSelectedPosition).getFname();
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public OnlineSectRes getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wellebex_onlinetreat_item_select_text, parent, false);
        }
        TextView itemText = (TextView) convertView.findViewById(R.id.itemText);
        itemText.setText(getItem(position).getFname());
        itemText.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.wellebex_color_text_green_common : R.color.wellebex_onlinetreat_item_text));
        // Background and text colour are both set on every bind, so a recycled row never carries
        // another row's state.
        convertView.setBackgroundResource(position == currentSelectedPosition ? R.color.wellebex_onlinetreat_item_bg_current : R.color.wellebex_onlinetreat_item_bg);
        return convertView;
    }
}
