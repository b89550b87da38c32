/*
 * Checks the buyer and seller taxpayer identifiers of a declaration through a remote payer
 * validator and gathers the messages into one string. errorMessage first walks the fixed FIELDS
 * triples, whose values getValues reads partly from the whole declaration and partly from a form
 * picked by index. It then visits every form named form_328_04, whose values getValuesForPril
 * reads from that form's first sheet. Both readers return values in id, kpp, country order, which
 * is the argument order validatePayer passes on. fillErrors maps each reported error back to a
 * field name through bindIndex and puts a label from Constants.RUSSIAN_NAME in front of it, and
 * the returned string stays empty when nothing was appended.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.server.impl.fno.check.ts.api.SotoFnoFlkFacadeRemote;
import com.epam.soto.perstence.entity.flk.PayerIdValidationError;

import java.util.Arrays;
import java.util.Collection;

public class IdValidatorSotoFacade {

    private static final Logger LOGGER = Logger.getLogger(IdValidatorSotoFacade.class);

    /**
     * Each entry names a form, its position in the declaration's form list, the sheet holding the
     * KPP field, and three field names in country, id, kpp order; getValues uses the position and
     * the sheet, while fillErrors uses the names.
     */
    public static final FnoDataFields[] FIELDS = {

            new FnoDataFields("form_328_00", 0, "page_328_00_01",
                    new String[]{ "country_buyer",
                            "id_buyer",
                            "kpp_buyer"
                    }, false),

            new FnoDataFields("form_328_00", 0, "page_328_00_01",
                    new String[]{ "country_seller",
                            "id_seller",
                            "kpp_seller"
                    }, false),

            new FnoDataFields("form_328_03", 3, "page_328_03_01",
                    new String[]{ "country_buyer_3",
                            "id_buyer_3",
                            "kpp_buyer_3"
                    }, true),

            new FnoDataFields("form_328_03", 3, "page_328_03_01",
                    new String[]{ "country_seller_3",
                            "id_seller_3",
                            "kpp_seller_3"
                    }, true)};

    /**
     * Entries for the form_328_04 appendix, checked once per matching form in errorMessage; only
     * their fieldNames are read, and the form index and sheet name are only logged.
     */
    public static final FnoDataFields[] FIELDS_328_PRIL = {
            new FnoDataFields("form_328_04", 4, "page_328_04_01", new String[]{ "country_buyer_pril", "id_buyer_pril", "kpp_buyer_pril"}, true),

            new FnoDataFields("form_328_04", 4, "page_328_04_01", new String[]{ "country_seller_pril", "id_seller_pril", "kpp_seller_pril"}, true)};

    public static String errorMessage(SotoFnoFlkFacadeRemote flkFacadeRemote, FnoData fnoData) {
        StringBuilder result = new StringBuilder();

        // Every FIELDS triple is checked for every declaration, so getValues expects the
        // declaration's form list to reach index 3.
        for (FnoDataFields field : FIELDS) {
            LOGGER.debug("### IdValidatorSotoFacade - FORM formName={}, sheetName={}, sheetNumber={}, fieldNames={}, args={}",
                    new Object[]{ field.formName, field.sheetName, field.sheetNumber, Arrays.toString(field.fieldNames), Arrays.toString(field.args)});
            String[] fieldsValues = getValues(field, fnoData);
            validatePayer(result, field, fieldsValues, flkFacadeRemote);
        }

        // A declaration may carry any number of form_328_04 forms, including none; each one found
        // gets both appendix triples validated, with messages appended in list order.
        for (FormData formData : fnoData.getFormDatas()) {
            if (!formData.getName().equals("form_328_04")) {
                continue;
            }
            for (FnoDataFields pril : FIELDS_328_PRIL) {
                LOGGER.debug("### IdValidatorSotoFacade - PRIL formName={}, sheetName={}, sheetNumber={}, fieldNames={}, args={}",
                        new Object[]{pril.formName, pril.sheetName, pril.sheetNumber, Arrays.toString(pril.fieldNames), Arrays.toString(pril.args)});
                String[] fieldsValues = getValuesForPril(formData, pril);
                validatePayer(result, pril, fieldsValues, flkFacadeRemote);
            }
        }

        LOGGER.error("### IdValidatorSotoFacade - result={}", new Object[]{result.toString()});
        return result.toString();
    }

    private static String[] getValuesForPril(FormData formData, FnoDataFields pril) {
        // Only the first sheet of the first sheet group is read, so the form must have at least
        // one of each; the returned array reorders the names to id, kpp, country.
        SheetData sheetData = formData.getSheetGroupDatas().get(0).getSheetDatas().get(0);
        return new String[]{
                getFieldDataInSheetByName(sheetData, pril.fieldNames[1]),// id
                getFieldDataInSheetByName(sheetData, pril.fieldNames[2]),// kpp
                getFieldDataInSheetByName(sheetData, pril.fieldNames[0])// country
        };
    }

    private static String getFieldDataInSheetByName(SheetData sheetData, String fieldName) {
        FieldData fieldData = FnoDataHelper.findFieldDataInSheetByName(sheetData, fieldName);
        // A missing field yields null instead of an exception, and that null is passed on to the
        // validator as is.
        return fieldData != null ? fieldData.getData() : null;
    }

    private static String[] getValues(FnoDataFields field, FnoData fnoData) {
        // The id and country are looked up by bare name across the whole declaration, while the
        // KPP below is looked up by its sheet-qualified full name inside one form.
        String id = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, field.fieldNames[1]));
        String country = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, field.fieldNames[0]));
        String sheetString = field.sheetName;

        // A null sheet name becomes an empty prefix, which gives a full name such as ".kpp_buyer".
        if (sheetString == null) {
            sheetString = "";
        }

        // sheetNumber indexes the declaration's form list, not a sheet; for the first FIELDS entry
        // this is form 0, and the key below becomes "page_328_00_01.kpp_buyer".
        SheetGroupData dataFields = fnoData.getFormDatas().get(field.sheetNumber).getSheetGroupDatas().get(0);

        FieldData data = FnoDataHelper.findFieldDataInSheetGroupDataByFullName(dataFields, sheetString + "." + field.fieldNames[2]);

        // KPP stays null when the field is absent from that sheet group.
        String kpp = null;
        if (data != null) {
            kpp = data.getData();
        }
        return new String[]{ id, kpp, country };
    }

    private static void validatePayer(StringBuilder result, FnoDataFields field, String[] fieldsValues, SotoFnoFlkFacadeRemote flkFacadeRemote) {
        LOGGER.debug("### IdValidatorSotoFacade - fieldsValues={}", new Object[]{Arrays.toString(fieldsValues)});
        // Arguments go as id, kpp, country, then false, matching the arrays built by getValues and
        // getValuesForPril; error field indexes come back in this same order.
        Collection<PayerIdValidationError> validationErrors = flkFacadeRemote.validatePayer(fieldsValues[0], fieldsValues[1], fieldsValues[2], false);
        String errors = fillErrors(validationErrors, field);
        LOGGER.debug("### IdValidatorSotoFacade - errors={}", new Object[]{errors});
        result.append(errors);
    }

    private static String fillErrors(Collection<PayerIdValidationError> validationErrors, FnoDataFields field) {
        StringBuilder result = new StringBuilder();
        for (PayerIdValidationError er : validationErrors) {
            if (er.getFieldIndex() == 2) {
                // Country errors are not reported.
                continue;
            }
            LOGGER.error("!!!!!!!!! index  error {}", new Object[]{Integer.valueOf(er.getFieldIndex())});
            // Example: an error with index 1 refers to the KPP argument, bindIndex turns it into
            // 2, and for the first FIELDS entry req becomes "kpp_buyer".
            String req = field.fieldNames[bindIndex(er.getFieldIndex())];
            LOGGER.error("!!!!!!!!!! name requisite", new Object[]{req});
            // Each message is label, then error text, then ";\n", so several errors run on one
            // after another in a single string.
            result.append(getFieldRussian(req, field));
            result.append(er.getError());
            result.append(";\n");
        }
        return result.toString();
    }

    // Maps the validator argument index (id, kpp, country) to the index in fieldNames (country, id, kpp).
    private static int bindIndex(int i) {
        if (i == 2)
            return 0;
        if (i == 1) {
            return 2;
        }
        // Every other index, 0 included, maps to the id name at position 1.
        return 1;
    }

    private static String getFieldRussian(String req, FnoDataFields field) {
        if (req == null) {
            return null;
        }
        // Only the exact names kpp_seller and kpp_buyer of form_328_00 get a composed label, made
        // of the id field's name up to its first comma plus a seller or buyer KPP suffix; the _3
        // and _pril KPP names fall through to the plain map lookup below.
        if (req.equals("kpp_seller")) {
            String id = field.fieldNames[1];
            String idName = Constants.RUSSIAN_NAME.get(id);
            return idName.split(",")[0] + ", КПП  Продавца: ";
        }
        if (req.equals("kpp_buyer")) {
            String id = field.fieldNames[1];
            String idName = Constants.RUSSIAN_NAME.get(id);
            return idName.split(",")[0] + ", КПП Покупателя: ";
        }

        return Constants.RUSSIAN_NAME.get(req);
    }

}
