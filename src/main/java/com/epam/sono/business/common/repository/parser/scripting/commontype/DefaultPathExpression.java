package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * By default path - main node for temporary storage of a variable object field name and context if it is specified.
 */
public class DefaultPathExpression extends PathExpression {

    private static final long serialVersionUID = 2243633032440525074L;

    /**
     * Stays null until rebuildParamethers runs. Iteration, binding and forming throw
     * NullPointerException before that.
     */
    private List<ExpressionAST> chidren = null;

    /**
     * flag for indication the default path suppress the post formation of the tree.
     */
    private boolean formed = false;

    /**
     * Constructor
     */
    public DefaultPathExpression(String toString) {
        super(toString);
    }

    @Override
    public Iterator getChildrenIterator() {
        return chidren.iterator();
    }

    /**
     * always return ExpressionDataType.FLOAT
     */
    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.FLOAT;
    }

    /**
     * always throws the {@link NullValueException} by default
     */
    public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
        // Throws whatever isNullAllowed is, so a default path never yields a value.
        throw new NullValueException(" This formula does not recognized. ");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ASTExpression#rebuildParamethers(com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST[])
     */
    @Override
    public void rebuildParamethers(ExpressionAST[] parameters) {
        int sizeParams = parameters.length;
        // Each call replaces any earlier children with a fresh list. An empty array leaves binding
        // and forming with nothing to do.
        chidren = new ArrayList<ExpressionAST>(sizeParams);
        for (int i = 0; i < sizeParams; i++) {
            chidren.add(parameters[i]);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST#bindTree(com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext)
     */
    @Override
    public void bindTree(DataContext context) throws FieldNotFoundException {
        for (ExpressionAST itemObj : chidren) {
            // Binding does not set the formed flag.
            itemObj.bindTree(context);
        }
    }

    /**
     * form tree which is constructed by <b><i>this</i></b>
     */
    @Override
    public void formTree(DataContext context) throws FieldNotFoundException {
        for (ExpressionAST itemObj : chidren) {
            itemObj.formTree(context);
        }
        // Set only after every child has formed. If a child throws FieldNotFoundException, the
        // flag stays false.
        formed = true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ASTElement#isFormed()
     */
    @Override
    public boolean isFormed() {
        return formed;
    }

}
