/*
 * Turns a CommonType expression tree back into script text. provideProcessor picks a processor by
 * node class. Each processor renders its own node into a new StringBuilder and passes each child
 * to processChild, which asks the same factory for the child's processor and appends its text, so
 * the whole tree is rendered by recursion through this factory. The factory holds one instance of
 * each processor, and each processor keeps only a reference back to the factory, so one instance
 * serves every node of its kind.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Iterator;

/**
 *  This class is used produce ASTProcessor implementations for converting of CommonType ASTs into string.
 *
 */

public class RenamingProcessorFactory implements ASTProcessorFactory {
	
	protected IfThenElseProcessor ifThenElseProcessor = new IfThenElseProcessor();
	protected ReturnProcessor returnProcessor = new ReturnProcessor();
	protected NumericSumProcessor numericSumProcessor = new NumericSumProcessor();
	protected MultiplicationProcessor multProcessor = new MultiplicationProcessor();
	protected ConcatenationProcessor concatenationProcessor = new ConcatenationProcessor();
	protected ComparisonProcessor comparisonProcessor = new ComparisonProcessor();
	protected NumValueProcessor numValueProcessor = new NumValueProcessor();
	protected StringValueProcessor stringValueProcessor = new StringValueProcessor();
	protected FieldProcessor fieldProcessor = new FieldProcessor();
	protected PathProcessor pathProcessor = new PathProcessor();

	/**
	 * Gives each processor its back-reference; without it processChild has no factory to send
	 * nested nodes to.
	 */
	public RenamingProcessorFactory() {
		ifThenElseProcessor.setASTProcessorFactory(this);
		returnProcessor.setASTProcessorFactory(this);
		numericSumProcessor.setASTProcessorFactory(this);
		multProcessor.setASTProcessorFactory(this);
		concatenationProcessor.setASTProcessorFactory(this);
		comparisonProcessor.setASTProcessorFactory(this);
		numValueProcessor.setASTProcessorFactory(this);
		stringValueProcessor.setASTProcessorFactory(this);
		fieldProcessor.setASTProcessorFactory(this);
		pathProcessor.setASTProcessorFactory(this);
	}

	/**
	 * Returns null for a node of no listed class. The two sum subclasses are tested before the
	 * general SumExpression check at the end. That check chooses by data type: a FLOAT or INTEGER
	 * sum is rendered as arithmetic, and any other type as concatenation.
	 */
	public ASTProcessor provideProcessor(AST ast) {
		// TODO Arrays of classes can be used - in order to avoid
		// "if" hell
		if (ast instanceof IfThenElse)
			return ifThenElseProcessor;
		if (ast instanceof ResultStatement)
			return returnProcessor;
		if (ast instanceof SumExpression.NumericSum)
			return numericSumProcessor;
		if (ast instanceof SumExpression.ConcatenationExpression)
			return concatenationProcessor;
		if (ast instanceof ComparisonExpression)
			return comparisonProcessor;
		if (ast instanceof StringValueExpression)
			return stringValueProcessor;
		if (ast instanceof NumValueExpression)
			return numValueProcessor;
		if (ast instanceof FieldHolderExpression)
			return fieldProcessor;
		if (ast instanceof MultiplicationExpression)
			return multProcessor;
		if (ast instanceof PathExpression)
			return pathProcessor;
		if (ast instanceof SumExpression) {
			if ((((SumExpression) ast).getExpressionDataType().compareTo(
					ExpressionDataType.FLOAT) == 0)
					|| (((SumExpression) ast).getExpressionDataType()
							.compareTo(ExpressionDataType.INTEGER) == 0))
				return numericSumProcessor;
			return concatenationProcessor;
		}
		return null;
	}
	
	/**
	 * Shared base of the processors, holding argument checks, child dispatch and the factory
	 * reference. The reference must be set before processChild is used.
	 */
	protected static abstract class RenamingProcessor implements ASTProcessor {
		
		protected ASTProcessorFactory factory = null;
		
		/**
		 * Throws IllegalArgumentException for a null node or for one that is not an instance of
		 * ourClass; typeName only labels the message.
		 */
		protected void checkLegalityOfArgument(Class ourClass, String typeName, AST argument){
			if (argument == null) {
				throw new IllegalArgumentException(
						" AST for processing as " + typeName + " is null!");
			}
			if (!ourClass.isInstance(argument)) {
				throw new IllegalArgumentException(
						" AST for processing as "
								+ typeName
								+ "  has a "
								+ "wrong type. Actual : "
								+ argument.getClass().getName());
			}
		}
		
		/**
		 * A null child, a null buffer, a child with no processor or a null result each leave
		 * buffer unchanged instead of failing. The processor's result is cast to StringBuilder
		 * before it is appended.
		 */
		protected void processChild(AST ast, StringBuilder buffer){
			if (ast !=null) {
			if (buffer != null) {
				ASTProcessor proc = factory
						.provideProcessor(ast);
				if (proc != null) {
					StringBuilder tempValue = (StringBuilder) (proc
							.process(ast));
					if (tempValue != null) {
						buffer.append(tempValue);
					}
				}
			} } 
		}

