/*
 * Converts Chinese characters to lowercase pinyin without tones via pinyin4j, giving either whole
 * syllables or only their first letters. Every other character is copied unchanged. Both public
 * methods go through convert, which builds the output format anew on each call.
 */
package com.android.packagelib.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音（小写、无声调），其他字符原样保留
 */
public class PinYinUtils {

	public static String getPinYin(String text) {
		return convert(text, false);
	}

	public static String getPinYinHeadChar(String text) {
		return convert(text, true);
	}

	private static String convert(String text, boolean headChar) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyin = null;
			try {
				// If conversion throws, pinyin stays null and the character is copied as is.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A character with several readings takes the first one. Non-Chinese characters give
			// null and are kept, so for "李a" getPinYin returns "lia" and getPinYinHeadChar returns
			// "la".
			String s = pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0];
			sb.append(headChar ? s.substring(0, 1) : s);
		}
		return sb.toString();
	}
}
