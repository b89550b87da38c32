/*
 * Reports a check error for each sheet-level field, in every sheet of every form in the FnoData,
 * whose value begins or ends with a space. The nested loops skip any null collection at each level
 * instead of failing. Each offending field adds one message under its own name. Nothing in the
 * data is changed.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.TrimChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collection;

public class TrimChainServiceImpl extends BaseChainServiceImpl
	implements TrimChainService<ChainIncomeMarker, CheckFnoOutcome> {

	private static final Logger LOGGER = Logger.getLogger(TrimChainServiceImpl.class);

	private static final String ERROR_NOT_TRIMMED = "Реквизит содержит пробелы в начале или в конце";

	@Override
	protected void execute(FnoData fnoData, CheckFnoOutcome outcome) throws ChainExecutionException {
		LOGGER.debug("execute started");
		if (fnoData != null) {
			Collection<FormData> formDatas = fnoData.getFormDatas();
			if (formDatas != null) {
				for (FormData formData : formDatas) {
					Collection<SheetGroupData> sheetGroupDatas = formData.getSheetGroupDatas();
					if (sheetGroupDatas != null) {
						for (SheetGroupData sgd : sheetGroupDatas) {
							Collection<SheetData> sheetDatas = sgd.getSheetDatas();
							if (sheetDatas != null) {
								for (SheetData sheetData : sheetDatas) {
									// Only the sheet's own field list is examined here, not the
									// fields inside its rows.
									Collection<FieldData> fieldDatas = sheetData.getFieldDatas();
									if (fieldDatas != null) {
										for (FieldData fd : fieldDatas) {
											String val = fd.getData();
											if (isNotTrimmed(val)) {
												outcome.addCheckErrorMessage(fd.getName(), ERROR_NOT_TRIMMED);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		LOGGER.debug("execute finished");
	}

	/**
	 * Null and empty values pass, and only the plain space character counts, so a leading tab is
	 * not reported. Example: " 12" and "12 " are reported, "12" is not.
	 */
	private static boolean isNotTrimmed(String val) {
		if (val == null) {
			return false;
		} else {
			final int len = val.length();
			if (len == 0) {
				return false;
			} else {
				if (val.startsWith(" ")) {
					return true;
				} else if (val.endsWith(" ")) {
					return true;
				} else {
					return false;
				}
			}
		}
	}
}
