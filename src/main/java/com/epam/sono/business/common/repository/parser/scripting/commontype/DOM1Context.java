/*
 * Resolves dotted ids from scripts, such as "sheetName.fieldName", "row.fieldName" or "value",
 * against the sheets, rows and fields of one Form, and returns a DataValueHolder. For plain
 * lookups, the search methods push a sheet or marker word and then the found Field onto a
 * java.util.Stack. A ValueHolderFactory then pops that Field to build the holder, and registered
 * listeners are told. The current field, set by setCurrentElement or setCurrentId, anchors the
 * page, row, value and onrowset prefixes, so it must be set before such ids are resolved.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Implementation of Context for DOM1 model elements.
 *
 */
public class DOM1Context implements DataContext {
	protected Form form = null;
	/**
	 * Raw set that notifyListeners casts entry by entry to HolderCreationListener; a listener
	 * added twice is kept once, and call order is not defined.
	 */
	protected Set listeners = new HashSet();
	/**
	 * Used only for ids ending in a plain field lookup; formula ids use formulaFactory and rowset
	 * ids use stubFactory.
	 */
	protected ValueHolderFactory factory = new DefaultFactory();
	/**
	 * currentID and currentElement are always changed together. With currentElement null, page,
	 * row, value and onrowset lookups throw inside getDataValueHolder and come back as null.
	 */
	protected String currentID = null;
	protected Field currentElement = null;
	
	public static final String PAGE_WORD = "page";
	public static final String ROW_WORD = "row";
	public static final String ROWSET_WORD = "rowset";
	public static final String VALUE_WORD = "value";
	public static final String FORMULA_WORD = "formula";
	public static final String CSUM_WORD = "csum";
	public static final String CSUMPAGE_WORD = "csumpage";
	public static final String PAGESUM_WORD = "pagesum";
	public static final String PAGEMAXDATE_WORD = "pagemaxdate";
	public static final String GETDATE_WORD = "getdate851";
	public static final String ROWCOUNT_WORD = "rowcount";
	public static final String SUM_IF_WORD = "csum_if";
	public static final String SUM_NDS_BASE = "sum_nds_base";
	public static final String SUM_EXCISE_BASE = "sum_excise_base";
	public static final String SUM_CHECKBOX = "sum_checkbox";
	public static final String FLK_531_03_F = "flk_531_03_F";
	public static final String IS_LARGE_EMPLOYER = "is_large_employer";
	public static final String IS_LARGE_EMPLOYER_CH = "is_large_employer_ch";
    public static final String IS_MMSB = "is_mmsb";
    public static final String IS_INDIVIDUAL_BUSINESSMAN = "is_individual_businessman";
    public static final String IS_AVIA = "is_avia";
	// Warning: Hardcode!
	public static final String ONROWSETWORD = "onrowset";
	
	public static final String ISTRUE_WORD = "is_true";
	public static final String ISSYR_WORD = "is_syr";

	/**
	 * Original names by default; only the four-argument constructor with isOriginalMode false
	 * switches to SONO names, affecting both matching and the text of currentID.
	 */
	protected NamingStrategy namingStrategy = new OriginalNamingStrategy();
	protected FormulaCSumFieldnameHolder.Factory formulaFactory = new FormulaCSumFieldnameHolder.Factory(this);
	protected StubHolder.Factory stubFactory = new StubHolder.Factory();

	/**
	 * Support for rowset tag
	 */
	protected RowsetProcessor rowsetProcessor = null;
	
	public static class DOM1FieldHolder implements DataValueHolder{
		Field field = null;
		ExpressionDataType valueType = ExpressionDataType.STRING;
		
		public DOM1FieldHolder(Field field) {
			this.field = field;
			FieldType type = field.getType();
			valueType = type.getDataType();
		}

