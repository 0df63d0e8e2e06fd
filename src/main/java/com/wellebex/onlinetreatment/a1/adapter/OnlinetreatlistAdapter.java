/*
 * Lists project or second-level filter entries by their yunSect name and colours the row at the
 * stored index with the primary colour. setPosition only stores the index, so the caller must
 * refresh the list for the change to show.
 */
package com.wellebex.onlinetreatment.a1.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineYunsectListRes;

import java.util.List;

/**
 * 项目 / 二级筛选列表，选中项高亮
 */
public class OnlinetreatlistAdapter extends BaseAdapter {
    private final List<OnlineYunsectListRes> list;
    /**
     * Index of the highlighted row, -1 for none. getView reads it as this.position because its own
     * parameter has the same name.
     */
    private int position = -1;

    public OnlinetreatlistAdapter(List<OnlineYunsectListRes> list) {
        this.list = list;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public OnlineYunsectListRes getItem(int position) {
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
        itemText.setText(getItem(position).getYunSectName());
        // Set on every bind, so recycled rows lose an old highlight.
        itemText.setTextColor(parent.getResources().getColor(position == this.position ? R.color.wellebex_app_color_primary : R.color.wellebex_onlinetreat_item_text));
        return convertView;
    }
}
