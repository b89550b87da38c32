/*
 * Holds a formula path together with a set of PathStructure entries and named ArgumentHolder
 * objects that supply typed argument values. Fixed-value holders convert a stored Date, Integer or
 * String on demand. ExpressionASTArgument subclasses instead re-evaluate an expression tree
 * against optional type and data contexts each time a getter is called. Instances compare by an
 * identity code taken at construction, and clone copies that code, so a clone equals its source.
 * cloneArguments then gives an instance its own copies of the expression-backed holders, so they
 * can be evaluated without sharing tree objects.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldNotFoundException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.WrongExpressionTypeException;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ComplexFormulaPath extends FormulaPath implements Cloneable {
  /**
   * Stored as passed to setPathes, not copied, so a caller that keeps the set sees later changes
   * to it.
   */
  private Set<PathStructure> paths = new HashSet<PathStructure>();
  /**
   * Keyed by argument name; setArgumentHolder with a name already present replaces the earlier
   * holder.
   */
  private Map<String, ArgumentHolder> argumentsHolders = new HashMap<String, ArgumentHolder>();

  /**
   * Identity code fixed at construction; equals and hashCode depend on nothing else.
   */
  private int id;

  public ComplexFormulaPath(String name, String argument[]) {
    super(name, argument);
    // Taken once per instance, so two paths built from the same name and arguments still differ in
    // equals and hashCode.
    id = System.identityHashCode(this);
  }

  public void setPathes(Set<PathStructure> pathes) {
    paths = pathes;
  }

  public PathStructure[] getPathes() {
    // Builds a new array on each call, so changes to the returned array do not reach the set.
    return paths.toArray(new PathStructure[0]);
  }

  public ArgumentHolder getArgumentHolder(String argumentName) {
    return argumentsHolders.get(argumentName);
  }

  public void setArgumentHolder(String argumentName, ArgumentHolder holder) {
    argumentsHolders.put(argumentName, holder);
  }

  @Override
  public boolean equals(Object object) {
    // Requires the same runtime class, so an instance of a subclass never equals a plain
    // ComplexFormulaPath.
    if ((object == null) || (!getClass().equals(object.getClass())))
      return false;
    ComplexFormulaPath object2 = (ComplexFormulaPath) object;
    // Name, arguments, paths and holders are all ignored; only the identity code counts.
    return (id == object2.id);
  }

  @Override
  public int hashCode() {
    return id;
  }

  @Override
  public Object clone() {
    try {
      // The private paths set, argumentsHolders map and id are copied by reference, so the clone
      // shares the set and map until cloneArguments is called on it.
      return super.clone();
    } catch (CloneNotSupportedException ex) {
      // Returns null instead of throwing when cloning is refused.
      return null;
    }
  }

  public void cloneArguments() {
    // Builds a new map rather than altering the shared one, so the object this was cloned from
    // keeps its original holders.
    Map<String, ArgumentHolder> newArgumentHolders = new HashMap<String, ArgumentHolder>();
    Set<Map.Entry<String, ArgumentHolder>> entrySet = argumentsHolders.entrySet();
    for (Map.Entry<String, ArgumentHolder> entry : entrySet) {
      // Fixed-value holders return themselves from duplicate, while expression-backed ones return
      // a new holder built on a freshly deserialized tree.
      newArgumentHolders.put(entry.getKey(), entry.getValue().duplicate());
    }
    argumentsHolders = newArgumentHolders;
  }

  /**
   * 
   * This abstract class designed for abstract argument value calculation.
   * Subclasses may convert it to number, date ot string.
   */
  abstract public static class ArgumentHolder {
    /**
     * Each getter either converts the held value or throws IllegalStateException when the subclass
     * does not support that conversion.
     */
    abstract public Date getDate() throws MissedDataInDeclarationException;

    abstract public String getString() throws MissedDataInDeclarationException;

    abstract public Long getLong() throws MissedDataInDeclarationException;

    abstract public Integer getInteger() throws MissedDataInDeclarationException;

    abstract public Float getFloat() throws MissedDataInDeclarationException;

    /**
     * Sets dataContext for the holder.
     */
    public void setDataContext(DataContext dataContext) {
    }

    /**
     * Sets typeContext for the holder.
     */
    public void setTypeContext(DataContext typeContext) {
    }

    /**
     * Produces thread independent (can be used in different threads) duplicate of the object.
     */
    public ArgumentHolder duplicate() {
      // The fixed-value holders use this default, because their value is only read after
      // construction.
      return this;
    }
  }

  public static class DateFixedValueArgument extends ArgumentHolder {
    Date value = null;
    /**
     * One formatter serves every call on this holder, and duplicate hands out the same holder.
     * getString therefore locks on the formatter, because SimpleDateFormat keeps internal state
     * while formatting.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

    public DateFixedValueArgument(Date dateArgument) {
      value = dateArgument;
    }

    public Date getDate() {
      return value;
    }

    public Float getFloat() {
      throw new IllegalStateException(" Date type must not be converted to float. ");
    }

    public Integer getInteger() {
      throw new IllegalStateException(" Date type must not be converted to integer. ");
    }

    public Long getLong() {
      throw new IllegalStateException(" Date type must not be converted to long. ");
    }

    public String getString() {
      synchronized (format) {
        return format.format(value);
      }
    }
  }

  public static class IntegerFixedValueArgument extends ArgumentHolder {
    Integer value = null;

    public IntegerFixedValueArgument(Integer integerArgument) {
      value = integerArgument;
    }

    public Date getDate() {
      throw new IllegalStateException(" Integer type must not be converted to date. ");
    }

    public Float getFloat() {
      // Widens the held Integer, for example 7 gives 7.0f here and 7L in getLong.
      return new Float(value.floatValue());
    }

    public Integer getInteger() {
      return value;
    }

    public Long getLong() {
      return new Long(value.longValue());
    }

    public String getString() {
      return value.toString();
    }
  }

  public static class StringFixedValueArgument extends ArgumentHolder {
    String value = null;

    public StringFixedValueArgument(String stringArgument) {
      value = stringArgument;
    }

    public Date getDate() {
      throw new IllegalStateException(" String type must not be converted to date. ");
    }

    public Float getFloat() {
      throw new IllegalStateException(" String type must not be converted to Float. ");
    }

    public Integer getInteger() {
      throw new IllegalStateException(" String type must not be converted to Integer. ");
    }

    public Long getLong() {
      throw new IllegalStateException(" String type must not be converted to Long. ");
    }

    public String getString() {
      return value;
    }
  }

  public static abstract class ExpressionASTArgument extends ArgumentHolder {
    public ExpressionASTArgument(ExpressionAST valueAST) {
      this.valueAST = valueAST;
    }

    /**
     * The tree that is evaluated on every value getter call; duplicate never shares it with the
     * copy.
     */
    protected ExpressionAST valueAST = null;
    /**
     * Written on the first duplicateAST call and reused afterwards, so later changes to valueAST
     * do not reach copies made after that first call.
     */
    protected byte[] serializedAST = null;
    /**
     * Both contexts stay null until they are set, and getValue skips formTree or bindTree for a
     * context that is still null.
     */
    protected DataContext dataContext = null;
    protected DataContext typeContext = null;

    /**
     * Recalculates the field,specific for the subtype. Stores the value in the internal
     * field.
     */
    abstract protected void processValue(Object value) throws MissedDataInDeclarationException,
            WrongExpressionTypeException;

    protected void getValue() throws MissedDataInDeclarationException {
      try {
        // formTree with the type context runs before bindTree with the data context. Both run on
        // every call, so each getter re-evaluates the tree instead of returning a cached result.
        if (typeContext != null)
          valueAST.formTree(typeContext);
        if (dataContext != null)
          valueAST.bindTree(dataContext);
        // Null is allowed here, so a null result reaches processValue instead of raising
        // NullValueException, and each subclass decides what null means.
        Object value = valueAST.getValue(true);
        processValue(value);
      } catch (NullValueException e) {
        // All three expression errors become MissedDataInDeclarationException, with a prefix
        // naming the kind of failure followed by the original message.
        throw new MissedDataInDeclarationException(" Data missed : " + e.getMessage());
      } catch (WrongExpressionTypeException e) {
        throw new MissedDataInDeclarationException(" Wrong data type : " + e.getMessage());
      } catch (FieldNotFoundException e) {
        throw new MissedDataInDeclarationException(" Wrong data name : " + e.getMessage());
      }
    }

    @Override
    public boolean equals(Object object) {
      if ((object == null) || !(object instanceof ExpressionASTArgument))
        return false;

      ExpressionASTArgument expr = (ExpressionASTArgument) object;
      ExpressionAST ast = expr.valueAST;
      if (ast != null)
        return ast.equals(valueAST);
      else
        return true;
    }

    private static final int emptyElementHashCode = 0;

    @Override
    public int hashCode() {
      // A null tree hashes to 0; otherwise the hash comes from the tree itself.
      if (valueAST == null)
        return emptyElementHashCode;
      else
        return valueAST.hashCode();
    }

    @Override
    public void setDataContext(DataContext dataContext) {
      this.dataContext = dataContext;
    }

    @Override
    public void setTypeContext(DataContext typeContext) {
      this.typeContext = typeContext;
    }

    /**
     * Produces idetnical copy of the ast tree
     */
    protected ExpressionAST duplicateAST() {
      try {
        // Serializes at most once per holder; later calls go straight to reading the cached bytes.
        if (serializedAST == null) {
          ByteArrayOutputStream binBuf = new ByteArrayOutputStream();
          ObjectOutputStream objBuf = new ObjectOutputStream(binBuf);
          objBuf.writeObject(valueAST);
          serializedAST = binBuf.toByteArray();
        }
        // Each call deserializes the bytes again, so every returned tree is a new object graph
        // separate from valueAST.
        ByteArrayInputStream binBuf = new ByteArrayInputStream(serializedAST);
        ObjectInputStream objBuf = new ObjectInputStream(binBuf);
        return (ExpressionAST) objBuf.readObject();
      } catch (IOException ex) {
        // Serialization failures, such as a node that does not implement Serializable, surface as
        // an unchecked UnsupportedOperationException that carries the cause.
        throw new UnsupportedOperationException("Clone AST error", ex);
      } catch (ClassNotFoundException ex) {
        throw new UnsupportedOperationException("Clone AST error", ex);
      }
    }
  }

  public static class StringExpressionArgument extends ExpressionASTArgument {
    public StringExpressionArgument(ExpressionAST valueAST) {
      super(valueAST);
    }

    String stringValue = null;

    @Override
    protected void processValue(Object value) {
      // Casts the evaluated result; a null result stays null and getString returns it as null.
      stringValue = (String) value;
    }

    @Override
    public Date getDate() throws MissedDataInDeclarationException {
      throw new IllegalStateException(" String type must not be converted to date. ");
    }

    @Override
    public Float getFloat() throws MissedDataInDeclarationException {
      throw new IllegalStateException(" String type must not be converted to Float. ");
    }

    @Override
    public Integer getInteger() throws MissedDataInDeclarationException {
      throw new IllegalStateException(" String type must not be converted to Integer. ");
    }

    @Override
    public Long getLong() throws MissedDataInDeclarationException {
      throw new IllegalStateException(" String type must not be converted to Long. ");
    }

    @Override
    public String getString() throws MissedDataInDeclarationException {
      // Re-evaluates before reading stringValue, so the result reflects whichever contexts are set
      // at this moment.
      getValue();
      return stringValue;
    }

    @Override
    public ArgumentHolder duplicate() {
      // The copy starts without contexts, so setDataContext and setTypeContext must be called on
      // it again if evaluation needs them.
      return new StringExpressionArgument(duplicateAST());
    }
  }

  public static class IntegerExpressionArgument extends ExpressionASTArgument {
    public IntegerExpressionArgument(ExpressionAST valueAST) {
      super(valueAST);
    }

    private Integer integerValue = null;

    @Override
    protected void processValue(Object value) {
      integerValue = (Integer) value;
    }

    @Override
    public Date getDate() throws MissedDataInDeclarationException {
      throw new IllegalStateException(" Integer type must not be converted to date. ");
    }

    @Override
    public Float getFloat() throws MissedDataInDeclarationException {
      getValue();
      // Each numeric getter evaluates first, so an expression yielding 12 gives 12.0f here, 12
      // from getInteger and 12L from getLong.
      return new Float(integerValue.floatValue());
    }

    @Override
    public Integer getInteger() throws MissedDataInDeclarationException {
      getValue();
      return integerValue;
    }

    @Override
    public Long getLong() throws MissedDataInDeclarationException {
      getValue();
      return new Long(integerValue.longValue());
    }

    @Override
    public String getString() throws MissedDataInDeclarationException {
      getValue();
      return integerValue.toString();
    }

    @Override
    public ArgumentHolder duplicate() {
      return new IntegerExpressionArgument(duplicateAST());
    }
  }

  public static class DateExpressionArgument extends ExpressionASTArgument {
    public DateExpressionArgument(ExpressionAST valueAST) {
      super(valueAST);
    }

    private Date dateValue = null;

    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

    @Override
    protected void processValue(Object value) throws MissedDataInDeclarationException, WrongExpressionTypeException {
      // A null result passes through as a null date, because getValue allows null.
      if (value == null) {
        dateValue = null;
      } else if (value instanceof Date) {
        dateValue = (Date) value;
      } else if (value instanceof String) {
        try {
          // Text is parsed with the dd.MM.yyyy pattern. A ParseException becomes
          // WrongExpressionTypeException, which getValue then reports as
          // MissedDataInDeclarationException with the wrong data type prefix.
          dateValue = format.parse((String) value);
        } catch (ParseException pe) {
          throw new WrongExpressionTypeException(" Can not parse date expression  value: " + value + " .");
        }
      } else {
        // Any other type, such as a Number, is rejected in the same way.
        throw new WrongExpressionTypeException(" Can not parse date expression  value: " + value + " .");
      }
    }

    @Override
    public Date getDate() throws MissedDataInDeclarationException {
      getValue();
      return dateValue;
    }

    @Override
    public Float getFloat() throws MissedDataInDeclarationException {
      throw new IllegalStateException(" Date type must not be converted to float. ");
    }

    @Override
    public Integer getInteger() throws MissedDataInDeclarationException {
      throw new IllegalStateException(" Date type must not be converted to integer. ");
    }

    @Override
    public Long getLong() throws MissedDataInDeclarationException {
      throw new IllegalStateException(" Date type must not be converted to long. ");
    }

    @Override
    public String getString() throws MissedDataInDeclarationException {
      getValue();
      // Formats the freshly evaluated date back into the same dd.MM.yyyy pattern that processValue
      // parses.
      return format.format(dateValue);
    }

    @Override
    public ArgumentHolder duplicate() {
      // Like the other expression holders, the copy gets a fresh tree and its own formatter, but
      // no contexts.
      return new DateExpressionArgument(duplicateAST());
    }
  }
}
