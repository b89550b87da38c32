package com.epam.sono.business.server.impl.integration.inis.builder.stm;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.stm.StmApplicationAppendixSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.stm.StmApplicationSonoInfo;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.stm.Stm;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This class builds registers for applications on STM.
 */
public class ApplicationRegistryBuilder extends StmRegistryBuilder {

	/**
	 * Fields names for STM application
	 */
	private static final String STM_APPLICATION_TAX_CODE = "rating_auth_code";
	private static final String STM_APPLICATION_TP_NAME = "head_name";
	private static final String STM_APPLICATION_SUBMIT_DATE = "submit_date";
	private static final String STM_APPLICATION_PAYER_NAME_1 = "fio1";
	private static final String STM_APPLICATION_PAYER_NAME_2 = "fio2";
	private static final String STM_APPLICATION_PAYER_NAME_3 = "fio3";
	private static final String STM_APPLICATION_JUR_NAME_1 = "jur_name1";
	private static final String STM_APPLICATION_JUR_NAME_2 = "jur_name2";
	private static final String STM_APPLICATION_PAYER_RNN = "rnn";
	private static final String STM_APPLICATION_PAYER_IIN = "iin";
	private static final String STM_APPLICATION_MISMATCH_RADIO = "prich_nesoot";
	private static final String STM_APPLICATION_CHANGE_RADIO = "prich_dobr";
	private static final String STM_APPLICATION_MISMATCH_DATE = "prich_dt";
	private static final String STM_APPLICATION_NEW_MODE = "rejno_name1";
	private static final String STM_APPLICATION_ACCOUNTANT = "accountant_name";
	private static final String STM_APPLICATION_SERT_SERIES = "series";
	private static final String STM_APPLICATION_SERT_NUM = "number";
	private static final String STM_APPLICATION_SERT_DATE = "date_v";
	private static final String STM_APPLICATION_OLD_MODE = "regim1";
	private static final int PROPER_OKED_LENGTH = 5;
	
	/**
	 * Available STM IDs
	 */
	private static final ArrayList<String> availableStmIds = new ArrayList<String>(Arrays.asList("1", "2", "3", "4",
			"6", "7", "8", "11"));

	/**
	 * Common fields for all applications
	 */
	private static final ArrayList<String> generalMandatoryFields = new ArrayList<String>(Arrays.asList(
			STM_APPLICATION_TAX_CODE, STM_APPLICATION_TP_NAME, STM_APPLICATION_SUBMIT_DATE));

	/**
	 * Mandatory fields for start application
	 */
	private static final ArrayList<String> startApplMandatoryFields = new ArrayList<String>(Arrays.asList(
			STM_APPLICATION_SERT_SERIES, STM_APPLICATION_SERT_NUM, STM_APPLICATION_SERT_DATE));

	/**
	 * Each row is an activity field name at index 0 and its address field name at index 1.
	 */
	String[][] addressFieldsNames = { { "vid1", "mesto1" }, { "vid2", "mesto2" }, { "vid3", "mesto3" },
			{ "vid4", "mesto4" }, { "vid5", "mesto5" }, { "vid6", "mesto6" }, { "vid7", "mesto7" },
			{ "vid8", "mesto8" } };

	private static final String PATENT_START_TYPE = "STM_Patent_Start";
	private static final String SIMPLE_START_TYPE = "STM_SimpleDecl_Start";

	private static final String PATENT_END_TYPE = "STM_Patent_Stop";
	private static final String SIMPLE_END_TYPE = "STM_SimpleDecl_Stop";

