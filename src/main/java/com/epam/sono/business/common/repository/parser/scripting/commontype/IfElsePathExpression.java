/*
 * Evaluates a three-argument conditional and returns the STRING value of the chosen branch.
 * rebuildParamethers stores the condition, the true branch and the false branch, and formTree and
 * bindTree pass the context down to all three. getValue evaluates only the condition and the
 * selected branch. Child iteration runs through a chain of state objects: condition, then true
 * branch, then false branch, then a terminal state. Each state reads the current field when asked,
 * so an iterator made before rebuildParamethers still sees the stored children.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class is for processing <b>if_else</b> statement. It performes calculations
 * on it's conditions, choosing and returning result of one of it's branches.
 * Result type determed as <b>STRING</b>s
 * 
 */
public class IfElsePathExpression extends PathExpression {
    /** Standard text presentation of this formula */
    public static final String FORMULA_NAME = "if_else";
    /**
     * Branch labels appear only in the WrongExpressionTypeException message, telling which branch
     * had the wrong type.
     */
    private static final String IFTRUEPART = "ifTruePart";
    private static final String IFFALSEPART = "ifFalsePart";
    private static final long serialVersionUID = 6667411277875142006L;
    /** Boolean expression, that determs what branch will be choosen */
    private ExpressionAST condition = null;
    /** Value, that will be used if this boolean expression is TRUE */
    private ExpressionAST trueBranch = null;
    /** Value, that will be used if this boolean expression is FALSE */
    private ExpressionAST falseBranch = null;
    /* iterator states */
    private AlIteratedState finalState = new AlIteratedState();
    /**
     * The states are built from last to first because each constructor needs its successor. They
     * hold no per-iteration data, so every iterator shares them.
     */
    private FalseBranchState falseBranchState = new FalseBranchState(finalState);
    private TrueBranchState trueBranchState = new TrueBranchState(falseBranchState);
    private ConditionState conditionState = new ConditionState(trueBranchState);

    /**
     * Set only by formTree; bindTree leaves it unchanged.
     */
    private boolean formed = false;
    
    /**
     * Constructor
     */
    public IfElsePathExpression(String name) {
        super(name);
    }

    public Iterator getChildrenIterator() {
        return new ChildrenIterator(conditionState);
    }

    public boolean isFormed() {
        return formed;
    }

    public void formTree(DataContext context) throws FieldNotFoundException {
        condition.formTree(context);
        trueBranch.formTree(context);
        falseBranch.formTree(context);
        // True only when all three children report formed after their own formTree.
        formed = (condition.isFormed()) && (trueBranch.isFormed()) &&
            (falseBranch.isFormed());
    }

    public void bindTree(DataContext context) throws FieldNotFoundException {
        condition.bindTree(context);
        trueBranch.bindTree(context);
        falseBranch.bindTree(context);
    }

    public void rebuildParamethers(ExpressionAST[] children)
            throws ANTLRAdaptor.ASTBuildingException {
        // A null array or any length other than 3 throws ASTBuildingException and leaves the
        // earlier children in place.
        if (children == null) {
            throw new ANTLRAdaptor.ASTBuildingException(" Array of children is empty");
        } else if (children.length != 3) {
            throw new ANTLRAdaptor.ASTBuildingException(" Wrong quantiry of paramethers. " +
                "Expected:3, actual:" + children.length);
        } else {
            condition = children[0];
            trueBranch = children[1];
            falseBranch = children[2];
        }
    }

    public Object getValue(boolean isNullAllowed) throws NullValueException,
            WrongExpressionTypeException {
        // The condition must yield a Number, and only its intValue counts: 1 selects the true
        // branch, while 0, -1 or 0.7 (intValue 0) select the false branch.
        if (((Number) condition.getValue(isNullAllowed)).intValue() > 0) {
            return returnBranchValue(trueBranch, IFTRUEPART, isNullAllowed);
        } else {
            return returnBranchValue(falseBranch, IFFALSEPART, isNullAllowed);
        }
    }

    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.STRING;
    }

    private String returnBranchValue(ExpressionAST branch,
        String branchIdentifier, boolean isNullAllowed)
        throws WrongExpressionTypeException, NullValueException {
        // Only the selected branch is type-checked; it must declare STRING, or the exception names
        // that branch.
        if (ExpressionDataType.STRING.compareTo(branch.getExpressionDataType()) != 0) {
            throw new WrongExpressionTypeException(" Child expression is not " +
                "a string, " + branchIdentifier);
        } else {
            return (String) branch.getValue(isNullAllowed);
        }
    }

    static class ChildrenIterator implements Iterator<ExpressionAST> {
        IteratorState state = null;

        public ChildrenIterator(IteratorState startState) {
            this.state = startState;
        }

        public boolean hasNext() {
            return state.hasMore();
        }

        /**
         * On the terminal state, getElement throws NoSuchElementException, so calling next past
         * the end fails. The current state is held per iterator, so separate iterators advance on
         * their own.
         */
        public ExpressionAST next() {
            ExpressionAST expression = state.getElement();
            state = state.getNextState();
            return expression;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Base for the three element states: each reports more elements and moves on to the successor
     * fixed at construction.
     */
    static abstract class NotAllItearatedState implements IteratorState {
        IteratorState nextState = null;

        public NotAllItearatedState(IteratorState nextState) {
            this.nextState = nextState;
        }

        public IteratorState getNextState() {
            return nextState;
        }

        public boolean hasMore() {
            return true;
        }
    }

    /**
     * Non-static so getElement can read the enclosing expression's condition field at call time.
     */
    class ConditionState extends NotAllItearatedState {
        public ConditionState(IteratorState nextState) {
            super(nextState);
        }

        public ExpressionAST getElement() {
            return condition;
        }
    }

    class TrueBranchState extends NotAllItearatedState {
        public TrueBranchState(IteratorState nextState) {
            super(nextState);
        }

        public ExpressionAST getElement() {
            return trueBranch;
        }
    }

    class FalseBranchState extends NotAllItearatedState {
        public FalseBranchState(IteratorState nextState) {
            super(nextState);
        }

        public ExpressionAST getElement() {
            return falseBranch;
        }
    }

    /**
     * The terminal state returns itself as successor and reports no more elements.
     */
    static class AlIteratedState implements IteratorState {
        public IteratorState getNextState() {
            return this;
        }

        public ExpressionAST getElement() {
            throw new NoSuchElementException();
        }

        public boolean hasMore() {
            return false;
        }
    }

    static interface IteratorState {
        IteratorState getNextState();

        ExpressionAST getElement();

        boolean hasMore();
    }
}
