/*
 * Always returns the pair's temporary database, with its read-only flag set to the caller's
 * readOnly value; the saved database is not used.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.business.util.exception.LargeLocalDBException;

public class InitialLargeLocalDBGroupState implements LargeLocalDBGroupState {

	@Override
	public LargeLocalDB getCurrentLargeDB(LargeLocalDBPair pair, boolean readOnly) throws LargeLocalDBException {
		LargeLocalDB result = pair.getTemporary();
		result.setReadOnly(readOnly);
		return result;
	}

}