		public void setASTProcessorFactory(ASTProcessorFactory factory) {
			this.factory = factory;
		}

	}

	static class IfThenElseProcessor extends RenamingProcessor {

		/**
		 * Expects the children in the order condition, then-branch, optional else. The first must
		 * be a ComparisonExpression and the others ResultStatements, or the casts throw
		 * ClassCastException. For example, a condition rendering as a>b with branches res = 1 and
		 * res = 2 gives "if  a>b  then res = 1  else res = 2 ", where the doubled spaces come from
		 * the fixed separators.
		 */
		public StringBuilder process(AST ast) {
			checkLegalityOfArgument(IfThenElse.class,"If-Then-Else", ast);
			StringBuilder result = new StringBuilder("if ");
			IfThenElse ifThenElse = (IfThenElse) ast;
			Iterator iterator = ifThenElse.getChildrenIterator();
			if (!iterator.hasNext())
				throw new IllegalArgumentException(
						" This element must have a children elements!");
			ComparisonExpression condition = (ComparisonExpression) iterator
					.next();
			result.append(" ");
			processChild(condition,result);
			result.append(" ");
			if (!iterator.hasNext())
				throw new IllegalArgumentException(
						" Any alternatives are missed. ");
			ResultStatement thenPart = (ResultStatement) iterator.next();
			result.append(" then ");
			processChild(thenPart, result);
			result.append(" ");
			if (iterator.hasNext()) {
				ResultStatement elsePart = (ResultStatement) iterator.next();
				result.append(" else ");
				processChild(elsePart, result);
				result.append(" ");
			}
			return result;
		}

	}

	static class ReturnProcessor extends RenamingProcessor {

		/**
		 * Makes the same null and type checks as checkLegalityOfArgument, written inline. Only the
		 * first child is rendered after "res = ", so a child rendering as 5 gives "res = 5".
		 */
		public StringBuilder process(AST ast) {
			if (ast == null) {
				throw new IllegalArgumentException(
						" AST for processing as  Result is null!");
			}
			if (!(ast instanceof ResultStatement)) {
				throw new IllegalArgumentException(
						" AST for processing as  Result has a wrong type. Actual : "
								+ ast.getClass().getName());
			}
			StringBuilder result = new StringBuilder("res = ");
			Iterator children = ast.getChildrenIterator();
			if (!children.hasNext())
				throw new IllegalArgumentException(" Return expression is null ! ");
			ExpressionAST expr = (ExpressionAST) children.next();
			processChild(expr,result);
			return result;
		}

	}

	static class NumericSumProcessor extends RenamingProcessor {

		/**
		 * isPositive is read before next() for each term. A plus is written only between terms,
		 * but a minus is written even before the first term. If it reports true, false, true for
		 * terms a, b, c, the text is "a - b + c"; a first term reported false gives " - a". Nested
		 * sums and comparisons are wrapped in parentheses.
		 */
		public StringBuilder process(AST ast) {
			checkLegalityOfArgument(SumExpression.class," arithmetical sum ", ast);
			SumExpression sum = (SumExpression) ast;
			StringBuilder result = new StringBuilder();
			SumExpression.SumIterator iterator = (SumExpression.SumIterator) sum.getChildrenIterator();
			boolean isFirst=true;
			while (iterator.hasNext()) {
				if (!iterator.isPositive()) result.append(" - ");
				else if (!isFirst)result.append(" + ");
				if (isFirst) isFirst=false;
				ExpressionAST expr = (ExpressionAST) iterator.next();
				if (!(expr instanceof SumExpression) && !(expr instanceof ComparisonExpression))
						processChild(expr, result);
				else {
					result.append("(");
					processChild(expr, result);
					result.append(")");
				}
			}
			return result;
		}

	}

	static class ConcatenationProcessor extends RenamingProcessor {

		public StringBuilder process(AST ast) {
			// Accepts any MultichildrenExpressionAST, not only ConcatenationExpression. Children
			// are joined with " + "; a nested sum is parenthesised, as it was written.
			checkLegalityOfArgument(MultichildrenExpressionAST.class, " concatenation ", ast);
			MultichildrenExpressionAST  expr = (MultichildrenExpressionAST) ast; 
			Iterator iter  = expr.getChildrenIterator();
			StringBuilder result = new StringBuilder();
			boolean isFirst = true;
			while (iter.hasNext()){
				if (!isFirst) result.append(" + " );
				else isFirst=false;
				ExpressionAST child = (ExpressionAST) iter.next();
				if (child instanceof SumExpression) {
					result.append("(");
					processChild(child, result);
					result.append(")");
				} else
				processChild(child, result);
			}
			return result;
		}

	}

	static class ComparisonProcessor extends RenamingProcessor {

