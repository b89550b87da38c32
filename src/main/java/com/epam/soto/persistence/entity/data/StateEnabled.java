package com.epam.soto.persistence.entity.data;

/**
 * Basic minimal actions with state.
 */
public interface StateEnabled<T> {

	/**
	 * T is the status type; the getter and setter must agree on it.
	 */
	public T getStatus();
	public void setStatus(T status);
	
}
