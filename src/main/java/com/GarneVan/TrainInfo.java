/*
 * Mutable holder for one train's row at a live station. It is filled field by field through
 * setters and read by TrainListAdapter, which puts each getter's value into one text view. Times
 * and delays are kept as display strings and never parsed, so nothing here checks that they agree
 * with one another.
 */
package com.GarneVan;

/**
 * One train at a live station: number, name, route, and the scheduled and expected times with
 * their delays.
 */
public class TrainInfo {
	/**
	 * Any field left unset stays null, and the adapter passes it to setText as it is.
	 */
	private String trainName;
	private String trainNumber;
	private String route;
	private String scheduledArrival;
	private String scheduledDeparture;
	private String expectedArrival;
	private String expectedDeparture;
	/**
	 * Delays are text, not numbers of minutes, so comparing or adding them needs parsing
	 * elsewhere.
	 */
	private String arrivalDelay;
	private String departureDelay;

	public String getTrainName() {
		return trainName;
	}
	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}
	public String getTrainNumber() {
		return trainNumber;
	}
	public void setTrainNumber(String trainNumber) {
		this.trainNumber = trainNumber;
	}
	public String getRoute() {
		return route;
	}
	public void setRoute(String route) {
		this.route = route;
	}
	public String getScheduledArrival() {
		return scheduledArrival;
	}
	public void setScheduledArrival(String scheduledArrival) {
		this.scheduledArrival = scheduledArrival;
	}
	public String getScheduledDeparture() {
		return scheduledDeparture;
	}
	public void setScheduledDeparture(String scheduledDeparture) {
		this.scheduledDeparture = scheduledDeparture;
	}
	public String getExpectedArrival() {
		return expectedArrival;
	}
	public void setExpectedArrival(String expectedArrival) {
		this.expectedArrival = expectedArrival;
	}
	public String getExpectedDeparture() {
		return expectedDeparture;
	}
	public void setExpectedDeparture(String expectedDeparture) {
		this.expectedDeparture = expectedDeparture;
	}
	public String getArrivalDelay() {
		return arrivalDelay;
	}
	public void setArrivalDelay(String arrivalDelay) {
		this.arrivalDelay = arrivalDelay;
	}
	public String getDepartureDelay() {
		return departureDelay;
	}
	public void setDepartureDelay(String departureDelay) {
		this.departureDelay = departureDelay;
	}
}