	/**
	 * Exception messages
	 */
	private static final String NO_MISMATCH_DATE_MSG = "Не указана дата возникновения несоответствия применения СНР";
	private static final String NO_NEW_MODE_MSG = "Не указан СНР на который осуществляется переход";
	private static final String NO_REASON_FOUND_MSG = "Не определена причина выхода из СНР";
	private static final String NO_TP_NAME_FOUND_MSG = "Не определено Ф.И.О. ИП или наименование ЮЛ";
	private static final String NO_APPENDIX_MSG = "Сведения для отправки заявления отсутствуют";
	private static final String NO_OLD_STM_ID = "Режим расчета с бюджетом до подачи заявления не валиден";
	private static final String NO_NEW_STM_ID = "Режим расчета с бюджетом, на который осуществляется переход, не валиден";
	private static final String WRONG_OKED = "Вид предпринимательской деятельности должен содержать 5 символов";

	/** Working constants */
	private static final int ADDRESS_FIELD_NUMBER = 6;
	/**
	 * The address parts are separated by a non-breaking space (U+00A0), not an ordinary space, so
	 * ordinary spaces inside a street or town name stay in one part.
	 */
	private static final char FIELD_SEPARATOR = '\u00A0';
	private static final String COMMA_SEPARATOR = ",";

	/**
	 * Fields for getting values from declaration
	 */
	private Map<String, String> fields;

	/**
	 * The StmApplicationSonoInfo entity which should be built
	 */
	private StmApplicationSonoInfo registry;

	@Override
	public OutgoingMessage buildRegistry(Stm stm, FnoData fnoData, Map<String, String> fnoCodes) throws Exception {
		// Must be assigned before building, because expandFnoDataForStmApplication and
		// isSimpleApplication read fnoData.
		this.fnoData = fnoData;
		StmApplicationSonoInfo registry = expandFnoDataForStmApplication();
		UUID uuid = UUID.randomUUID();
		// A fresh random id is generated on every call, so rebuilding the same application
		// produces a different message id.
		registry.setMessageId(uuid.toString());
		registry.setSourceStmApplId(stm.getId());
		registry.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		return registry;
	}

