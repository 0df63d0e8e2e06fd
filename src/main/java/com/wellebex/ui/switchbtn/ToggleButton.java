/*
 * Switch view whose on/off state lives in toggleOn and is drawn as a track with a knob. Clicks go
 * through toggle(), which flips the state and notifies the listener. setToggleOn and setToggleOff
 * change the state without notifying it.
 */
package com.wellebex.ui.switchbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换并回调 OnToggleChanged；外部 setOnClickListener 后由外部决定何时切换
 */
public class ToggleButton extends View {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private static final int COLOR_ON = Color.rgb(0x4c, 0xaf, 0x50);
	private static final int COLOR_OFF = Color.rgb(0xbd, 0xbd, 0xbd);

	private boolean toggleOn;
	private OnToggleChanged listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registered through super; a later setOnClickListener call replaces this listener, so
		// clicks stop toggling unless the caller invokes toggle().
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void toggle() {
		if (toggleOn) {
			setToggleOff();
		} else {
			setToggleOn();
		}
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
	}

	public void setToggleOn() {
		setToggleOn(true);
	}

	public void setToggleOn(boolean animate) {
		toggleOn = true;
		invalidate();
	}

	public void setToggleOff() {
		setToggleOff(true);
	}

	public void setToggleOff(boolean animate) {
		toggleOn = false;
		invalidate();
	}

	public boolean isToggleOn() {
		return toggleOn;
	}

	public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
		this.listener = onToggleChanged;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// The default size is 48×28 dp, e.g. 96×56 px at density 2; resolveSize lets an exact or
		// at-most size from the parent win.
		setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		rect.set(0, 0, getWidth(), h);
		paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob radius is 2 px less than half the height, leaving a 2 px rim. Its centre sits
		// half a height in from the right edge when on, and from the left when off.
		float r = h / 2 - 2;
		canvas.drawCircle(toggleOn ? getWidth() - h / 2 : h / 2, h / 2, r, paint);
	}
}
