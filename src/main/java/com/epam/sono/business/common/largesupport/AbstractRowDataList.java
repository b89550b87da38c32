/*
 * Presents a list of delegate items of type T as a read-only List of RowData, turning each item
 * into a RowData through the subclass's create method as it is read. When page breaks are
 * considered, the view narrows to the row range [from, to) of the sheet proxy's parent sheet group
 * data. View index i maps to delegate index from + i, and the size becomes to - from. Subclasses
 * supply the wrapping step and a delegate iterator that starts at a given position. Every mutating
 * List method, and those of the iterator, throws UnsupportedOperationException.
 */
package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.RowData;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * The base class for wrapping or proxying a list of RowData objects.
 * 
 * Write operations are not supported.
 * 
 * @param <T>
 *            Type of objects to be wrapped
 */
public abstract class AbstractRowDataList<T> implements List<RowData> {

	/**
	 * Gives access to the parent sheet group data whose row range bounds the view; subclasses also
	 * pass it to the rows they wrap.
	 */
	protected SheetDataProxy sheetDataProxy;

	/**
	 * The delegate list; positions in it are the transformed indices, not the view indices.
	 */
	protected List<T> list;
	
	private boolean hasPageBreaks;

	protected AbstractRowDataList(SheetDataProxy sheetDataProxy, List<T> list,
			boolean hasPageBreaks) {
		this.sheetDataProxy = sheetDataProxy;
		this.list = list;
		this.hasPageBreaks = hasPageBreaks;
	}

	/**
	 * Boolean flag indicating whether this list should expose the full set
	 * of rows (from the original sheet) or only rows within the row range of
	 * the parent sheet group data
	 */
	protected boolean considerPageBreaks() {
		return hasPageBreaks;
	}

	/**
	 * The range is read afresh on each call, so a change to the parent row range shows up at once
	 * in size, get, contains and iteration.
	 */
	private int getTo() {
		return sheetDataProxy.getParentSheetGroupData().getRowRange().getTo();
	}

	private int getFrom() {
		return sheetDataProxy.getParentSheetGroupData().getRowRange().getFrom();
	}

	/**
	 * Example: with a range from 10 to 20 the size is 10, whatever the delegate size. Without page
	 * breaks the delegate size s is passed through unchanged.
	 */
	protected int transformSize(int s) {
		return considerPageBreaks() ? getTo() - getFrom() : s;
	}

	/**
	 * Maps a view index to a delegate index: with from 10, view index 3 gives delegate index 13.
	 * transformIndexBack undoes this mapping.
	 */
	protected int transformIndex(int i) {
		return considerPageBreaks() ? getFrom() + i : i;
	}

	protected int transformIndexBack(int i) {
		return considerPageBreaks() ? i - getFrom() : i;
	}

	/**
	 * With page breaks, containment depends only on the row number, mapped to a delegate index,
	 * lying in [from, to), and containsNative is ignored.
	 */
	protected boolean containsRow(RowData rowDataProxy, boolean containsNative) {
		// The row number is treated as a view index. With from 10 and to 20, number 5 maps to 15
		// and is contained, while number 12 maps to 22 and is not.
		if (considerPageBreaks()) {
			return transformIndex(rowDataProxy.getNumber()) >= getFrom()
					&& transformIndex(rowDataProxy.getNumber()) < getTo();
		} else {
			return containsNative;
		}
	}

	public List<T> getAdaptedRowDataList() {
		return list;
	}

