/*
 * Path node that takes exactly one expression child. Unlike the field-only variant, whether that
 * child is accepted is left to the subclass's setChild. Iteration, isFormed, formTree and bindTree
 * all read singleChild.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Iterator;

/**
 * AST of path-type given only one expression-type parameter.
 *
 */
public abstract class SingleParametherPath extends PathExpression {

    private static final long serialVersionUID = 2589883520093662811L;

    protected ExpressionAST singleChild = null;

    public SingleParametherPath(String name) {
        super(name);
    }

    /**
     * Implementations must store the child in singleChild, since the iterator and all tree methods
     * here read that field.
     */
    protected abstract void setChild(ExpressionAST child) throws ANTLRAdaptor.ASTBuildingException;

    public void rebuildParamethers(ExpressionAST[] children) throws ANTLRAdaptor.ASTBuildingException {
        // Zero children are rejected as well as more than one.
        if (children.length == 1) {
            setChild(children[0]);
        } else {
            throw new ANTLRAdaptor.ASTBuildingException(" More then one child.");
        }
    }

    public Iterator getChildrenIterator() {
        return new SingleParamIterator(singleChild);
    }

    @Override
    public boolean isFormed() {
        return singleChild.isFormed();
    }

    @Override
    public void bindTree(DataContext context) throws FieldNotFoundException {
        singleChild.bindTree(context);
    }

    @Override
    public void formTree(DataContext context) throws FieldNotFoundException {
        singleChild.formTree(context);
    }

}
