/*
 * Serialized replacement for a ListModel. The constructor writes the full count, the all-rows flag
 * and the row list through an object stream into a deflate-compressed byte array. readResolve
 * inflates those bytes and reads the values back, in the same order, into a new
 * CompressedListModel. Only the byte array is serialized.
 */
package com.epam.sono.business.entity.common.list;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressedListModelReplaceObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Deflate-compressed object-stream bytes, and the only instance field that is serialized.
     */
    private byte[] content;

    public CompressedListModelReplaceObject() {
    }

    public CompressedListModelReplaceObject(ListModel listModel) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The 512-byte buffer between the object stream and the deflater passes writes to the
        // compressor in batches.
        ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(new DeflaterOutputStream(baos), 512));
        try {
            oos.writeLong(listModel.getFullCount());
            oos.writeBoolean(listModel.isAllRowsFetched());
            oos.writeObject(listModel.getRows());
        } finally {
            // Closing flushes the buffer and finishes the deflater, so the bytes are copied only
            // after this step; copying them earlier would give a truncated stream.
            oos.close();
        }
        content = baos.toByteArray();
    }

    /**
     * Reads a long, then a boolean, then an object, exactly as the constructor wrote them, so
     * changing either side alone breaks decoding. The result is always a CompressedListModel. A
     * missing row class or any I/O error becomes NotSerializableException.
     */
    private Object readResolve() throws ObjectStreamException {
        try {
            ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(
                    new InflaterInputStream(new ByteArrayInputStream(content)), 512));
            try {
                ListModel listModel = new CompressedListModel<>();
                listModel.setFullCount(ois.readLong());
                listModel.setAllRowsFetched(ois.readBoolean());
                listModel.setRows((List) ois.readObject());
                return listModel;
            } catch (ClassNotFoundException e) {
                throw new NotSerializableException();
            } finally {
                ois.close();
            }
        } catch (IOException e) {
            throw new NotSerializableException();
        }
    }
}
