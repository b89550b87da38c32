/*
 * Streams Serializable elements out of a PackedObjectsDto. Its bytes are a BZip2-compressed tar
 * archive, and each tar entry holds one Java-serialized List. Only one entry's list is kept in
 * memory at a time, with a cursor into it. When the list is used up, the next entry is read,
 * deserialized and the cursor reset to 0. getNextElement advances the cursor, while hasNextElement
 * and peekNext may load the next entry but leave the cursor in place.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.business.entity.registration.vat.repayment.report.PackedObjectsDto;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

public class PackedListUnzipper<T extends Serializable> {
    private PackedObjectsDto packedInfo;
    private TarArchiveInputStream unzipper;
    private List<T> currentObjectList;
    private int currentPosition;

    /**
     * When the DTO has no packed bytes the tar stream stays null, so unpackNextEntry returns null
     * and hasNextElement reports false from the first call.
     */
    public PackedListUnzipper(PackedObjectsDto packedInfo) throws IOException {
        this.packedInfo = packedInfo;
        this.currentObjectList = new LinkedList<>();
        if (packedInfo.getPackedBytes() != null) {
            BZip2CompressorInputStream uncompressor = new BZip2CompressorInputStream(new ByteArrayInputStream(packedInfo.getPackedBytes()));
            this.unzipper = new TarArchiveInputStream(uncompressor);
            this.currentObjectList = new LinkedList<>();
            currentPosition = 0;
        }
    }

    /**
     * Serves from the current list while the cursor is inside it. Otherwise it resets the cursor
     * and loads the next entry, throwing NoSuchElementException when no entry is left.
     */
    public T getNextElement() throws ClassNotFoundException, IOException {
        if (currentObjectList.size() > currentPosition) {
            return currentObjectList.get(currentPosition++);
        } else {
            currentPosition = 0;
        }

        if (unpackNextEntry() == null) {
            throw new NoSuchElementException();
        }

        return currentObjectList.get(currentPosition++);
    }

    @SuppressWarnings("unchecked")
    private TarArchiveEntry unpackNextEntry() throws IOException, ClassNotFoundException {
        // Clears the current list before reading, so at the end of the archive both the list and
        // the returned entry are empty.
        currentObjectList.clear();
        if (unzipper == null) {
            return null;
        }
        TarArchiveEntry packedFile = unzipper.getNextTarEntry();
        if (packedFile == null) {
            return null;
        }
        // Reads the whole entry into a buffer of its declared size and deserializes it as the next
        // chunk of elements.
        byte[] unpackedBytes = new byte[(int) packedFile.getSize()];
        unzipper.read(unpackedBytes);

        ByteArrayInputStream bis = new ByteArrayInputStream(unpackedBytes);
        @SuppressWarnings("resource")
        ObjectInputStream ois = new ObjectInputStream(bis);
        currentObjectList = (List<T>) ois.readObject();
        return packedFile;
    }

    /**
     * May load the next entry and reset the cursor without consuming anything, so a following
     * getNextElement or peekNext reads from that new list.
     */
    public boolean hasNextElement() throws ClassNotFoundException, IOException {
        if (currentObjectList.size() > currentPosition) {
            return true;
        }

        if (unpackNextEntry() == null) {
            return false;
        } else {
            currentPosition = 0;
        }
        return true;
    }

    public T peekNext() throws ClassNotFoundException, IOException {
        if (currentObjectList.size() > currentPosition) {
            return currentObjectList.get(currentPosition);
        }

        if (unpackNextEntry() == null) {
            throw new NoSuchElementException();
        } else {
            currentPosition = 0;
        }
        return currentObjectList.get(currentPosition);
    }

    /**
     * Returns the count stored in the DTO, not a count of elements read so far.
     */
    public long getTotalElementCount() {
        return packedInfo.getElementCount();
    }

}
