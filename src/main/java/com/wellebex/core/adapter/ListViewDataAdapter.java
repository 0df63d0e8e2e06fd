/*
 * BaseAdapter that reuses row views by storing a ViewHolderBase in each view's tag. A new row gets
 * a holder from the creator, which builds the view once; for every row, showData binds the item at
 * its position. All adapter methods read through getDataList, so a subclass can supply the list
 * from elsewhere by overriding it.
 */
package com.wellebex.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：数据在 getDataList() 中，视图由 ViewHolderCreator 创建的 ViewHolderBase 绘制
 */
public class ListViewDataAdapter<T> extends BaseAdapter {
    private final List<T> mDataList = new ArrayList<>();
    private ViewHolderCreator<T> mViewHolderCreator;

    public void setViewHolderCreator(ViewHolderCreator<T> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return getDataList().size();
    }

    @Override
    public T getItem(int position) {
        return getDataList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase<T> holder;
        if (convertView == null) {
            // setViewHolderCreator must have been called before the list asks for any view.
            holder = mViewHolderCreator.createViewHolder(position);
            convertView = holder.createView(LayoutInflater.from(parent.getContext()));
            convertView.setTag(holder);
        } else {
            // A reused view carries the holder stored when the view was created.
            holder = (ViewHolderBase<T>) convertView.getTag();
        }
        holder.showData(position, getItem(position), convertView);
        return convertView;
    }
}
