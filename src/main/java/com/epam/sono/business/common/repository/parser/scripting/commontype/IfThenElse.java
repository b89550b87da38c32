/*
 * Runs an if/then/else statement. The action runs only when the condition evaluates to a Number
 * whose intValue is exactly 1. Otherwise the alternative action runs if one is present. formTree
 * and bindTree forward the context to each child that is present, in condition, action,
 * alternative order. Children are iterated through state objects that move from condition to
 * action to alternative to an end state.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Iterator;

public class IfThenElse extends StatementAST {
	protected ExpressionAST condition;
	protected StatementAST action;
	protected StatementAST alternativeAction;

	public void execute() throws NullValueException,
			WrongExpressionTypeException {
		// Passes true, so the condition may yield null, which is then treated as false.
		Number conditionEvalResult = (Number) condition.getValue(true);
		// Only 1 triggers the action: 2 or -1 go to the alternative, unlike if_else, which accepts
		// any value above 0.
		if (conditionEvalResult != null && conditionEvalResult.intValue() == 1) {
			this.action.execute();
		} else {
			if (this.alternativeAction != null) {
				this.alternativeAction.execute();
			}
		}
	}

	/**
	 * Each state's next passes its child, a quoted part label and the following state to the
	 * inherited next helper.
	 */
	static class IfThenElseIterator extends ASTIterator {
		static class ConditionState extends ASTIterator.State {
			private String PART_NAME = "\"if\"";

			ConditionState(IfThenElse node, IfThenElseIterator iterator) {
				super(node, iterator);
			}

			public boolean hasNext() {
				// A missing condition makes the iterator report no children at all.
				return ((IfThenElse) node).condition != null;
			}

			public Object next() {
				return next(((IfThenElse) node).condition, PART_NAME,
						new ActionState(node, iterator));
			}
		}

		static class ActionState extends ASTIterator.State {
			private String PART_NAME = "\"then\"";

			ActionState(AST node, ASTIterator iterator) {
				super(node, iterator);
			}

			public boolean hasNext() {
				return ((IfThenElse) node).action != null;
			}

			public Object next() {
				return next(((IfThenElse) node).action, PART_NAME,
						new AlternativeActionState(node, iterator));
			}
		}

		static class AlternativeActionState extends ASTIterator.State {
			private String PART_NAME = "\"else\"";

			AlternativeActionState(AST node, ASTIterator iterator) {
				super(node, iterator);
			}

			public boolean hasNext() {
				return ((IfThenElse) node).alternativeAction != null;
			}

			public Object next() {
				return next(((IfThenElse) node).alternativeAction, PART_NAME,
						new EndState());
			}
		}

		private IfThenElse node = null;

		public IfThenElseIterator(IfThenElse node) {
			this.node = node;
			state = new ConditionState(node, this);
		}

		public boolean hasNext() {
			return state.hasNext();
		}

		public Object next() {
			return state.next();
		}
	}

	public Iterator getChildrenIterator() {
		return new IfThenElseIterator(this);
	}

	public void formTree(DataContext context) throws FieldNotFoundException {
		// A null context makes formTree a no-op, and bindTree below behaves the same way.
		if (context == null) {
			return;
		}

		if (condition != null) {
			condition.formTree(context);
		}

		if (action != null) {
			action.formTree(context);
		}

		if (alternativeAction != null) {
			alternativeAction.formTree(context);
		}
	}

	public boolean isFormed() {
		// Condition and action must both exist and be formed, while the alternative only has to be
		// formed if it is present.
		return (this.condition != null && this.condition.isFormed())
				&& (this.action != null && this.action.isFormed())
				&& (this.alternativeAction == null || this.alternativeAction
						.isFormed());
	}

	public void bindTree(DataContext context) throws FieldNotFoundException {
		if (context == null) {
			return;
		}

		if (condition != null) {
			condition.bindTree(context);
		}

		if (action != null) {
			action.bindTree(context);
		}

		if (alternativeAction != null) {
			alternativeAction.bindTree(context);
		}
	}
}
