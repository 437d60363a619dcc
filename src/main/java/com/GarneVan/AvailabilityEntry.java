/*
 * Holds one availability row: a class label, its availability value, a date and run days. All four
 * are filled through setters; the adapter reads label, value and date.
 */
package com.GarneVan;

public class AvailabilityEntry {
	String classLabel;
	String classValue;
	String date;
	String runDays;
	public String getClassValue() {
		return classValue;
	}
	public String getClassLabel() {
		return classLabel;
	}
	public void setClassLabel(String classLabel) {
		this.classLabel = classLabel;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setRunDays(String runDays) {
		this.runDays = runDays;
	}
	public void setClassValue(String classValue) {
		this.classValue = classValue;
	}
	public String getDate() {
		return date;
	}
	
}
