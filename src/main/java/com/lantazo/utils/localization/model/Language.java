/*
 * Holder for one selectable language: a display name, an ISO code used to build a Locale, and a
 * sample greeting shown in its row. The selection screen writes the selected flag, and toString
 * prints the three strings for logging.
 */
package com.lantazo.utils.localization.model;

public class Language {
	private boolean selected = false;
	private String showableName;
	private String isoName;
	private String stringHello;

	public Language(String showableName, String isoName, String stringHello) {
		this.showableName = showableName;
		this.isoName = isoName;
		this.stringHello = stringHello;
	}

	public String getShowableName() {
		return showableName;
	}

	public String getIsoName() {
		return isoName;
	}

	public void setIsSelected(boolean selected) {
		this.selected = selected;
	}

	public String getStringHello() {
		return stringHello;
	}

	@Override public String toString() {
		return "LanguageDTO{" + "showableName='" + showableName + '\'' + ", isoName='" + isoName + '\''
				+ ", stringHello='" + stringHello + '\'' + '}';
	}
}
