/*
 * Describes one payment method and the input fields a user must fill for it. parse builds it from
 * JSON, reading the id, name and country code, then calls parseFields on the same JSON object for
 * the field list. Setting the id also recomputes the icon URL through WalletUtils, so imgUrl
 * always follows the latest id. The remaining fields hold user-entered data and amounts that are
 * set later through setters.
 */
package com.lantazo.wallet.model;

import com.lantazo.wallet.WalletUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod implements Serializable {

	private int methodId;
	private String imgUrl = "";
	private String name = "";
	/**
	 * Stays null until setFieldList is called; parse always sets it to a list, possibly an empty
	 * one.
	 */
	private ArrayList<InputField> fieldList;
	private long minAmount;
	private long maxAmount;
	private int amount;
	private String mobileNumber = "";
	private String email = "";
	private String countryISO = "BD";
	/**
	 * Has no setter, so it keeps this default even after setCountryISO changes the ISO code.
	 */
	private String countryDiallingCode = "+880";
	private String extraField = "";
	private long actualAmount;
	private int cashoutType;

	public PaymentMethod() {
	}

	/**
	 * Recomputes imgUrl from the new id; id 7, for example, passes "7" and ".png" to WalletUtils.
	 */
	public void setId(int id) {
		this.methodId = id;
		refreshImgUrl();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFieldList(ArrayList<InputField> fieldList) {
		this.fieldList = fieldList;
	}

	public int getId() {
		return methodId;
	}

	private void refreshImgUrl() {
		this.imgUrl = WalletUtils
				.getWalletPaymentGatewayIconsURL(methodId + "", ".png");
	}

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public ArrayList<InputField> getFieldList() {
		return fieldList;
	}

	public void setMaxAmount(long amount) {
		this.maxAmount = amount;
	}

	public void setMinAmount(long amount) {
		this.minAmount = amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setMobileNumber(String number) {
		this.mobileNumber = number;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setCountryISO(String countryISO) {
		this.countryISO = countryISO;
	}

	public String getCountryDiallingCode() {
		return countryDiallingCode;
	}

	public void setExtraField(String extraField) {
		this.extraField = extraField;
	}

	public String getExtraField() {
		return extraField;
	}

	public void setActualAmount(long actualAmount) {
		this.actualAmount = actualAmount;
	}

	public long getActualAmount() {
		return actualAmount;
	}

	public int getCashoutType() {
		return cashoutType;
	}


	public enum FieldType {
		/**
		 * The declaration order differs from the codes, so ordinal() cannot stand in for code;
		 * lookups compare code directly.
		 */
		COUNTRY_CODE(5), MOBILE(1), MAIL(2), NUMBER(3), STRING(4);

		private final int code;

		private FieldType(int code) {
			this.code = code;
		}

	}

	public static class InputField implements Serializable {

		private FieldType fieldType;
		private String fieldName = "";
		private int fieldId;

		public InputField(int fieldId, String fieldName, int fieldType) {
			this.fieldId = fieldId;
			this.fieldName = fieldName;

			resolveType(fieldType);
		}

		/**
		 * Matches the type code against MOBILE, MAIL, NUMBER and STRING in turn; a code that
		 * matches none of them leaves fieldType null, so getType can then return null.
		 */
		private void resolveType(int typeCode) {

			if (typeCode == FieldType.MOBILE.code) {
				fieldType = FieldType.MOBILE;
			} else if (typeCode == FieldType.MAIL.code) {
				fieldType = FieldType.MAIL;
			} else if (typeCode == FieldType.NUMBER.code) {
				fieldType = FieldType.NUMBER;
			} else if (typeCode == FieldType.STRING.code) {
				fieldType = FieldType.STRING;
			}
		}

		public int getId() {
			return fieldId;
		}

		public String getName() {
			return fieldName;
		}

		public FieldType getType() {
			return fieldType;
		}
	}

	/**
	 * Uses getInt and getString, so a missing or mistyped key throws JSONException to the caller
	 * instead of producing a partially filled method.
	 */
	public static PaymentMethod parse(JSONObject json)
			throws JSONException {
		PaymentMethod method = new PaymentMethod();
		method.setId(json.getInt("paymentMethodId"));
		method.setName(json.getString("paymentMethodName"));
		method.setCountryISO(json.getString("paymentCountryISO"));
		method.setFieldList(parseFields(json));

		return method;
	}

	public static ArrayList<PaymentMethod.InputField> parseFields(JSONObject json)
			throws JSONException {
		ArrayList<PaymentMethod.InputField> fieldList = new ArrayList<>();
		// A missing "inputFields" key yields an empty list rather than null. Inside the array
		// every key is required, and any bad entry aborts the whole parse with JSONException.
		if (json.has("inputFields")) {
			JSONArray array = json.getJSONArray("inputFields");

			for (int i = 0; i < array.length(); i++) {
				JSONObject fieldJson = array.getJSONObject(i);

				int id = fieldJson.getInt("fieldId");
				String name = fieldJson.getString("fieldName");
				int typeCode = fieldJson.getInt("fieldDataType");

				InputField field = new PaymentMethod.InputField(id, name,
						typeCode);
				fieldList.add(field);
			}
		}

		return fieldList;
	}
}
