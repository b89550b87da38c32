package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.ComplexFormulaPath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructure;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Iterator to iterate all the pathes one by one: first the pathes that are not put into the queue,
 * then the queued ComplexFormulaPathes by depth, so that nested pathes come before the pathes containing them.
 */
class PathesIterator<E extends PathStructure> implements Iterator<PathStructure> {
	
	/**
	 * Starts as a PostponingIterator and is swapped once for a QueueElementIterator. The swap
	 * happens only after the source is exhausted, so by then every queued path is already in the
	 * queue.
	 */
	Iterator<? extends PathStructure> currentIterator = null;
	
	/**
	 * The list index is the path depth. Level 0 holds complex paths with no complex children, and
	 * level 1 holds those whose deepest complex child is at depth 0. Within a level, a HashSet
	 * gives no fixed order and drops equal paths.
	 */
	List<Set<ComplexFormulaPath>> queue = new ArrayList<Set<ComplexFormulaPath>>();
	
	/**
	 * Initializes iterator over the pathes given by <code>it</code>. The pathes put into the queue
	 * are returned after all the other pathes.
	 * 
	 * @param <code>it</code> - Iterator<PathStructure>
	 */
	PathesIterator(Iterator<? extends PathStructure> it) {
			
		// The wrapper holds back every complex path that has children. Only plain paths and
		// childless complex paths pass through in this first phase.
		currentIterator = new PostponingIterator<E>(it);
	}

