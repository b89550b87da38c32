/*
 * Selects which database of a saved/temporary pair to use. Editable access works on the temporary
 * copy, first copied from the saved database if only that one exists. Read-only access uses the
 * saved database, marked read-only.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.business.util.exception.LargeLocalDBException;

public class SavedLargeLocalDBGroupState implements LargeLocalDBGroupState {

	@Override
	public LargeLocalDB getCurrentLargeDB(LargeLocalDBPair pair, boolean readOnly) throws LargeLocalDBException{
		LargeLocalDB result = null;
		if (!readOnly) {
			// An existing temporary copy is never overwritten here, so its edits survive repeated
			// calls.
			if (pair.getSaved().exists() && !pair.getTemporary().exists()){
				pair.getSaved().copyTo(pair.getTemporary());
			}
			result = pair.getTemporary();
		} else {
			result = pair.getSaved();
			result.setReadOnly(true);
		}
		return result;
	}

}