		/**
		 * Writes left, operator and right with no spaces added around getOpStr(). A left side that
		 * is itself a comparison is parenthesised, but the right side never is. If either side is
		 * absent, IllegalArgumentException is thrown.
		 */
		public StringBuilder process(AST ast) {
			checkLegalityOfArgument(ComparisonExpression.class, " comparison ", ast);
			ComparisonExpression expr = (ComparisonExpression) ast;
			Iterator iter = expr.getChildrenIterator();
			StringBuilder result = new StringBuilder();
			if (!iter.hasNext()) throw new IllegalArgumentException(
					" Any parts of comparison are missed ! ");
			ExpressionAST leftPart = (ExpressionAST) iter.next();
			if (leftPart instanceof ComparisonExpression){
				result.append("(");
			    processChild(leftPart, result);
			    result.append(")");
			}
			else
			  processChild(leftPart, result);
			if (!iter.hasNext()) throw new IllegalArgumentException(
					" Right part of comparison is missed ! ");
			result.append(expr.getOpStr());
			ExpressionAST rigthPart = (ExpressionAST) iter.next();
			processChild(rigthPart, result);
			return result;
		}

	}

	static class NumValueProcessor extends RenamingProcessor {
		
		  /**
		   * Formats by data type. FLOAT goes through floatValue, so 2 becomes "2.0". INTEGER goes
		   * through longValue, so 2.7 becomes "2". Any other type uses toString. The first two
		   * types need the value to be a Number.
		   */
		  protected String presentInInt(Object value,ExpressionDataType type){
			String result = "";
			if (type.equals(ExpressionDataType.FLOAT)){
				result+=((Number) value).floatValue();
			} else
			if(type.equals(ExpressionDataType.INTEGER)) {
				result+=((Number) value).longValue();
			}  else{
			  result+=value.toString();
			}
			return result;
		   }
		

		public StringBuilder process(AST ast) {
			checkLegalityOfArgument(NumValueExpression.class, " numeric value ", ast);
			NumValueExpression  expr = (NumValueExpression) ast;
			StringBuilder result = new StringBuilder();
			result.append(presentInInt(expr.getValue(false), expr.getExpressionDataType()));
			return result;
		}

	}

	static class StringValueProcessor extends RenamingProcessor {

		public StringBuilder process(AST ast) {
			checkLegalityOfArgument(StringValueExpression.class, " string value ", ast);
			StringValueExpression  expr = (StringValueExpression) ast;
			StringBuilder result = new StringBuilder();
			// Places the value between single quotes as it is, so abc becomes 'abc'.
			result.append("\'").append(expr.getValue(false)).append("\'");
			return result;
		}

	}

	static class FieldProcessor extends RenamingProcessor {

		public StringBuilder process(AST ast) {
			checkLegalityOfArgument(FieldHolderExpression.class, " field ", ast);
			FieldHolderExpression expr = (FieldHolderExpression) ast;
			StringBuilder result = new StringBuilder();
			result.append("@");
			// Writes the field's value after "@". When getValue throws NullValueException, the
			// field name is written there instead.
			try{
			  result.append(expr.getValue(false));
			} catch (NullValueException nve) {
				result.append(expr.getFieldName());
			}
			return result;
		}

	}

	static class PathProcessor extends RenamingProcessor {

		public StringBuilder process(AST ast) {
			checkLegalityOfArgument(PathExpression.class, " non-field path ", ast);
			PathExpression expr = (PathExpression) ast;
			StringBuilder result = new StringBuilder();
			result.append("@");		
			result.append(expr.getName());
			Iterator childrenIterator = expr.getChildrenIterator();
			ExpressionAST childExpression = null;
			if (childrenIterator.hasNext()) {		
				result.append("( "); 
				while(childrenIterator.hasNext()){
					childExpression = (ExpressionAST) childrenIterator.next();
				    processChild(childExpression, result);
				    if (childrenIterator.hasNext()) result.append(" , ");	
				}
				result.append(" )");
			}
			return result;
		}
		

	}

	static class MultiplicationProcessor extends RenamingProcessor {

		/**
		 * The first child is written bare. After it, children are joined with " * " until the
		 * first non-factor, which opens " / ( ". From then on, every later child is joined with "
		 * * " inside that group, and the group is closed once at the end. Factors a, b followed by
		 * divisors c, d give "a * b / ( c * d ) ". Sums and comparisons are parenthesised.
		 */
		public StringBuilder process(AST ast) {
			checkLegalityOfArgument(MultiplicationExpression.class," multiplication ", ast);
			MultiplicationExpression expr = (MultiplicationExpression) ast;
			MultiplicationExpression.MultiplicationIterator iter = 
				(MultiplicationExpression.MultiplicationIterator) expr.getChildrenIterator();
			StringBuilder result = new StringBuilder();
			boolean isFirst=true;
			boolean isDividors=false;
			while (iter.hasNext()){
				if (!isFirst){
				if (iter.isFactor()||isDividors) result.append(" * ");
				else{
					isDividors=true;
					result.append(" / ( ");
				}	
				} else isFirst=false;
				ExpressionAST child = (ExpressionAST) iter.next();
				if ( !(child instanceof SumExpression) && !(child instanceof ComparisonExpression) )
				  processChild(child, result);
				else
					{
					  result.append("(");
					  processChild(child, result);
					  result.append(")");
					}
			}
			if (isDividors) result.append(" ) ");
			return result;
		}

	}


}
