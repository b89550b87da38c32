/*
 * Iterator over exactly one child: hasNext is true until the first next call, which returns the
 * child even when it is null.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Used to define iterator for path that contains only one children.
 *
 */
class SingleParamIterator implements Iterator<ExpressionAST> {

    private boolean isIterated = false;
    private ExpressionAST singleChild = null;

    public SingleParamIterator(final ExpressionAST singleChild) {
        this.singleChild = singleChild;
    }

    public boolean hasNext() {
        return !isIterated;
    }

    public ExpressionAST next() {
        if (!isIterated) {
            isIterated = true;
            return singleChild;
        }
        // Every later call throws, matching the false hasNext.
        throw new NoSuchElementException(" All elements iterated! ");
    }

    /**
     * The single child cannot be removed through the iterator.
     */
    public void remove() {
        throw new UnsupportedOperationException(" SingleParamIterator does not support "
                + "\"remove\" operation");
    }
}
