/*
 * Immutable holder for a non-null RNN string; the constructor rejects null with
 * IllegalArgumentException.
 */
package com.epam.sono.app.security;

public final class ClientKeyStore {

	private final String rnn;

	public ClientKeyStore(String rnn) {
		if (rnn == null) {
			throw new IllegalArgumentException(
				"The provided RNN should not be null");
		}
		
		this.rnn = rnn;
	}

	public String getRnn() {
		return rnn;
	}

}
