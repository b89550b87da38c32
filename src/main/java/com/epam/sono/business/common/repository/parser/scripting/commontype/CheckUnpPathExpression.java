/*
 * Validates the single child value as a checkUnp formula and returns integer 1 when it is valid or
 * 0 when it is not. The child value is converted to text and accepted if it matches one of two
 * nine-character formats and also passes the matching checksum in IdCheckSumValidator.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.IdCheckSumValidator;

import java.util.regex.Pattern;

/***
 * Данный класс отвечает за обработку функции "checkUnp". Данная функция предназначена для валидации поля УНП.
 *
 */

public class CheckUnpPathExpression extends SingleFieldParametherPath {

  public static final String FORMULA_NAME = "checkUnp";

  private static final int BY_ID_LEN =9;
  
  private static final long serialVersionUID = 162005329367251709L;

  /**
   * Exactly nine decimal digits, with \A and \z anchoring the whole input.
   */
  private static final Pattern BY_UL_PATTERN = Pattern.compile("\\A(\\d{9})\\z");
  /**
   * The first character is one of A, B, C, E, H, K, M; the second is one of those letters, O, P, T
   * or a digit; then come seven digits. For example, 'AB1234567' fits this format.
   */
  private static final Pattern BY_FL_PATTERN = Pattern.compile("\\A([ABCEHKM][ABCEHKMOPT0-9]\\d{7})\\z");


  /**
   * Конструктор класса с заданием имени
   * @param name
   */
  public CheckUnpPathExpression(String name) {
    super(name);
  }

  @Override
  public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
    Object rawValue = singleChild.getValue(false);
    // String.valueOf lets numeric and string children go through the same patterns; a null child
    // becomes the text "null", which matches neither pattern.
    String inputValue = String.valueOf(rawValue);
    // Any exception, including one from the checksum validators, is reported as an invalid value
    // (0) instead of being propagated.
    try {
      if (BY_FL_PATTERN.matcher(inputValue).matches() && IdCheckSumValidator.validByFlCheckSum(inputValue)) {
        return 1;
      }
      if (BY_UL_PATTERN.matcher(inputValue).matches() && IdCheckSumValidator.validByUlCheckSum(inputValue)) {
        return 1;
      }
      return 0;
    } catch (Exception ex) {
      return 0;
    }
  }

  @Override
  public ExpressionDataType getExpressionDataType() {
    return ExpressionDataType.INTEGER;
  }

}
