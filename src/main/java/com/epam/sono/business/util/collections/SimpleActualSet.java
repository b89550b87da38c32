package com.epam.sono.business.util.collections;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * ActualSet over a given set: an element that the set already holds is not added again but is
 * counted, so getDuplicateInfo maps each repeated element to the number of its rejected copies.
 */
public class SimpleActualSet<E> extends AbstractSet<E> implements ActualSet<E> {

    private final Set<E> delegate;
    private final Map<E, Integer> duplicateInfo = new LinkedHashMap<E, Integer>();

    public SimpleActualSet(Set<E> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean add(E e) {
        if (delegate.add(e)) {
            return true;
        }
        Integer count = duplicateInfo.get(e);
        duplicateInfo.put(e, count == null ? 1 : count + 1);
        return false;
    }

    @Override
    public Iterator<E> iterator() {
        return delegate.iterator();
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Map<E, Integer> getDuplicateInfo() {
        return duplicateInfo;
    }
}
