package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Iterator;

/**
 *  This class customizes StatementAST for wrapping of return statement.
 *  
 *  The <code>formTree(DataContext context)</code> and
 *  <code>bindTree(DataContext)</code> delegates corresponding calls on the inner
 *  expression AST.<br>
 *  During execution the main action is to call
 *  <code>DataContext.assumeResult()</code>.
 *
 */

public class ResultStatement extends StatementAST {
	
	/**
	 * The single child. Every method below dereferences it, so it must be set before formTree,
	 * bindTree, isFormed or execute is called.
	 */
	protected ExpressionAST result = null;
	
	/**
	 * Yields the result expression once and then moves to EndState. With a null result it yields
	 * nothing.
	 */
	static  class ResultIterator extends ASTIterator {
		
		static class ExpressionState extends State{

			ExpressionState(AST node, ASTIterator iterator) {
				super(node, iterator);
			}

			protected boolean hasNext() {
				return ((ResultStatement) node).result != null;	
			}

			protected Object next() {
				return next(((ResultStatement) node).result,"\"expression\" ",new EndState());
			}

			
		}
		
		ResultIterator (ResultStatement node){
			this.node=node;
			state = new ExpressionState(node, this);
		}
		
		ResultStatement node = null;	
		
		public boolean hasNext() {
			return state.hasNext();
		}

		public Object next() {
			return state.next();
		}
		
	}

	public Iterator getChildrenIterator(){
		return new ResultIterator(this);
	}

	/**
	 * Evaluates the inner expression and places its value into
	 * <code>DataContext.assumeResult()</code>.
	 */
	public void execute() throws NullValueException, WrongExpressionTypeException {
		context.assumeResult(result.getValue(true));
	}
	

	public  void formTree(DataContext context) throws FieldNotFoundException{
		result.formTree(context);
	}
	
	public boolean isFormed(){
		return result.isFormed();
	}

	public void bindTree(DataContext context)
			throws FieldNotFoundException {
		result.bindTree(context);
	}
	


}
