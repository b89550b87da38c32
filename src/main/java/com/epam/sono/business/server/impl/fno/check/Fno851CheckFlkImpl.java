/*
 * Flags rows of sheet page_851_01_02 in which both the H_1 and H_2 fields equal "true", for
 * declarations of version 21 or later. It reads the FnoData from the income and takes the message
 * locale from the current setting. It then walks forms, sheet groups, sheets and rows, and on the
 * first row with both flags adds one localized check error quoting that row's A field value, then
 * returns.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.fno.check.Fno851CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Locale;

public class Fno851CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements Fno851CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {

    private static final String PAGE_851_01 = "page_851_01_02";
    private static final String NUMBER_FIELD_NAME = "field_851_01_A";
    private static final String H_1_FIELD_NAME = "field_851_01_H_1";
    private static final String H_2_FIELD_NAME = "field_851_01_H_2";
    /**
     * Declarations below this version are skipped entirely.
     */
    private static final int VERSION_21 = 21;

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome to) throws ChainExecutionException {

        FnoData data = income.getFnoData();

        // A null FnoData or an older version adds no message.
        if (data != null && (data.getVersion() >= VERSION_21)) {

            String number = "";
            // loc stays null when there is no current setting or no language type, and is passed
            // unchanged to getMessageExtended.
            Locale loc = null;
            if (getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
                loc = getCurrentSetting().getLangType().getLocale();
            }

            for (FormData formData : data.getFormDatas()) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        if (PAGE_851_01.equals(sheetData.getName())) {
                            for (RowData rowData : sheetData.getRowDatas()) {
                                // For each H_1 field equal to "true", the same row is scanned for
                                // H_2; the comparison is exact, so "TRUE" or " true" do not count
                                // as set.
                                for (FieldData h1 : rowData.getFieldDatas()) {
                                    if (H_1_FIELD_NAME.equals(h1.getName()) && !StringUtil.isEmptyTrimedString(h1.getData()) && "true".equals(h1.getData())) {
                                        for (FieldData h2 : rowData.getFieldDatas()) {
                                            if (H_2_FIELD_NAME.equals(h2.getName()) && !StringUtil.isEmptyTrimedString(h2.getData()) && "true".equals(h2.getData())) {
                                                // The A field of the row supplies the message
                                                // argument; the last match wins and it stays empty
                                                // if the row has none.
                                                for (FieldData fdNumber : rowData.getFieldDatas()) {
                                                    if (NUMBER_FIELD_NAME.equals(fdNumber.getName())) {
                                                        number = fdNumber.getData();
                                                    }
                                                }
                                                to.addCheckErrorMessage(CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_VALIDATE_851_01_H, loc, number));
                                                // Returning after the first hit means later rows and
                                                // sheets are never checked, so at most one message
                                                // is added per run.
                                                return;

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
    }
}
