package com.GarneVan;

/**
 * A spinner entry: the code sent to the server, shown by its label.
 */
public class SpinnerItem {
	private String code;
	private String label;

	public SpinnerItem(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	/**
	 * ArrayAdapter shows the item by toString, so this label is what the user sees.
	 */
	@Override
	public String toString() {
		return label;
	}
}
