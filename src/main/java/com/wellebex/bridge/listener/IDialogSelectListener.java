/*
 * Receives the chosen item's text and its zero-based position in the list.
 */
package com.wellebex.bridge.listener;

/**
 * 列表弹窗选中回调
 */
public interface IDialogSelectListener {
	void onItemSelect(String content, int position);
}
