package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.SheetData;

import java.math.BigDecimal;

/**
 * <p>
 * Processor class used to support <i>psum</i> operation. It uses field's
 * <i>code</i> as a key name to proceed data. Only the column on the sheet of
 * the current field is summed.
 * </p>
 */
public class FormulaCSumPageProcessor extends FormulaColumnProcessor {

	public FormulaCSumPageProcessor(FieldData currentField, String fieldName) {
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
		SheetData sheetData = fieldData.getParentSheetData();
		// Only the sheet holding the target field is summed, using the base class lookup.
		BigDecimal sum = proceedPage(sheetData);
		// The sum is converted to double, so digits beyond double precision are lost.
		return sum.doubleValue();
	}

}
