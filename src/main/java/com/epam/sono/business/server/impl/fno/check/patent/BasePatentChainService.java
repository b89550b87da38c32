/*
 * Gives patent check chains shared helpers that subclasses call from their chain steps. They parse
 * a stored document's XML into form data, choose the locale for messages, find a field's value by
 * name across the nested form structure, and record an empty-field error in the passed
 * CheckFnoOutcome when a form is being completed.
 */
package com.epam.sono.business.server.impl.fno.check.patent;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public abstract class BasePatentChainService<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends AbstractChainService<T, R> {

	protected FnoData getFnoData(Document document) {
		FnoData fnoData = null;
		try {
			// The stored text is encoded as UTF-8 bytes for the data service. Java always supports
			// UTF-8, so the first catch is not expected to fire, while a service failure surfaces
			// as an unchecked exception.
			byte[] docData = document.getDocData().getBytes("UTF-8");
			fnoData = getService(FnoDataService.class).getFnoDataByXml(docData);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		} catch (SaveDocumentException e) {
			throw new RuntimeException(e);
		}

		return fnoData;
	}

	protected Locale getLocale() {
		Locale loc = null;
		// Returns null when running locally or when no current setting or language is available,
		// so the locale handed to message lookups can be null.
		if (!ServerConfiguration.isLocal() && getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
    		loc = getCurrentSetting().getLangType().getLocale();
    	}
		return loc;
	}
	
	protected String getFieldValue(FnoData data, String fieldName) {
		// Walks forms, sheet groups, sheets and fields in iteration order and returns the first
		// match, or null when no field has that name. fieldName must not be null.
		for (FormData formData : data.getFormDatas()) {
			for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
				for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
					for (FieldData fieldData : sheetData.getFieldDatas()) {
						if (fieldName.equals(fieldData.getName())) {
							return fieldData.getData();
						}
					}
				}
			}
		}
		
		return null;
	}
	
	protected boolean checkFieldIsFilledIn(String value, String fieldName, 
											Locale locale, CheckFnoActionTypeEnum checkFnoActionTypeEnum, 
											CheckFnoOutcome outcome) {
		if (!StringUtil.isEmptyString(value)) {
			return true;
		}
		
		// An empty value fails only for COMPLETION, and any other action type, including null,
		// accepts it. For example, an empty value under COMPLETION adds an empty-field message for
		// that field and returns false.
		if (CheckFnoActionTypeEnum.COMPLETION != checkFnoActionTypeEnum) {
			return true;
		} else {
			outcome.addCheckErrorMessage(fieldName, CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, locale));
			return false;
		}
	}
}