		/**
		 * Reads the field's default value, not entered data. For FLOAT the text is parsed, so
		 * "12.5" gives the Double 12.5 and non-numeric text throws NumberFormatException; other
		 * types return the string unchanged.
		 */
		public Object getValue() throws NullValueException {
			String value = field.getDefaultValue();
			if(value == null)
				throw new NullValueException(" Default value is not specified. ");
			if(valueType.compareTo(ExpressionDataType.FLOAT) == 0)
				return new Double(value);
			return value;
		}

		public ExpressionDataType getValueType() {
			return valueType;
		}
		
	}
	
	public static class DefaultFactory implements ValueHolderFactory{

		/**
		 * Pops and casts the top to Field, so a Field must be on top; the private
		 * getDataValueHolder checks this before calling.
		 */
		public DataValueHolder createHolder(Stack dataElement) {
			return new DOM1FieldHolder((Field)dataElement.pop());
		}
		
	}

	/**
	 * This strategy is needed to support compatibility between DOM1 and SONO
	 *
	 */
	interface NamingStrategy{
		public String getName(Field field);
		
		public String getName(Sheet sheet);
	}
	/**
	 * Strategy to use original names of fields and sheets
	 *
	 */
	static class OriginalNamingStrategy implements NamingStrategy{
		
		public String getName(Field field) {
			return field.getOriginalFieldName();
		}

		public String getName(Sheet sheet) {
			return sheet.getOriginalPageName();
		}
		
	}
	/**
	 * Alternative strategy, uses SONO names of fields and sheets
	 *
	 */
	static class SONONamingStrategy implements NamingStrategy{
		
		public String getName(Field field) {
			return field.getFieldName();
		}

		public String getName(Sheet sheet) {
			return sheet.getPageName();
		}
		
	}

	/**
	 * Creates context for the given form
	 * 
	 * @param form
	 * @param rowsetProcessor
	 */
	public DOM1Context(Form form, RowsetProcessor rowsetProcessor){
		this.form = form;
		this.rowsetProcessor = rowsetProcessor;
	}
	
	public DOM1Context(Form form, ValueHolderFactory factory, RowsetProcessor rowsetProcessor){
		this(form, rowsetProcessor);
		this.factory = factory;
	}
	
	public DOM1Context(Form form, ValueHolderFactory factory, boolean isOriginalMode, RowsetProcessor rowsetProcessor){
		this(form, factory, rowsetProcessor);
		if(!isOriginalMode)
			namingStrategy = new SONONamingStrategy(); 
	}
	
	/**
	 * Returns null for a null or empty stack, or when the top is not a Field, as when a sheet was
	 * found but its field was not. Listeners hear only about holders built here, with the Field
	 * peeked before the factory pops it.
	 */
	private DataValueHolder getDataValueHolder(Stack stack, ValueHolderFactory currentFactory){
		
		if(stack == null || stack.empty())
			return null;
		Object top = stack.peek();
		DataValueHolder result;
		if(top instanceof Field){
			result = currentFactory.createHolder(stack);
			notifyListeners((Field)top, result);
			return result;
		}
		return null;
	}
	
	/**
	 * Returns the first sheet, in list order, whose strategy name equals formName and pushes it;
	 * with no match nothing is pushed.
	 */
	protected Sheet searchInDOM(String formName, Form form, Stack stack){
		SheetGroup group = form.getSheetGroup();
		Iterator iterator = group.getSheets().iterator();
		Sheet sheet = null;
		String pageTag = null;
		while(iterator.hasNext()){
			sheet = (Sheet) iterator.next();
			pageTag = namingStrategy.getName(sheet);
			if(pageTag.equals(formName)){
				stack.push(sheet);
				return sheet;
			}
		}
		return null;
	}
	
	/**
	 * "page" means the current field's sheet; the marker string is pushed instead of the sheet.
	 */
	protected Sheet findSheet(String formName, Form form, Stack stack){
		
		if(formName.equals(PAGE_WORD)){
			
			Sheet sheet = currentElement.getSheet();
			stack.push(PAGE_WORD);
			return sheet;
		}
		return searchInDOM(formName, form, stack);
	}
	
