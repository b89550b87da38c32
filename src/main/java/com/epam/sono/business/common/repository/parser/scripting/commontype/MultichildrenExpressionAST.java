package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 *         This class provides partial realization of ExpressionAST interface, which will hide iterator
 *         implementation for cases when it is possible apply simple list iterator to hold all children of
 *         complex expression.
 */
public abstract class MultichildrenExpressionAST extends ExpressionAST {

  /**
   *  Default serial version.
   */
  private static final long serialVersionUID = 6472280209054633690L;

  /**
   * List that represents order of children in AST.
   */
  protected List initialOrder = null;

  /**
   * Simply wrapper around common iterator, if there are no need in any order.
   *
   */
  protected static class SimpleIterator extends ASTIterator {

    Iterator innerIterator = null;

    SimpleIterator(Iterator innerIterator) {
      this.innerIterator = innerIterator;
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext() {
      return innerIterator.hasNext();
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#next()
     */
    public Object next() {
      return innerIterator.next();
    }
  }

  /** Just create new instance of multiple children element. */
  public MultichildrenExpressionAST() {
    // The default store is a fresh ArrayList; a null list passed to the other constructor makes
    // putChild throw NullPointerException.
    this(new ArrayList());
  }

  /**
   * Create new object and use predefined list as store for children expressions.
   *
   * @param arrayList
   */
  public MultichildrenExpressionAST(List arrayList) {
    // The given list is kept by reference, not copied, so later changes by the caller show up as
    // children.
    this.initialOrder = arrayList;
  }

  /**
   * Add child into end of order list.
   *
   * @param expr
   */
  public void putChild(ExpressionAST expr) {
      // Children keep insertion order, and formTree and bindTree visit them in that order.
      initialOrder.add(expr);
  }

  @Override
  public Iterator getChildrenIterator() {
    return new SimpleIterator(initialOrder.iterator());
  }

  /* (non-Javadoc)
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST#formTree(com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext)
   */
  public void formTree(DataContext context)  throws FieldNotFoundException {
    // Every stored element must be an ExpressionAST, or the cast throws ClassCastException; a
    // child throwing FieldNotFoundException stops the walk, leaving later children unformed.
    Iterator iterator = initialOrder.iterator();
    ExpressionAST current = null;
    while (iterator.hasNext()) {
      current = (ExpressionAST) iterator.next();
      current.formTree(context);
    }
  }

  /* (non-Javadoc)
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataBasedElement#bindTree(com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext)
   */
  public void bindTree(DataContext context)  throws FieldNotFoundException {
    // Same order and failure rule as formTree.
    Iterator iterator = initialOrder.iterator();
    while (iterator.hasNext()) {
      ((ExpressionAST) iterator.next()).bindTree(context);
    }
  }
}
