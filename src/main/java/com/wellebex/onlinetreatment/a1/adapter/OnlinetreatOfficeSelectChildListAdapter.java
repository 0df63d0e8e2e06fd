/*
 * Shows the second-level consultation departments of one first-level department as text rows and
 * colours the chosen row green. refreshAdapter swaps in another department's children and
 * selectPosition moves the highlight. Both notify the list so it redraws at once.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 二级咨询科室列表，选中项文字高亮
 */
public class OnlinetreatOfficeSelectChildListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty and is never set to null, so getCount needs no null check.
     */
    private List<OnlineSectRes> list = new ArrayList<>();
    private int selectedPosition = -1;

    public OnlinetreatOfficeSelectChildListAdapter(Context context) {
        this.context = context;
    }

    /** 换成另一个一级科室的二级科室 */
    public void refreshAdapter(List<OnlineSectRes> list) {
        // The list reference is kept as given, not copied. selectedPosition is left alone, so the
        // same index stays highlighted in the new list until selectPosition changes it, for
        // example to -1.
        this.list = list == null ? new ArrayList<OnlineSectRes>() : list;
        notifyDataSetChanged();
    }

    /** 选中的二级科室，-1 为不选 */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        itemText.setText(getItem(position).getName());
        // The colour is recomputed on each bind, so a recycled row drops an old highlight.
        itemText.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.wellebex_color_text_green_common : R.color.wellebex_onlinetreat_item_text));
        return convertView;
    }
}
