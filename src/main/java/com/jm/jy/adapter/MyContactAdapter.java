/*
 * Binds ContactInfo rows, which must already be sorted by sortLetters, to list items showing name
 * and phone. The first row of each initial also gets a letter header. updateListView replaces the
 * whole list and refreshes the view, and getPositionForSection finds the first row of an initial
 * so callers can jump to it.
 */
package com.jm.jy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.jy.R;
import com.jm.jy.bean.ContactInfo;

import java.util.List;

public class MyContactAdapter extends BaseAdapter {
	private Context context;
	private List<ContactInfo> list;

	public MyContactAdapter(Context context, List<ContactInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void updateListView(List<ContactInfo> list) {
		// Stores the reference rather than a copy, so later changes to the caller's list show
		// after the next notifyDataSetChanged. The list must not be null, since getCount calls
		// size on it.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A recycled view is reused as is; every field is set below, so no value from a
			// previous row survives.
			view = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
		}
		ContactInfo contact = list.get(position);
		String letter = contact.getSortLetters();
		TextView catalog = view.findViewById(R.id.catalog);
		// 列表已排序：首字母与上一行不同时显示字母标题
		catalog.setVisibility(position == 0 || list.get(position - 1).getSortLetters().charAt(0) != letter.charAt(0)
				? View.VISIBLE : View.GONE);
		// The header shows the whole sortLetters string, not just its first character.
		catalog.setText(letter);
		((TextView) view.findViewById(R.id.name)).setText(contact.getName());
		((TextView) view.findViewById(R.id.phone)).setText(contact.getPhone());
		return view;
	}

	/**
	 * 第一个首字母为 section 的位置，没有则为 -1
	 */
	public int getPositionForSection(int section) {
		// Linear scan from the top, comparing section as a character code. With initials A, A, L,
		// Z, section 'L' returns 2 and 'B' returns -1.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