	/**
	 * Returns true if the iteration has more elements. 
	 * (In other words, returns true if next would return an element rather than throwing an exception.)
	 * 
	 * @return true if the iterator has more elements.
	 */
	public boolean hasNext() {
		if(!currentIterator.hasNext()) {
			if (currentIterator instanceof PostponingIterator) {
				// The swap happens only here, once the first phase is empty. After the queue
				// iterator runs out, hasNext stays false.
				currentIterator = new QueueElementIterator();
				return currentIterator.hasNext();
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Returns the next element in the iteration.
	 *  
	 * @return the next element in the iteration 
	 * @exception <code>NoSuchElementException</code> - iteration has no more elements. 
	 */
	public PathStructure next() {
		if (hasNext()) {
			return currentIterator.next();
		} else {
			throw new NoSuchElementException(" All elements are iterated. ");
		}
	}

	/**
	 * Method is unsupported. 
	 * 
	 * @exception <code>UnsupportedOperationException</code> - it is forbidden. 
	 */
	public void remove() {
		throw new UnsupportedOperationException(" It is forbidden to remove elements from this point. ");
	}
	
	/**
	 * Puts the ComplexFormulaPath that appears with primary iteration by given iterator (<code>it</code>) to queue according to 
	 * path depth.
	 *  
	 * @param <code>cpf</code> - ComplexFormulaPath
	 * 
	 * @return true if the path is put into queue, false if it has no child pathes  
	 */
	private boolean putInQueue(ComplexFormulaPath cpf) {
		int oldSize = 0;
		
		int depth = getDepth(cpf);
		
		// A complex path without children is not queued. The caller returns it during the first
		// phase instead.
		if(depth < 0) {
			return false;
		} else {
			
			// Pads the list with empty sets so that index depth exists. For example, with size 1
			// and depth 3, levels 1, 2 and 3 are added.
			if(queue.size() < (depth + 1)) {
				oldSize = queue.size();
				for (int i = oldSize; i <= depth; i++) {
					queue.add(i, new HashSet<ComplexFormulaPath>());
				}
			}
			
			Set<ComplexFormulaPath> set = queue.get(depth);
			set.add(cpf);
			
			return true;
		}
	}
	
	/**
	 * Calculates and returns depth of the given ComplexFormulaPath. 
	 * 
	 * @param <code>cpf</code> - ComplexFormulaPath
	 * 
	 * @return int - -1 if <code>cpf</code> has no child pathes, otherwise (maximum depth of ComplexFormulaPath child + 1), 
	 * that is 0 if none of the children is ComplexFormulaPath. 
	 */
	private int getDepth(ComplexFormulaPath cpf) {
		// Example: an outer path whose only child is a complex path with one plain child. The
		// inner path gets 0 and the outer gets 1. A childless complex child counts as -1, the same
		// as a plain child.
		int depth = -1;
		int childrenDepth = -1;
		int currentDepth = -1;
		
		PathStructure[] children = cpf.getPathes();
		int childrenCount = children.length;
		
		if(childrenCount > 0) {
			for (int i = 0; i < childrenCount; i++) {
				if (children[i] instanceof ComplexFormulaPath) {
					currentDepth = getDepth((ComplexFormulaPath) children[i]);
					if (currentDepth > childrenDepth) {
						childrenDepth = currentDepth;
					}
				}
			}
			depth = childrenDepth + 1;
		}
		
		return depth;		
	}
	
	/**
	 * Iterator to iterate FieldNamePath elements or ComplexFormulaPath elements those could not be placed in queue, 
	 * that is to iterate consistently non-queue collection.
	 * 
	 */
	class PostponingIterator<E extends PathStructure> implements Iterator<PathStructure> {
		
		Iterator<? extends PathStructure> innerIterator = null;
		PathStructure currentElement = null;
				
		PostponingIterator(Iterator<? extends PathStructure> iterator) {
			this.innerIterator = iterator;
		}

		/**
		 * Returns <code>true</code> if there is an element that is not put into the queue.
		 * ComplexFormulaPathes met on the way are put into the queue if possible.
		 * 
		 * @return true if the iterator has more elements. 
		 */
		public boolean hasNext() {
			// currentElement is a one-element lookahead, so repeated hasNext calls do not advance
			// the source. Queuing complex paths is a side effect of hasNext.
			if(currentElement == null) {
				while (innerIterator.hasNext() == true) {
					PathStructure ps = innerIterator.next();
					if( ps instanceof ComplexFormulaPath) {
						// Queued paths are not returned here. They come back later from
						// QueueElementIterator.
						if(!putInQueue((ComplexFormulaPath)ps)) {
							currentElement = ps;
							return true;
						}
					} else {
						currentElement = ps;
						return true;
					}
				}
				return false;
			} else {
				return true;
			}
		}
		
		/**
		 * Returns the next element in the iteration that is not put into the queue.
		 *  
		 * @return the next element in the iteration
		 * 
		 * @exception <code>NoSuchElementException</code> - iteration has no more elements. 
		 */
		public PathStructure next() {
			if (hasNext()) {
				PathStructure result = currentElement;
				currentElement = null;
				return result;
			} else {
				throw new NoSuchElementException(" Elements in non-queue collection are all.");
			}
		}
		
		/**
		 * Illegal to remove
		 */
		public void remove() {
			throw new UnsupportedOperationException(" Pathes: It is forbidden to remove elements from this point. ");
		}

	}
	
	/**
	 * Iterator to iterate consistently elements of the queue level by level, from the lowest depth to the highest.
	 * 
	 */
	class QueueElementIterator implements Iterator<PathStructure> { 
		
		boolean hasNextInQueue = false;
		ComplexFormulaPath currentInQueue = null;
		
		/**
		 * Taken when this iterator is built, which happens only after the first phase has finished
		 * filling the queue.
		 */
		Iterator<Set<ComplexFormulaPath>> byList = queue.iterator();
		Iterator<ComplexFormulaPath> currentSetIterator = null;
		
		/**
		 * Returns true if there are elements in the queue not yet been iterated by the iterator.
		 * 
		 * @return true if the iterator has more elements.
		 */
		public boolean hasNext() {
			// Levels are read in list order, lowest depth first, so nested paths come before the
			// paths that contain them.
			if(	(currentSetIterator != null)
				&&(currentSetIterator.hasNext())) {
				return true;
			} else {
				while(byList.hasNext()) {
					currentSetIterator = byList.next().iterator();
					if (currentSetIterator.hasNext()) {
						return true;
					}
				}
				return false;
			}
		}

		/**
		 * {@inheritDoc}.
		 * 
		 * @exception <code>NoSuchElementException</code> if no more elements in the queue. 
		 */
		public ComplexFormulaPath next() {
			if (hasNext()) {
				return currentSetIterator.next();
			} else {
				throw new NoSuchElementException(" Queue: all elements iterated.");
			}
		}

		/**
		 * {@inheritDoc}.
		 * 
		 * @exception <code>UnsupportedOperationException</code> - it is forbidden. 
		 */
		public void remove() {
			throw new UnsupportedOperationException(" Queue: It is forbidden to remove elements from this point. ");
		}
		
	}

}
