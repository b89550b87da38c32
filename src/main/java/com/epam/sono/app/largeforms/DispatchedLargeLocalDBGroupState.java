/*
 * For writing, hands out the temporary database if it exists, else the saved one, and makes it
 * writable. For reading, it first copies the saved database into a missing temporary one, then
 * returns the temporary database without touching its read-only flag.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.business.util.exception.LargeLocalDBException;

public class DispatchedLargeLocalDBGroupState implements LargeLocalDBGroupState {

	@Override
	public LargeLocalDB getCurrentLargeDB(LargeLocalDBPair pair, boolean readOnly) throws LargeLocalDBException {
		LargeLocalDB result = null;
		if(!readOnly){
			result = pair.getTemporary().exists() ? pair.getTemporary() : pair.getSaved();
			result.setReadOnly(readOnly);
		}
		else{
			if(pair.getSaved().exists() && !pair.getTemporary().exists()){
				pair.getSaved().copyTo(pair.getTemporary());
			}
			result = pair.getTemporary();
		}
		return result;
	}

}
