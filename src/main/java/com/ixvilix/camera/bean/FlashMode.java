/*
 * Holds one flash setting as a mode number, an icId and a description, with a next reference so
 * instances can be linked; nothing here builds or checks that chain.
 */
package com.ixvilix.camera.bean;

public class FlashMode {
	private int mode;
	private int icId;
	private FlashMode next;
	private String describe;
	
	public int getMode() {
		return mode;
	}
	public FlashMode getNext() {
		return next;
	}
	public void setNext(FlashMode next) {
		this.next = next;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getIcId() {
		return icId;
	}
	public void setIcId(int icId) {
		this.icId = icId;
	}
}
