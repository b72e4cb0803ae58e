/*
 * Entry screen with no layout of its own: onCreate adds a ContactFragment that fills the content
 * area.
 */
package com.jm.jy.actvity;

import android.app.Activity;
import android.os.Bundle;

import com.jm.jy.fragment.ContactFragment;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction()
				.add(android.R.id.content, new ContactFragment()).commit();
	}
}