	/**
	 * This method builds the StmApplicationSonoInfo on the base of FnoData.
	 * 
	 * @return Full built StmApplicationSonoInfo
	 * @throws ParseException
	 * @throws MissedDataInDeclarationException
	 */
	private StmApplicationSonoInfo expandFnoDataForStmApplication() throws Exception {
		// Parse fields and define their values for type Name-Value
		fields = defineFieldsAsNameValue(0, 0, 0);

		// Check mandatory fields
		checkMandatoryFields(fields, generalMandatoryFields);

		// Kept in a field because the tag and address helpers write into it. Each build replaces
		// it, so a builder instance holds state for only one application at a time.
		registry = new StmApplicationSonoInfo();

		registry.setCreateDate(new Date());

		StringBuffer stringBuffer = new StringBuffer();
		// A set fio1 always wins, whatever the form code. The legal-entity name is used only for
		// simple-declaration forms, so a patent form without fio1 is rejected.
		if (!isNull(fields.get(STM_APPLICATION_PAYER_NAME_1))) {
			// Expand the name for a physical entrepreneur
			stringBuffer.append(fields.get(STM_APPLICATION_PAYER_NAME_1).trim());
			if (!isNull(fields.get(STM_APPLICATION_PAYER_NAME_2))) {
				stringBuffer.append(" ").append(fields.get(STM_APPLICATION_PAYER_NAME_2).trim());
			}
			if (!isNull(fields.get(STM_APPLICATION_PAYER_NAME_3))) {
				stringBuffer.append(" ").append(fields.get(STM_APPLICATION_PAYER_NAME_3).trim());
			}
		} else if (isSimpleApplication()) {
			// Expand the name for a juridical entrepreneur
			if (isNull(fields.get(STM_APPLICATION_JUR_NAME_1))) {
				throw new MissedDataInDeclarationException(NO_TP_NAME_FOUND_MSG);
			}
			stringBuffer.append(fields.get(STM_APPLICATION_JUR_NAME_1).trim());
			if (!isNull(fields.get(STM_APPLICATION_JUR_NAME_2))) {
				// For the taxpayer cabinet sender, jur_name2 is appended directly after jur_name1.
				// Every other sender gets a single space between the two parts.
				if (SenderTypeEnum.CABINET_NP.getSenderId().equals(fnoData.getDocument().getSenderType().getId())) {
					// For the taxpayer cabinet sender, don't add any separators into the name
					stringBuffer.append(fields.get(STM_APPLICATION_JUR_NAME_2).trim());
				} else {
					stringBuffer.append(" ").append(fields.get(STM_APPLICATION_JUR_NAME_2).trim());
				}
			}
		} else {
			// No name found
			throw new MissedDataInDeclarationException(NO_TP_NAME_FOUND_MSG);
		}
		registry.setPayerName(stringBuffer.toString());
		registry.setPayerRnn(fields.get(STM_APPLICATION_PAYER_RNN));

		// Set the BIN or IIN for a current entrepreneur
		registry.setPayerBinIin(fields.get(STM_APPLICATION_PAYER_IIN));

		// SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
		// instead of failing. submit_date is in generalMandatoryFields, checked above.
		DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		registry.setSubmitDate(sdf.parse(fields.get(STM_APPLICATION_SUBMIT_DATE)));
		registry.setAcceptanceDate(fnoData.getDocument().getAcceptDate());
		registry.setTaxCode(fields.get(STM_APPLICATION_TAX_CODE));
		registry.setDirectorName(fields.get(STM_APPLICATION_TP_NAME));

		String regNumber = fnoData.getDocument().getRegisterNumber();
		// Takes the last five characters of the register number. A 12-character number yields
		// characters 8 to 12. A number shorter than five characters throws
		// StringIndexOutOfBoundsException.
		registry.setApplNumber(regNumber.substring(regNumber.length() - 5, regNumber.length()));

		// Add type-specific tags and set the application type
		if (FnoCodeEnum.PATENT_START.getCode().equals(fnoData.getCode())) { // STM_Patent_Start
			// The start tags validate certificate fields and addresses and can throw before the
			// type is set.
			addStartStmApplicationTags();
			registry.setType(PATENT_START_TYPE);
		} else if (FnoCodeEnum.SIMPLE_START.getCode().equals(fnoData.getCode())) { // STM_SimpleDecl_Start
			addStartStmApplicationTags();
			// The accountant name is copied only for simple-declaration forms. An empty value
			// leaves it unset.
			if (!isNull(fields.get(STM_APPLICATION_ACCOUNTANT))) {
				registry.setAccountantName(fields.get(STM_APPLICATION_ACCOUNTANT));
			}
			registry.setType(SIMPLE_START_TYPE);
		} else if (FnoCodeEnum.PATENT_END.getCode().equals(fnoData.getCode())) { // STM_Patent_Stop
			// The end tags require exactly one reason and throw if neither radio is TRUE.
			addEndStmApplicationTags();
			registry.setType(PATENT_END_TYPE);
		} else if (FnoCodeEnum.SIMPLE_END.getCode().equals(fnoData.getCode())) { // STM_SimpleDecl_Stop
			addEndStmApplicationTags();
			if (!isNull(fields.get(STM_APPLICATION_ACCOUNTANT))) {
				registry.setAccountantName(fields.get(STM_APPLICATION_ACCOUNTANT));
			}
			registry.setType(SIMPLE_END_TYPE);
		} else { // Any other code
			// Unrecognised form codes are not rejected. They get no type-specific tags and are
			// typed "unknown".
			registry.setType("unknown");
		}

		return registry;
	}

	/** Returns TRUE if it is the application about the simple declaration */
	private boolean isSimpleApplication() {
		return FnoCodeEnum.SIMPLE_START.getCode().equals(fnoData.getCode())
				|| FnoCodeEnum.SIMPLE_END.getCode().equals(fnoData.getCode());
	}

