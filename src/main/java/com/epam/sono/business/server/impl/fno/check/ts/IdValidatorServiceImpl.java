/*
 * Checks one party's country code, identifier and KPP, and records each problem as an error
 * message against the offending field name in CheckFnoOutcome. The array overload checks that both
 * arrays have three elements and delegates to the string overload. That overload trims the values
 * and decides whether to check at all. It then requires a three-digit country code and applies
 * per-country rules for 398, 112 and 643 when the country is in Constants.VALIDATING_COUNTRIES.
 * Most branches stop at the first error, but for 112 and 643 a buyer-country message can be added
 * alongside an id or KPP error.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.server.api.fno.check.ts.IdValidatorService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.regex.Pattern;

/**
 * Логический контроль иностранных организаций
 */
public class IdValidatorServiceImpl extends BaseValidationServiceImpl implements IdValidatorService {

    private static final Logger LOGGER = Logger.getLogger(IdValidatorServiceImpl.class);

    /**
     * These are format strings for addOutcome; with 12 as the argument, ERROR_INCORRECT_LEN reads
     * "Реквизит должен содержать 12 символов".
     */
    private static final String ERROR_INCORRECT_LEN = "Реквизит должен содержать %d символов";
    private static final String ERROR_INCORRECT_LEN2 = "Реквизит должен содержать %d или %d символов";
    private static final String ERROR_INCORRECT_NUMERIC_FORMAT = "Реквизит должен содержать только цифры";
    private static final String ERROR_INCORRECT_ALPHANUMERIC_FORMAT = "Реквизит должен содержать только цифры и буквы";

    // the number of symbols in identifier for kz
    private static final int KZ_ID_LEN=12;
    // the number of symbols in identifier for physical ru entity
    private static final int RU_FL_ID_LEN=12;
    // the number of symbols in identifier for juridical ru entity
    private static final int RU_UL_ID_LEN=10;
    // the number of symbols in kpp
    private static final int RU_KPP_LEN=9;
    // the number of symbols in identifier for by
    private static final int BY_ID_LEN=9;

    /** Country length */
    private static final int COUNTRY_LEN = 3;
    /**
     * Country format
     */
    private static final Pattern CONTRY_PATTERN = Pattern.compile("\\A(\\d{" + COUNTRY_LEN + "})\\z");
    /**
     * kz id format
     */
    private static final Pattern KZ_ID_PATTERN = Pattern.compile("\\A(\\d{" + KZ_ID_LEN + "})\\z");
    /**
     * physical ru entity id format
     */
    private static final Pattern RU_FL_ID_PATTERN = Pattern.compile("\\A(\\d{" + RU_FL_ID_LEN + "})\\z");
    /**
     * juridical ru entity id format
     */
    private static final Pattern RU_UL_ID_PATTERN = Pattern.compile("\\A(\\d{" + RU_UL_ID_LEN + "})\\z");
    /**
     * kpp format
     */
    private static final Pattern RU_KPP_PATTERN = Pattern.compile("\\A(\\d{" + RU_KPP_LEN + "})\\z");
    /**
     * by id format
     */
    private static final Pattern BY_ID_PATTERN = Pattern.compile("\\A([\\da-zA-Zа-яА-Я]{" + BY_ID_LEN + "})\\z");


    @Override
    public void validate(String[] values, String[] names, boolean notNullFlag, CheckFnoOutcome exchangePart) throws ChainExecutionException {
        // values is read as id, country, KPP, and names as country, id, KPP, matching what
        // IdStructureChainServiceImpl passes.
        if (values == null || values.length != 3) throw new ChainExecutionException("values[3] expected");
        if (names == null || names.length != 3) throw new ChainExecutionException("names[3] expected");

        validate(values[0], values[1], values[2], names[0], names[1], names[2], notNullFlag, exchangePart);
    }

