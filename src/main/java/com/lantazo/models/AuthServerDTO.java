/*
 * Mutable holder for one server reply that describes a connection target. It carries a success
 * flag, a server IP and port, a long ringID, three int codes, a download-mandatory flag and two
 * message strings. It has only getters, setters and toString, and every field keeps its Java
 * default (false, 0 or null) until it is set.
 */
package com.lantazo.models;

public class AuthServerDTO {
	/**
	 * rc and vm are read and written through getReasonCode and getVerificationMethod; mg, vsnMsg
	 * and dwnMnd likewise sit behind getMessage, getVersionMessage and isDownloadMandatory.
	 */
	private int rc,vm,actionType;
	private String authServerIP, mg,vsnMsg;
	private long ringID;
	private int comPort;
	private boolean success,dwnMnd;

	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public String getAuthServerIP() {
		return authServerIP;
	}
	public void setAuthServerIP(String authServerIP) {
		this.authServerIP = authServerIP;
	}
	public int getComPort() {
		return comPort;
	}
	public void setComPort(int comPort) {
		this.comPort = comPort;
	}
	public long getRingID() {
		return ringID;
	}
	public void setRingID(long ringID) {
		this.ringID = ringID;
	}
	public int getReasonCode() {
		return rc;
	}
	public void setReasonCode(int reasonCode) {
		this.rc = reasonCode;
	}
	public int getActionType() {
		return actionType;
	}
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
	public int getVerificationMethod() {
		return vm;
	}
	public void setVerificationMethod(int verificationMethod) {
		this.vm = verificationMethod;
	}
	public boolean isDownloadMandatory() {
		return dwnMnd;
	}
	public void setDownloadMandatory(boolean downloadMandatory) {
		this.dwnMnd = downloadMandatory;
	}
	public String getMessage() {
		return mg;
	}
	public void setMessage(String message) {
		this.mg = message;
	}
	public String getVersionMessage() {
		return vsnMsg;
	}
	public void setVersionMessage(String versionMessage) {
		this.vsnMsg = versionMessage;
	}
	/**
	 * Prints the raw field names rather than the accessor names, and puts quotes around ringID
	 * even though it is a number.
	 */
	@Override
	public String toString() {
		return "AuthServerDTO{" +
				"success=" + success +
				", authServerIP='" + authServerIP + '\'' +
				", comPort=" + comPort +
				", ringID='" + ringID + '\'' +
				", rc=" + rc +
				", actionType=" + actionType +
				", vm=" + vm +
				", dwnMnd=" + dwnMnd +
				", vsnMsg='" + vsnMsg + '\'' +
				", mg='" + mg + '\'' +
				'}';
	}
}
