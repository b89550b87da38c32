package com.epam.sono.business.entity.integration.history;

/**
 * The HistoryMessage interface.
 *
 */
public interface HistoryMessage {

	/**
	 * Has error method.
	 *
	 * @return TRUE when message contains error.
	 */
	public boolean hasError();

	/**
	 * Returns detailed error description string if <code>hasError()</code>
	 * returns <code>true</code>, or <code>null</code> if <code>hasError()</code>
	 * returns <code>false</code>.
	 *
	 * @return The detailed error description string.
	 */
	public String getError();

}
