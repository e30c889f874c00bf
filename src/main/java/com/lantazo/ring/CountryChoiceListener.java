package com.lantazo.ring;

class CountryChoiceListener implements CountryUtils.CountrySelectListener {
	final CountryPickClickListener parent;
	
	CountryChoiceListener(CountryPickClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onCountryCoice(String countryName, String dialCode, String countryIso, String countryRegion) {
		// The name is stored before it is shown. The ISO code is not kept, only the name, dial
		// code text and region.
		parent.activity.countryInfo.countryName = countryName;
		parent.activity.countryNameTextView.setText(parent.activity.countryInfo.countryName);
		parent.activity.dialCodeTextView.setText(dialCode);
		
		parent.activity.countryRegion = countryRegion;
	}
}