    /**
     * Проверка кода страны, идентификатора и КПП
     */
    public void validate(String id, String country, String kpp, String countryName, String idName, String kppName, boolean notNullFlag, CheckFnoOutcome exchangePart) {
        // Values are trimmed first so that the length and pattern checks ignore surrounding
        // spaces.
        if (country != null) country = country.trim();
        if (id != null) id = id.trim();
        if (kpp != null) kpp = kpp.trim();

        boolean isEmptyCountry = StringUtil.isEmptyString(country);
        boolean isEmptyId = StringUtil.isEmptyString(id);
        boolean isEmptyKpp = StringUtil.isEmptyString(kpp);

        // Unless notNullFlag is set, the triple is checked only when both id and country are
        // present. For example, with the flag false, id "123" and an empty country, nothing is
        // recorded.
        if (!(notNullFlag || (!isEmptyId && !isEmptyCountry))) return; // do nothing

        // The first error found ends the checks. If this chain reaches its final else, the country
        // is empty, which forces the id and then the KPP to be empty too, so a fully empty triple
        // is skipped.
        if (!isEmptyKpp && isEmptyId) {
            addOutcome(exchangePart, kppName, "Реквизит отсутствует");
            return;
        } else if (!isEmptyId && isEmptyCountry) {
            addOutcome(exchangePart, countryName, "Реквизит отсутствует");
            return;
        } else if (!isEmptyCountry) {

            // Length is checked before format: "64" gets the three-character message, while "6a3"
            // gets the digits-only message.
            if (country.length() != COUNTRY_LEN) {
                addOutcome(exchangePart, countryName, ERROR_INCORRECT_LEN, COUNTRY_LEN);
                return;
            }

            if (!CONTRY_PATTERN.matcher(country).matches()) {
                addOutcome(exchangePart, countryName, ERROR_INCORRECT_NUMERIC_FORMAT);
                return;
            }
        } else return; // do nothing

        // проверка зависимых полей
        if (Constants.VALIDATING_COUNTRIES.contains(country)) {
            if (isEmptyId) {
                addOutcome(exchangePart, idName, "Реквизит отсутствует");
            } else if ("398".equals(country)) { // 398 - Республика Казахстан
                if (!isEmptyKpp) {
                    addOutcome(exchangePart, kppName, "Реквизит не должен быть заполненым");
                } else if (id.length() != KZ_ID_LEN) {
                    addOutcome(exchangePart, idName, ERROR_INCORRECT_LEN, KZ_ID_LEN);
                } else if (!KZ_ID_PATTERN.matcher(id).matches()) {
                    addOutcome(exchangePart, idName, ERROR_INCORRECT_NUMERIC_FORMAT);
                } else if (!"kpp_buyer".equals(kppName) && !isIncorrectBuyerCountry(kppName, countryName)) {
                    addOutcome(exchangePart, kppName, "Некорректный код страны продавца. Должен быть отличен от 398. Значение" + country);
                }
            } else if ("112".equals(country)) { // 112 - Республика Беларусь
                // This does not return, so a group such as "kpp_buyer" with country 112 gets this
                // message and may also get one id or KPP error below.
                if (isIncorrectBuyerCountry(kppName, countryName)) {
                    addOutcome(exchangePart, kppName, "Некорректный код страны покупателя. Должен быть  398. Значение " + country);
                }

                if (!isEmptyKpp) {
                    addOutcome(exchangePart, kppName, "Реквизит не должен быть заполненым");
                } else if (id.length() != BY_ID_LEN) {
                    addOutcome(exchangePart, idName, ERROR_INCORRECT_LEN, BY_ID_LEN);
                } else if (!BY_ID_PATTERN.matcher(id).matches()) {
                    addOutcome(exchangePart, idName, ERROR_INCORRECT_ALPHANUMERIC_FORMAT);
                }
            } else if ("643".equals(country)) { // 643 - Российская Федерация
                if (isIncorrectBuyerCountry(kppName, countryName)) {
                    addOutcome(exchangePart, kppName, "Некорректный код страны покупателя. Должен быть 398. Значение " + country);
                }
                // The id is non-empty here, so its length selects the rule. Twelve digits means
                // the KPP must be empty, ten digits means a nine-digit KPP is required, and any
                // other length gets the two-length message, e.g. "12 или 10".
                switch (id.length()) {
                    case RU_FL_ID_LEN: {
                        if (!isEmptyKpp) {
                            addOutcome(exchangePart, kppName, "Реквизит не должен быть заполненым");
                        } else if (!RU_FL_ID_PATTERN.matcher(id).matches()) {
                            addOutcome(exchangePart, idName, ERROR_INCORRECT_NUMERIC_FORMAT);
                        }
                        break;
                    }
                    // The checks run in order: KPP present, id all digits, KPP length, then KPP
                    // digits. Only the first failure is recorded.
                    case RU_UL_ID_LEN: {
                        if (isEmptyKpp) {
                            addOutcome(exchangePart, kppName, "Реквизит отсутствует");
                        } else if (!RU_UL_ID_PATTERN.matcher(id).matches()) {
                            addOutcome(exchangePart, idName, ERROR_INCORRECT_NUMERIC_FORMAT);
                        } else if (kpp.length() != RU_KPP_LEN) {
                            addOutcome(exchangePart, kppName, ERROR_INCORRECT_LEN, RU_KPP_LEN);
                        } else if (!RU_KPP_PATTERN.matcher(kpp).matches()) {
                            addOutcome(exchangePart, kppName, ERROR_INCORRECT_NUMERIC_FORMAT);
                        }
                        break;
                    }
                    default: {
                        addOutcome(exchangePart, idName, ERROR_INCORRECT_LEN2, RU_FL_ID_LEN, RU_UL_ID_LEN);
                    }
                }
            }
        }
    }

    // true unless the field is the seller's KPP or the buyer's country on pages 3 and 4
    private boolean isIncorrectBuyerCountry(String kppName, String countryName) {
        return !("kpp_seller".equals(kppName)
                || "country_buyer_3".equals(countryName)
                || "country_buyer_pril".equals(countryName));
    }

    public static void addOutcome(CheckFnoOutcome exchangePart, String fieldName, String msg, Object... args) {
        // With no arguments, a message without % signs passes through String.format unchanged. The
        // country values appended to messages are digits only, so they cannot disturb formatting.
        String message = String.format(msg, args);
        LOGGER.debug("error.fieldName=" + fieldName + ",msg=" + message);
        // Each call adds a separate entry, so one field can collect several messages within a
        // single validation.
        exchangePart.addCheckErrorMessage(fieldName, message);
    }


}
