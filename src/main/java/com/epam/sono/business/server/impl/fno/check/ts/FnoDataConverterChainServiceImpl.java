/*
 * Prepares and converts a form's data. Each field of each row, and of each child row, is first
 * added to its sheet's own field collection, so the sheet-level collection already holds the row
 * fields when FnoDataConverterImpl runs. Any exception from either step is caught and reported as
 * one XML-format error under the "id_buyer" field, without setting the critical flag.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.FnoDataConverterChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.logging.Logger;

public class FnoDataConverterChainServiceImpl extends BaseChainServiceImpl implements FnoDataConverterChainService<ChainIncomeMarker, CheckFnoOutcome> {

	/**
	 * One converter instance is created per service object and reused for each form this service
	 * processes.
	 */
	private final FnoDataConverterImpl converter = new FnoDataConverterImpl();

	private static final Logger LOGGER = Logger.getLogger(FnoDataConverterChainServiceImpl.class);
	private static final String ERROR_FNO_FORMAT = "ФНО 328.00: Ошибка XML формата";


	@Override
	protected void execute(FnoData fnoData, CheckFnoOutcome outcome) throws ChainExecutionException {
		LOGGER.debug("begin....");

		try {
			String errorMessage = null;
			String warningsMessage = null;
			// Must run before convert; if it throws, conversion is skipped and only the format
			// error is reported.
			initChildrenFields(fnoData);
			converter.convert(fnoData, false, false, errorMessage, warningsMessage, null);
		} catch (Exception ex) {
			outcome.addCheckErrorMessage("id_buyer", ERROR_FNO_FORMAT);
		}

		LOGGER.debug("end....");
	}

	/**
	 * Walks forms, sheet groups, sheets, rows and child rows, skipping null elements. A null
	 * collection at any level throws, and the caller reports that as a format error. Fields are
	 * added to the sheet that holds their row.
	 */
	private void initChildrenFields(FnoData fnoData) {
		for (FormData form : fnoData.getFormDatas()) {
			if (form == null) {
				continue;
			}
			for (SheetGroupData groupData : form.getSheetGroupDatas()) {
				if (groupData == null) {
					continue;
				}
				for (SheetData sheetData : groupData.getSheetDatas()) {
					if (sheetData == null) {
						continue;
					}
					for (RowData row : sheetData.getRowDatas()) {
						if (row == null) {
							continue;
						}
						for (FieldData field : row.getFieldDatas()) {
							if (field == null) {
								continue;
							}
							sheetData.addFieldData(field);
						}
						// Fields one level further down, in child rows, are also added to the same
						// sheet.
						for (ChildRowData childRow : row.getChildRowDatas()) {
							if (childRow == null) {
								continue;
							}
							for (FieldData childField : childRow.getFieldDatas()) {
								if (childField == null) {
									continue;
								}
								sheetData.addFieldData(childField);
							}
						}
					}
				}
			}
		}
	}
}
