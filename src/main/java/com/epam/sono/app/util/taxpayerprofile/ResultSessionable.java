/*
 * Callback run inside a taxpayer session that returns a value.
 */
package com.epam.sono.app.util.taxpayerprofile;

public interface ResultSessionable<T> {
	T executeInSession(Object... objects);
}
