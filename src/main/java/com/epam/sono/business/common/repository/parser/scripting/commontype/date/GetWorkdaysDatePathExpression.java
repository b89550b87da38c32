package com.epam.sono.business.common.repository.parser.scripting.commontype.date;

import com.epam.sono.business.common.repository.parser.scripting.commontype.ANTLRAdaptor;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldNotFoundException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.WrongExpressionTypeException;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class is designed for processing next expression : get_workdays_date( ReportDate, -5)
 */
public class GetWorkdaysDatePathExpression extends PathExpression {
  public static final String FORMULA_NAME = "get_workdays_date";

  private static final long serialVersionUID = 7575406563254668449L;

  /**
   * parameters of expression. dateExpression may be : date or date-time or null
   * workdayQuantity may be : integer
   */
  private ExpressionAST dateExpression = null;
  private ExpressionAST quantityExpression = null;

  public interface GetWorkdaysDateHolder extends DataValueHolder {
    /**
     * initializes all required data for GetWorkdaysDateHolder implementation
     * 
     * @param startDate - date to count the workdays from
     * @param quantity - number of workdays
     * @param context - data context
     */
    void init(Date startDate, int quantity, DataContext context);
  }

  /**
   * field-dependent holders for the results
   */
  private GetWorkdaysDateHolder valueElement = null;

  /**
   * Each expression has its own formatter. toDate reads string start dates as two-digit day,
   * two-digit month and four-digit year, separated by dots.
   */
  private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

  private boolean isFormed = false;

  @Override
  public Iterator getChildrenIterator() {
    return new GetWorkdaysDateParamsIterator();
  }

  /**
   * @param name - name of the function( see FORMULA_NAME in this class)
   */
  public GetWorkdaysDatePathExpression(String name) {
    super(name);
  }

  @Override
  public void rebuildParamethers(ExpressionAST[] children) throws ANTLRAdaptor.ASTBuildingException {
    // At least two children are required: the start date first, then the workday count. Fewer
    // children throw ArrayIndexOutOfBoundsException, and any extra children are ignored.
    dateExpression = children[0];
    quantityExpression = children[1];
  }

  @Override
  public void bindTree(DataContext context) throws FieldNotFoundException {
    // The holder registered under the function name must implement GetWorkdaysDateHolder,
    // otherwise the cast throws ClassCastException.
    valueElement = (GetWorkdaysDateHolder) context.getDataValueHolder(name);
    dateExpression.bindTree(context);
    quantityExpression.bindTree(context);
    // This must stay last, because the holder is initialised from the argument values, which can
    // be read only after both arguments are bound.
    tuneValueHolder(context);
  }

  @Override
  public void formTree(DataContext context) throws FieldNotFoundException {
    dateExpression.formTree(context);
    quantityExpression.formTree(context);
    // The flag is set only after both arguments have formed. If either throws, the flag stays
    // false.
    isFormed = true;
  }

  @Override
  public boolean isFormed() {
    return isFormed;
  }

  public ExpressionDataType getExpressionDataType() {
    return ExpressionDataType.DATE;
  }

  /**
   * Gets value from valueHolder
   */
  public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
    Object value = valueElement.getValue();
    if (!isNullAllowed && (value == null))
      throw new NullValueException(" Function \"get_workdays\" returns null.");
    return value;
  }

  /**
   * Gets value from parameter and asks valueHolder for initialization
   */
  private void tuneValueHolder(DataContext context) throws FieldNotFoundException {
    try {
      // A start date that cannot be parsed, or that has an unsupported type, reaches init as null
      // instead of failing here.
      Date startDate = toDate(dateExpression); // Type should be date
      // The count must evaluate to a Number; any other type throws ClassCastException. intValue
      // truncates fractions, so 2.7 gives 2 and -5.9 gives -5.
      Number workdayQuantity = (Number) quantityExpression.getValue(false);
      valueElement.init(startDate, workdayQuantity.intValue(), context);
    } catch (NullValueException e) {
      // Both evaluation failures are rethrown as FieldNotFoundException, which is the only checked
      // exception bindTree declares.
      throw new FieldNotFoundException(" value missed. ");
    } catch (WrongExpressionTypeException e) {
      throw new FieldNotFoundException(" Wrong type of argument.");
    }
  }

  /**
   * converts to Date object: a string is parsed as dd.MM.yyyy, a date is returned
   * as is, anything else (or a failure) gives null
   */
  private Date toDate(ExpressionAST ast) {
    try {
      Object value = ast.getValue(false); // null not allowed
      if (value instanceof String) {
        return format.parse((String) value);
      } else if (value instanceof Date) {
        return (Date) value;
      } else {
        return null;
      }
    } catch (NullValueException e) {
      return null;
    } catch (WrongExpressionTypeException e) {
      return null;
    } catch (ParseException e) { // if String value is wrong
      return null;
    }
  }

  class GetWorkdaysDateParamsIterator implements Iterator<ExpressionAST> {
    /**
     * The start is captured when the iterator is created, so an iterator made before
     * rebuildParamethers is empty.
     */
    ExpressionAST currentElement = dateExpression;

    public boolean hasNext() {
      return (currentElement != null);
    }

    public ExpressionAST next() {
      if (hasNext()) {
        ExpressionAST result = currentElement;
        // The iterator yields the date argument, then the quantity, and then stops. A null
        // quantity ends the iteration after the date.
        if (currentElement == dateExpression) {
          currentElement = quantityExpression;
        } else {
          currentElement = null;
        }
        return result;
      } else {
        throw new NoSuchElementException(" All elements are iterated! ");
      }
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException(" GetDateParamsIterator does not support \"remove\" operation");
    }
  }
}
