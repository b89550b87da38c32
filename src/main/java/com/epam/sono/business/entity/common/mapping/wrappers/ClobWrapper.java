/*
 * Copies the full text of a JDBC Clob into a serializable String at construction, so the text is
 * held in memory independently of the Clob.
 */
package com.epam.sono.business.entity.common.mapping.wrappers;

import com.epam.sono.business.util.logging.Logger;

import java.io.Serializable;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * Wrapper for Clob instance
 */
public class ClobWrapper implements Serializable {

    private static final long serialVersionUID = -8638341329870365006L;
    private static final Logger LOG = Logger.getLogger(ClobWrapper.class);
    private String value;

    public ClobWrapper() {
    }

    public ClobWrapper(Clob clob) {
        if (clob != null) {
            try {
                // JDBC Clob positions start at 1, so this reads from the first character over the
                // whole length.
                this.value = clob.getSubString(1, Long.valueOf(clob.length())
                        .intValue());
            } catch (SQLException e) {
                // On a read failure the error is only logged, and value stays null, just as it
                // does for a null Clob.
                LOG.error("Error creating CLobWrapper", e);
            }
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
