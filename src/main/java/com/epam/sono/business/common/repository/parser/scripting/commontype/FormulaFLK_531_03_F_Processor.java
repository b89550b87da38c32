/*
 * Computes a value for the current row of sheet 531_03 from lines in the 531_02 sheets of the same
 * document. It reads code B, KBK C and amount E from the current row. It then collects the line
 * numbers of page_531_02_01 rows whose B equals the code and of page_531_02_02 rows whose H equals
 * the KBK, and keeps the numbers found in both. For those lines on page_531_02_03 it sums L and M.
 * The result is E + L − M, or, for the key field NEED_TO_FILL, a 1/0 flag that tells whether both
 * L and M were filled. Only setKeyField changes the behaviour; the other setters are ignored.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Processor for the FLK_531_03_F check. Matches the current row's code and
 * KBK against the rows of the 531_02 sheets and adds the L and M values of
 * the matching lines to the E value (or, for the key field
 * page_531_03_01.field_531_03_001_A, returns 1 if both L and M are filled).
 * </p>
 */
public class FormulaFLK_531_03_F_Processor implements FLK_531_03_F_Expression.FLK_531_03_F_ValueHolder {

	/**
	 * Target field data for which this Processor was created
	 */
	protected FieldData fieldData = null;
	
	protected String fieldName = null;
	
	/**
	 * Set through setKeyField; when it equals NEED_TO_FILL, getValue returns a flag instead of an
	 * amount.
	 */
	protected String keyField = null;

