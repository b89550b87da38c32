package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * 
 *         Class that represents numeric values term in fno scripting language. The concrete
 *         value is determined on construction.
 */
public class NumValueExpression extends ValueHolderExpression {

  /**
   * Default serial version.
   */
  private static final long serialVersionUID = -6902998842173636965L;

  /**
   * AST function constructor.
   *
   * @param value String which is representation of expression.
   */
  public NumValueExpression(String value) {
    super(value);
    // The value comes only from the token text, so it is fixed here and the null context is never
    // used.
    formTree(null);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST#formTree(com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext)
   */
  @Override
  public void formTree(DataContext context) {
    try {
      // Integer syntax is tried first: "42" becomes a Long INTEGER, "4.2" or "1e3" a Double FLOAT;
      // text that neither parses throws NumberFormatException out of the constructor.
      realValue= Long.parseLong(tokenPresentation);
      setExpressionDataType(ExpressionDataType.INTEGER);
    } catch (NumberFormatException nfe) {
      realValue= Double.parseDouble(tokenPresentation);
      setExpressionDataType(ExpressionDataType.FLOAT);
    }
  }

  /* (non-Javadoc)
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataBasedElement#isFormed()
   */
  public boolean isFormed() {
    return true;
  }
}
