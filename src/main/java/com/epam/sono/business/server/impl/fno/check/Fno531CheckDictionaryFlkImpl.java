/*
 * Checks form 531 field pairs against an active Mineral dictionary. It walks every form, sheet
 * group, sheet and row of the FNO data. In a row, when a PI or PII name field is non-blank, it
 * looks for the matching code field in the same row and asks checkCodePINamePI to find an active
 * dictionary entry with exactly that code and name. A missing entry raises ValidateException,
 * which the outer catch turns into one error message on the outcome.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno531CheckDictionaryFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseChainServiceImpl;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.ValidateException;

import java.util.List;

import org.hibernate.Query;

public class Fno531CheckDictionaryFlkImpl extends BaseChainServiceImpl
		implements
		Fno531CheckDictionaryFlk<ChainIncomeMarker, CheckFnoOutcome> {

	private static final String NAME_PI_FIELD_NAME = "field_531_01_001_C";
	private static final String CODE_PI_FIELD_NAME = "field_531_01_001_B";

	private static final String NAME_PII_FIELD_NAME = "field_531_02_001_C";
	private static final String CODE_PII_FIELD_NAME = "field_531_02_001_B";

	private static final String FNO_VALIDATE_FNO_531_PI_DICTIONARY = "Введенное значение не соответствует коду ПИ";

	@Override
	protected void execute(FnoData fno, CheckFnoOutcome checkOutcome)
			throws ChainExecutionException {
		// The catch wraps the whole traversal, so the first mismatch stops the walk. At most one
		// message is added, even if several rows are wrong.
		try {
			List<FormData> fnoFormDatas = fno.getFormDatas();

			for (FormData formData : fnoFormDatas) {
				List<SheetGroupData> sheetGroups = formData
						.getSheetGroupDatas();
				for (SheetGroupData sheetGroup : sheetGroups) {
					List<SheetData> sheets = sheetGroup.getSheetDatas();
					for (SheetData sheetData : sheets) {
						List<RowData> rowDatas = sheetData.getRowDatas();
						for (RowData rowData : rowDatas) {
							// Each field in the row is tried as a name field. Its code partner is
							// then searched for in the same row's field list.
							for (FieldData fdName : rowData.getFieldDatas()) {

								if (NAME_PI_FIELD_NAME
										.equals(fdName.getName())
										&& !StringUtil
												.isEmptyTrimedString(fdName
														.getData())) {
									// Pairing happens only within one row, so a code in another
									// row never matches this name.
									for (FieldData fdCode : rowData
											.getFieldDatas()) {
										if (CODE_PI_FIELD_NAME
												.equals(fdCode.getName())
												&& !StringUtil
														.isEmptyTrimedString(fdCode
																.getData())) {
											checkCodePINamePI(
													fdCode.getData(),
													fdName.getData());
											// Only the first non-blank code field with the
											// matching name is checked for this name.
											break;
										}
									}
								}

								if (NAME_PII_FIELD_NAME.equals(fdName
										.getName())
										&& !StringUtil
												.isEmptyTrimedString(fdName
														.getData())) {
									for (FieldData fdCode : rowData
											.getFieldDatas()) {
										if (CODE_PII_FIELD_NAME
												.equals(fdCode.getName())
												&& !StringUtil
														.isEmptyTrimedString(fdCode
																.getData())) {
											checkCodePINamePI(
													fdCode.getData(),
													fdName.getData());
											break;
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (ValidateException ex) {
			checkOutcome.addCheckErrorMessage(FNO_VALIDATE_FNO_531_PI_DICTIONARY);
		}

	}

	/**
	 * Runs an HQL query on the session from the base class. The code must match exactly, the name
	 * must match exactly, and the entry must not be flagged inactive.
	 */
	private void checkCodePINamePI(String codePI, String namePI)
			throws ValidateException {
		// Blank values are skipped without error, which repeats the blank checks the caller
		// already made.
		if ((StringUtil.isEmptyTrimedString(codePI))
				|| (StringUtil.isEmptyTrimedString(namePI))) {
			return;
		}
		Query query = getSession()
				.createQuery(
						"FROM Mineral m WHERE m.code=:codePI AND m.name=:namePI AND m.inactiveFlag = false")
				.setParameter("codePI", codePI)
				.setParameter("namePI", namePI);

		List<?> rowList = query.list();
		// Any matching row passes; duplicate dictionary entries make no difference.
		if (rowList.size() == 0) {
			throw new ValidateException(FNO_VALIDATE_FNO_531_PI_DICTIONARY);
		}
	}
}
