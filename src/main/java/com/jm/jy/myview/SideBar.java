/*
 * Vertical index of A to Z plus #, drawn as 27 equal slots. A touch or drag maps its y position to
 * a slot, shows that letter in the TextView given to setTextView, and passes it to the listener.
 * Lifting the finger hides the TextView. Both setters must be called before the first touch,
 * because onTouchEvent uses both fields directly.
 */
package com.jm.jy.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引栏
 */
public class SideBar extends View {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private TextView mTextDialog;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12 times the display density, which gives the pixel size of 12dp text.
		paint.setTextSize(getResources().getDisplayMetrics().density * 12);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter's baseline sits at the bottom of its slot. With a height of 540, slots are
		// 20 px, so A is drawn at y=20 and # at y=540.
		float singleHeight = (float) getHeight() / LETTERS.length();
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Release only hides the TextView; no letter is reported on ACTION_UP.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mTextDialog.setVisibility(View.INVISIBLE);
			return true;
		}
		// With y=230 on a 540 px bar, 230/540*27 = 11.5, which truncates to 11, the letter L. The
		// cast truncates toward zero, so a y just above the top still gives 0 (A).
		int c = (int) (event.getY() / getHeight() * LETTERS.length());
		// Touches further outside the bar are ignored, but the event is still consumed.
		if (c >= 0 && c < LETTERS.length()) {
			String letter = LETTERS.substring(c, c + 1);
			mTextDialog.setText(letter);
			mTextDialog.setVisibility(View.VISIBLE);
			// Fires on every down and move event, even when the letter has not changed.
			onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
		}
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
