package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Arrays;
import java.util.Iterator;

/**
 * The typenp function: determines the type ('U' or 'F') of an RNN or IIN/BIN
 * identifier taken from a field.
 */
public class TypenpPathExpression extends PathExpression {

	private static final String RNNMODE = "rnn";

	private static final String IINBINMODE = "iinbin";

	private static final long serialVersionUID = -1888444983695203907L;

	/**
	 * Set only by rebuildParamethers. The other methods need it to have been called first.
	 */
	private PathExpression delegate;

	public static final String FORMULA_NAME = "typenp";

	/**
	 * Constructor is identical as it is in abstract class.
	 * 
	 * @param name
	 *            - the name of function.
	 */
	public TypenpPathExpression(String name) {
		super(name);
	}

	public Iterator getChildrenIterator() {
		return delegate.getChildrenIterator();
	}

	public boolean isFormed() {
		// Always reported as not formed.
		return false;
	}

	public void formTree(DataContext context) throws FieldNotFoundException {
		delegate.formTree(context);
	}

	public void bindTree(DataContext context) throws FieldNotFoundException {
		delegate.bindTree(context);
	}

	public void rebuildParamethers(ExpressionAST[] children)
			throws ANTLRAdaptor.ASTBuildingException {
		if (children == null) {
			throw new ANTLRAdaptor.ASTBuildingException(
					" Children list is null. ");
		}
		// One argument always uses rnn mode. With two arguments the second one selects the mode.
		if (children.length == 1) {
			delegate = new TypenpSingleParamDelegate(name);
		} else if (children.length == 2) {
			delegate = new TypenpTwoParamsDelegate(name);
		} else {
			throw new ANTLRAdaptor.ASTBuildingException(
					" Wrong list of params : " + children.length);
		}
		delegate.rebuildParamethers(children);
	}

	public ExpressionDataType getExpressionDataType() {
		return ExpressionDataType.STRING;
	}

	public Object getValue(boolean isNullAllowed) throws NullValueException,
			WrongExpressionTypeException {
		return delegate.getValue(isNullAllowed);
	}

	/**
	 * Contains the logic to identify the type by the fifth character of the
	 * identifier.
	 * 
	 * @param expression
	 *            - the expression giving the identifier.
	 * @param mode
	 *            - "rnn" or "iinbin".
	 * @return 'U' or 'F'.
	 * @throws NullValueException .
	 */
	private static Object getTypeNpValue(ExpressionAST expression, String mode)
			throws NullValueException, WrongExpressionTypeException {
		String result = null;
		// Nulls are not allowed here, since the fifth character is always read.
		Object rawId = expression.getValue(false);
		String idPresentation = null;
		// Check if this is String or Number. If Number, pad with leading zeroes.
		if (expression.getExpressionDataType().compareTo(
				ExpressionDataType.STRING) == 0) {
			idPresentation = (String) rawId;
		} else {
			idPresentation = getStringIdRepresentation((Number) rawId);
		}
		char letter = idPresentation.charAt(4);
		if (mode.equals(RNNMODE)) {
			// rnn: '0' or '9' gives "U", any other character gives "F".
			if ((letter == '0') || (letter == '9')) {
				result = "U";
			} else {
				result = "F";
			}
		} else if (mode.equals(IINBINMODE)) {
			// iinbin: digits 4, 5, 7, 8 and 9 give "U", digits 0–3 and 6 give "F". Letters have
			// numeric values of 10 and above, so they give "U".
			if ((Character.getNumericValue(letter) > 3)
					&& (Character.getNumericValue(letter) != 6)) {
				result = "U";
			} else {
				result = "F";
			}
		}
		// Null only for a mode other than the two constants.
		return result;
	}

	/**
	 * Convert passed number to a string presentation. Zeroes on the left are
	 * added up to 12 digits.
	 * 
	 * @param rawId
	 *            - the number at whatever representation- it doesn't metter.
	 * @return . String representation of this number.
	 */
	private static String getStringIdRepresentation(Number rawId)
			throws WrongExpressionTypeException {
		Number id = rawId;
		// longValue drops any fractional part of a floating value before formatting.
		String idRepresentation = Long.toString(id.longValue());
		int length = idRepresentation.length();
		if (length > 12) {
			throw new WrongExpressionTypeException(
					" Passed field contains wrong format of RNN or IIN/BIN : "
							+ idRepresentation);
		} else if (length < 12) {
			// Example: 123 becomes "000000000123".
			int k = 12 - length;
			String prefix = "";
			for (int i = 0; i < k; i++) {
				prefix += "0";
			}
			idRepresentation = prefix + idRepresentation;
		}
		return idRepresentation;
	}

	/**
	 * This class will be used inside of the main one if there is only one param
	 * exist in the function.
	 */
	static class TypenpSingleParamDelegate extends SingleFieldParametherPath {

		private static final long serialVersionUID = -5506569089728490336L;

		public TypenpSingleParamDelegate(String name) {
			super(name);

		}

		public Object getValue(boolean isNullAllowed) throws NullValueException,
				WrongExpressionTypeException {
			return getTypeNpValue(singleChild, "rnn");
		}

		public ExpressionDataType getExpressionDataType() {
			return ExpressionDataType.STRING;
		}
	}

	/**
	 * Will be used when there are two.
	 */
	static class TypenpTwoParamsDelegate extends PathExpression {

		private static final long serialVersionUID = -7490032872525235198L;

		private ExpressionAST fieldArgumentExpression = null;
		private StringValueExpression modeExpression = null;

		private static final String TYPENP_IINMODE = "2";

		public TypenpTwoParamsDelegate(String name) {
			super(name);

		}

		public Iterator getChildrenIterator() {
			return Arrays.asList(new ExpressionAST[] { fieldArgumentExpression,
					modeExpression }).iterator();
		}

		public boolean isFormed() {
			return fieldArgumentExpression.isFormed()
					&& modeExpression.isFormed();
		}

		public void formTree(DataContext context) throws FieldNotFoundException {
			fieldArgumentExpression.formTree(context);
			modeExpression.formTree(context);
		}

		public void bindTree(DataContext context) throws FieldNotFoundException {
			fieldArgumentExpression.bindTree(context);
			modeExpression.bindTree(context);
		}

		public void rebuildParamethers(ExpressionAST[] children)
				throws ANTLRAdaptor.ASTBuildingException {
			fieldArgumentExpression = children[0];
			// The second argument must be a string literal expression, otherwise the cast fails
			// while the tree is built.
			modeExpression = (StringValueExpression) children[1];
		}

		public Object getValue(boolean isNullAllowed) throws NullValueException,
				WrongExpressionTypeException {
			String mode = (String) modeExpression.getValue(false);
			// Only the exact string "2" selects iinbin. Anything else falls back to rnn.
			if (mode.equals(TYPENP_IINMODE)) {
				return getTypeNpValue(fieldArgumentExpression, IINBINMODE);
			} else {
				return getTypeNpValue(fieldArgumentExpression, RNNMODE);
			}
		}

		public ExpressionDataType getExpressionDataType() {
			return ExpressionDataType.STRING;
		}
	}

}
