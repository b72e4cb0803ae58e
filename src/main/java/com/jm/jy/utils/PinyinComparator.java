/*
 * Orders contacts by comparing their sortLetters strings, except that exactly "#" sorts after
 * every other value; for example A, L, Z, #.
 */
package com.jm.jy.utils;

import com.jm.jy.bean.ContactInfo;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 在最后
 */
public class PinyinComparator implements Comparator<ContactInfo> {

	@Override
	public int compare(ContactInfo o1, ContactInfo o2) {
		boolean other1 = o1.getSortLetters().equals("#");
		boolean other2 = o2.getSortLetters().equals("#");
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
