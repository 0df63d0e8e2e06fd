/*
 * Gives ListViewDataAdapter a holder each time it needs a new row view.
 */
package com.wellebex.core.adapter;

/**
 * 为列表项创建视图持有者
 */
public interface ViewHolderCreator<T> {

    ViewHolderBase<T> createViewHolder(int position);
}
