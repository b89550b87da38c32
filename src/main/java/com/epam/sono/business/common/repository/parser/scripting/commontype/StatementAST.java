package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Iterator;

/*
 * The expression that implicates an action and should keep the context of execution.
 *
 */
public abstract class StatementAST extends AST implements Statement {

    Context context = null;

    public StatementAST() {
    }

    public StatementAST(Context context) {
        setContext(context);
    }

    /**
     * Sets the context of execution for this statement and all nested statements.
     *
     * @param context the context of execution
     */
    public void setContext(Context context) {
        // Recurses only through children that are statements; statements below a non-statement
        // child do not receive the context.
        this.context = context;
        Iterator iterator = getChildrenIterator();
        Object current = null;
        while (iterator.hasNext()) {
            current = iterator.next();
            if (current != null && StatementAST.class.isInstance(current)) {
                ((StatementAST) current).setContext(context);
            }
        }
    }
}
