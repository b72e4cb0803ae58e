/*
 * Shows a contact card built in code: one TextView with the phone_name extra, a newline, then the
 * phone_number extra. A missing extra prints as null.
 */
package com.jm.jy.actvity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 名片：显示联系人姓名和电话
 */
public class CardInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setText(getIntent().getStringExtra("phone_name") + "\n"
				+ getIntent().getStringExtra("phone_number"));
		setContentView(textView);
	}
}
