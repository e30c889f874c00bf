package com.lantazo.ring;

class CountryChoiceListener implements CountryUtils.CountrySelectListener {
	final CountryPickClickListener parent;
	
	CountryChoiceListener(CountryPickClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onCountryCoice(String countryCode, String countryName, String flagImage, String countryShortCode) {
		// The dial code is stored before it is shown. The flag is not kept, only the dial code,
		// the name text and the short code.
		parent.activity.signUpData.countryCode = countryCode;
		parent.activity.dialingCodeEditText.setText(parent.activity.signUpData.countryCode);
		parent.activity.countryNameText.setText(countryName);
		
		parent.activity.countryShortCode = countryShortCode;
	}
}
