package com.epam.sono.business.entity.integration;

/**
 * Visitable - representative of Visitor pattern.
 * Should be used for message entity processing classes
 */
public interface MessageEntityVisitable {

	/**
	 * Accept visitor and return result if any<br>
	 * 
	 * @param visitor visitor object
	 * @return operation result if any
	 * @throws E if real visitor do
	 */
	public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E;
}
