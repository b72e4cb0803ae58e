/*
 * Shared instance that converts text to full lowercase pinyin without tones through
 * PinYinUtils.getPinYin, so 中文 becomes zhongwen.
 */
package com.jm.jy.utils;

import com.android.packagelib.utils.PinYinUtils;

/**
 * 汉字转拼音
 */
public class CharacterParser {
	private static CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance() {
		return instance;
	}

	public String getSpelling(String text) {
		return PinYinUtils.getPinYin(text);
	}
}
