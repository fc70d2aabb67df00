/*
 * Language codes whose string form is the lowercased label, for example "vi".
 */
package com.android.zing.lang;

public enum LanguageEnum {

	EN("en"),
	VI("vi"),
	CN("cn"),
	;
	
	String label;
	
	private LanguageEnum(String label) {
		this.label = label;
	}


	@Override
	public final String toString() {
		return label.toLowerCase();
	}
}
