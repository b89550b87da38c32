/*
 * Script function cut_date. It takes the Date returned by the superclass's getValue and drops its
 * time of day, which leaves midnight of the same day.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.date;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.WrongExpressionTypeException;

import java.util.Calendar;
import java.util.Date;

/**
 * This class is designed for processing next expression : cut_date(value) - the date of the value
 * without its time of day.
 */
public class CutDatePathExpression extends GetDatePathExpression {

  private static final long serialVersionUID = 1L;

  public static final String FORMULA_NAME = "cut_date";

  public CutDatePathExpression(String name) {
    super(name);
  }

  @Override
  protected String getFormulaName() {
    return FORMULA_NAME;
  }

  @Override
  public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
    Date date = (Date) super.getValue(isNullAllowed);
    // A null date is passed through as null rather than truncated.
    if (date == null) {
      return null;
    }
    // Calendar.getInstance uses the default time zone, so the result is local midnight; for
    // example, 14:35:12.250 becomes 00:00:00.000 of the same day.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTime();
  }
}
