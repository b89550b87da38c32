/*
 * Callback run inside a taxpayer session without returning a value.
 */
package com.epam.sono.app.util.taxpayerprofile;

public interface Sessionable {
	void executeInSession(Object... objects);
}