	/**
	 * This utility method add specific tags to the STM application which are referred to "STM_Patent_Stop" AND
	 * "STM_SimpleDecl_Stop" types. This type means that either the patent or simple declaration is terminating.
	 * 
	 * @throws ParseException
	 * @throws MissedDataInDeclarationException
	 */
	private void addEndStmApplicationTags() throws Exception {
		// If both reasons are TRUE, the mismatch reason wins and prich_dobr is never read.
		if (!isNull(fields.get(STM_APPLICATION_MISMATCH_RADIO))
				&& TRUE.equals(fields.get(STM_APPLICATION_MISMATCH_RADIO))) {
			// That's a case of a Condition Mismatch
			if (isNull(fields.get(STM_APPLICATION_MISMATCH_DATE))) {
				throw new MissedDataInDeclarationException(NO_MISMATCH_DATE_MSG);
			}
			DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
			registry.setConditionMismatchFrom(sdf.parse(fields.get(STM_APPLICATION_MISMATCH_DATE)));
		} else if (!isNull(fields.get(STM_APPLICATION_CHANGE_RADIO)) && TRUE.equals(fields.get(STM_APPLICATION_CHANGE_RADIO))) {
			// That's a case of the Conditions changing
			if (isNull(fields.get(STM_APPLICATION_NEW_MODE))) {
				throw new MissedDataInDeclarationException(NO_NEW_MODE_MSG);
			} else {
				// The whitelist holds exact strings, so "5", "9", "10" and padded values such as
				// "01" are rejected. This check also guarantees that Long.parseLong below cannot
				// fail.
				if (!availableStmIds.contains(fields.get(STM_APPLICATION_NEW_MODE))) {
					throw new MissedDataInDeclarationException(NO_NEW_STM_ID);
				} else {
					registry.setNewTaxModeId(Long.parseLong(fields.get(STM_APPLICATION_NEW_MODE)));
				}
			}
		} else {
			throw new MissedDataInDeclarationException(NO_REASON_FOUND_MSG);
		}
	}

	/**
	 * This utility method add specific tags to the STM application which referred to "STM_Patent_Start" AND
	 * "STM_SimpleDecl_Start" types. This type means that either the patent or simple declaration is starting.
	 * 
	 * @throws ParseException
	 * @throws MissedDataInDeclarationException
	 */
	private void addStartStmApplicationTags() throws Exception {
		// Check mandatory fields
		checkMandatoryFields(fields, startApplMandatoryFields);

		DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		registry.setCertSeries(fields.get(STM_APPLICATION_SERT_SERIES));
		registry.setCertNumber(fields.get(STM_APPLICATION_SERT_NUM));
		// Certificate series, number and date are in startApplMandatoryFields, checked above,
		// before parsing.
		registry.setCertDate(sdf.parse(fields.get(STM_APPLICATION_SERT_DATE)));

		expandAddresses(); // Start to expand addresses

		// Same whitelist rule as for the new mode. An empty regim1 leaves the previous tax mode
		// unset.
		if (!isNull(fields.get(STM_APPLICATION_OLD_MODE))) {
			// regim1 tag is optional, so it is checked only when present
			if (!availableStmIds.contains(fields.get(STM_APPLICATION_OLD_MODE))) {
				throw new MissedDataInDeclarationException(NO_OLD_STM_ID);
			} else {
				registry.setPreviousTaxModeId(Long.parseLong(fields.get(STM_APPLICATION_OLD_MODE)));
			}
		}
	}

	/**
	 * Addresses tags require special processing. We need to process these addresses one-by-one by some regularity of
	 * their names. After expanding the address will set into the registry object.
	 * 
	 * @see #addressFieldsNames
	 * @throws MissedDataInDeclarationException
	 */
	private void expandAddresses() throws Exception {
		// Pairs are processed vid1/mesto1 through vid8/mesto8, and appendixes are added in that
		// order.
		for (String[] addressFields : addressFieldsNames) {
			expandAddress(addressFields[0], addressFields[1]);
		}
		if (registry.getAppendixSet() == null || registry.getAppendixSet().size() == 0) {
			// Not a single address found
			throw new MissedDataInDeclarationException(NO_APPENDIX_MSG);
		}
	}

