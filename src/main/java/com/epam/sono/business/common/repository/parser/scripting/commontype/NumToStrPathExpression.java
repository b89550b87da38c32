package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 *
 *         Class represents string expression based on conversation of some numeric values to
 *         strings. This type expression is mapped to functions for numbers to strings conversation
 *         from fnodom 1.0 (SHEAR).
 */
public class NumToStrPathExpression extends ConvertionPathExpression {

  /** Name of function in scripting language, which is processed by this element. */
  public static final String FORMULA_NAME = "num_to_str";

  /** Default serial version. */
  private static final long serialVersionUID = 4405434865012627113L;

  public NumToStrPathExpression(String name) {
    super(name);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST#getValue(boolean)
   */
  public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
    // The declared type is checked before any value is read, so a non-numeric child fails without
    // being evaluated.
    if (!(ExpressionDataType.INTEGER.compareTo(singleChild.getExpressionDataType()) == 0
         || ExpressionDataType.FLOAT.compareTo(singleChild.getExpressionDataType()) == 0)) {
      throw new WrongExpressionTypeException("Expression for num_to_str is not number, but "+singleChild.getExpressionDataType());
    }
    Object rawValue= singleChild.getValue(isNullAllowed);
    if (rawValue == null) {
      return null;
    }
    try {
      Number value = (Number) rawValue;
      // Formatting is the Number's own toString, e.g. Long 5 gives "5", Double 5.0 gives "5.0",
      // BigDecimal 5.00 gives "5.00".
      return value.toString();
    } catch (ClassCastException cce) {
      // Reached when a child declares a numeric type but returns another kind of value.
      throw new WrongExpressionTypeException(" num_to_str. Actual value for children element is nut a number, but "+rawValue.getClass());
    }
  }

  public ExpressionDataType getExpressionDataType() {
    return ExpressionDataType.STRING;
  }

  /* (non-Javadoc)
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ConvertionPathExpression#formTree(com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext)
   */
  public void formTree(DataContext context) throws FieldNotFoundException {
    super.formTree(context);
  }
}
