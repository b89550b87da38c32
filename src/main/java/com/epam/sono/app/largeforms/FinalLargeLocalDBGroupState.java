/*
 * Always returns the pair's saved database and sets it read-only, whatever readOnly value the
 * caller passes.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.business.util.exception.LargeLocalDBException;

public class FinalLargeLocalDBGroupState implements LargeLocalDBGroupState {

	@Override
	public LargeLocalDB getCurrentLargeDB(LargeLocalDBPair pair, boolean readOnly) throws LargeLocalDBException {
		LargeLocalDB result = pair.getSaved();
		result.setReadOnly(true);
		return result;
	}

}
