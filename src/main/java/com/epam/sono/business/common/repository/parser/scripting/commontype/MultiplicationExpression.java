package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *         Class that provides calculations with ease for subtree of ANTLR AST that represents
 *         multiplications.
 */
public class MultiplicationExpression extends MultichildrenExpressionAST {

  /**
   * Default serial version.
   */
  private static final long serialVersionUID = 9043611183039696010L;

  /**
   * Show if this scripts element construct his own representation for values.
   */
  private boolean wasChecked= false;

  /**
   * Child numerator elements
   */
  private ArrayList numerator= new ArrayList();

  /**
   * Child denominator elements
   */
  private ArrayList denominator= new ArrayList();

  /**
   * If true the new elements added as children are added into denominators.
   */
  private boolean denominatorState= false;

  /**
   * Yields all numerator children first, then all denominator children, regardless of the order
   * they were added.
   */
  public static class MultiplicationIterator extends ASTIterator {

    private Iterator factorsIterator= null;

    private Iterator dividorsIterator= null;

    private Iterator currentIterator= null;

    /**
     * Create MultuplicationIterator object. 
     */
    protected MultiplicationIterator(
      Iterator positive,
      Iterator negative) {
      factorsIterator= positive;
      dividorsIterator= negative;
      currentIterator= factorsIterator;
    }

    private boolean changeToDividors() {
      currentIterator= dividorsIterator;
      return currentIterator.hasNext();
    }

    public boolean hasNext() {
      // Switches to the divisors once the factors run out, and never switches back.
      return currentIterator.hasNext() || changeToDividors();
    }

    public Object next() {
      return currentIterator.next();
    }

    /**
     * Reflects the list of the element last returned only when read after next() and before the
     * following hasNext(), since hasNext() may switch lists.
     */
    public boolean isFactor() {
      return currentIterator == factorsIterator;
    }
  }

  /**
   * Multiple all values for subtrees.
   *
   * @return number that represent result of multiplication of subtree. It can be wrapped BigDecimal or Double.
   */
  private Number multList(List list) throws NullValueException, WrongExpressionTypeException {
          // An empty list yields Double 1.0. BigDecimal values go into a separate product; that
          // product times the double product is returned when it differs from 1, otherwise the
          // double product.
          Iterator iterator= list.iterator();
          Expression expr= null;
          double result= 1d;
          BigDecimal decimalResult= new BigDecimal(1);
          while (iterator.hasNext()) {
            expr= (Expression) iterator.next();
            Number data= null;
            ExpressionDataType type= expr.getExpressionDataType();
            if (type.compareTo(ExpressionDataType.FLOAT) == 0) {
              Object value= expr.getValue(false);
              if (value instanceof BigDecimal) {
                data= (BigDecimal) value;
              } else {
                data= (Double) value;
              }
            } else if (type.compareTo(ExpressionDataType.INTEGER) == 0) {
              Number tmpValue= (Number) expr.getValue(false);
              data= new Double(tmpValue.doubleValue());
            } else {
              throw new WrongExpressionTypeException(" Wrong type of factor. Actual type:"+type);
            }
            if (data instanceof BigDecimal) {
              decimalResult= decimalResult.multiply((BigDecimal) data);
            } else {
              result*= data.doubleValue();
            }
          }
          return
            decimalResult.compareTo(new BigDecimal(1))== 0? Double.valueOf(result): decimalResult.multiply(BigDecimal.valueOf(result));
  }

  /**
   * Calculate number that represent multiplication for elements.
   *
   * @param isNullAllowed not used here
   *
   * @return Double or BigDecimal result of the multiplication, or null if there are no factors.
   */
  public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException  {
    // Null is returned when there are no numerator children, even if denominators exist.
    if (numerator.size() == 0) {
      //eliminate corner case
      return null;
    }
    Number numeratorPart= multList(numerator);
    Number denominatorPart= multList(denominator);
    // BigDecimal results are rounded half-up to two places, e.g. 10 / 3 gives 3.33 and a lone
    // 2.005 gives 2.01; a zero BigDecimal divisor throws ArithmeticException.
    if (numeratorPart instanceof BigDecimal && denominatorPart instanceof BigDecimal) {
      return ((BigDecimal) numeratorPart).divide(((BigDecimal) denominatorPart), 2, RoundingMode.HALF_UP);
    } else if (numeratorPart instanceof BigDecimal && denominatorPart.doubleValue() == 1) {
      return ((BigDecimal) numeratorPart).setScale(2, RoundingMode.HALF_UP);
    } else if (numeratorPart.doubleValue() == 1 && denominatorPart instanceof BigDecimal) {
      return new BigDecimal(1).divide(((BigDecimal) denominatorPart), 2, RoundingMode.HALF_UP);
    } else {
      // Double path: e.g. 6.0 / 4.0 gives 2.5, and a zero denominator gives Infinity or NaN rather
      // than an exception.
      return numeratorPart.doubleValue() / denominatorPart.doubleValue();
    }
  }

  /* (non-Javadoc)
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.MultichildrenExpressionAST#formTree(com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext)
   */
  public void formTree(DataContext context) throws FieldNotFoundException {
    super.formTree(context);
  }

  public boolean isFormed() {
    return wasChecked;
  }

  /* (non-Javadoc)
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.MultichildrenExpressionAST#putChild(com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST)
   */
  public void putChild(ExpressionAST expr) {
    // Every child goes both into the insertion-order list and into the numerator or denominator
    // list chosen by the current setIsDenominator state.
    super.putChild(expr);
    if (denominatorState) {
      denominator.add(expr);
    } else {
      numerator.add(expr);
    }
  }

  /**
   * Affects only children added afterwards, so set it before calling putChild for each divisor
   * group.
   */
  public void setIsDenominator(boolean isDenominator) {
    this.denominatorState= isDenominator;
  }

  /* (non-Javadoc)
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.MultichildrenExpressionAST#getChildrenIterator()
   */
  public Iterator getChildrenIterator() {
    return new MultiplicationIterator(numerator.iterator(), denominator.iterator());
  }

  public ExpressionDataType getExpressionDataType() {
    return ExpressionDataType.FLOAT;
  }

  /* (non-Javadoc)
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.MultichildrenExpressionAST#bindTree(com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext)
   */
  public void bindTree(DataContext context)  throws FieldNotFoundException {
    super.bindTree(context);
  }
}
