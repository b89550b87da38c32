/*
 * Evaluates the get_date node of a scripting expression tree, which holds exactly one child
 * expression. rebuildParamethers sets the child, and bindTree, formTree and isFormed simply
 * forward to it. getValue evaluates the child and turns the result into a Date: null and Date
 * values pass through, and anything else is turned into text and parsed. The node reports the DATE
 * data type whatever the child yields. rebuildParamethers must run before the other calls, since
 * each of them dereferences the child.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.date;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldNotFoundException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.WrongExpressionTypeException;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

/**
 * This class is designed for processing next expression : get_date(value) - the value as a date;
 * a string is read as dd.MM.yyyy.
 */
public class GetDatePathExpression extends PathExpression {

  private static final long serialVersionUID = 1L;

  public static final String FORMULA_NAME = "get_date";

  /**
   * The only operand. It stays null until rebuildParamethers supplies it, so getChildrenIterator
   * then yields a single null entry.
   */
  private ExpressionAST dateExpression = null;

  /**
   * @param name - name of the function( see FORMULA_NAME in this class)
   */
  public GetDatePathExpression(String name) {
    super(name);
  }

  @Override
  public Iterator getChildrenIterator() {
    return Arrays.asList(new ExpressionAST[] {dateExpression}).iterator();
  }

  @Override
  public void rebuildParamethers(ExpressionAST[] children) {
    // Any count other than one is rejected, so both get_date() and get_date(a, b) fail here with
    // the actual size in the message.
    if (children.length != 1) {
      throw new IllegalArgumentException(" wrong list of children for \"" + getFormulaName() + "\". Size = " + children.length);
    }
    dateExpression = children[0];
  }

  @Override
  public void bindTree(DataContext context) throws FieldNotFoundException {
    dateExpression.bindTree(context);
  }

  @Override
  public void formTree(DataContext context) throws FieldNotFoundException {
    dateExpression.formTree(context);
  }

  @Override
  public boolean isFormed() {
    return dateExpression.isFormed();
  }

  public ExpressionDataType getExpressionDataType() {
    return ExpressionDataType.DATE;
  }

  protected String getFormulaName() {
    return FORMULA_NAME;
  }

  public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
    Object value = dateExpression.getValue(isNullAllowed);
    // Null and ready Date values are returned unchanged; only other values reach the text parse
    // below.
    if (value == null || value instanceof Date) {
      return value;
    }
    try {
      // A fresh formatter per call, so no instance is shared between threads. For example,
      // 2021-03-15 fails because the separator after the day must be a dot.
      return new SimpleDateFormat("dd.MM.yyyy").parse(value.toString());
    } catch (ParseException e) {
      // A parse failure is reported as a type error with the offending value in its message.
      throw new WrongExpressionTypeException(" Can not parse date expression  value: " + value + " .");
    }
  }
}
