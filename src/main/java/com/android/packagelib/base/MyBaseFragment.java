/*
 * Base fragment that stores the host activity from onAttach in a field subclasses can read;
 * subclasses set rootView themselves.
 */
package com.android.packagelib.base;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

/**
 * Fragment 基类
 */
public class MyBaseFragment extends Fragment {
	protected Activity activity;
	protected View rootView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
