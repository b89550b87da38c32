/*
 * Converts JDBC Clob values to and from a ClobWrapper for JAXB, and builds an in-memory SerialClob
 * from the wrapper's string value on unmarshal.
 */
package com.epam.sono.business.entity.common.mapping.adapters;

import com.epam.sono.business.entity.common.mapping.wrappers.ClobWrapper;

import java.sql.Clob;

import javax.sql.rowset.serial.SerialClob;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class ClobAdapter extends XmlAdapter<ClobWrapper, Clob> {

    @Override
    public ClobWrapper marshal(Clob clob) throws Exception {
        return new ClobWrapper(clob);
    }

    @Override
    public Clob unmarshal(ClobWrapper wrapper) throws Exception {
        // A null value in the wrapper maps back to a null clob, not an empty one.
        if (wrapper.getValue() == null) {
            return null;
        }
        return new SerialClob(wrapper.getValue().toCharArray());
    }
}
