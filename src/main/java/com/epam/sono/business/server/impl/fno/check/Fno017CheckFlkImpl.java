/*
 * Runs format and logic checks over the fields of a submitted FNO 017 filing, unless the sender
 * type is CLIENT_NI. execute loads the form definition by code and version, maps field names to
 * their definitions, and walks forms, sheet groups and sheets. It passes each known field to
 * checkField, which runs the FieldChecker descriptor checks and then the script checks of one
 * shared CheckerByScript. Row fields named by COUNTRY_FIELD_NAME are also looked up in the OKCM
 * reference by checkCountryName. The first ValidateException ends the walk and becomes one generic
 * error message on the outcome.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.repository.parser.scripting.commontype.CheckerByScript;
import com.epam.sono.business.common.validation.FieldChecker;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.LocalizationService;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno017CheckFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseChainServiceImpl;
import com.epam.sono.business.server.util.FnoDomHelper;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

public class Fno017CheckFlkImpl extends BaseChainServiceImpl implements
        Fno017CheckFlk<ChainIncomeMarker, CheckFnoOutcome> {

    /**
     * Only row fields with this name get the OKCM lookup; a sheet-level field of the same name
     * gets only the usual checks.
     */
    private static final String COUNTRY_FIELD_NAME = "field_017_00_I";

    @Override
    protected void execute(FnoData data, CheckFnoOutcome outcome) throws ChainExecutionException {

        if (!(TabSenderType.CLIENT_NI.getId().equals(data.getDocument().getSenderType().getId()))) {

            FnoDOMService fnoDOMService = getService(FnoDOMService.class);
            FNO fno = fnoDOMService.findFnoByCodeAndVersion(data.getCode(), data.getVersion());

            Map<String, Field> mapFnoFields = FnoDomHelper.getMapFnoFields(fno);
            // Stays empty when the definition has no revision, so the script checker then gets no
            // localized messages.
            Map<Long, String> localizationMap = new HashMap<>();
            CheckerByScript checkerByScript = new CheckerByScript(data, fno);

            if (fno.getRevision() != null) {
                LocalizationService localizationService = getService(LocalizationService.class);

                // Script messages are fetched in Russian only, keyed by the revision number of
                // this definition.
                localizationMap =
                        localizationService.getScriptMessages(fno.getCode(), fno.getVersion(),
                                fno.getRevisionNumber(), Localizations.RUS.name());
            }

            checkerByScript.setLocalizationMap(localizationMap);

            // The try wraps the whole walk, so one failing field stops every later field from
            // being checked.
            try {

                for (FormData formData : data.getFormDatas()) {
                    for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                        for (SheetData sheetData : sheetGroupData.getSheetDatas()) {

                            for (FieldData fieldData : sheetData.getFieldDatas()) {
                                // Data fields with no definition in the map are skipped without
                                // error.
                                Field field = mapFnoFields.get(fieldData.getName());
                                if (field != null) {
                                    checkField(field, fieldData, checkerByScript, true);
                                }
                            }

                            for (RowData rowData : sheetData.getRowDatas()) {
                                for (FieldData fieldData : rowData.getFieldDatas()) {
                                    Field field = mapFnoFields.get(fieldData.getName());
                                    if (field != null) {
                                        // Descriptor checks run only for row number 0; a later
                                        // row, such as row 2, gets only the script checks.
                                        checkField(field, fieldData, checkerByScript, rowData
                                                .getNumber() == 0);

                                        if (COUNTRY_FIELD_NAME.equals(field.getFieldName())) {
                                            checkCountryName(fieldData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (ValidateException ex) {
                // The message of the caught exception is dropped, so a failed country lookup and a
                // failed field check both yield this same text; no critical flag is set.
                outcome.addCheckErrorMessage(CommonBundleHolder
                        .getMessage(AppKeyHolder.FNO_VALIDATE_FNO_017_FLK_ERRORS));
            }
        }
    }

    /**
     * Throws on the first failing check; when the descriptor check throws, the script check for
     * that field does not run.
     */
    private void checkField(Field field, FieldData fieldData, CheckerByScript checkerByScript,
                            boolean checkByDescriptors) throws ValidateException {

        // The script checker keys fields as page name, a dot, then field name, e.g. page "p1" and
        // field "f1" give "p1.f1".
        String id = field.getSheet().getPageName() + "." + field.getFieldName();
        if (checkByDescriptors) {
            FieldChecker.check(field, fieldData.getData());
        }
        checkerByScript.checkField(id, fieldData);
    }

    private void checkCountryName(FieldData fieldData) throws ValidateException {

        String countryShortNameRus = fieldData.getData();

        // An empty value passes here without any lookup.
        if (!StringUtil.isEmptyString(countryShortNameRus)) {

            // Matches only OKCM records that are not flagged inactive and whose Russian short name
            // equals the field value.
            Query query = getSession().createQuery(
                    "FROM OKCM o WHERE o.shortNameRus=:shortNameRus AND o.inactiveFlag = false")
                    .setParameter("shortNameRus", countryShortNameRus);

            @SuppressWarnings("rawtypes")
            List rowList = query.list();

            // Any match, even several, is enough; only a result with zero rows fails.
            if (rowList.size() == 0) {
                throw new ValidateException(CommonBundleHolder
                        .getMessage(AppKeyHolder.FNO_VALIDATE_FNO_017_GUIDE_ERROR));
            }
        }
    }
}
