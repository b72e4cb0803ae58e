/*
 * Plain contact holder. name and one display phone are for the list, sortLetters drives ordering
 * and section headers, and listPhone holds every number written to the system address book.
 */
package com.jm.jy.bean;

import java.util.List;

public class ContactInfo {
	private String name;
	private String phone;
	private String sortLetters;
	private List<String> listPhone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Readers call charAt(0) on this value, so it must be set and non-empty before sorting or
	 * display.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public List<String> getListPhone() {
		return listPhone;
	}

	public void setListPhone(List<String> listPhone) {
		this.listPhone = listPhone;
	}
}
