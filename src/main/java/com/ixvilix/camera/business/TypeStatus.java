/*
 * Pairs a category node with a selected flag; type2List builds one per sibling and marks only the
 * node passed in.
 */
package com.ixvilix.camera.business;

public class TypeStatus {
	private BusinessType type;
	private boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public BusinessType getType() {
		return type;
	}

	public void setType(BusinessType type) {
		this.type = type;
	}
}
