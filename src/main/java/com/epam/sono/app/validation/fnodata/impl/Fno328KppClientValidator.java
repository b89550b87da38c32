/*
 * Checks the kpp_buyer and kpp_seller fields of every sheet against the SOUN and SPPUNO guides,
 * and records an error for each nine-character value whose parts are not recognised. validate
 * stores the form, clears the shared error list and calls validateKpp. validateKpp loads both
 * guides and returns silently if either is empty; for each sheet it picks out the two KPP fields
 * and any num_contract_pril field, then tests them. checkKppFieldFormat splits a value into a
 * four-character SOUN code, a two-character SPPUNO code and a three-character order number.
 * addKppError chooses message keys from the sheet name and from whether a contract number is
 * present. The class also holds helpers that find the earliest acceptance date among form fields
 * and test whether a SOUN code has a record valid on a given date.
 */
package com.epam.sono.app.validation.fnodata.impl;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.validation.fnodata.api.error.FnoClientValidatorError;
import com.epam.sono.app.validation.fnodata.api.error.IFnoClientValidatorError;
import com.epam.sono.app.validation.fnodata.api.validator.AbstractFnoClientValidator;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.guides.ActualGuide;
import com.epam.sono.business.entity.guides.SOUN;
import com.epam.sono.business.entity.guides.SPPUNO;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.FnoValidateKeyHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fno328KppClientValidator extends AbstractFnoClientValidator {


	private FnoData fnoData;
	private GuidesDelegate guidesDelegate;

	/**
	 * The same instance is cleared and returned on every validate call, so a previously returned
	 * collection is emptied by the next call.
	 */
	private Collection<IFnoClientValidatorError> errors = new ArrayList<IFnoClientValidatorError>();

	/**
	 * The two form names follow the order that findCommoditiesAcceptDate expects: the first name
	 * is searched first and the second serves as a fallback.
	 */
	private final String COMMODITY_ACCEPT_FIELD_NAME = "accepting_date";
	private final String COMMODITY_FORM_NAME = "form_328_01";
	private final String COMMODITY_FORM_NAME_OLD = "form_323_01";


	public Fno328KppClientValidator(GuidesDelegate guidesDelegate) {
		this.guidesDelegate = guidesDelegate;
	}

	@Override
	public Collection<IFnoClientValidatorError> validate(FnoData fnoData) {
		this.fnoData = fnoData;
		errors.clear();
		validateKpp();
		return errors;
	}

	private void validateKpp() {

		// Both guides are loaded on every call. If either has no active records, the whole check
		// is skipped and no errors are reported.
		Map<String, List<RefRecord>> sounMap = getDataRef(true, SOUN.class);
		Map<String, List<RefRecord>> sppunoMap = getDataRef(true, SPPUNO.class);

		LOGGER.debug("** sounCodes.size={0} , sppunoMap.size={1}**", sounMap.size(), sppunoMap.size());
		if (sounMap.size()==0 || sppunoMap.size() == 0) {
			return;
		}

		for (FormData formData: fnoData.getFormDatas()) {
			for (SheetGroupData sgd: formData.getSheetGroupDatas()) {
				for (SheetData sheetData: sgd.getSheetDatas()) {
					String sheetDataName = sheetData.getName();

					// Holders for the current sheet only. A later field with the same name
					// replaces an earlier one, so only the last non-null kpp_buyer and kpp_seller
					// are checked. num_contract_pril is kept even when its value is null, and it
					// still selects the _PRIL messages in addKppError.
					FieldData kppBuyer = null;
					FieldData kppSeller = null;
					FieldData numContractPril = null;
					for (FieldData fieldData: sheetData.getFieldDatas()) {
						String fieldName = fieldData.getName();
						String fieldValue = fieldData.getData();
						if ("kpp_buyer".equals(fieldName)){
							if (fieldValue!=null){
								kppBuyer=fieldData;
							}
						}else{
							if ("kpp_seller".equals(fieldName)){
								if (fieldValue!=null){
									kppSeller=fieldData;
								}
							}else{
								if ("num_contract_pril".equals(fieldName)){
									numContractPril=fieldData;
								}
							}
						}
					}

					// Both fields are reported with isFormatError true, so this loop only produces
					// the incorrect-format message pair.
					if (kppBuyer!=null){
						if (!checkKppFieldFormat(kppBuyer.getData(), sounMap, sppunoMap)){
							addKppError(sheetDataName, kppBuyer, numContractPril, true);
						}
					}
					if (kppSeller!=null){
						if (!checkKppFieldFormat(kppSeller.getData(), sounMap, sppunoMap)){
							addKppError(sheetDataName, kppSeller, numContractPril, true);
						}
					}

				}
			}
		}
	}


	/**
	 * Groups active guide records by code, one RefRecord per record, so a code with several
	 * validity periods has several entries in its list.
	 */
	private Map getDataRef(boolean isNP, Class clazz) {
		Map<String, List<RefRecord>> map = new HashMap<>();

		for (ActualGuide actualGuide : (List<ActualGuide>) guidesDelegate.getActiveGuideRecords(isNP, clazz)) {
			String code = actualGuide.getRecordCode();

			Date startDate = actualGuide.getStartDate();

			Date expireDate = actualGuide.getExpireDate();

			if (!map.containsKey(code)) {
				ArrayList<RefRecord> refCacheRecords = new ArrayList<>();
				refCacheRecords.add(new RefRecord(code, startDate, expireDate));
				map.put(code, refCacheRecords);
			} else {
				List<RefRecord> refCacheRecords = map.get(code);
				if (refCacheRecords != null) {
					refCacheRecords.add(new RefRecord(code, startDate, expireDate));
				}
			}
		}

		return map;
	}

	/**
	 * Validity period of one guide record; dateInInterval treats a null expireDate as open-ended.
	 */
	private class RefRecord {
		private final String code;
		private final Date startDate;
		private final Date expireDate;

		RefRecord(String code, Date startDate, Date expireDate) {
			this.code = code;
			this.startDate = startDate;
			this.expireDate = expireDate;
		}

		public String getCode() {
			return code;
		}

		public Date getStartDate() {
			return startDate;
		}

		public Date getExpireDate() {
			return expireDate;
		}
	}

	/**
	 * Values whose length is not exactly nine pass unchecked. Example: "770101001" splits into
	 * SOUN "7701", SPPUNO "01" and order "001". It fails if either code is absent from its guide
	 * or the order part contains a non-digit.
	 */
	private boolean checkKppFieldFormat(String kppValue, Map<String, List<RefRecord>> sounMap, Map<String, List<RefRecord>> sppunoMap) {
		boolean result=true;
		if (kppValue.length()!=9){
			return result;
		}
		String sounCode= kppValue.substring(0, 4);
		String sppunoCode = kppValue.substring(4, 6);
		String orderNumber = kppValue.substring(6, 9);

		if (!checkCodeExist(sounCode, sounMap) ||
				!checkCodeExist(sppunoCode, sppunoMap) ||
				!checkKppOrderNumberFormat(orderNumber)) {
			result = false;
		}

		LOGGER.debug("checkKppField, result={}", result);

		return result;
	}

	/**
	 * Exact key lookup; any record for the code counts, regardless of its dates.
	 */
	private boolean checkCodeExist(String code, Map<String, List<RefRecord>> map) {
		List<RefRecord> codeRecords = map.get(code);
		return codeRecords != null;
	}

	private boolean checkKppOrderNumberFormat(String orderNumber) {
		// With matches(), "[0-9]*" requires every character of the three-character order part to
		// be an ASCII digit. The pattern is compiled on every call.
		Pattern format = Pattern.compile("[0-9]*");
		Matcher m = format.matcher(orderNumber);

		return m.matches();
	}

	/**
	 * Like the format check, a value not exactly nine characters long passes. Otherwise the result
	 * is true only if some SOUN record for the first four characters is valid on the given date.
	 */
	private boolean checkKppFieldActuality(String kppValue, Map<String, List<RefRecord>> sounMap, Date commodityminAcceptDate) {

		if (kppValue.length()!=9){
			return true;
		}
		String sounCode= kppValue.substring(0, 4);

		boolean  result = checkSounCodeActuality(sounCode, sounMap, commodityminAcceptDate);

		return result;
	}

	private boolean checkSounCodeActuality(String code, Map<String, List<RefRecord>> sounMap, Date commodityminAcceptDate) {

		// An unknown code yields false. The first record whose interval contains the date yields
		// true. A null date throws from dateInInterval once the code has at least one record.
		List<RefRecord> sounCodeRecords = sounMap.get(code);

		if (sounCodeRecords != null) {
			for (RefRecord refRecord: sounCodeRecords) {

				if (dateInInterval(commodityminAcceptDate, refRecord.getStartDate(), refRecord.getExpireDate())) {
					return true;
				}
			}
		}
		return false;
	}

	private Boolean dateInInterval(Date dateForCheck, Date lowerBoundDate, Date upperBoundDate) {
		// Only the checked date and the lower bound must be non-null; a null upper bound means no
		// expiry.
		if (dateForCheck == null || lowerBoundDate == null) {
			throw new IllegalArgumentException("Checked date and reference record start date can't be null!");
		}

		boolean isInInterval = false;

		// The comparisons use the values returned by DateUtil.getDateOnly, and both bounds are
		// inclusive (>= and <=).
		Date startDate = DateUtil.getDateOnly(lowerBoundDate);

		Date endDate = DateUtil.getDateOnly(upperBoundDate);

		Date checkDate = DateUtil.getDateOnly(dateForCheck);

		if (endDate != null) {
			if (checkDate.getTime() >= startDate.getTime() && checkDate.getTime() <= endDate.getTime()) {
				isInInterval = true;
			}
		} else {
			if (checkDate.getTime() >= startDate.getTime()) {
				isInInterval = true;
			}
		}

		return isInInterval;
	}


	private void addKppError(String sheetDataName, FieldData kpp, FieldData numContractPril, boolean isFormatError) {

		// The sheet name picks the field key: page_328_00_01 accepts only kpp_seller, while
		// page_328_03_01 and page_328_04_01 accept both fields. Any other combination, such as
		// kpp_buyer on page_328_00_01, throws IllegalStateException out of validate.
		boolean isKppSeller = "kpp_seller".equals(kpp.getName());

		ResourceKeyHolder key;
		if ("page_328_00_01".equals(sheetDataName) && isKppSeller) {
			key = FnoValidateKeyHolder.FNO_VALIDATE_KPP_SELLER;
		} else if ("page_328_03_01".equals(sheetDataName)) {
			key = isKppSeller ? FnoValidateKeyHolder.FNO_VALIDATE_KPP_SELLER_3 : FnoValidateKeyHolder.FNO_VALIDATE_KPP_BUYER_3;
		} else if ("page_328_04_01".equals(sheetDataName)) {
			key = isKppSeller ? FnoValidateKeyHolder.FNO_VALIDATE_KPP_SELLER_PRIL : FnoValidateKeyHolder.FNO_VALIDATE_KPP_BUYER_PRIL;
		} else {
			throw new IllegalStateException(MessageFormat.format("fieldName={1} is not supported for sheetDataName={0}", kpp.getName(), sheetDataName));
		}

		ResourceKeyHolder message;
		// A num_contract_pril field, even one with a null value, switches to the _PRIL message
		// variant; its value, or an empty string, becomes the parameter.
		if (isFormatError) {
			message = numContractPril == null ? FnoValidateKeyHolder.FNO_VALIDATE_KPP_INCORRECT_FORMAT : FnoValidateKeyHolder.FNO_VALIDATE_KPP_INCORRECT_FORMAT_PRIL;
		} else {
			message = numContractPril == null ? FnoValidateKeyHolder.FNO_VALIDATE_GUIDE_NOT_ACTUAL : FnoValidateKeyHolder.FNO_VALIDATE_GUIDE_NOT_ACTUAL_PRIL;
		}
		Object param = "";

		if (numContractPril != null && numContractPril.getData() != null) {
			param = numContractPril.getData();
		}

		LOGGER.debug("addKppError, key={}, message={}, param={}", key.name(), message.name(), param);
		errors.add(new FnoClientValidatorError(key, message, param));
	}

	/**
	 * Получение минимальной даты принятия из списка дат, заданых в полях.
	 * @param commodityAcceptDateFieldDatas поля с датами принятия
	 * @return минимальная дата принятия
	 */
	private Date getCommoditiesMinimalAcceptDate(List<FieldData> commodityAcceptDateFieldDatas) {
		// Null parse results are skipped, so an empty list or one with no parsable dates gives
		// null. Of two parsed dates the earlier wins; on equal times the first one found is kept.
		Date minAcceptDate = null;

		for (FieldData data : commodityAcceptDateFieldDatas) {
			Date acceptDate = DateUtil.parseDate(data.getData(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
			if (acceptDate != null && (minAcceptDate == null || minAcceptDate.getTime() > acceptDate.getTime())) {
				minAcceptDate = acceptDate;
			}
		}
		return minAcceptDate;
	}

	/**
	 * Поиск дат принятия товара.
	 * @param fieldName имя поля, в котором расположена дата принятия
	 * @param formName имя формы, в которой расположено поле
	 * @param formNameOld старое имя формы, в которой расположено поле
	 * @return список полей с датами принятия товара
	 */
	private List<FieldData> findCommoditiesAcceptDate(String fieldName, String formName, String formNameOld) {
		// The older form name is searched only when the newer one yields no fields, so when both
		// forms are present only the newer one's fields are returned.
		List<FieldData> result = FnoDataHelper.findFieldInFormByName(getFormDataByName(fnoData, formName), fieldName);
		if (result.isEmpty()) {
			// формы 323 старых версий
			result = FnoDataHelper.findFieldInFormByName(getFormDataByName(fnoData, formNameOld), fieldName);
		}
		return result;
	}

}
