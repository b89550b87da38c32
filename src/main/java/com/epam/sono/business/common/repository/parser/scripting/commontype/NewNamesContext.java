package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

/**
 *  This context used for looks for new names for PDF Fields associated with names of DOM 1.0
 *  elements to be used in existing \ SHEAR scripts.
 */
public class NewNamesContext implements DataContext {

  /**
   * Stored context.
   */
  protected String currentPageName= null;

  /**
   * Stored context.
   */
  protected String currentFieldName= null;

  /**
   * Factory for specifying objects instances.
   */
  protected ValueHolderFactory factory= new NewNameHolderFactory();

  /**
   * Map which stored match between old field names and new PDF field names.
   */
  protected Map<String,String> oldToNew= null;

  /**
   * Listener for new names elements.
   */
  protected Set<HolderCreationListener> listeners= new TreeSet<HolderCreationListener>();

  /**
   * Stored context.
   */
  protected String newCurrentPageName= null;

  /**
   * Stored context.
   */
  protected DataValueHolder currentHolder= null;

  /**
   * Factory for creating holder objects for csum formula fields.
   */
  protected FormulaCSumFieldnameHolder.Factory formulaFactory= new FormulaCSumFieldnameHolder.Factory(this);

  /**
   * Create new context with provided map, which is used for converting ids.
   *
   * @param oldToNew initialized map, which is used for converting ids.
   */
  public NewNamesContext(Map<String,String> oldToNew) {
    this.oldToNew= oldToNew;
  }

  /**
   * Add new listener into listeners collection. If some element were added in collection the before equal to
   * it element won't be stored in collection.
   *
   * @param listener object to add.
   */
  public void addHolderCreationListener(HolderCreationListener listener) {
    // Listeners are kept in a TreeSet, so they must be mutually Comparable; a listener that
    // compares equal to one already present is not added.
    listeners.add(listener);
  }

  public Object getCurrentElement() {
    return null;
  }

  public String getCurrentId() {
    // Produces "page.field", e.g. "p1.a"; either part reads "null" before setCurrentId is called.
    return currentPageName+ "."+ currentFieldName;
  }

  protected void notifyListeners(String result) {
    for (HolderCreationListener listener: listeners) {
      listener.listenHandlerCreation(result, currentHolder);
    }
  }

  /**
   * Wrap provided parameter into collection.
   *
   * @param result String value to be wrapped.
   *
   * @return collection with one element.
   */
  protected Stack wrapResult(String result) {
    Stack stack= new Stack();
    stack.push(result);
    return stack;
  }

  /**
   * Return as cotainer NewNames name(s) of PDF name of field specified in parameter considering
   * that fieldName is field in currentPageName.
   *
   * @param fieldName String used for looking names of PDF field.
   *
   * @return NewNames object with new mames of PDF fields.
   */
  protected NewNames newPageNameForFieldInCurrentPage(String fieldName) {
    // Each NewNames field is set only when the mapped id differs from the old one in that part;
    // null means unchanged. For example "p1.a" mapped to "p2.a" sets only pageName to "p2".
    String id= currentPageName+ "."+ fieldName;
    String newId= oldToNew.get(currentPageName+ "."+ fieldName);
    NewNames newNames= new NewNames();
    if (newId != null) {
      String[] parts= DOM1Context.splitIDIntoNames(newId);
      if (!parts[0].equals(currentPageName)) {
        newNames.pageName= parts[0];
      }
      if (!parts[1].equals(fieldName)) {
        newNames.fieldName= parts[1];
      }
    }
    return newNames;
  }

  protected String changedName(NewNames names, String name) {
    if (names.fieldName == null) {
      return name;
    } else {
      return names.fieldName;
    }
  }