	@Override
	public boolean contains(Object o) {
		if (!(o instanceof RowData)) {
			return false;
		}
		RowData row = (RowData) o;
		// Without page breaks a row counts as contained exactly when its id is non-null; the
		// delegate list is not searched.
		return containsRow(row, row.getId() != null);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		for (Object o : c) {
			if (!contains(o)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public RowData get(int index) {
		// The index handed to create is the view index, not the delegate one, so wrapped rows are
		// numbered from 0 within the window.
		return create(list.get(transformIndex(index)), index);
	}

	@Override
	public int indexOf(Object o) {
		// No search is made: the answer is the number the proxy carries, and any other object
		// gives -1. lastIndexOf gives the same result.
		if (o instanceof RowDataProxy) {
			return ((RowDataProxy) o).getNumber();
		} else {
			return -1;
		}
	}

	@Override
	public boolean isEmpty() {
		return transformSize(list.size()) == 0;
	}

	@Override
	public int lastIndexOf(Object o) {
		return indexOf(o);
	}

	@Override
	public int size() {
		return transformSize(list.size());
	}

	@Override
	public Iterator<RowData> iterator() {
		return listIterator();
	}

	@Override
	public ListIterator<RowData> listIterator() {
		return listIterator(0);
	}

	@Override
	public ListIterator<RowData> listIterator(final int index) {
		// The delegate iterator starts at the mapped position, and the view size caps iteration
		// when page breaks apply.
		RowIterator rowIterator = new RowIterator(getActualListIterator(transformIndex(index)),
				size());
		// Set one below the start so that the first next() pre-increments it to index itself;
		// listIterator(0) therefore starts at -1.
		rowIterator.localIndex = index - 1;
		return rowIterator;
	}

	protected abstract ListIterator<T> getActualListIterator(final int index);

	protected abstract RowData create(T rowToBeWrapped, int index);

	/**
	 * An iterator that delegates to an iterator of delegate list items.
	 */
	private class RowIterator implements ListIterator<RowData> {

		private ListIterator<T> iterator;
		/**
		 * -1 means the iterator is before the first element, because next pre-increments and
		 * previous post-decrements.
		 */
		private int localIndex = -1;
		/**
		 * The view size, captured once when the iterator is made.
		 */
		private int size;

		protected RowIterator(ListIterator<T> iterator, int size) {
			this.iterator = iterator;
			this.size = size;
		}

		@Override
		public boolean hasNext() {
			// With page breaks, iteration stops after size elements even if the delegate list goes
			// on. Example: with size 10 from index 0, after ten next calls localIndex is 9 and
			// hasNext is false.
			return considerPageBreaks() ? localIndex < size - 1 : iterator
					.hasNext();
		}

		@Override
		public boolean hasPrevious() {
			return considerPageBreaks() ? localIndex >= 0 : iterator
					.hasPrevious();
		}

		@Override
		public RowData next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			// The pre-increment makes the created row's number equal to its view index.
			return create(iterator.next(), ++localIndex);
		}

		@Override
		public int nextIndex() {
			if (!hasNext()) {
				return size;
			}
			// Maps the delegate position back into view coordinates.
			return transformIndexBack(iterator.nextIndex());
		}

		@Override
		public RowData previous() {
			if (!hasPrevious()) {
				throw new NoSuchElementException();
			}
			// The post-decrement lets the returned row keep the index of the element just passed,
			// which matches what next returned for the same element.
			return create(iterator.previous(), localIndex--);
		}

		@Override
		public int previousIndex() {
			if (!hasPrevious()) {
				return -1;
			}
			return transformIndexBack(iterator.previousIndex());
		}

		@Override
		public void add(RowData o) {
			throw new UnsupportedOperationException(notSupportedError);
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException(notSupportedError);
		}

		@Override
		public void set(RowData o) {
			throw new UnsupportedOperationException(notSupportedError);
		}
	}

	/**
	 * The message shared by the mutating methods of the list and of its iterator.
	 */
	private static String notSupportedError = "Calling methods that changes object state is not supported for this class";

	@Override
	public void add(int index, RowData element) {
		throw new UnsupportedOperationException(notSupportedError);
	}

	@Override
	public boolean add(RowData o) {
		throw new UnsupportedOperationException(notSupportedError);
	}

	@Override
	public boolean addAll(Collection<? extends RowData> c) {
		throw new UnsupportedOperationException(notSupportedError);
	}

	@Override
	public boolean addAll(int index, Collection<? extends RowData> c) {
		throw new UnsupportedOperationException(notSupportedError);
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException(notSupportedError);
	}

	@Override
	public RowData remove(int index) {
		throw new UnsupportedOperationException(notSupportedError);
	}

	@Override
	public boolean remove(Object o) {
		throw new UnsupportedOperationException(notSupportedError);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		throw new UnsupportedOperationException(notSupportedError);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		throw new UnsupportedOperationException(notSupportedError);
	}

	@Override
	public Object[] toArray() {
		// toArray and subList also throw, but without a message.
		throw new UnsupportedOperationException();
	}

	@Override
	public <E> E[] toArray(E[] a) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<RowData> subList(int fromIndex, int toIndex) {
		throw new UnsupportedOperationException();
	}
}
