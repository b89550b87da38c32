/*
 * For FNO data of version 21 or later, checks the 700 form's MSU BIN fields with checkMsuBin,
 * inherited from BaseMsuChainServiceImpl, and records at most one error per run. The two 700.01
 * BINs are checked first; each reports a localized, field-keyed message, and the method stops at
 * the first failure. Then the sheets are scanned. A failing BIN on page_700_02_01, a failing BIN
 * on a page_700_03_01 row, or an empty BIN on such a row whose C column is filled throws a
 * ValidateException. The catch turns that exception into a single unkeyed message, so scanning
 * ends at the first problem.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno700CheckDictionaryFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseMsuChainServiceImpl;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Locale;

public class Fno700CheckDictionaryFlkImpl extends BaseMsuChainServiceImpl implements Fno700CheckDictionaryFlk<ChainIncomeMarker, CheckFnoOutcome> {

    /**
     * Columns of a page_700_03_01 row: A holds the row number shown in messages, B the BIN, and C
     * a code that requires B when filled.
     */
    private static final String C_FIELD_NAME = "field_700_03_001_C";

    private static final String BIN_MSU_FIELD_NAME = "field_700_03_001_B";

    private static final String NUMBER_FIELD_NAME = "field_700_03_001_A";

    private static final String BIN_MSU_FIELD_NAME_700_01_01 = "field_700_01_001_iin_msu";

    private static final String BIN_MSU_FIELD_NAME_700_01_02 = "field_700_01_002_iin_msu";
    
    private static final String BIN_MSU_FIELD_NAME_700_02 = "field_700_02_01_iin_msu";

    private static final String PAGE_700_02 = "page_700_02_01";

    private static final String PAGE_700_03 = "page_700_03_01";

    /**
     * Data with a version below this is not checked at all.
     */
    private static final int VERSION_21 = 21;

    @Override
    protected void execute(FnoData data, CheckFnoOutcome outcome) throws ChainExecutionException {
        // Null data or an older version skips the check and leaves the outcome untouched.
        if (data != null && data.getVersion() >= VERSION_21) {
            checkMsuBins(data, outcome);
        }
    }

    protected void checkMsuBins(FnoData data, CheckFnoOutcome outcome) throws ChainExecutionException {
        // Row number put into the 700.03 messages; it stays empty if the failing row has no A
        // field.
        String number = "";
        String binMSU701_01_1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, BIN_MSU_FIELD_NAME_700_01_01));
        String binMSU701_01_2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, BIN_MSU_FIELD_NAME_700_01_02));

        // The locale is used only for the two 700.01 messages and stays null when there is no
        // current setting or language type; the 700.02 and 700.03 messages are built without it.
        Locale loc = null;
        if (getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
            loc = getCurrentSetting().getLangType().getLocale();
        }

        try {
            // The 700.01 checks run in order and return after the first failure, so a bad
            // 700.01.001 hides any problem in 700.01.002, and the sheets are not scanned.
            if (!checkMsuBin(binMSU701_01_1)) {
                outcome.addCheckErrorMessage(BIN_MSU_FIELD_NAME_700_01_01, CommonBundleHolder.getMessageExtended(
                        AppKeyHolder.FNO_VALIDATE_700_MSU_BIN_DICTIONARY_SHORT, loc, new Object[] { "700.01.001" }));
                return;
            } else if (!checkMsuBin(binMSU701_01_2)) {
                outcome.addCheckErrorMessage(BIN_MSU_FIELD_NAME_700_01_02, CommonBundleHolder.getMessageExtended(
                        AppKeyHolder.FNO_VALIDATE_700_MSU_BIN_DICTIONARY_SHORT, loc, new Object[] { "700.01.002" }));
                return;
            }
            // From here a failure is raised as a ValidateException, so one throw leaves all the
            // nested loops at once; the catch below records it.
            for (FormData formData : data.getFormDatas()) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        if (PAGE_700_02.equals(sheetData.getName())) {
                            for (FieldData fd : sheetData.getFieldDatas()) {
                                if (BIN_MSU_FIELD_NAME_700_02.equals(fd.getName())) {
                                    // The 700.02 message carries only its page number; no row
                                    // number applies.
                                    if (!checkMsuBin(fd.getData())) {
                                        throw new ValidateException(CommonBundleHolder.getMessage(
                                                AppKeyHolder.FNO_VALIDATE_700_MSU_BIN_DICTIONARY_SHORT,
                                                new Object[] { "700.02" }));
                                    }
                                }
                            }
                        }
                        if (PAGE_700_03.equals(sheetData.getName())) {
                            for (RowData rowData : sheetData.getRowDatas()) {
                                for (FieldData fdName : rowData.getFieldDatas()) {
                                    if (BIN_MSU_FIELD_NAME.equals(fdName.getName())) {
                                        // For a rejected BIN, the row's fields are searched again
                                        // for column A to fill the row number into the message.
                                        if (!checkMsuBin(fdName.getData())) {
                                            for (FieldData fdNumber : rowData.getFieldDatas()) {
                                                if (NUMBER_FIELD_NAME.equals(fdNumber.getName())) {
                                                    number = fdNumber.getData();
                                                }
                                            }
                                            throw new ValidateException(CommonBundleHolder.getMessage(
                                                    AppKeyHolder.FNO_VALIDATE_700_MSU_BIN_DICTIONARY, new Object[] { "700.03", number }));
                                        }
                                    }
                                    // This runs after the BIN check, so an empty BIN reaches this
                                    // branch only when checkMsuBin accepted it; a non-blank C in
                                    // the same row then raises the missing-BIN message, for
                                    // example B blank, C filled and A "3" reports row 3.
                                    if (BIN_MSU_FIELD_NAME.equals(fdName.getName())
                                            && StringUtil.isEmptyTrimedString(fdName.getData())) {
                                        for (FieldData fdCode : rowData.getFieldDatas()) {
                                            if (C_FIELD_NAME.equals(fdCode.getName())) {
                                                if (!StringUtil.isEmptyTrimedString(fdCode.getData())) {
                                                    for (FieldData fdNumber : rowData.getFieldDatas()) {
                                                        if (NUMBER_FIELD_NAME.equals(fdNumber.getName())) {
                                                            number = fdNumber.getData();
                                                        }
                                                    }
                                                    throw new ValidateException(CommonBundleHolder.getMessage(
                                                            AppKeyHolder.FNO_VALIDATE_NO_700_MSU_BIN_DICTIONARY, new Object[] { "700.03", number }));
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
        } catch (ValidateException ex) {
            // The exception's localized message is added without a field key, unlike the 700.01
            // errors.
            outcome.addCheckErrorMessage(ex.getLocalizedMessage());
        }
    
    }

}