	/**
	 * Searches the sheet's own fields, then only row 0's fields; later rows are never searched.
	 */
	protected Field findField(String fieldName, Sheet sheet){
		Set<Field> fields = sheet.getFields();
		for (Field field : fields) {
			if(namingStrategy.getName(field).equals(fieldName))
				return field;
		}
		
		if (sheet.getRows()!=null && sheet.getRows().size()>0) {
			fields = sheet.getRows().get(0).getFields();
			for (Field field: fields) {
				if(namingStrategy.getName(field).equals(fieldName))
					return field;
			}
		}
		
		return null;
	}

	/**
	 * Splits at the first dot only and always returns two entries: "s1.a.b" gives ["s1", "a.b"],
	 * and "value" gives ["value", null].
	 */
	public static String[] splitIDIntoNames(String id){
		String[] strings = new String[2];
		int firstDot = id.indexOf('.');
		if( firstDot >  -1){
			int length = id.length();
			strings[0] = id.substring(0, firstDot);
			strings[1] = id.substring(firstDot + 1, length);
		}else{
			strings[0] = id;
		}
		return strings;
	}
	
	private boolean findInRowSheet(String fieldName, Row row, Stack stack){
		if (row!=null && row.getFields()!=null) {
			Iterator fields = row.getFields().iterator();
			Field current = null;
			while(fields.hasNext()){
				current = (Field)fields.next();
				if(namingStrategy.getName(current).equals(fieldName)){
					stack.push(ROW_WORD);
					stack.push(current);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Failing the given row, finds its index in its own sheet and searches the row at that index
	 * on every other sheet, taking the first match. For example, if the row is third, num is 2,
	 * and sheets with two or fewer rows are skipped. If nothing matches, nothing is pushed.
	 */
	protected void findInRow(String fieldName, Row row, Stack stack){
		
		if(findInRowSheet(fieldName, row, stack)){
			return;
		}
		
		if (row!=null) {
			Sheet thisSheet = row.getSheet();
			int num = 0;
			List<Row> rows = thisSheet.getRows();
			for (Row curRow : rows) {
				if (curRow==row) {
					break;
				}
				num++;
			}
			
			Form currentForm = getCurrentForm();
			SheetGroup group = currentForm.getSheetGroup();
			List<Sheet> sheets = group.getSheets();
			
			List<Row> currentRows;
			Row currentRow;
			
			// look for the field in the row with the same index on the other sheets
			for(Sheet currentSheet : sheets){
				if(currentSheet==row.getSheet()){
					continue;
				}
				else {
					currentRows = currentSheet.getRows();
					currentRow = (currentRows != null && num < currentRows.size()) ? currentRows.get(num) : null;
					
					if (findInRowSheet(fieldName, currentRow, stack)) {
						return;
					}
					else {
						continue;
					}
				}
			}
		}
	}
	

	/**
	 * If the sheet is found but the field is not, the sheet stays on top, so the lookup yields
	 * null, or in setCurrentId an IllegalArgumentException.
	 */
	private void formPageStack(String sheetName, String fieldName, Stack stack) {
		Sheet sheet = findSheet(sheetName, form, stack);
		if (sheet != null) {
			Field result = findField(fieldName, sheet);
			if (result != null) {
				stack.push(result);
			}
		}
	}
	
	/**
	 * Returns null both when nothing matches and when the lookup throws, since every exception is
	 * caught and only printed.
	 */
	public DataValueHolder getDataValueHolder(String id){
		DataValueHolder result = null;
		try{
			String[] names = splitIDIntoNames(id);
			Stack stack = new Stack();
			if(names[0].equals(FORMULA_WORD)){
				String[] formula = splitIDIntoNames(names[1]);
				// Only csum, csumpage, sum_nds_base, sum_excise_base and sum_checkbox are
				// resolved, ignoring case; other formula words leave null. The argument is pushed
				// last so it sits on top for formulaFactory, and these holders are not reported to
				// listeners.
				if( CSUM_WORD.equalsIgnoreCase(formula[0]) || CSUMPAGE_WORD.equalsIgnoreCase(formula[0])){
					stack.push(formula[0]);
					stack.push(formula[1]);
					result = formulaFactory.createHolder(stack);
				}else if (SUM_NDS_BASE.equalsIgnoreCase(formula[0]) || SUM_EXCISE_BASE.equalsIgnoreCase(formula[0]) || SUM_CHECKBOX.equalsIgnoreCase(formula[0])) {
					stack.push(formula[0]);
					stack.push(formula[1]);
					result = formulaFactory.createHolder(stack);					
				}
			}
			else if(names[0].equals(ROWSET_WORD)){
				// Delegates to rowsetProcessor with the form's name; the holder returned is a
				// stub, not a field value.
				rowsetProcessor.findElement(this, getCurrentFormSONOName(), names[1]);
				result = stubFactory.createHolder(null);
			}else{
				if(names[0].equals(ROW_WORD)){
					Row curentRow = currentElement.getRow();
					if(curentRow != null)
						findInRow(names[1], curentRow, stack);
				}
				else if (names[0].equals(VALUE_WORD)){
					stack.push(VALUE_WORD);
					stack.push(currentElement);
				}
				//hardcode! to work with onrowset.<field name> pattern in preformula.
				else if(names[0].equals(ONROWSETWORD)){
					// The sheet's first row serves as the template for field names; a sheet with
					// no rows yields null.
					Sheet curentSheet = currentElement.getSheet();
					//looking for first row on sheet to get all fields names
					Collection<Row> rows = curentSheet.getRows();
					Iterator<Row> rowIter = rows.iterator();
					if(rowIter.hasNext()){
						Row curentRow = rowIter.next();
						findInRow(names[1], curentRow, stack);
					}
				}else{
					formPageStack(names[0], names[1], stack);
				}
				result = getDataValueHolder(stack, factory);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	protected void notifyListeners(Field field, DataValueHolder holder){
		Iterator iterator = listeners.iterator();
		HolderCreationListener current = null;
		while(iterator.hasNext()){
			current = (HolderCreationListener)iterator.next();
			current.listenHandlerCreation(field, holder);
		}
	}
		
	public void addHolderCreationListener(HolderCreationListener listener){
		listeners.add(listener);
	}
	
	public void removeHolderCreationListener(HolderCreationListener listener){
		listeners.remove(listener);
	}
	
	public void setValueHolderFactory(ValueHolderFactory factory){
		this.factory = factory;
	}
		
	public Object getCurrentElement(){
		return currentElement;
	}
	
	public String getCurrentId(){
		return currentID;
	}
	
	/**
	 * Builds "sheetName.fieldName" through the naming strategy, so one field gets different ids in
	 * original and SONO modes; a non-Field throws ClassCastException.
	 */
	public void setCurrentElement(Object element){
		if(element == null){
			currentElement = null;
			currentID = null;
		}else{
			currentElement = (Field)element;
			currentID = namingStrategy.getName(currentElement.getSheet()) + "." + namingStrategy.getName(currentElement);
		}
	}
	
	/**
	 * If no sheet matches, the stack is empty and Stack.peek throws EmptyStackException; state
	 * changes only when a Field is found.
	 */
	public void setCurrentId(String id){
		Stack stack = new Stack();
		String[] names = splitIDIntoNames(id);
		formPageStack(names[0], names[1], stack);
		Object top = stack.peek();
		if(top instanceof Field){
			currentID = id;
			currentElement = (Field)top;
		}else{
			throw new IllegalArgumentException("Warning! Field with id=\""+id+"\" doesn't present in fno model");
		}
	}
	
	protected String getCurrentFormSONOName(){
		return form.getFormName();
	}
	
	/**
	 * Provides current form being execution in this context
	 * 
	 */
	protected Form getCurrentForm(){
		return form;
	}
}
