/*
 * Strategy a group uses to pick a pair's database for editing or reading.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.business.util.exception.LargeLocalDBException;

public interface LargeLocalDBGroupState {

    LargeLocalDB getCurrentLargeDB(LargeLocalDBPair pair, boolean readOnly) throws LargeLocalDBException;

}
