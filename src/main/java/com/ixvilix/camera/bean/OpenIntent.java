/*
 * Carries the options given when the camera or album is opened, filled from a JSON launch string
 * by BusinessData.parseIntent, and can pass through Java serialization. The two JSON extras are
 * transient: writeObject appends them as strings after the default fields, and readObject parses
 * them back in the same order.
 */
package com.ixvilix.camera.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenIntent implements Serializable {
	/**
	 * parseIntent stores OPEN_ACTION_DEFAULT when the launch JSON has no "action" key.
	 */
	public static final int OPEN_ACTION_CAMERA = 1;
	public static final int OPEN_ACTION_ALBUM = 2;
	public static final int OPEN_ACTION_DEFAULT = 3;

	/**
	 * Values for mode; parseIntent falls back to OPEN_MODE_BROWSE when "mode" is missing.
	 */
	public static final String OPEN_MODE_BROWSE = "display";
	public static final String OPEN_MODE_SELECT = "select";
	//extras
	private int action;
	private String mode;
	private int selectCount; // 可选数量
	private String categoryID; // 分类ID
	private int locateLevel; // 定位等级
	private Watermark waterMark;
	/**
	 * Not written by defaultWriteObject; writeObject and readObject carry this and extraDataArray
	 * as JSON strings.
	 */
	private transient JSONObject extraData;
	private transient JSONArray extraDataArray;
	private boolean showSendBtn;
	private int showDay;
	private long startTime;
	private long endTime;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getSelectCount() {
		return selectCount;
	}

	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public int getLocateLevel() {
		return locateLevel;
	}

	public void setLocateLevel(int locateLevel) {
		this.locateLevel = locateLevel;
	}

	public Watermark getWaterMark() {
		return waterMark;
	}

	public void setWaterMark(Watermark waterMark) {
		this.waterMark = waterMark;
	}

	public JSONObject getExtraData() {
		return extraData;
	}

	public void setExtraData(JSONObject extraData) {
		this.extraData = extraData;
	}

	public JSONArray getExtraDataArray() {
		return extraDataArray;
	}

	public void setExtraDataArray(JSONArray extraDataArray) {
		this.extraDataArray = extraDataArray;
	}

	public boolean isShowSendBtn() {
		return showSendBtn;
	}

	public void setShowSendBtn(boolean showSendBtn) {
		this.showSendBtn = showSendBtn;
	}

	public int getShowDay() {
		return showDay;
	}

	public void setShowDay(int showDay) {
		this.showDay = showDay;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Both slots are always written, with null for a missing value, because readObject reads
		// exactly two objects after the default fields, object first, then array.
		out.defaultWriteObject();
		out.writeObject(extraData != null ? extraData.toString() : null);
		out.writeObject(extraDataArray != null ? extraDataArray.toString() : null);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String data = (String) in.readObject();
		String dataArray = (String) in.readObject();
		try {
			// A null string restores a null field; text that is not valid JSON turns into an
			// IOException wrapping the JSONException.
			extraData = data != null ? new JSONObject(data) : null;
			extraDataArray = dataArray != null ? new JSONArray(dataArray) : null;
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
