/*
 * Checks that, on any sheet where a seller or buyer country field holds "643", the paired id field
 * begins with a four-character code found in the SOUN guide, and collects one error per failing
 * id. validate loads the active SOUN records into sounMap, stores the form and clears the shared
 * error list before scanning. findRFInFno walks every form, sheet group and sheet. Each matching
 * country field records its sheet in countrySheet and calls checkWhichInn, which maps the country
 * field name to its id field name and hands it to checkInn. checkInn rescans the whole form but
 * tests only fields on countrySheet, so countrySheet must be set before each call.
 */
package com.epam.sono.app.validation.fnodata.impl;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.validation.fnodata.api.error.FnoClientValidatorError;
import com.epam.sono.app.validation.fnodata.api.error.IFnoClientValidatorError;
import com.epam.sono.app.validation.fnodata.api.validator.AbstractFnoClientValidator;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.guides.ActualGuide;
import com.epam.sono.business.entity.guides.SOUN;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.FnoValidateKeyHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fno328InnClientValidator extends AbstractFnoClientValidator {

    /**
     * Replaced on each validate call; both findRFInFno and checkInn read the form from here rather
     * than taking it as a parameter.
     */
    private FnoData fnoData;
    private GuidesDelegate guidesDelegate;

    /**
     * The same instance is cleared and returned by every validate call, so a collection kept by a
     * caller is emptied by the next validation.
     */
    private Collection<IFnoClientValidatorError> errors = new ArrayList<>();

    //Получаем данные по справочнику СОУН
    Map<String, List<RefRecord>> sounMap;

    /**
     * Sheet of the country field being handled; checkInn compares sheets against it by reference,
     * not by name.
     */
    private SheetData countrySheet;


    public Fno328InnClientValidator(GuidesDelegate guidesDelegate) {
        this.guidesDelegate = guidesDelegate;
    }

    @Override
    public Collection<IFnoClientValidatorError> validate(FnoData fnoData) {
        // Reloaded on every validate call rather than once in the constructor.
        sounMap = getDataRef(true, SOUN.class);

        this.fnoData = fnoData;
        // Cleared before scanning so errors from a previously validated form do not carry over
        // into this result.
        errors.clear();
        validateInn();
        return errors;

    }

    private void validateInn(){
        // With no SOUN records no id could be judged, so the form passes with no errors instead of
        // every id being reported.
        if (sounMap == null || sounMap.size() == 0) {//Справочники пустые?
            return;
        }

        findRFInFno();
    }

    // Получение Map справочника СОУН на вход список активных записей на вход метода список активных записей справочника
    private Map getDataRef(boolean isNP, Class clazz) {
        // Groups active guide records by record code: a code that occurs in several records gets a
        // list with one RefRecord per record, in the delegate's order. For example, two records
        // with code A and one with code B give {A: [2 entries], B: [1 entry]}.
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
     * Immutable copy of one guide record's code and validity period.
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
     * Takes the first four characters of the id as a SOUN code and reports whether the guide has
     * any record for it, whatever its dates. Example: "7701123456" looks up "7701". A value of
     * four characters or fewer, such as "7701", returns false and so is reported as an error.
     */
    private boolean checkCodeExist(String code) {

        if (code.length()>4){
            String check=code.substring(0, 4);

            List<RefRecord> codeRecords = sounMap.get(check);
            return codeRecords != null;
        }
        return false;
    }

    /**
     * Every non-null country field equal to "643" starts a scan of its own sheet for its
     * paired id field. That scan runs once per matching country field.
     */
    private void findRFInFno(){

        for (FormData formData: fnoData.getFormDatas()) {
            for (SheetGroupData sgd: formData.getSheetGroupDatas()) {
                for (SheetData sheetData: sgd.getSheetDatas()) {
                    String sheetDataName = sheetData.getName();
                    FieldData innCountry =null;
                    for (FieldData fieldData: sheetData.getFieldDatas()) {
                        String fieldName = fieldData.getName();
                        String fieldValue = fieldData.getData();
                        if ("country_seller".equals(fieldName) || "country_seller_3".equals(fieldName)
                                || "country_buyer_3".equals(fieldName)  || "country_seller_pril".equals(fieldName)
                                || "country_buyer_pril".equals(fieldName)){
                            // The null guard comes before the string comparison; a null country
                            // value starts no check.
                            if (fieldValue!=null){
                                innCountry=fieldData;
                                // Exact string comparison, so a value such as " 643" with a space
                                // does not start a check.
                                if (innCountry.getData().equals("643")){
                                    // Must be assigned before checkWhichInn, because checkInn
                                    // filters on it.
                                    countrySheet = sheetData;
                                    checkWhichInn(fieldName);
                                }
                            }

                        }

                    }


                }
            }
        }
    }

    private void checkWhichInn(String fieldName){

        // Each country field maps to its like-named id field. Because every country field on a
        // sheet is handled separately, a sheet with both country_seller_3 and country_buyer_3 set
        // to 643 checks both id_seller_3 and id_buyer_3.
        if ("country_seller".equals(fieldName)) {
            checkInn("id_seller");}else
            if("country_seller_3".equals(fieldName)){
                checkInn("id_seller_3");
            }else
            if("country_buyer_3".equals(fieldName)){
                checkInn("id_buyer_3");
            }else
            if("country_seller_pril".equals(fieldName)){
                checkInn("id_seller_pril");
            }else
            if("country_buyer_pril".equals(fieldName)){
                checkInn("id_buyer_pril");
            }
    }

    /**
     * Each of the five accepted id names resolves to the same title key, and any other name throws
     * IllegalStateException. The id's own value, or an empty string when it is absent, becomes the
     * message parameter.
     */
    private void addInnError(String fieldName, FieldData inn) {
        ResourceKeyHolder key;
        if ("id_seller".equals(fieldName)) {
            key = FnoValidateKeyHolder.FNO_VALIDATE_CUSTOM_TITLE;
        } else if ("id_seller_3".equals(fieldName)) {
            key = FnoValidateKeyHolder.FNO_VALIDATE_CUSTOM_TITLE;
        } else if ("id_seller_pril".equals(fieldName)) {
            key = FnoValidateKeyHolder.FNO_VALIDATE_CUSTOM_TITLE;
        } else if ("id_buyer_3".equals(fieldName)) {
            key = FnoValidateKeyHolder.FNO_VALIDATE_CUSTOM_TITLE;
        } else if ("id_buyer_pril".equals(fieldName)) {
            key = FnoValidateKeyHolder.FNO_VALIDATE_CUSTOM_TITLE;
        } else {
            throw new IllegalStateException(MessageFormat.format("fieldName={1} is not supported for sheetDataName={0}", fieldName, "testSheetDataName"));
        }

        ResourceKeyHolder message = FnoValidateKeyHolder.FNO_VALIDATE_ERROR;
        Object param = "";

        if (inn != null && inn.getData() != null) {
            param = inn.getData();
        }

        LOGGER.debug("addInnError, key={}, message={}, param={}", key.name(), message.name(), param);
        errors.add(new FnoClientValidatorError(key, message, param));
    }

    /**
     * Checks the id field only in the sheet holding the country field, so an id on another
     * sheet is judged by its own country field.
     */
    private void checkInn(String innName){

        // Because of the reference test against countrySheet, an identical sheet elsewhere is not
        // checked here. A null id is skipped rather than reported, and an id field occurring twice
        // on the sheet is checked and can be reported twice.
        FnoData fnoData=this.fnoData;
        for (FormData formData: fnoData.getFormDatas()) {
            for (SheetGroupData sgd: formData.getSheetGroupDatas()) {
                for (SheetData sheetData: sgd.getSheetDatas()) {
                    String sheetDataName = sheetData.getName();
                    for (FieldData fieldData: sheetData.getFieldDatas()) {
                        String fieldName = fieldData.getName();
                        String fieldValue = fieldData.getData();
                        if (sheetData == countrySheet && innName.equals(fieldName)) {
                            if (fieldValue!=null){
                                if (!checkCodeExist(fieldValue)){
                                    //Если ничего не нашли, то это далеко не OK
                                    addInnError(innName, fieldData);
                                }
                            }
                        }
                    }



                }
            }
        }

    }
}
