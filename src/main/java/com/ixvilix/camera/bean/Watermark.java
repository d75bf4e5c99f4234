/*
 * Groups the three watermark sections; footer uses the same type as body, a style plus an item
 * list, while the header has its own type.
 */
package com.ixvilix.camera.bean;

import java.io.Serializable;

public class Watermark implements Serializable {
	private WatermarkHeader header;
	private WatermarkBody body;
	private WatermarkBody footer;

	public WatermarkHeader getHeader() {
		return header;
	}

	public void setHeader(WatermarkHeader header) {
		this.header = header;
	}

	public WatermarkBody getBody() {
		return body;
	}

	public void setBody(WatermarkBody body) {
		this.body = body;
	}

	public WatermarkBody getFooter() {
		return footer;
	}

	public void setFooter(WatermarkBody footer) {
		this.footer = footer;
	}
}
