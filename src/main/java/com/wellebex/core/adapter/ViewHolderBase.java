/*
 * Holder used by ListViewDataAdapter: the view is created once per row and reused for other
 * positions.
 */
package com.wellebex.core.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 列表项视图持有者：createView 创建一次，showData 每次绑定数据
 */
public abstract class ViewHolderBase<T> {

    public abstract View createView(LayoutInflater layoutInflater);

    /**
     * convertView is the view that createView returned for this holder.
     */
    public abstract void showData(int position, T itemData, View convertView);
}
