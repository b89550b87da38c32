/*
 * Maps each form's row numbers to field names, so a script can reach a row field by form name and
 * number. init goes through the main form and its attachment forms. For each form, processForm
 * gathers the fields of the first row of every sheet, sorted by getX, and makeMapForFields numbers
 * them from 0. findElement turns a number into the id "row." plus the field name and looks up that
 * holder in the given DataContext. init must run before findElement.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 *	Builds correspondences between form names and row numbers
 *      and field names from metamodel.<br>
 *  This class will be initialized by whole FNO model.
 *  And will be used by <code>findElement(DataContext context, String formName, String number)</code>
 *  method for find DataValueHolder on the Row field.
 *
 */
public class RowsetProcessor {

	/**
	 * Holds a map from form name to a map of row number to field name. It is null until init,
	 * rebuilt on each init, and a repeated form name overwrites the earlier entry.
	 */
	protected Map<String, Map<Integer, String>> rowsets = null;

	private FieldDisplaingOrderComparator placeComparator = new FieldDisplaingOrderComparator();
	private FieldNameComparator nameComparator = new FieldNameComparator();

	private Map<Integer, String> makeMapForFields(List<Field> fields) {
		// The name-ordered set keeps only the first field of each group of names that are equal
		// ignoring case. The loop below keeps the input order but drops any field object not held
		// in that set. Fields b, A, a give b, A, numbered 0 and 1.
		TreeSet<Field> resultSet = new TreeSet<Field>(nameComparator);
		resultSet.addAll(fields);
		List<Field> resultList = new ArrayList<Field>();
		Iterator resultSetIter = null;
		for (Field currentField : fields) {
			resultSetIter = resultSet.iterator();
			while (resultSetIter.hasNext()) {
				if (currentField == resultSetIter.next()) {
					resultList.add(currentField);
					break;
				}
			}
		}
		HashMap<Integer, String> resultMap = new HashMap<Integer, String>();
		Iterator result = resultList.iterator();

		int i = 0;
		Field current = null;
		while (result.hasNext()) {
			current = (Field) result.next();
			resultMap.put(new Integer(i), current.getFieldName());
			i++;
		}

		return resultMap;
	}

	private void processForm(Form form) {
		SheetGroup group = form.getSheetGroup();
		Iterator sheetIterator = group.getSheets().iterator();
		Sheet currentSheet = null;
		Iterator currentRows = null;
		Row currentRow = null;
		List<Field> fields = new ArrayList<Field>();
		Set<Field> temporarySet = null;
		String formName = form.getFormName();

		while (sheetIterator.hasNext()) {
			currentSheet = (Sheet) sheetIterator.next();
			if (currentSheet.getRows() != null) {
				currentRows = currentSheet.getRows().iterator();
				// Reads only the first row of each sheet. Its fields are sorted by getX, and
				// fields that the comparator ranks equal are kept once. Numbering runs on across
				// sheets in sheet order.
				temporarySet = new TreeSet<Field>(placeComparator);
				if (currentRows.hasNext()) {
					currentRow = (Row) currentRows.next();
					temporarySet.addAll(currentRow.getFields());
					fields.addAll(temporarySet);					
				}
			}
		}
		rowsets.put(formName, makeMapForFields(fields));
	}

	public void init(FNO fno) throws IllegalArgumentException {
		if (fno != null) {

			rowsets = new HashMap<String, Map<Integer, String>>();

			MainForm mainForm = fno.getMainForm();
			processForm(mainForm);
			if (mainForm.getAttachmentForms() != null) {
				Iterator iter = mainForm.getAttachmentForms().iterator();
				Form currentForm = null;
				while (iter.hasNext()) {
					currentForm = (Form) iter.next();
					processForm(currentForm);
				}
			}
		} else {
			throw new IllegalArgumentException(" fno is null ");
		}
	}

	/**
	 *	Finds the DataValueHolder of the row field with the given number
	 *  in the given form.
	 * @param context
	 * @param formName
	 * @param number
	 * @return the matching holder or null if the form is unknown
	 */
	public DataValueHolder findElement(DataContext context, String formName,
			String number) throws IllegalArgumentException,
			IllegalStateException {
		Map<Integer, String> map = rowsets.get(formName);
		if (map != null) {
			try {
				// The number is parsed as an Integer, and a string that is not numeric becomes
				// IllegalArgumentException. For a known form, whatever the context returns for the
				// built id is returned.
				String id = "row." + map.get(new Integer(number));
				return  context.getDataValueHolder(id);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException(" argument \"" + number
						+ "\"" + "does not presents a number");
			}
		}
		return null;
	}

	static class FieldDisplaingOrderComparator implements Comparator<Field> {
		public int compare(Field o1, Field o2) {
			return (int) (o1.getX() - o2.getX());
		}
	}

	static class FieldNameComparator implements Comparator<Field> {
		public int compare(Field first, Field second) {
			return first.getFieldName().compareToIgnoreCase(
					second.getFieldName());
		}
	}

	static class HashCodeComparator implements Comparator<Field> {
		public int compare(Field first, Field second) {
		  return first.hashCode()-second.hashCode();
		}
	}

}
