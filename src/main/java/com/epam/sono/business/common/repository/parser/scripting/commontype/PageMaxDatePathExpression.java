/*
 * Evaluates the script function pagemaxdate. The outer expression builds a delegate from its
 * parsed children and forwards children iteration, binding, the formed check and evaluation to it.
 * Calls must come in order: rebuildParamethers first creates the delegate, bindTree then fetches a
 * PageMaxDateValueHolder from the DataContext, and getValue then asks that holder for the value of
 * the one named field. The outer type reports DATE, while the delegate reports FLOAT.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Date;
import java.util.Iterator;

/**
 * 
 *         Class represents expression based on get page max date function. This function is specific
 *         to fno scripts.
 */
public class PageMaxDatePathExpression extends PathExpression {

  /** Name of function in scripting language, which is processed by this element. */
  public static final String FORMULA_NAME = "pagemaxdate";

  /** Default serial version. */
  private static final long serialVersionUID = -3889364436515500413L;

  /** Type of elements that is processed with this instance */
  protected ExpressionDataType type= null;

  /** Name of function */
  private String name= null;

  /** Delegate that constructs elements for concrete chaildren numbers */
  private PageMaxDateDelegate delegate= null;

  /**
   * Constructor.
   *
   * @param name name of function in tokenized scripting language tree.
   */
  public PageMaxDatePathExpression(String name) {
    super(name);
    this.name= name;
  }

  /**
   * Like bindTree, isFormed and getValue, this needs the delegate that rebuildParamethers creates;
   * before that, delegate is null.
   */
  public Iterator getChildrenIterator() {
    return delegate.getChildrenIterator();
  }

  public void rebuildParamethers(ExpressionAST[] children)
      throws ANTLRAdaptor.ASTBuildingException {
    // Only the one-argument form is accepted. Two children, for example, throw
    // IllegalArgumentException before any delegate is set.
    switch (children.length) {
      case 1: {
        delegate= new SinglePathDelegate(name);
        break;
      } default: {
        throw new IllegalArgumentException(" wrong list of children for \"pagemaxdate\". Size = "+children.length);
      }
    }
    delegate.rebuildParamethers(children);
  }

  public void bindTree(DataContext context) throws FieldNotFoundException {
    delegate.bindTree(context);
  }

  public boolean isFormed() {
    return delegate.isFormed();
  }

  public ExpressionDataType getExpressionDataType() {
    return ExpressionDataType.DATE;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.PathExpression#getValue(boolean)
   */
  public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
    // The delegate is always asked with true, whatever isNullAllowed holds, so a null from the
    // holder passes straight through.
    Object result= delegate.getValue(true);
    // A Date is returned as it is, and any non-Date result is returned unchanged as well.
    if (result != null && result instanceof Date) {
      try {
        return (Date) result;
      } catch (NumberFormatException nfe) {
        throw new NullValueException("Service for pagemaxdate returns wrong format: "+result+" "+nfe.getMessage());
      }
    } else {
      return result;
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST#formTree(com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext)
   */
  public void formTree(DataContext context)  throws FieldNotFoundException{
    //not implemented here, it is performed in delegate.
  }

  /**
   * Holds state shared by delegates: the parsed field child, its name and the value holder bound
   * from the context.
   */
  abstract static class PageMaxDateDelegate extends PathExpression {
    /**
     * Default serial version.
     */
    private static final long serialVersionUID = -6090413141528508809L;

    /** field for values */
    protected FieldHolderExpression valueField= null;

    protected String valueFieldName= null;

    protected boolean isFormed= false;

    protected PageMaxDateValueHolder holder= null;

    public PageMaxDateDelegate(String name) {
      super(name);
    }

    /* (non-Javadoc)
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST#formTree(com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext)
     */
    public void formTree(DataContext context) throws FieldNotFoundException {
      //not realized
    }

    public void bindTree(DataContext context) throws FieldNotFoundException {
      // The holder is looked up by the delegate's own name, and the context must return a
      // PageMaxDateValueHolder or the cast fails.
      holder= (PageMaxDateValueHolder) context.getDataValueHolder(this.name);
    }

    public ExpressionDataType getExpressionDataType() {
      return ExpressionDataType.FLOAT;
    }
  }

  static class SinglePathDelegate extends PageMaxDateDelegate {

    /**
     * Default serial version.
     */
    private static final long serialVersionUID = 3686449962132036638L;

    public SinglePathDelegate(String name) {
      super(name);
    }

    /* (non-Javadoc)
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.PathExpression#rebuildParamethers(com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST[])
     */
    public void rebuildParamethers(ExpressionAST[] children) {
      // The single child must be a FieldHolderExpression. Its field name is cached so that
      // getValue can pass it to the holder.
      valueField= (FieldHolderExpression) children[0];
      valueFieldName= valueField.getFieldName();
    }

    public Iterator getChildrenIterator() {
      return new SingleIterator();
    }

    /* (non-Javadoc)
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST#formTree(com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext)
     */
    public void formTree(DataContext context) throws FieldNotFoundException {
      //not realized in this class
    }

    /**
     * Always false, so the outer isFormed also reports false whenever this delegate is in use.
     */
    public boolean isFormed() {
      return false;
    }

    /**
     * Works only after bindTree has set holder. The value field is set on the shared holder just
     * before each read.
     */
    public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
      holder.setValueField(valueFieldName);
      return holder.getValue();
    }

    /**
     * Yields valueField exactly once. After that, hasNext is false and further next calls return
     * null instead of throwing.
     */
    class SingleIterator implements Iterator<ExpressionAST> {

      /**
       * Flag field which shows if iterator has more elements.
       */
      private boolean hasNext= true;

      public boolean hasNext() {
        return hasNext;
      }

      public ExpressionAST next() {
        ExpressionAST result= null;
        if (hasNext) {
          result= valueField;
          hasNext= false;
        }
        return result;
      }
      public void remove() {
        throw new UnsupportedOperationException(" GetFieldParamsIterator does not support \"remove\" operation");
      }
    }
  }

  /**
   * Only setValueField and getValue are called in this code; the key, key-value and condition
   * setters are left to other code.
   */
  public interface PageMaxDateValueHolder extends SetableDataValueHolder {
    void setKeyField(String keyField);
    void setValueField(String valueField);
    void setKeyValueField(String keyValueField);
    void setCondition(String condition);
    Object getValue() throws NullValueException;
  }
}