	/**
	 * Default constructor
	 * 
	 * @param currentField
	 *            target field for this processor
	 */
	public FormulaFLK_531_03_F_Processor(FieldData currentField) {
		fieldData = currentField;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.epam.sono.business.common.repository.parser.scripting.commontype.
	 * DataValueHolder#getValueType()
	 */
	@Override
	public ExpressionDataType getValueType() {
		return ExpressionDataType.FLOAT;
	}

	private static final String NEED_TO_FILL = "page_531_03_01.field_531_03_001_A";

	@Override
	public void setDataType(ExpressionDataType dataType) {
	}

	@Override
	public void setCondition(String conditionClass) {
	}

	@Override
	public void setKeyValueField(String keyValueField) {
	}

	@Override
	public void setKeyField(String keyField) {
		this.keyField = keyField;
	}

	@Override
	public void setValueField(String valueField) {
	}

	/* (non-Javadoc)
	 * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder#getValue()
	 */
	@Override
	public Object getValue() throws NullValueException {
		SheetData sheetData = fieldData.getParentSheetData();
		SheetGroupData sgd = sheetData.getParentSheetGroupData();
		FormData fd = sgd.getParentFormData();
		FnoData fnd = fd.getParentFnoData();
		RowData rd = fieldData.getParentRowData();
		String codePI = null;
		// The KBK is compared as an integer, so "0123" matches "123". A C or H value that is not
		// an integer makes parseInt throw NumberFormatException out of getValue.
		Integer kbk = null;
		// An empty E counts as zero.
		BigDecimal fieldE = new BigDecimal(0);
		BigDecimal result = new BigDecimal(0);
		for (FieldData rfd : rd.getFieldDatas()) {
			if ("field_531_03_001_B".equals(rfd.getName())) {
				if (StringUtils.isNotEmpty(rfd.getData())) {
					codePI = rfd.getData();
				}
			}
			if ("field_531_03_001_C".equals(rfd.getName())) {
				if (StringUtils.isNotEmpty(rfd.getData())) {
					kbk = Integer.parseInt(rfd.getData());
				}
			}
			if ("field_531_03_001_E".equals(rfd.getName())) {
				if (StringUtils.isNotEmpty(rfd.getData())) {
					fieldE = new BigDecimal(rfd.getData());
				}
			}
		}
		// For the key field the base is zero, so when no lines match it returns 0 rather than E.
		if (!NEED_TO_FILL.equals(keyField)) {
			result = fieldE;
		}
		ArrayList<Integer> lineNumber_531_01_codePI = new ArrayList<Integer>();
		ArrayList<Integer> lineNumber_531_02_kbk = new ArrayList<Integer>();
		ArrayList<Integer> lineNumber_531_03 = new ArrayList<Integer>();
		// Without both a code and a KBK, no lines are looked up and the result stays E, or 0 for
		// the key field.
		if (codePI != null && kbk != null) {
			for (FormData ffd : fnd.getFormDatas()) {
				for (SheetGroupData fsgd : ffd.getSheetGroupDatas()) {
					for (SheetData fsd : fsgd.getSheetDatas()) {
						if ("page_531_02_01".equals(fsd.getName())) {
							for (RowData rwd : fsd.getRowDatas()) {
								for (FieldData rfd : rwd.getFieldDatas()) {
									if ("field_531_02_001_B".equals(rfd.getName())) {
										if (StringUtils.isNotEmpty(rfd.getData()) && codePI.equals(rfd.getData())) {
											lineNumber_531_01_codePI.add(rwd.getNumber());
										}
									}
								}
							}
						}
						if ("page_531_02_02".equals(fsd.getName())) {
							for (RowData rwd : fsd.getRowDatas()) {
								for (FieldData rfd : rwd.getFieldDatas()) {
									if ("field_531_02_001_H".equals(rfd.getName())) {
										if (StringUtils.isNotEmpty(rfd.getData())
												&& kbk.intValue() == Integer.parseInt(rfd.getData())) {
											lineNumber_531_02_kbk.add(rwd.getNumber());
										}
									}
								}
							}
						}
					}
				}
			}

			for (int lineNumber : lineNumber_531_01_codePI) {
				// Takes the intersection without duplicates: line numbers 2, 3, 3 from the code
				// match and 3, 4 from the KBK match give just 3.
				if (lineNumber_531_02_kbk.contains(lineNumber) && !lineNumber_531_03.contains(lineNumber)) {
					lineNumber_531_03.add(lineNumber);
				}
			}
			if (lineNumber_531_03.size() > 0) {
				BigDecimal fieldL = new BigDecimal(0);
				BigDecimal fieldM = new BigDecimal(0);
				// These track whether any matching line had a non-empty L or M, since the totals
				// alone cannot tell an empty field from a zero.
				Boolean isFieldL = false;
				Boolean isFieldM = false;
				for (FormData ffd : fnd.getFormDatas()) {
					for (SheetGroupData fsgd : ffd.getSheetGroupDatas()) {
						for (SheetData fsd : fsgd.getSheetDatas()) {
							if ("page_531_02_03".equals(fsd.getName())) {
								for (RowData rwd : fsd.getRowDatas()) {
									if (lineNumber_531_03.contains(rwd.getNumber())) {
										for (FieldData rfd : rwd.getFieldDatas()) {
											if ("field_531_02_001_L".equals(rfd.getName())) {
												if (StringUtils.isNotEmpty(rfd.getData())) {
													BigDecimal tmpL = new BigDecimal(rfd.getData());
													fieldL = fieldL.add(tmpL);
													isFieldL = true;
												}
											}
										}
										for (FieldData rfd : rwd.getFieldDatas()) {
											if ("field_531_02_001_M".equals(rfd.getName())) {
												if (StringUtils.isNotEmpty(rfd.getData())) {
													BigDecimal tmpM = new BigDecimal(rfd.getData());
													fieldM = fieldM.add(tmpM);
													isFieldM = true;
												}

											}
										}
									}
								}
							}
						}
					}
				}
				// The flag is 1 when some matching line had L filled and some had M filled, not
				// necessarily the same line.
				if (NEED_TO_FILL.equals(keyField)) {
					if (isFieldL && isFieldM) {
						result = new BigDecimal(1);
					} else {
						result = new BigDecimal(0);
					}
				} else {
					// For example, E=100 with matching lines whose L values are 10 and 20 and
					// whose M is 5 gives 100 + 30 − 5 = 125.
					result = result.add(fieldL);
					result = result.subtract(fieldM);
				}
			}
		}
		return result;
	}
}
