/*
 * EditText that clears its text when a touch ends over the right compound drawable; the event
 * still goes on to the normal EditText handling.
 */
package com.jm.jy.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右侧带清除图标的输入框，点击图标清空内容
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is the right drawable. The hit area runs from the right padding edge to the
		// view's edge, so it covers the drawable and its padding.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
