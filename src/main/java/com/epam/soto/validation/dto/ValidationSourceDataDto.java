/*
 * Carries the inputs for one declaration validation: the stream to read, the declaration version,
 * a client locale and a flag for continuing after the first event. It can be filled through the
 * four-argument constructor or through setters after the no-argument one, as RunnerForTest does.
 */
package com.epam.soto.validation.dto;

import java.io.InputStream;
import java.util.Locale;

public class ValidationSourceDataDto {
	 /**
     * Input stream for validation.
     */
	private InputStream fnoInputStream;
    /**
     * Version of current declaration.
     */
	private int version;
	
	/**
	 * This field and continueAfterFistEvent are package-private, unlike the two above, so classes
	 * in the same package can reach them without accessors; the locale stays null unless set.
	 */
	Locale clientLocale;
	
	/**
	 * Whether validation continues after the first event.
	 */
	boolean continueAfterFistEvent;
	
	public ValidationSourceDataDto() {
		super();
	}
	
	
	public ValidationSourceDataDto(InputStream fnoInputStream, int version,
			Locale clientLocale, boolean continueAfterFistEvent) {
		super();
		this.fnoInputStream = fnoInputStream;
		this.version = version;
		this.clientLocale = clientLocale;
		this.continueAfterFistEvent = continueAfterFistEvent;
	}


	public InputStream getFnoInputStream() {
		return fnoInputStream;
	}
	/**
	 * The stream is only stored here, not read, copied or closed, so the caller decides when it is
	 * consumed and closed.
	 */
	public void setFnoInputStream(InputStream fnoInputStream) {
		this.fnoInputStream = fnoInputStream;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public Locale getClientLocale() {
		return clientLocale;
	}
	public void setClientLocale(Locale clientLocale) {
		this.clientLocale = clientLocale;
	}


	public boolean isContinueAfterFistEvent() {
		return continueAfterFistEvent;
	}


	public void setContinueAfterFistEvent(boolean continueAfterFistEvent) {
		this.continueAfterFistEvent = continueAfterFistEvent;
	} 
	
}
