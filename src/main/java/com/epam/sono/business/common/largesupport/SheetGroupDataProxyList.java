/*
 * Read-only List that splits a large row set into pages of SheetGroupData. size() divides the
 * builder's total row count by the row count of the first sheet, rounding up and never going below
 * 1. get(i) builds a fresh SheetGroupDataProxy for page i with that page's row range. Nothing is
 * cached: each access creates new proxies over the same delegate group, form, builder and parent
 * form proxy. Search methods, subList, toArray and every mutator throw.
 */
package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.Form;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class SheetGroupDataProxyList implements List<SheetGroupData> {

    /**
     * Set in the constructor and refreshed by each size() call. get checks bounds through size()
     * first, so calculateBounds sees a current value.
     */
    private int rowCount;
    /**
     * Rows per page, taken from the first sheet of the layout.
     */
    private int rowsOnSheet;
    private Form form;
    private RowListBuilder rowListBuilder;
    private FormDataProxy formData;
    private SheetGroupData delegateSheetGroupData;

    protected SheetGroupDataProxyList(SheetGroupData delegateSheetGroupData, Form form,
            RowListBuilder rowListBuilder, FormDataProxy formData) {
        this.delegateSheetGroupData = delegateSheetGroupData;
        this.form = form;
        this.rowListBuilder = rowListBuilder;
        this.formData = formData;
        // An empty sheet list in the sheet group makes get(0) throw here.
        this.rowsOnSheet = form.getSheetGroup().getSheets().get(0).getRows().size();
        this.rowCount = rowListBuilder.getTotalRowCount();
    }

    private SheetGroupDataProxy.RowRange calculateBounds(int number) {
        // From is the page number times the rows per page, and to is capped at the total. With 10
        // per page and 25 rows, page 2 gives from 20 and to 25. With 0 rows per page both bounds
        // are 0.
        int from = rowsOnSheet * number;
        int to = Math.min(from + rowsOnSheet, rowCount);
        return new SheetGroupDataProxy.RowRange(from, to, number);
    }

    @Override
    public boolean add(SheetGroupData o) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public void add(int index, SheetGroupData element) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public boolean addAll(Collection<? extends SheetGroupData> c) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public boolean addAll(int index, Collection<? extends SheetGroupData> c) {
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
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SheetGroupData get(int index) {
        // The size() call here also refreshes rowCount before calculateBounds uses it.
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size());
        }

        // A new proxy is built on every call. Two get(i) results are distinct objects, yet equal,
        // since equality follows the shared delegate.
        return new SheetGroupDataProxy(delegateSheetGroupData, formData, form, rowListBuilder,
                calculateBounds(index));
    }

    @Override
    public int indexOf(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEmpty() {
        // Always false, matching size(), which never returns less than 1.
        return false;
    }

    @Override
    public Iterator<SheetGroupData> iterator() {
        return new SGDIterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<SheetGroupData> listIterator() {
        return new SGDIterator();
    }

    @Override
    public ListIterator<SheetGroupData> listIterator(int index) {
        return new SGDIterator(index);
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public SheetGroupData remove(int index) {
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
    public SheetGroupData set(int index, SheetGroupData element) {
        throw new UnsupportedOperationException(
                "Calling methods that changes object state is not supported for this class");
    }

    @Override
    public int size() {
        // Re-reads the builder's count on every call, so the size follows any change in it.
        rowCount = rowListBuilder.getTotalRowCount();
        // Rounds up, and yields 1 when either count is 0. With 10 per page: 25 rows gives 25 / 10
        // + 1 = 3, 20 rows gives 2, and 0 rows gives 1.
        return rowsOnSheet == 0 || rowCount == 0 ? 1
                : rowCount % rowsOnSheet == 0 ? rowCount / rowsOnSheet : (rowCount / rowsOnSheet)
                        + 1;

    }

    @Override
    public List<SheetGroupData> subList(int fromIndex, int toIndex) {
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
     * Iterator for list of SheetGroupDataProxy objects.
     */
    private class SGDIterator implements Iterator<SheetGroupData>, ListIterator<SheetGroupData> {

        /**
         * Position of the element just before the cursor, or -1 when the cursor is at the start.
         */
        private int index;

        protected SGDIterator(int index) {
            // An index equal to size() is allowed and puts the cursor after the last page.
            if (index < 0 || index > SheetGroupDataProxyList.this.size()) {
                throw new IllegalArgumentException("Illegal index value: " + index);
            }
            // Stores the position before the cursor: a start of 0 gives -1, and a start of 2 gives
            // 1, so the first next() returns page 2.
            this.index = index == 0 ? -1 : index - 1;
        }

        protected SGDIterator() {
            this(0);
        }

        @Override
        public boolean hasNext() {
            // size() is called on each check, so a changed row count in the builder shifts where
            // iteration ends.
            return index < (SheetGroupDataProxyList.this.size() - 1);
        }

        @Override
        public SheetGroupData next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            // Pre-increment advances the cursor, then builds the page now just behind it.
            return SheetGroupDataProxyList.this.get(++index);
        }

        @Override
        public boolean hasPrevious() {
            return index >= 0;
        }

        @Override
        public int nextIndex() {
            // Both branches give the same value, since index + 1 equals size() when index is
            // size() - 1. With 3 pages and index 2 the result is 3.
            return index == SheetGroupDataProxyList.this.size() - 1 ? SheetGroupDataProxyList.this
                    .size() : index + 1;
        }

        @Override
        public SheetGroupData previous() {
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            // Returns the page just behind the cursor, then steps back. After next() has returned
            // pages 0 and 1, this returns page 1 and leaves index at 0.
            return SheetGroupDataProxyList.this.get(index--);
        }

        @Override
        public int previousIndex() {
            // Returns -1 before the first next(), and the last returned position after it.
            return index;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException(
                    "Calling methods that changes object state is not supported for this class");
        }

        @Override
        public void add(SheetGroupData o) {
            throw new UnsupportedOperationException(
                    "Calling methods that changes object state is not supported for this class");
        }

        @Override
        public void set(SheetGroupData o) {
            throw new UnsupportedOperationException(
                    "Calling methods that changes object state is not supported for this class");
        }
    }
}
