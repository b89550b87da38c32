package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Parents class for <code>LEAF</code> expressions.
 *
 */
public abstract class LeafExpressionAST extends ExpressionAST {
	private static final long serialVersionUID = -4523368749552119171L;
	/** Discriptive text, describing this class in the tree */
	protected String tokenPresentation = "";
	/** Default & singleton for all empty iterators. */
	static StubIterator stubIterator = new StubIterator();
	
	static class StubIterator extends ASTIterator {
		public boolean hasNext(){
			return false;
		}
		/**
		 * Leaves have no children; hasNext is always false and next always throws.
		 */
		public Object next(){
			throw new NoSuchElementException("Leaf element has no children");
		}
	}
	
	public Iterator getChildrenIterator() {
		return stubIterator;
	}
}
