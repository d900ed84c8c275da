/*
 * Stand-in for the engine's search field: a field of the product's search form.
 */
package de.jallezo.engine.layout;

public class SearchField {

	private String key;
	private String field;
	private String toggle;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getToggle() {
		return toggle;
	}

	public void setToggle(String toggle) {
		this.toggle = toggle;
	}
}
