/*
 * Converts JDBC Blob values to and from a BlobWrapper that holds the raw bytes, so the whole blob
 * content goes into the XML.
 */
package com.epam.sono.business.entity.common.mapping.adapters;

import com.epam.sono.business.entity.common.mapping.wrappers.BlobWrapper;

import java.sql.Blob;

import javax.sql.rowset.serial.SerialBlob;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapter to jaxb serialization/deserialization of blob objects.
 */
public class BlobAdapter extends XmlAdapter<BlobWrapper, Blob> {

    @Override
    public BlobWrapper marshal(Blob blob) throws Exception {
        BlobWrapper bw = new BlobWrapper();
        // Blob positions start at 1, so reading from 1 for the full length copies every byte; a
        // null blob still gives a wrapper, with null bytes.
        bw.setBytes(blob != null ? blob.getBytes(1, (int) blob.length()) : null);
        return bw;
    }

    @Override
    public Blob unmarshal(BlobWrapper wrapper) throws Exception {
        // Null bytes map back to a null blob, which mirrors marshal.
        return wrapper.getBytes() == null ? null : new SerialBlob(wrapper.getBytes());
    }
}
