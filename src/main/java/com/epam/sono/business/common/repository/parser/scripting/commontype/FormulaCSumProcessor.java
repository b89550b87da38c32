package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * <p>
 * Processor class used to support <i>csum</i> operation. It uses field's
 * <i>code</i> as a key name to proceed data. It accepts only field's codes as
 * an arguments.
 * </p>
 */
public class FormulaCSumProcessor extends FormulaColumnProcessor {

	/**
	 * Default constructor
	 * 
	 * @param currentField
	 *            target field for this processor
	 */
	public FormulaCSumProcessor(FieldData currentField, String fieldName) {
		super(currentField, fieldName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.epam.sono.business.common.repository.parser.scripting.commontype
	 * .DataValueHolder #getValue()
	 */
	@Override
	public Object getValue() throws NullValueException {
		// Sums the column over all sheets of all sheet groups in the parent form.
		SheetData sheetData = fieldData.getParentSheetData();
		SheetGroupData sgd = sheetData.getParentSheetGroupData();
		FormData fd = sgd.getParentFormData();
		Iterator groups = fd.getSheetGroupDatas().iterator();
		SheetGroupData currentGroup = null;
		SheetData currentPage = null;
		Iterator currentIterator = null;
		BigDecimal sum = new BigDecimal(0);
		while (groups.hasNext()) {
			currentGroup = (SheetGroupData) groups.next();
			currentIterator = currentGroup.getSheetDatas().iterator();
			while (currentIterator.hasNext()) {
				currentPage = (SheetData) currentIterator.next();
				BigDecimal current = proceedPage(currentPage);
				sum = sum.add(current);
			}
		}

		// Special MOP versions keep the exact BigDecimal sum, others get a double

		if (isSpecialMop(fd)) {
			return sum;
		} else {
			return sum.doubleValue();
		}
	}

	/**
	 * Returns false when the parent document, its code or its version is missing, so such forms
	 * get the double result. Each code is matched exactly and applies from the given version
	 * upward.
	 */
	private Boolean isSpecialMop(FormData fd) {
		if ((fd.getParentFnoData() == null) || (fd.getParentFnoData().getCode() == null)
				|| (fd.getParentFnoData().getVersion() == null)) {
			return false;
		}

		return (fd.getParentFnoData().getCode().equals("020.03") && fd.getParentFnoData().getVersion() >= 9)
				|| (fd.getParentFnoData().getCode().equals("050.01") && fd.getParentFnoData().getVersion() >= 9)
				|| (fd.getParentFnoData().getCode().equals("050.02") && fd.getParentFnoData().getVersion() >= 13)
				|| (fd.getParentFnoData().getCode().equals("070.01") && fd.getParentFnoData().getVersion() >= 10) 
				|| (fd.getParentFnoData().getCode().equals("010.04") && fd.getParentFnoData().getVersion() >= 9) 
				|| (fd.getParentFnoData().getCode().equals("060.01") && fd.getParentFnoData().getVersion() >= 9) 
				|| (fd.getParentFnoData().getCode().equals("040.01") && fd.getParentFnoData().getVersion() >= 11);

	}
}
