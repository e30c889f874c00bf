/*
 * Mutable holder for a reply that carries several remote path strings, a success flag, a message
 * and two ints, with getters, setters and toString. Every field stays at its Java default until it
 * is set.
 */
package com.lantazo.models;

public class RemotePathDTO {
	/**
	 * pmntUrl and mg are exposed as getPaymentPath and getMessage, and cv below as
	 * getConstantVersion; the other fields use getters named after themselves.
	 */
	private String ims,imsres,pmntUrl,web,stmres,ac,mg;
	private boolean sucs;
	private int dd,cv;

	public boolean isSucs() {
		return sucs;
	}
	public void setSucs(boolean sucs) {
		this.sucs = sucs;
	}
	public String getAc() {
		return ac;
	}
	public void setAc(String ac) {
		this.ac = ac;
	}
	public String getIms() {
		return ims;
	}
	public void setIms(String ims) {
		this.ims = ims;
	}
	public String getImsres() {
		return imsres;
	}
	public void setImsres(String imsres) {
		this.imsres = imsres;
	}
	public String getPaymentPath(){
		return pmntUrl;
	}
	public void setPaymentPath(String paymentPath){
		this.pmntUrl = paymentPath;
	}
	public String getWeb(){
		return web;
	}
	public void setWeb(String web){
		this.web = web;
	}
	public String getStmres() {
		return stmres;
	}
	public void setStmres(String stmres) {
		this.stmres = stmres;
	}
	public int getDd() {
		return dd;
	}
	public void setDd(int dd) {
		this.dd = dd;
	}
	public int getConstantVersion() { return cv; }
	public void setConstantVersion(int constantVersion) { this.cv = constantVersion; }
	public String getMessage() { return mg; }
	public void setMessage(String message) { this.mg = message; }
	/**
	 * Leaves out pmntUrl, web, stmres and cv, so a logged instance does not show them.
	 */
	@Override
	public String toString() {
		return "RemotePathDTO{" +
				"sucs=" + sucs +
				", ac='" + ac + '\'' +
				", ims='" + ims + '\'' +
				", imsres='" + imsres + '\'' +
				", dd=" + dd +
				", mg='" + mg + '\'' +
				'}';
	}
}
