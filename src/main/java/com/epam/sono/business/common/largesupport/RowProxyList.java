/*
 * A read-only List that stores one Row and a row count, and on demand wraps that same Row in a new
 * RowProxy carrying the requested index, so a large number of rows need not be stored. Lookups
 * read the proxy: contains compares the wrapped Row by identity, and indexOf returns the position
 * the proxy carries. Iteration goes through an inner ListIterator whose cursor calls get for each
 * step. Every mutating method, subList and both toArray methods throw
 * UnsupportedOperationException.
 */
package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodom.layout.Row;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class RowProxyList implements List<Row> {


    /**
     * The single Row that every proxy returned by get wraps.
     */
    private Row row;
    /**
     * Read through size(), which unboxes it, so a null count makes size(), isEmpty(), get and the
     * iterators throw NullPointerException.
     */
    private Integer numberOfRows;


    public RowProxyList(Row row, Integer numberOfRows) {
        this.row = row;
        this.numberOfRows = numberOfRows;
    }

    @Override
    public boolean add(Row o) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public void add(int index, Row element) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public boolean addAll(Collection<? extends Row> c) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public boolean addAll(int index, Collection<? extends Row> c) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");

    }

    @Override
    public boolean contains(Object o) {
        // Uses identity, so any RowProxy over this exact Row counts as contained whatever position
        // it carries, even one beyond size(). A plain Row is never contained, not even the shared
        // one.
        return o instanceof RowProxy && ((RowProxy) o).getDelegate() == row;
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        // An empty collection falls through the loop, so the result is true.
        for (Object elem : c) {
            if (!contains(elem)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Row get(int index) {
        // Valid indexes are 0 to size() - 1. With 5 rows, get(4) works and get(5) throws.
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException(
                    "List index out of bounds. Index: " + index + ", size: " + size());
        } else {
            // Each call builds a fresh proxy, so calling get(i) twice gives two distinct objects
            // over the same Row.
            return new RowProxy(row, index);
        }
    }

    @Override
    public int indexOf(Object o) {
        if (o instanceof RowProxy) {
            // Returns the position stored in the proxy. The wrapped Row is not compared here,
            // unlike in contains.
            return ((RowProxy) o).getRowPosition();
        } else {
            return -1;
        }
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Iterator<Row> iterator() {
        return new RowIterator(0);
    }

    @Override
    public int lastIndexOf(Object o) {
        // Each position appears once in this list, so the last index equals the one indexOf
        // returns.
        if (o instanceof RowProxy) {
            return ((RowProxy) o).getRowPosition();
        } else {
            return -1;
        }
    }

    @Override
    public ListIterator<Row> listIterator() {
        return new RowIterator(0);
    }

    @Override
    public ListIterator<Row> listIterator(int index) {
        return new RowIterator(index);
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public Row remove(int index) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public Row set(int index, Row element) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public int size() {
        return numberOfRows;
    }

    @Override
    public List<Row> subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        throw new UnsupportedOperationException();
    }


    /**
     * Cursor-based iterator that fetches each element through get, so elements are created lazily
     * as the cursor moves.
     */
    private class RowIterator implements Iterator<Row>, ListIterator<Row> {

        /**
         * Position of the element just before the cursor, or -1 when the cursor is at the start.
         */
        private int index;

        protected RowIterator(int currentIndex) {
            // An index equal to size() is allowed and puts the cursor after the last row. With 3
            // rows, listIterator(3) is accepted and hasNext() is false.
            if (currentIndex < 0 || currentIndex > RowProxyList.this.size()) {
                throw new IllegalArgumentException("Illegal index value: " + currentIndex);
            }

            // Stores the position before the cursor: a start of 0 gives -1, and a start of 2 gives
            // 1, so the first next() returns row 2.
            this.index = currentIndex == 0 ? -1 : currentIndex - 1;
        }

        @Override
        public boolean hasNext() {
            // With 3 rows, next() is allowed while index is 0 or 1. After row 2 is returned, index
            // is 2 and this gives false.
            return index < (RowProxyList.this.size() - 1);
        }

        @Override
        public Row next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Pre-increment moves the cursor forward first, then fetches the row now just behind
            // it.
            return RowProxyList.this.get(++index);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException(
                    "Calling methods that changes object state is not supported for this class");
        }

        @Override
        public void add(Row o) {
            throw new UnsupportedOperationException(
                    "Calling methods that changes object state is not supported for this class");
        }

        @Override
        public boolean hasPrevious() {
            return index >= 0;
        }

        @Override
        public int nextIndex() {
            // Equals size() once the last row has been returned, as the ListIterator contract
            // requires.
            return index + 1;
        }

        @Override
        public Row previous() {
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            // Returns the row before the cursor and steps the cursor back. After next() has returned
            // rows 0, 1 and 2, previous() returns row 2.
            return RowProxyList.this.get(index--);
        }

        @Override
        public int previousIndex() {
            return index;
        }

        @Override
        public void set(Row o) {
            throw new UnsupportedOperationException(
                    "Calling methods that changes object state is not supported for this class");
        }
    }
}
