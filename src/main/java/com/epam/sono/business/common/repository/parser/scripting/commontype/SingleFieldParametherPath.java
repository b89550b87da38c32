/*
 * Path node that takes exactly one child, which must be a FieldHolderExpression.
 * rebuildParamethers enforces that. isFormed, formTree and bindTree all pass through to that
 * child, and the iterator exposes only that child.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Iterator;

/**
 * Represents AST elements (formules, for example) that takes one field as parameter.
 * It differs from SingleParametherPath by specific type of child expression.
 */
public abstract class SingleFieldParametherPath extends PathExpression {

    private static final long serialVersionUID = 7093671214080516138L;

    protected ExpressionAST singleChild = null;

    public SingleFieldParametherPath(String name) {
        super(name);
    }

    public void rebuildParamethers(ExpressionAST[] children) throws ANTLRAdaptor.ASTBuildingException {
        // Any other count or type throws ASTBuildingException, e.g. two children or a single
        // non-field expression.
        if (children.length == 1 && children[0] instanceof FieldHolderExpression) {
            singleChild = (FieldHolderExpression) children[0];
        } else {
            throw new ANTLRAdaptor.ASTBuildingException();
        }
    }

    public Iterator getChildrenIterator() {
        return new SingleParamIterator(singleChild);
    }

    /**
     * singleChild stays null until rebuildParamethers succeeds, so calling this or the tree
     * methods earlier throws NullPointerException.
     */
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
