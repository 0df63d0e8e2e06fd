/*
 * Builds a notice dialog entirely from the constructor arguments. It inflates the layout, fills in
 * the title, content and button text, and sizes the window. Tapping the button only dismisses the
 * dialog.
 */
package com.wellebex.bridge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;

/**
 * 运营商/保险说明弹窗：标题、说明与一个关闭按钮；heightRatio 为说明区最大高度占屏幕高度的比例
 */
public class ProvideAndInsuredDialog extends Dialog {

	public ProvideAndInsuredDialog(Context context, String title, String content, String buttonText, double heightRatio) {
		super(context);
		setContentView(R.layout.wellebex_dialog_provide_insured);
		((TextView) findViewById(R.id.dialogTitleTV)).setText(title);
		TextView contentTV = (TextView) findViewById(R.id.dialogContentTV);
		contentTV.setText(content);
		// Caps the content height as a share of screen height, truncated by the int cast. For
		// example, a ratio of 0.5 on a 1920 px screen gives 960 px.
		contentTV.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * heightRatio));
		TextView button = (TextView) findViewById(R.id.dialogButtonTV);
		button.setText(buttonText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Runs after setContentView so the window takes 85% of the screen width (918 px of 1080)
		// and is only as tall as its content.
		getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
