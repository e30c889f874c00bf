/*
 * Mutable holder for a reply about one image: a success flag, a message, a URL string and the two
 * ints ih and iw, with getters, setters and a toString for logging.
 */
package com.lantazo.models;

public class ImageResponseDTO {
	private String mg;
	private int ih,iw;
	private String iurl;
	private boolean sucs;

	public boolean isSucs() {
		return sucs;
	}
	public void setSucs(boolean sucs) {
		this.sucs = sucs;
	}
	public String getMg() {
		return mg;
	}
	public void setMg(String mg) {
		this.mg = mg;
	}
	public String getIurl() {
		return iurl;
	}
	public void setIurl(String iurl) {
		this.iurl = iurl;
	}
	public int getIh() {
		return ih;
	}
	public void setIh(int ih) {
		this.ih = ih;
	}
	public int getIw() {
		return iw;
	}
	public void setIw(int iw) {
		this.iw = iw;
	}
	@Override
	public String toString() {
		return "ImageResponseDTO{" +
				"sucs=" + sucs +
				", mg='" + mg + '\'' +
				", iurl='" + iurl + '\'' +
				", ih=" + ih +
				", iw=" + iw +
				'}';
	}
}
