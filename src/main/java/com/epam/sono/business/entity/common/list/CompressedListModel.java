/*
 * A ListModel that Java serialization writes as a CompressedListModelReplaceObject holding its
 * fields deflate-compressed; reading that object back gives a CompressedListModel again.
 */
package com.epam.sono.business.entity.common.list;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * List model that is serialized in deflate-compressed form.
 */
public class CompressedListModel<T extends Serializable> extends ListModel<T> {

    private static final long serialVersionUID = 1L;

    /**
     * writeReplace may throw only ObjectStreamException, so a compression IOException is rethrown
     * as NotSerializableException.
     */
    private Object writeReplace() throws ObjectStreamException {
        try {
            return new CompressedListModelReplaceObject(this);
        } catch (IOException e) {
            throw new NotSerializableException();
        }
    }

}