  /**
   * Process field.
   *
   * @param fieldWord name of the field on the current page.
   * @param prefix text that must be addded before field element if otherwise is not specified as field.
   * @return new id of the field, or null if it is not changed.
   */
  protected String processCurrentPageField(String fieldWord, String prefix) {
    // Returns null when the field keeps its name and page, so the caller falls back to the
    // original id. With current page p1 not moved and "p1.a" mapped to "p2.b", the result is
    // "p2.b".
    String result= null;
    NewNames newNames= newPageNameForFieldInCurrentPage(fieldWord);
    if (newCurrentPageName == null && newNames.pageName == null) {
      if (newNames.fieldName != null) {
        result= prefix+ "."+ newNames.fieldName;
      }
    } else if (newCurrentPageName == null && newNames.pageName != null) {
      result= newNames.pageName+ '.'+ changedName(newNames, fieldWord);
    } else if (newCurrentPageName != null && newNames.pageName == null) {
      if (newNames.fieldName == null) {
        // The current page was moved but this field keeps its old page, so the old page name is
        // written out in full.
        result= currentPageName+ '.'+ fieldWord;
      } else {
        result= currentPageName+ '.'+ newNames.fieldName;
      }
    } else { //newCurrentPageName != null && newNames.pageName != null
      if (newCurrentPageName.equals(newNames.pageName)) {
        //also address field on current page
        if (newNames.fieldName != null) {
          result= prefix+ "."+ newNames.fieldName;
        }
      } else {
        result= newNames.pageName+ '.'+ changedName(newNames, fieldWord);
      }
    }
    return result;
  }

  public DataValueHolder getDataValueHolder(String id) throws IllegalArgumentException {
    // Reset first so listeners never see the holder from a previous lookup.
    currentHolder= null;
    String result= oldToNew.get(id);
    // A direct mapping of the full id wins, and "value" is never remapped. Otherwise "page" and
    // "row" ids resolve against the current page, "rowset" ids stay as they are, and only csum
    // formulas are rewritten.
    if (result == null && !id.equals("value")) {
      String[] parts= DOM1Context.splitIDIntoNames(id);
      String pageWord= parts[0];
      String fieldWord= parts[1];
      if (pageWord.equals("page")) {
        result= processCurrentPageField(fieldWord, "page");
      } else if (pageWord.equals("row")) {
        result= processCurrentPageField(fieldWord, "row");
      } else if (pageWord.equals("rowset")) {
        //nothing to do
      } else if (pageWord.equals("formula")) {
        Stack stack= new Stack();
        String[] formula= DOM1Context.splitIDIntoNames(fieldWord);
        if ("csum".equalsIgnoreCase(formula[0])) {
          stack.add(formula[1]);
          // When the field stays on the current page, the result keeps the formula prefix, e.g.
          // "formula.csum.b".
          result= processCurrentPageField(formula[1], parts[0]+ '.'+ formula[0]);
        }
      }
    }
    if (result == null) {
      result= id;
    }

    // The holder is created before listeners run because they receive it along with the resolved
    // name.
    currentHolder= factory.createHolder(wrapResult(result));
    notifyListeners(result);
    return currentHolder;
  }

  public void removeHolderCreationListener(HolderCreationListener listener) {
    listeners.remove(listener);
  }

  public void setCurrentElement(Object element) throws IllegalArgumentException {
  }

  public void setCurrentId(String id) {
    // newCurrentPageName is set only when the mapping of this id points to another page, and
    // cleared otherwise.
    String[] parts= DOM1Context.splitIDIntoNames(id);
    currentPageName= parts[0];
    currentFieldName= parts[1];
    String newId= oldToNew.get(id);
    if (newId != null) {
      String[] parts2= DOM1Context.splitIDIntoNames(newId);
      if (!parts2[0].equals(currentPageName)) {
        //possible case of wrong data
        newCurrentPageName= parts2[0];
      } else {
        newCurrentPageName= null;
      }
    } else {
      newCurrentPageName= null;
    }
  }

  public void setValueHolderFactory(ValueHolderFactory factory) {
    this.factory= factory;
  }

  static class NewNameDataValueHolder implements DataValueHolder {

    /**
     * Holded value.
     */
    protected String value= null;

    /**
     * Type of holded value.
     */
    protected ExpressionDataType type= ExpressionDataType.STRING;

    public NewNameDataValueHolder(String value) {
      this.value= value;
    }

    public Object getValue() throws NullValueException {
      return value;
    }

    public ExpressionDataType getValueType() {
      return type;
    }
  }

  static class NewNameHolderFactory implements ValueHolderFactory {

    public DataValueHolder createHolder(Stack dataElement) {
      // Only the top of the stack is used; wrapResult always supplies a one-element stack.
      String id= (String) dataElement.peek();
      return new NewNameDataValueHolder(id);
    }
  }

  static class NewNames {
    public String fieldName= null;
    public String pageName= null;
  }
}
