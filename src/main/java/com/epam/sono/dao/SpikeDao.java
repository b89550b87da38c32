/*
 * Drops the CHK$TYPE_ID and CHK$DOC_INPUT_TYPE check constraints from PUBLIC.DOCUMENT through a
 * new ConnectionManager, returning true only if both ALTER statements succeed.
 */
package com.epam.sono.dao;

/**
 * Drops check constraints on the DOCUMENT table.
 *
 */
public class SpikeDao {

    private static final String DROP_CHK_TYPE_ID =  "ALTER TABLE PUBLIC.DOCUMENT " +
            "DROP CONSTRAINT CHK$TYPE_ID";
    private static final String DROP_CHK_DOC_INPUT_TYPE = "ALTER TABLE PUBLIC.DOCUMENT " +
            "DROP CONSTRAINT CHK$DOC_INPUT_TYPE";

    public boolean executeSpike() {
        final ConnectionManager connectionManager = new ConnectionManager();
        // If the first drop fails, the second is not attempted.
        return connectionManager.executeOneByOne(new String[] {
                DROP_CHK_TYPE_ID,
                DROP_CHK_DOC_INPUT_TYPE
        });
    }
}
