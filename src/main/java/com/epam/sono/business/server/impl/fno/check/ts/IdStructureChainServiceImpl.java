/*
 * Runs as a chain step that checks country, identifier and KPP triples on a submitted form.
 * execute chooses a set of field groups: FIELDS_323 when the form code equals the FNO_323_00 code,
 * otherwise IdValidatorSotoFacade.FIELDS. For each group, getValues reads the three values from
 * the form. The values, the group's field names and its presence flag then go to the
 * IdValidatorService, which records any errors in the shared CheckFnoOutcome.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.IdStructureChainService;
import com.epam.sono.business.server.api.fno.check.ts.IdValidatorService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

import org.apache.log4j.Logger;

/**
 * Each entry of FIELDS_323 lists its three field names in country, id, KPP order, which is the
 * order getValues reads them by index.
 */
@Deprecated
public class IdStructureChainServiceImpl extends BaseChainServiceImpl implements IdStructureChainService<ChainIncomeMarker, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(IdStructureChainServiceImpl.class);

    // 323
    private static final FnoDataFields[] FIELDS_323 =
            {
                    new FnoDataFields("form_323_00", 0, "page_323_00_01", new String[]{"country_buyer", "id_buyer", "kpp_buyer"}, Boolean.FALSE),
                    new FnoDataFields("form_323_00", 0, "page_323_00_01", new String[]{"country_seller", "id_seller", "kpp_seller"}, Boolean.FALSE),
                    // page 3
                    new FnoDataFields("form_323_03", 3, "page_323_03_01", new String[]{"country_buyer_3", "id_buyer_3", "kpp_buyer_3"}, Boolean.TRUE),
                    new FnoDataFields("form_323_03", 3, "page_323_03_01", new String[]{"country_seller_3", "id_seller_3", "kpp_seller_3"}, Boolean.TRUE),
                    // page 4
                    new FnoDataFields("form_323_04", 4, "page_323_04_01", new String[]{"country_buyer_pril", "id_buyer_pril", "kpp_buyer_pril"}, Boolean.TRUE),
                    new FnoDataFields("form_323_04", 4, "page_323_04_01", new String[]{"country_seller_pril", "id_seller_pril", "kpp_seller_pril"}, Boolean.TRUE),
            };

    @Override
    protected void execute(FnoData fnoData, CheckFnoOutcome exchangePart) throws ChainExecutionException {
        LOGGER.debug("execute started");

        IdValidatorService svc = getService(IdValidatorService.class);
        // The form code is compared as a string, so only an exact match with the FNO_323_00 code
        // selects FIELDS_323.
        FnoDataFields[] ffArray = getFields(fnoData.getCode().equals(FnoCodeEnum.FNO_323_00.getCode()));
        for (FnoDataFields ff : ffArray) {
            // The first extra argument of a group carries the presence flag. In
            // IdValidatorServiceImpl, true makes the triple be checked even when its ID or country
            // is empty.
            Boolean checkPresence = (Boolean) ff.args[0];
            // getValues returns id, country, KPP, while fieldNames holds country, id, KPP. The
            // validator takes each array in its own order, so both orders must stay as they are.
            svc.validate(getValues(ff, fnoData), ff.fieldNames, checkPresence, exchangePart);
        }

        LOGGER.debug("execute finished");
    }

    private FnoDataFields[] getFields(boolean is323) {
        return is323 ? FIELDS_323 : IdValidatorSotoFacade.FIELDS;
    }


    /**
     * Получение значений принадлежности к Eaes
     *
     * @param ff          Поля набора контроля
     * @param fnoDataList Проверяемая форма
     * @return Список из трех значений: 0-ИНН, 1-Код страны, 2-КПП
     */
    public static String[] getValues(FnoDataFields ff, FnoData fnoDataList) {

        // ИНН
        final String innValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoDataList, ff.fieldNames[1]));
        // Код страны
        final String countryCodeValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoDataList, ff.fieldNames[0]));

        // лист на закладке
        String sheetName = ff.sheetName;
        // A missing sheet name becomes an empty string, so the lookup key is then ".kpp_buyer"
        // rather than "null.kpp_buyer".
        if (sheetName == null) sheetName = "";

        // КПП
        String kppValue = null;
        // The INN and country are found by short name anywhere in the form. The KPP, however, is
        // looked up only in the first sheet group of the form data at index sheetNumber.
        SheetGroupData sg = (fnoDataList.getFormDatas().get(ff.sheetNumber)).getSheetGroupDatas().get(0);
        // The KPP is matched by full name, sheet plus field, e.g. "page_323_03_01.kpp_buyer_3".
        FieldData fld = FnoDataHelper.findFieldDataInSheetGroupDataByFullName(sg, sheetName + "." + ff.fieldNames[2]);
        // If no such field exists, kppValue stays null, which the validator treats as an empty
        // KPP.
        if (fld != null) kppValue = fld.getData();

        return new String[]{innValue, countryCodeValue, kppValue};
    }


}
