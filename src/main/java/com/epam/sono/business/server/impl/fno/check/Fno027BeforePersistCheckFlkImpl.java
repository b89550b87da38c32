/*
 * Flags an FNO 027 form before it is persisted when its rating_auth_code field has no value.
 * execute flattens every field of every form, sheet group and sheet into a name-to-value map.
 * check027FLCErrors then reads that map and adds an error keyed by the field name.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.fno.check.Fno027BeforePersistCheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Проверка заполнения обязательных полей ФЛК.
 */
public class Fno027BeforePersistCheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
		implements Fno027BeforePersistCheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {

	private static final String FIELD_TAX_YEAR_1 = "tax_year_1";
	private static final String FIELD_TAX_YEAR_2 = "tax_year_2";
	private static final String FIELD_SERIAL_NUMBER = "serial_number";
	private static final String FIELD_SERIAL_NUMBER_2 = "serial_number_2";
	private static final String FIELD_SUMOB = "sumob";
	private static final String RATING_AUTH_CODE = "rating_auth_code";

	private static final Logger LOG = Logger.getLogger(Fno027BeforePersistCheckFlkImpl.class);

	@Override
	protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
		
		FnoData fnoData = income.getFnoData();
		
		// Fields whose value is null or exactly "" are left out, so later lookups see them as
		// null. Values made only of spaces are kept. When the same field name occurs on several
		// sheets, the last one visited wins.
		Map<String , String> fields = new HashMap<String, String>();
		for (FormData fd : fnoData.getFormDatas()) {
			for (SheetGroupData sgd : fd.getSheetGroupDatas()) {
				for (SheetData sd : sgd.getSheetDatas()) {
					for (FieldData fieldData : sd.getFieldDatas()) {
						if(fieldData.getData() != null && !fieldData.getData().equals("")){
							fields.put(fieldData.getName(), fieldData.getData());
						}
					}
				}
			}
		}

		outcome = check027FLCErrors(fields, outcome);
	}

	/**
	 * Public, so it can also run on a map built elsewhere. It writes into the given outcome and
	 * returns that same object.
	 */
	public CheckFnoOutcome check027FLCErrors(Map<String , String> fields, CheckFnoOutcome outcome) {
		String taxYear1 = fields.get(FIELD_TAX_YEAR_1);
		String taxYear2 = fields.get(FIELD_TAX_YEAR_2);
		String serial = fields.get(FIELD_SERIAL_NUMBER);
		String number = fields.get(FIELD_SERIAL_NUMBER_2);
		String taxCode = fields.get(RATING_AUTH_CODE);
		// Only rating_auth_code decides the result here; the year and serial values read above do
		// not affect it.
		if (taxCode == null) {
			outcome.addCheckErrorMessage(RATING_AUTH_CODE, 
					CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_027_JUR_ERROR));

		}

		return outcome;
	}
}
