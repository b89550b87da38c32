/*
 * ArrayList that, under Java object serialization, stores its elements as one gzip-compressed byte
 * array rather than one by one. writeExternal takes a toArray snapshot, serializes it into a GZIP
 * stream over an in-memory buffer and writes the bytes as a single object. readExternal reverses
 * each step and adds the elements back.
 */
package com.epam.sono.business.util.collections;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * "Zipped" implementation of collection which implementation adds possibility
 * to store big collection content in compressed format. List implementation
 * uses ArrayList under hood.
 */
public class ZipList<T> extends ArrayList<T> implements Externalizable {
    public ZipList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Externalizable deserialization needs this public no-arg constructor, so readExternal starts
     * from an empty list.
     */
    public ZipList() {
    }

    public ZipList(Collection<? extends T> c) {
        super(c);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut = new GZIPOutputStream(baos);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(gzipOut);
        // Each element must be serializable, or ObjectOutputStream throws
        // NotSerializableException.
        objectOutputStream.writeObject(this.toArray());
        // Closing flushes the object stream and writes the gzip trailer. Taking the buffer before
        // this would give truncated data that cannot be decompressed.
        objectOutputStream.close();
        byte[] bytes = baos.toByteArray();
        out.writeObject(bytes);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        byte[] bytes = (byte[]) in.readObject();
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        GZIPInputStream gzipIn = new GZIPInputStream(bais);
        ObjectInputStream objectIn = new ObjectInputStream(gzipIn);
        final T[] array = (T[]) objectIn.readObject();
        // addAll appends, so on a non-empty list the read elements follow the existing ones.
        addAll(Arrays.asList(array));
        objectIn.close();
    }
}
