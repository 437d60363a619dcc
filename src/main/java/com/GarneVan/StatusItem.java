package com.GarneVan;

/**
 * One running-status row of LiveTrain: a label, its status text and the colour the status is
 * shown in ("#rrggbb").
 */
public class StatusItem {

	private String label;
	private String status;
	/**
	 * Kept as the raw string; it is not parsed or checked here.
	 */
	private String statusColor;

	public StatusItem(String label, String status, String statusColor) {
		this.label = label;
		this.status = status;
		this.statusColor = statusColor;
	}

	public String getLabel() {
		return label;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusColor() {
		return statusColor;
	}
}