	/**
	 * Utility method which defines address according to tags passed as parameters. After it sets into the registry
	 * object.
	 * 
	 * @param activityFieldName
	 *            name of the field with the OKED activity code
	 * @param addressFieldName
	 *            name of the field with the full address
	 * @throws MissedDataInDeclarationException
	 */
	private void expandAddress(String activityFieldName, String addressFieldName) throws Exception {
		// Empty pairs are skipped. A pair with only one side filled is an error naming both
		// fields.
		if (isNull(fields.get(activityFieldName)) && isNull(fields.get(addressFieldName))) {
			return; // Nothing to do
		} else if (isNull(fields.get(activityFieldName)) || isNull(fields.get(addressFieldName))) {
			// Not valid case
			throw new MissedDataInDeclarationException(
					"Обязательное поле не заполнено. Поле: " + activityFieldName + " или " + addressFieldName);
		} else {
			// Need to check OKED code
			if (fields.get(activityFieldName).length() != PROPER_OKED_LENGTH) {
				// Only the length is checked, so any five characters pass, digits or not.
				throw new MissedDataInDeclarationException(WRONG_OKED);
			}

			// Create new appendix for the address
			List<String> addressParts = splitAddressString(fields.get(addressFieldName));

			// Check mandatory fields - only "Region", "Town", "Street" and "House" must exist
			checkNotNull(removeLastComma(addressParts.get(0)), addressFieldName);
			checkNotNull(removeLastComma(addressParts.get(1)), addressFieldName);
			checkNotNull(removeLastComma(addressParts.get(3)), addressFieldName);
			checkNotNull(removeLastComma(addressParts.get(4)), addressFieldName);

			StmApplicationAppendixSonoInfo appendix = new StmApplicationAppendixSonoInfo();
			appendix.setActivity(fields.get(activityFieldName));
			appendix.setRegion(removeLastComma(addressParts.get(0)));
			appendix.setTown(removeLastComma(addressParts.get(1)));
			// Index 2 (village) and index 5 (flat) are optional. Indexes 0, 1, 3 and 4 (region,
			// town, street, house) were required above. Padding makes all six indexes readable.
			if (!isNull(addressParts.get(2))) {
				appendix.setVillage(removeLastComma(addressParts.get(2)));
			}
			appendix.setStreet(removeLastComma(addressParts.get(3)));
			appendix.setHouse(removeLastComma(addressParts.get(4)));
			if (!isNull(addressParts.get(5))) {
				appendix.setFlat(removeLastComma(addressParts.get(5)));
			}

			// Add this appendix to one's list
			registry.getAppendixSet().add(appendix);

			// Sets the back-reference so that both sides of the registry/appendix relation point
			// at each other.
			appendix.setStmApplication(registry);
		}
	}

	private List<String> splitAddressString(String addressString) throws Exception {
		// Transform the string containing the full address to the List of address parts
		List<String> addressParts = new ArrayList<>(Arrays.asList(addressString.split(Character.toString(FIELD_SEPARATOR))));

		// There are 6 parts of the address - any of them could be empty,
		// so the missing trailing parts are filled with empty strings
		int l = ADDRESS_FIELD_NUMBER - addressParts.size();
		for (int i = 0; i < l; i++) {
			addressParts.add("");
		}
		return addressParts;
	}

	/** The method removes the comma from the string if a string ends to comma. */
	private String removeLastComma(String value) {
		// Only one trailing comma is removed, so "Main St,," becomes "Main St,". Null is returned
		// unchanged.
		if ((value != null) && value.endsWith(",")) {
			return value.substring(0, value.length() - 1);
		} else {
			return value;
		}
	}
}
