/*
 * Base type for nodes of the script syntax tree. Each node supplies a child iterator, reports
 * whether it is formed, and runs two passes, formTree and bindTree, against a DataContext; it can
 * also carry an ASTAdaptor set from outside. ASTIterator walks a node's parts as a state machine:
 * each State hands out one part and installs the State for the next part, and EndState ends the
 * walk.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AST {

	/**
	 * Iterator for AST children.
	 * It can not remove children (child)
	 *
	 */
	public static abstract class ASTIterator implements Iterator {

		/**
		 * The current step; State.next replaces it each time a part is handed out.
		 */
		protected State state = null;
		
		private static final String ERROR_MESSAGE = "Must not remove AST children";

		public void remove() {
			throw new UnsupportedOperationException(ERROR_MESSAGE);
		}
		
		abstract static class State {
			protected static final String NO_ELEMENT = " part not specified ";

			protected AST node = null;
				
			ASTIterator iterator = null;

			State(AST node, ASTIterator iterator) {
				this.node = node;
				this.iterator = iterator;
			}

			protected abstract boolean hasNext();

			/**
			 * Returns field and moves the iterator to state when field is present; a null field
			 * throws NoSuchElementException quoting the part name, so partName left gives the
			 * message "left" part not specified.
			 */
			protected Object next(Object field, String partName, State state) {
				if (field != null) {
					iterator.state = state;
					return field;
				} else {
					throw new NoSuchElementException(
						new StringBuilder().
						append("\"").append(partName).append("\"").
						append(NO_ELEMENT).
					toString());
				}
			}
			
			protected abstract Object next();			
		}
		
		/**
		 * Terminal state: it reports no more elements and throws on next, and it has no node or
		 * iterator.
		 */
		static class EndState extends State {

			private static final String MESSAGE = "All sections already succesfully readed"; 
			
			EndState() {
				super(null, null);
			}

			public boolean hasNext() {
				return false;
			}

			public Object next() {
				throw new NoSuchElementException();
			}			
		}		
	}	

	/**
	 * Null until setASTAdaptor is called.
	 */
	private ASTAdaptor treeProcessor;

	public abstract Iterator getChildrenIterator();

	public ASTAdaptor getASTAdaptor() {
		return treeProcessor;
	}

	public void setASTAdaptor(ASTAdaptor arg) {
		treeProcessor = arg;	
	}

	public abstract boolean isFormed();
	
	public abstract void formTree(DataContext context) throws FieldNotFoundException;

	public abstract void bindTree(DataContext context) throws FieldNotFoundException;	
}
