/*
 * Resolves ids from scripts into value holders and execution contexts over an FnoData tree of
 * forms, sheet groups, sheets, rows and fields. Relative ids are resolved against the current
 * element, so setCurrentElement or setCurrentId must run before getDataValueHolder. Lookups build
 * a Stack path down the tree that ends with a sheet and then a field, and read its top; a
 * FieldData on top means success. Holders come from chFactory or from formula processors chosen by
 * name, and each non-null holder is announced to the registered listeners. Contexts come from
 * ucFactory, which can also consult a lookup DOM1FNOContext.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.common.util.FnoDataFieldsEnumeration;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class EntityDataContext implements DataContext,  ExecutionContextProvider {
	/**
	 * Cache of contexts by id string, checked by getContext(String) before the factory is used.
	 */
	protected HashMap existingExecutionContexts = new HashMap();	
	/**
	 * Cache of contexts by field object, checked by getContext(Object).
	 */
	protected HashMap<FieldData, Context> existingExecutionContextsForObjects = new HashMap<FieldData, Context>();	
	protected FnoData data = null;
	/**
	 * Builds contexts on a cache miss; the two-argument constructor replaces it with one that
	 * reads the lookup context.
	 */
	protected ExecutionContextFactory ucFactory = new DefaultECF();
	/**
	 * Makes the holder for a field found on top of a lookup stack; replaceable through
	 * setValueHolderFactory.
	 */
	protected ValueHolderFactory chFactory = new DefaultFactory();
	/**
	 * Insertion-ordered set, so listeners are notified in registration order and a listener added
	 * twice is notified once.
	 */
	protected Set valueHolderListeners = new LinkedHashSet();
	protected DOM1FNOContext lookupContext = null; 
	/**
	 * Field that relative ids resolve against; most branches of getDataValueHolder dereference it,
	 * so it must be set first.
	 */
	protected FieldData currentElement = null;
	protected String currentID = null;
	protected RowsetProcessor rowsetProcessor = new RowsetProcessor();
	protected FormulaProcessorFactoryPool formulaProcessor = new FormulaProcessorFactoryPool();
	/**
	 * Multiplied number searched by default; id-based contexts and setCurrentId always use it.
	 */
	private static final int DEFAULT_MULT_NUMBER = 0;

	/**
	 * Turns a FieldData into a WritingContext, paired with the lookup's holder for
	 * sheetName.fieldName when a lookup is set; any other value is cast to Stack, so other types
	 * throw ClassCastException.
	 */
	static class DefaultECF implements ExecutionContextFactory {
		protected DOM1FNOContext lookup = null;
		public DefaultECF() {
		}

		public DefaultECF(DOM1FNOContext lookup) {
			this.lookup = lookup;
		}

		public com.epam.sono.business.common.repository.parser.scripting.commontype.Context createContext(Object value) {
			if (value instanceof FieldData) {
				FieldData fieldValue = (FieldData) value;
				if (lookup != null) {
					String pageName = fieldValue.getParentSheetData().getName();
					String fiedName = fieldValue.getName();
					DataValueHolder holder = lookup.getDataValueHolder(pageName + "."
							+ fiedName);
					return new WritingContext((FieldData)value, holder);
				}
				return new WritingContext((FieldData)value);
			}
			return new WritingContext((Stack) value);
		}
	}

	/**
	 * Needs a FieldData on top of the stack; the holder wraps that field only.
	 */
	public static class DefaultFactory implements ValueHolderFactory {
		public DataValueHolder createHolder(Stack dataElement) {
			return new LinkHolder((FieldData)dataElement.peek());
		}
	}

	/**
	 * Returns the field's raw string data unconverted, always typed as STRING.
	 */
	public static class LinkHolder implements DataValueHolder {
		protected FieldData data = null;

		public LinkHolder(FieldData data) {
			this.data = data;
		}

		public Object getValue() throws NullValueException {
			String stringData = data.getData();
			return stringData;
		}

		public ExpressionDataType getValueType() {
			return ExpressionDataType.STRING;
		}
	}

	public EntityDataContext(FnoData data) {
		this.data = data;
	}
	
	/**
	 * Swaps the tree that sheet searches start from; the current element and cached contexts are
	 * left unchanged.
	 */
	public void setFnoData(FnoData data) {
		this.data = data;
	}
	
	/**
	 * Also routes new field contexts through the lookup, pairing each with the lookup's holder for
	 * the same field.
	 */
	public EntityDataContext(FnoData data, DOM1FNOContext lookupContext) {
		this.data = data;
		this.lookupContext = lookupContext;
		this.ucFactory = new DefaultECF(lookupContext);
	}

	public void addHolderCreationListener(HolderCreationListener listener) {
		valueHolderListeners.add(listener);
	}
	
	/**
	 * Returns null when the id resolves to nothing, and listeners hear only of non-null holders; a
	 * null id throws IllegalArgumentException.
	 */
	public DataValueHolder getDataValueHolder(String id) {
		DataValueHolder holder = null;
		FieldData field = null;

		if (id == null) {
			throw new IllegalArgumentException(" String id must not be empty!");
		}

		String[] idNames = DOM1Context.splitIDIntoNames(id);
		Stack stack = new Stack();

		// The first name picks the branch and is matched case-sensitively, while the formula names
		// below are matched ignoring case.
		if (idNames[0].equals("formula")) {
			if ("pagesum".equalsIgnoreCase(idNames[1])) {
				holder = new FormulaPageSumProcessor(currentElement);
			} else if ("columninfo".equalsIgnoreCase(idNames[1])) {
				holder = new FormulaColumnInfoProcessor(currentElement);
			} else if ("rowcount".equalsIgnoreCase(idNames[1])) {
				holder = new FormulaRowCountProcessor(currentElement);
			} else if ("flk_531_03_F".equalsIgnoreCase(idNames[1])) {
				holder = new FormulaFLK_531_03_F_Processor(currentElement);
			} else if ("pagemaxdate".equalsIgnoreCase(idNames[1])) {
				holder = new FormulaPageMaxDateProcessor(currentElement);
			} else if ("getdate851".equalsIgnoreCase(idNames[1])) {
				holder = new FormulaGetDate851Processor(currentElement);
			} else {
				// Other formula names give an aggregate and a column; the column must exist on
				// some sheet of the current element's sheet group, and the found field becomes the
				// one reported to listeners.
				CurrentFormulaPair formulaPair = formulaProcessor
						.getFormulaPair(idNames[1]);
				// checkColumnExisting leaves the found field on top of the stack, which is why it
				// is peeked next.
				if (checkColumnExisting(formulaPair.getFieldName(), stack)) {
					holder = formulaPair.makeHolder(currentElement);
					field = (FieldData)stack.peek();
				}
			}
		} else {
			if (idNames[0].equals("row")) {
				// Row-relative ids search the current row first, then the same row index on
				// sibling sheets; a field outside any row yields no holder.
				RowData currentRow = currentElement.getParentRowData();
				if (currentRow != null) {
					findInRow(idNames[1], currentRow, stack);
				}
			} else if (idNames[0].equals("rowset")) {
				SheetData sd = currentElement.getParentSheetData();
				FormData fd = sd.getParentSheetGroupData().getParentFormData();
				String formName = fd.getName();

				// Resolved by the rowset processor within the current element's form.
				holder = rowsetProcessor.findElement(this, formName,
						idNames[1]);
				field = null;// no field data in this case
			} else if (idNames[0].equals("value")) {
				// The current element itself becomes the holder's field, taken from the stack top
				// below.
				stack.push("value");
				stack.push(currentElement);
			} else {
				// Example: if the current form has multiplied number 2 and contains sheet p3, an
				// id on p3 searches only forms numbered 2; if p3 is absent from that form, the
				// search falls back to forms numbered 0.
				int multipliedNumber = currentElement.getParentSheetData().getParentSheetGroupData().getParentFormData().getMultipliedNumber();
				if (multipliedNumber != DEFAULT_MULT_NUMBER) {
					if (!formOfElemContainsSheet(currentElement, idNames[0])) {
						multipliedNumber = DEFAULT_MULT_NUMBER;
					}
				}			
			    fillPageStack(idNames[0], idNames[1], stack, multipliedNumber);
			}

			// A stack ending in a sheet means the field was missing, so no holder is made.
			if (stack != null && !stack.empty()) {
				Object object = stack.peek();

				if (object instanceof FieldData) {
					field = (FieldData) object;
					holder = chFactory.createHolder(stack);
				}
			}
		}

		if (holder != null) {
			notifyValueHolderListeners(field, holder);
		}

		return holder;
	}
	
	/**
	 * page and empty names count as present; otherwise some sheet of some group in the element's
	 * form must match by exact name.
	 */
	private boolean formOfElemContainsSheet(FieldData element, String sheetName) {
		if ("page".equals(sheetName)) {
			return true;
		}
		if (StringUtil.isEmptyString(sheetName)) {
			return true;
		}
		FormData formData = element.getParentSheetData().getParentSheetGroupData().getParentFormData();
		for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
			for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
				if (sheetName.equals(sheetData.getName())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void removeHolderCreationListener(HolderCreationListener listener) {
		valueHolderListeners.remove(listener);
	}

	public void setValueHolderFactory(ValueHolderFactory factory) {
		this.chFactory = factory;
	}

	/**
	 * A cache miss builds a new context from the id's page stack without storing it; the factory
	 * receives the Stack itself.
	 */
	public com.epam.sono.business.common.repository.parser.scripting.commontype.Context getContext(String id) {
		Context current = (Context)existingExecutionContexts.get(id);
		if ( current != null )
			return current;
		return ucFactory.createContext(providePageStack(id));
	}
	
	/**
	 * The object is handed to the factory as is, so with DefaultECF it must be a FieldData or a
	 * Stack.
	 */
	public com.epam.sono.business.common.repository.parser.scripting.commontype.Context getContext(Object object) {
		Context current = existingExecutionContextsForObjects.get(object);
		if ( current != null )
			return current;
		return ucFactory.createContext(object);
	}

	public void setFactory(ExecutionContextFactory factory){
		this.ucFactory = factory;
	}
	
	/**
	 * On success the stack gains FnoData, form, sheet group and sheet in that order, with the
	 * sheet on top; on failure every push is undone and the stack is as before. Only forms whose
	 * multiplied number equals the argument are searched, and the first sheet with a matching name
	 * wins.
	 */
	protected void searchSheetInData(Stack stack, String sheetName, int multipliedNumber) {
		Iterator formsIterator, sgsIterator, sheetIterator;
		FormData current;
		SheetGroupData currentSG;
		SheetData currentSheet;
		
		stack.push(data);
		formsIterator = data.getFormDatas().iterator();
		
		while ( formsIterator.hasNext() ) {
			current = (FormData)formsIterator.next();
			if (current.getMultipliedNumber() == multipliedNumber) {
				stack.push(current);
				sgsIterator = current.getSheetGroupDatas().iterator();
				while (sgsIterator.hasNext()) {
					currentSG = (SheetGroupData)sgsIterator.next();
					stack.push(currentSG);
					sheetIterator = currentSG.getSheetDatas().iterator();
					while (sheetIterator.hasNext()) {
						currentSheet = (SheetData)sheetIterator.next();
						if (currentSheet.getName().equals(sheetName)) {
							stack.push(currentSheet);
							return;
						}
					}
					// Sheet not in this group: drop the group before trying the next.
					stack.pop();
				}
				// No group of this form held the sheet: drop the form.
				stack.pop();
			}
		}
		// Nothing matched: remove the FnoData pushed at the start.
		stack.pop();
	}
	
	/**
	 * page means the current element's own sheet, pushed alone without its parents.
	 */
	protected void findSheet(Stack stack, String sheetName, int multipliedNumber) {
		if ("page".equals(sheetName)) {
			stack.push(currentElement.getParentSheetData());
		} else {
			searchSheetInData(stack, sheetName, multipliedNumber);
		}
	}
	
	/**
	 * Expects a SheetData on top; pushes the first field with the exact name, or leaves the stack
	 * unchanged.
	 */
	protected void findField(Stack stack, String fieldName) {
		SheetData sheet = (SheetData)stack.peek();
		FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheet);
		FieldData currentField = null;
		while (enumeration.hasMoreElements()){
			currentField = enumeration.nextElement();
			if (currentField.getName().equals(fieldName)) {
				stack.push(currentField);
				return;
			}
		}
	}
	
	/**
	 * Tries each sheet of the current element's group in order. Each sheet is pushed so findField
	 * can inspect it, then popped; if the pop returns something else, findField pushed a field,
	 * which is pushed back so the stack ends with the sheet and then the field.
	 */
	private boolean checkColumnExisting(String fieldName, Stack stack){
		SheetData sd = currentElement.getParentSheetData();
		SheetGroupData sgd = sd.getParentSheetGroupData();
		Collection<SheetData> sheets = sgd.getSheetDatas();
		SheetData currentSheet = null;
		
		Iterator itr = sheets.iterator();
		Object foundElement = null;
		while(itr.hasNext()){
			currentSheet = (SheetData)itr.next();
			stack.push(currentSheet);
			findField(stack, fieldName);
			foundElement = stack.pop();
			if(foundElement!=currentSheet){
				stack.push(foundElement);
				return true;
			}
		}		
		return false;
	}
	
	private SheetGroupData getCurrentSheetDataGroup(RowData rowData){
		SheetData sheetData = rowData.getParentSheetData();
		return sheetData.getParentSheetGroupData();
	}

	/**
	 * Searches only this row's own fields by exact name, pushing the first match.
	 */
	private boolean findInRowDataOnSheetData(String fieldName, RowData row, Stack stack){
		Iterator fields = row.getFieldDatas().iterator();
		FieldData current = null;

		while ( fields.hasNext() ) {
			current = (FieldData)fields.next();
			if ( current.getName().equals(fieldName) ) {				
					stack.push(current);
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The row index is reused on the sibling sheets; a sibling with fewer rows is skipped. The
	 * first sibling, in group order, that has the field wins.
	 */
	protected void findInRow(String fieldName, RowData row, Stack stack) {
	   // The row's own sheet is checked first and skipped in the loop below.
	   if(findInRowDataOnSheetData(fieldName, row, stack))return;	
	   SheetData thisSheet = row.getParentSheetData();
	   
	   List<RowData> rows = thisSheet.getRowDatas();
	   // Position of the row on its sheet, reused as the index into sibling sheets; the third row
	   // (index 2) is compared with index 2 on each sibling.
	   int num = rows.indexOf(row);
	   
	   SheetGroupData group = getCurrentSheetDataGroup(row);
	   List<SheetData> sheets = group.getSheetDatas();
	   
	   List<RowData> currentRows = null;
	   RowData currentRow = null;

	   for(SheetData currentSheet : sheets){
			if(currentSheet==row.getParentSheetData())continue;
			currentRows = currentSheet.getRowDatas();
			currentRow = (currentRows != null && num < currentRows.size()) ? currentRows.get(num) : null;
			if(currentRow != null && findInRowDataOnSheetData(fieldName, currentRow, stack)){
				break;
			}
		}		
	}

	/**
	 * findField is attempted only when a sheet was found, since it casts the stack top to
	 * SheetData.
	 */
	private void fillPageStack(String pageName, String fieldName, Stack stack, int multipliedNumber) {
		findSheet(stack, pageName, multipliedNumber);
		if (!stack.empty() && stack.peek() instanceof SheetData) {
			findField(stack, fieldName);
		}
	}
	
	/**
	 * Always searches with the default multiplied number, unlike the adjusted number in
	 * getDataValueHolder.
	 */
	private Stack providePageStack(String id) {
		String[] strings = DOM1Context.splitIDIntoNames(id);
		Stack stack = new Stack();
	    fillPageStack(strings[0], strings[1], stack, DEFAULT_MULT_NUMBER);
		return stack;
	}

	/**
	 * Called only with non-null holders; field is null for rowset holders and for the named
	 * formula processors such as pagesum.
	 */
	protected void notifyValueHolderListeners(FieldData field, DataValueHolder holder) {
		Iterator iterator = valueHolderListeners.iterator();
		HolderCreationListener current = null;
		
		while ( iterator.hasNext() ) {
			current = (HolderCreationListener)iterator.next();
			current.listenHandlerCreation(field, holder);
		}

	}

	public Object getCurrentElement() {
		return currentElement;
	}

	public String getCurrentId() {
		return currentID;
	}

	/**
	 * The element must be a FieldData; the id is rebuilt as sheet name, dot, field name, so field
	 * f2 on sheet p1 gives p1.f2.
	 */
	public void setCurrentElement(Object element) {		
		currentElement = (FieldData)element;
		currentID = currentElement.getParentSheetData().getName() + "." + currentElement.getName();	
	}

	/**
	 * A missing sheet leaves the stack empty and a missing field leaves a sheet on top; both fail
	 * inside the try and are rethrown as IllegalArgumentException. currentID is assigned before
	 * the lookup, so it holds the new id even when this throws.
	 */
	public void setCurrentId(String id) {
		currentID = id;
		Stack stack = providePageStack(id);
		try{
			currentElement = (FieldData)stack.peek();
		} catch (Exception realException){
			throw new IllegalArgumentException(" Wrong field id : \"" + id + "\"" + " lead to this error. Cause: " + realException.getMessage() + " .", realException);
		}
	}

	public RowsetProcessor getRowsetProcessor() {
		return this.rowsetProcessor;
	}

	public void setRowsetProcessor(RowsetProcessor rowsetProcessor) {
		this.rowsetProcessor = rowsetProcessor;
	}
	
	/**
	 * Maps the aggregate part of a formula name to a pair holding the column name; an unknown
	 * aggregate gets the base pair.
	 */
	static class FormulaProcessorFactoryPool {
		protected CurrentFormulaPair getFormulaPair(String formulaName) {
			ValueHolderFactory factory = null;
			String[] formula = DOM1Context.splitIDIntoNames(formulaName);

			if ("csum".equalsIgnoreCase(formula[0])) {				
				return new FormulaCSumPair(formula[1]);
			} else if ("csumpage".equalsIgnoreCase(formula[0])) {
				return new FormulaCSumPagePair(formula[1]);
			} else if ("sum_nds_base".equalsIgnoreCase(formula[0])) {
				return new FormulaCNdsBaseSumPair(formula[1]);
			} else if ("sum_excise_base".equalsIgnoreCase(formula[0])) {
				return new FormulaCExciseBaseSumPair(formula[1]);
			} else if ("sum_checkbox".equalsIgnoreCase(formula[0])) {
				return new FormulaCSumCheckboxPair(formula[1]);
			}
			return new CurrentFormulaPair(formula[1]);
		}
	}

	/**
	 * Takes the column name from the field on top of the stack and binds it to the stored current
	 * field.
	 */
	static class FormulaCSumProcessorFactory implements ValueHolderFactory {
		protected FieldData currentField = null;

		public FormulaCSumProcessorFactory(FieldData currentField) {
			this.currentField = currentField;
		}

		public DataValueHolder createHolder(Stack dataElement) {
			FieldData fieldData = (FieldData)dataElement.peek();
			return new FormulaCSumProcessor(currentField, fieldData.getName());
		}
	}

	/**
	 * Same pattern as FormulaCSumProcessorFactory, building a FormulaCNdsBaseSumProcessor.
	 */
	static class FormulaCNdsBaseSumProcessorFactory implements ValueHolderFactory {
		protected FieldData currentField = null;

		public FormulaCNdsBaseSumProcessorFactory(FieldData currentField) {
			this.currentField = currentField;
		}

		public DataValueHolder createHolder(Stack dataElement) {
			FieldData fieldData = (FieldData)dataElement.peek();
			return new FormulaCNdsBaseSumProcessor(currentField, fieldData
					.getName());
		}
	}

	/**
	 * Same pattern as FormulaCSumProcessorFactory, building a FormulaCExciseBaseSumProcessor.
	 */
	static class FormulaCExciseBaseSumProcessorFactory implements
			ValueHolderFactory {
		protected FieldData currentField = null;

		public FormulaCExciseBaseSumProcessorFactory(FieldData currentField) {
			this.currentField = currentField;
		}

		public DataValueHolder createHolder(Stack dataElement) {
			FieldData fieldData = (FieldData)dataElement.peek();
			return new FormulaCExciseBaseSumProcessor(currentField, fieldData
					.getName());
		}
	}

	/**
	 * Same pattern as FormulaCSumProcessorFactory, building a FormulaCSumCheckboxProcessor.
	 */
	static class FormulaCSumCheckboxProcessorFactory implements
			ValueHolderFactory {
		protected FieldData currentField;

		FormulaCSumCheckboxProcessorFactory(FieldData currentField) {
			this.currentField = currentField;
		}

		public DataValueHolder createHolder(Stack dataElement) {
			FieldData fieldData = (FieldData)dataElement.peek();
			return new FormulaCSumCheckboxProcessor(currentField, fieldData
					.getName());
		}
	}

	/**
	 * Builds a FormulaRowCountProcessor from the stored current field alone.
	 */
	static class FormulaRowCountProcessorFactory implements ValueHolderFactory {
		protected FieldData currentField;
		protected FieldData conditionField;
		protected String keyField;
		protected String condFieldName;

		FormulaRowCountProcessorFactory(FieldData currentField,
				FieldData conditionField, String keyField, String condFieldName) {
			this.currentField = currentField;
			this.conditionField = conditionField;
			this.keyField = keyField;
			this.condFieldName = condFieldName;
		}

		public DataValueHolder createHolder(Stack dataElement) {
			FieldData currentFieldData = (FieldData)dataElement.peek();
			FieldData condFieldData = (FieldData)dataElement.peek();
			return new FormulaRowCountProcessor(currentField);
		}
	}

	/**
	 * Builds a FormulaFLK_531_03_F_Processor from the stored current field alone.
	 */
	static class FormulaFLK_531_03_F_ProcessorFactory implements
			ValueHolderFactory {
		protected FieldData currentField;
		protected FieldData conditionField;
		protected String keyField;
		protected String condFieldName;

		FormulaFLK_531_03_F_ProcessorFactory(FieldData currentField,
				FieldData conditionField, String keyField, String condFieldName) {
			this.currentField = currentField;
			this.conditionField = conditionField;
			this.keyField = keyField;
			this.condFieldName = condFieldName;
		}

		public DataValueHolder createHolder(Stack dataElement) {
			FieldData currentFieldData = (FieldData)dataElement.peek();
			FieldData condFieldData = (FieldData)dataElement.peek();
			return new FormulaFLK_531_03_F_Processor(currentField);
		}
	}

	/**
	 * Builds the same FormulaCSumProcessor as FormulaCSumProcessorFactory, from the stack-top
	 * field's name.
	 */
	static class FormulaCSumPageProcessorFactory implements ValueHolderFactory {
		protected FieldData currentField = null;

		public FormulaCSumPageProcessorFactory(FieldData currentField) {
			this.currentField = currentField;
		}

		public DataValueHolder createHolder(Stack dataElement) {
			FieldData fieldData = (FieldData)dataElement.peek();
			return new FormulaCSumProcessor(currentField, fieldData.getName());
		}
	}

	static class CurrentFormulaPair {
		protected String fieldName = null;

		CurrentFormulaPair(String fieldName) {
			this.fieldName = fieldName;
		}
		/**
		 * Returning null here makes getDataValueHolder return null for an unknown aggregate, with
		 * no listener call.
		 */
		public DataValueHolder makeHolder(FieldData currentField) {
			return null;
		}
		
		public String getFieldName() {
			return fieldName;
		}
	}
	
	/**
	 * Each subclass below binds one processor type to the column name when asked for a holder.
	 */
	static class FormulaCSumPair extends CurrentFormulaPair {
		
		FormulaCSumPair(String fieldName) {
			super(fieldName);
		}

		public DataValueHolder makeHolder(FieldData currentField) {
			return new FormulaCSumProcessor(currentField, fieldName);
		}

	}
	
	static class FormulaCNdsBaseSumPair extends CurrentFormulaPair {
		
		FormulaCNdsBaseSumPair(String fieldName) {
			super(fieldName);
		}

		public DataValueHolder makeHolder(FieldData currentField) {
			return new FormulaCNdsBaseSumProcessor(currentField, fieldName);
		}

	}
	
	static class FormulaCExciseBaseSumPair extends CurrentFormulaPair {

		FormulaCExciseBaseSumPair(String fieldName) {
			super(fieldName);
		}

		public DataValueHolder makeHolder(FieldData currentField) {
			return new FormulaCExciseBaseSumProcessor(currentField, fieldName);
		}

	}
	
	static class FormulaCSumPagePair extends CurrentFormulaPair {

		FormulaCSumPagePair(String fieldName) {
			super(fieldName);
		}

		public DataValueHolder makeHolder(FieldData currentField) {
			return new FormulaCSumPageProcessor(currentField, fieldName);
		}

	}
	
	static class FormulaCSumCheckboxPair extends CurrentFormulaPair {

		FormulaCSumCheckboxPair(String fieldName) {
			super(fieldName);
		}

		public DataValueHolder makeHolder(FieldData currentField) {
			return new FormulaCSumCheckboxProcessor(currentField, fieldName);
		}

	}
}
