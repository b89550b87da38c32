/*
 * Implements the get_fil_date() script function as a leaf of the expression tree that takes no
 * arguments. The result is not computed here. bindTree looks up a DataValueHolder in the
 * DataContext under this node's name, and getValue later reads that holder. When null is not
 * allowed, getValue turns a null result into NullValueException. bindTree must therefore run
 * before getValue, because the holder field stays null until binding.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.date;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldNotFoundException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.WrongExpressionTypeException;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Iterator;

/**
 * This class is designed for processing next expression : get_fil_date()
 */
public class GetFilDatePathExpression extends PathExpression {
  private static final long serialVersionUID = 5038151809756491256L;

  /**
   * field-dependent holders for the results
   */
  private DataValueHolder valueHolder = null;

  public static final String FORMULA_NAME = "get_fil_date";

  /**
   * @param name - name of the function( see FORMULA_NAME in this class)
   */
  public GetFilDatePathExpression(String name) {
    super(name);
  }

  @Override
  public Iterator getChildrenIterator() {
    // Reuses the empty iterator from GetCurDatePathExpression, so anything walking the tree sees
    // no child nodes under this function.
    return new GetCurDatePathExpression.EmptyIterator();
  }

  @Override
  public void rebuildParamethers(ExpressionAST[] children) {
    // nothing to do - there are no parameters
  }

  @Override
  public void bindTree(DataContext context) throws FieldNotFoundException {
    // The lookup key is the name passed to the constructor, so the context must hold a holder
    // registered under exactly that name.
    valueHolder = context.getDataValueHolder(name);
  }

  @Override
  public void formTree(DataContext context) throws FieldNotFoundException {
    // do nothing - this function does not require typecontext
  }

  @Override
  public boolean isFormed() {
    return false;
  }

  public ExpressionDataType getExpressionDataType() {
    return ExpressionDataType.DATE;
  }

  public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
    Object value = valueHolder.getValue();
    // With isNullAllowed false a missing value is an error, while with true the null goes back to
    // the caller unchanged.
    if (!isNullAllowed && (value == null))
      throw new NullValueException(" Function \"" + FORMULA_NAME + "\" returns null.");
    return value;
  }
}
