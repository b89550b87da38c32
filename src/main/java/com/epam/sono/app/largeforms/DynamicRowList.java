/*
 * Presents the rows of one large local database as a read-only List, reading each row through a
 * LargeDataCache. Every method that would change the list, here or in its iterator, throws
 * UnsupportedOperationException, as do indexOf, lastIndexOf, subList and toArray. size and get
 * first pass through checkCache. While the cache is not ready and the database does not exist, the
 * list reports itself empty and get throws IndexOutOfBoundsException. Iteration reads rows by
 * index from the same cache and asks for size anew on each step.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class DynamicRowList implements CachedRowList {

	private static final Logger LOGGER = Logger
			.getLogger(DynamicRowList.class);
	
	private LargeLocalDB largeDB;
	private LargeDataCache cache;

	public DynamicRowList(LargeLocalDB largeDB) {
		if (largeDB == null) {
			throw new IllegalArgumentException("dbName can not be null");
		}
		 
		this.largeDB = largeDB;
		
		cache = new LargeDataCache(largeDB, 1000, LargeDataCache.CacheMode.CACHE_ARROUND_HIT);
	}
	
	/**
	 * A ready cache is used as is. A cache that is not ready is cleared and then used when the
	 * database exists; otherwise the caller must treat the list as having no rows.
	 */
	private static boolean checkCache(LargeDataCache cache, LargeLocalDB largeDB) {
		if(cache.isReady()) {
			return true;
		} else if(largeDB.exists()) {
			cache.clear();
			return true;
		}
		
		return false;
	}
	
	@Override
	public void reloadRowData(int rowNumber) {
		cache.reloadRowData(rowNumber);
	}
	
	@Override
	public boolean add(RowDataLarge o) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	@Override
	public void add(int index, RowDataLarge element) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	@Override
	public boolean addAll(Collection<? extends RowDataLarge> c) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	@Override
	public boolean addAll(int index, Collection<? extends RowDataLarge> c) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	/**
	 * Membership is decided from the row alone: any RowDataLarge with a non-null id counts as
	 * contained, and the database is not consulted. Other objects, and null, give false.
	 */
	@Override
	public boolean contains(Object o) {
		if (!(o instanceof RowDataLarge)) {
			return false;
		}

		RowDataLarge row = (RowDataLarge) o;
		
		return row.getId() != null;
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
	public RowDataLarge get(int index) {
		if(checkCache(cache, largeDB)) {
			RowDataLarge row = cache.getRow(index);
			LOGGER.debug("Row number {} retrieved from cache:\n{}", index, row);
			return row;
		}
		
		throw new IndexOutOfBoundsException();
	}

	@Override
	public int indexOf(Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public Iterator<RowDataLarge> iterator() {
		return new RowIterator();
	}

	@Override
	public int lastIndexOf(Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ListIterator<RowDataLarge> listIterator() {
		return new RowIterator();
	}

	@Override
	public ListIterator<RowDataLarge> listIterator(int index) {
		return new RowIterator(index);
	}

	@Override
	public boolean remove(Object o) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	@Override
	public RowDataLarge remove(int index) {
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
	public RowDataLarge set(int index, RowDataLarge element) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	@Override
	public int size() {
		return checkCache(cache, largeDB) ? cache.getRowCount() : 0;
	}

	@Override
	public List<RowDataLarge> subList(int fromIndex, int toIndex) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object[] toArray() {
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Clears the cache shared by the list and its iterators before another attempt.
	 */
	public void prepareToNewAttempt() {
		cache.clear();
	}

	private class RowIterator implements Iterator<RowDataLarge>,
			ListIterator<RowDataLarge> {
		/**
		 * This holds the position of the row that previous() would return, one below the row that
		 * next() would return. It starts at start-1, so the first next() returns row start.
		 */
		private int index;

		/**
		 * Valid starts run from 0 to size() inclusive, and a start of size() places the iterator
		 * after the last row. For a 3-row list, RowIterator(3) sets index to 2, so hasNext is
		 * false and previous returns row 2.
		 */
		public RowIterator(int index) {
			if (index >= 0 && index <= size()) {
				this.index = index - 1;
			} else {
				throw new IllegalArgumentException("Illegal index value: "
						+ index);
			}
		}

		public RowIterator() {
			this(0);
		}

		@Override
		public boolean hasNext() {
			// size() is asked on every call, so the bound follows the cache's current row count.
			return index < size() - 1;
		}

		@Override
		public RowDataLarge next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}

			// The pre-increment moves to the next row before reading it, so index rests on the row
			// just returned.
			RowDataLarge row = cache.getRow(++index);
			
			LOGGER.debug("Row number {} retrieved from cache in iterator:\n{}", index, row);
			
			return row;
		}

		@Override
		public boolean hasPrevious() {
			// For example, after next() returned row 2, previous() returns row 2 again. Before row 0
			// there is no previous row.
			return index >= 0;
		}

		@Override
		public int nextIndex() {
			// Both branches give index + 1. For example, at the end of a 3-row list index is 2 and
			// the result is 3.
			return index == size() - 1 ? size() : index + 1;
		}

		@Override
		public RowDataLarge previous() {
			if (!hasPrevious()) {
				throw new NoSuchElementException();
			}

			// The post-decrement reads the row at index and then steps below it, so next() would
			// return the same row again.
			RowDataLarge row = cache.getRow(index--);
			
			LOGGER.debug("Row number {} retrieved from cache in iterator:\n{}", index, row);
			
			return row;
		}

		@Override
		public int previousIndex() {
			// This is the row that previous() would return, or -1 at the initial position.
			return index;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException(
					"Calling methods that changes object state is not supported for this class");
		}

		@Override
		public void add(RowDataLarge o) {
			throw new UnsupportedOperationException(
					"Calling methods that changes object state is not supported for this class");
		}

		@Override
		public void set(RowDataLarge o) {
			throw new UnsupportedOperationException(
					"Calling methods that changes object state is not supported for this class");
		}
	}
}
