/*
 * Mutable record of one outgoing datagram: its action, the packet itself, a resend count and
 * resend time, the JSON text and object sent with it, and a max-limit flag. The JSON string and
 * return object can only be set, since no getters read them back.
 */
package com.lantazo.events;

import java.net.DatagramPacket;

public class PendingPacket {
	private int action;
	private DatagramPacket packet;
	private int numberOfResend;
	private long resendTime;
	private String sendingJsonString;
	private Object object;
	private boolean maxLimitReached;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public DatagramPacket getPacket() {
		return packet;
	}

	public void setPacket(DatagramPacket packet) {
		this.packet = packet;
	}

	public int getNumberOfResend() {
		return numberOfResend;
	}

	public void setNumberOfResend(int numberOfResend) {
		this.numberOfResend = numberOfResend;
	}

	public long getResendTime() {
		return resendTime;
	}

	public void setResendTime(long resendTime) {
		this.resendTime = resendTime;
	}

	public void setSendingJsonString(String sendingJsonString) {
		this.sendingJsonString = sendingJsonString;
	}

	public void setReturnObject(Object returnObject) {
		this.object = returnObject;
	}

	public boolean isMaxLimitExceed() {
		return maxLimitReached;
	}

	public void setMaxLimitExceed(boolean maxLimitExceed) {
		this.maxLimitReached = maxLimitExceed;
	}

}
