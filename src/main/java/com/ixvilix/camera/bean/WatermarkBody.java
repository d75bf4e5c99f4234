/*
 * One watermark section: a style for the section plus an ordered item list; parseIntent leaves
 * content null when the JSON array is missing or empty.
 */
package com.ixvilix.camera.bean;

import java.io.Serializable;
import java.util.List;

public class WatermarkBody implements Serializable {
	private WatermarkStyle style;
	private List<WatermarkBodyItem> content;

	public List<WatermarkBodyItem> getContent() {
		return content;
	}

	public void setContent(List<WatermarkBodyItem> content) {
		this.content = content;
	}

	public WatermarkStyle getStyle() {
		return style;
	}

	public void setStyle(WatermarkStyle style) {
		this.style = style;
	}
}
