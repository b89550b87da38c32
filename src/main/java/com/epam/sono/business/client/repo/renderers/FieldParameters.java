/*
 * Holds the data value for one rendered field and an optional X/Y shift for its coordinates. The
 * shifts start as null and become numbers only when a constructor sets them or an increment method
 * first runs.
 */
package com.epam.sono.business.client.repo.renderers;

public class FieldParameters {
	private String value;
	private Double shiftCoordinateX;
	private Double shiftCoordinateY;
	
	public FieldParameters(){};
	
	public FieldParameters(String value){
		this.value=value;
	}
	
	public FieldParameters(Double shiftCoordinateX, Double shiftCoordinateY){
		this.shiftCoordinateX=shiftCoordinateX;
		this.shiftCoordinateY=shiftCoordinateY;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public Double getShiftCoordinateX() {
		return shiftCoordinateX;
	}

	/**
	 * A null shift counts as zero, so a first increment of 2.5 gives 2.5 and a second gives 5.0. A
	 * null incrementValue makes the addition throw.
	 */
	public void incrementShiftCoordinateX(Double incrementValue) {
		if(this.shiftCoordinateX == null){
			this.shiftCoordinateX = 0d;
		}
		this.shiftCoordinateX+=incrementValue;
	}

	public Double getShiftCoordinateY() {
		return shiftCoordinateY;
	}

	public void incrementShiftCoordinateY(Double incrementValue) {
		if(this.shiftCoordinateY == null){
			this.shiftCoordinateY = 0d;
		}
		this.shiftCoordinateY+=incrementValue;
	}
}
