/*
 * Checks MSU BIN fields of 851 declarations of version 21 or later. It first requires that the
 * bin_msu_01 field, when present, occurs at least twice with matching values; otherwise it adds
 * one error and stops. It then runs the inherited checkMsuBinField on bin_msu_01 of page_851_01_01
 * and bin_msu_02 of page_851_02_01.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno851CheckMsu;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseMsuChainServiceImpl;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.List;
import java.util.Locale;

public class Fno851CheckMsuImpl extends BaseMsuChainServiceImpl implements Fno851CheckMsu<ChainIncomeMarker, CheckFnoOutcome> {


    private static final int VERSION_21 = 21;


    private static final String PAGE_851_01_01 = "page_851_01_01";
    private static final String PAGE_851_02_01 = "page_851_02_01";
    private static final String BIN_MSU_FIELD_01 = "bin_msu_01";
    private static final String BIN_MSU_FIELD_02 = "bin_msu_02";


    @Override
    protected void execute(FnoData data, CheckFnoOutcome to) throws ChainExecutionException {
        if (data != null && (data.getVersion() >= VERSION_21)) {

            // Holds the bin_msu_01 fields that findFieldByName returns for the whole document, in
            // its order.
            List<FieldData> fieldValues = FnoDataHelper.findFieldByName(data, BIN_MSU_FIELD_01);
            Locale loc = null;
            if (getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
                loc = getCurrentSetting().getLangType().getLocale();
            }

            // With no bin_msu_01 field at all the consistency checks are skipped and only the
            // per-page checks run.
            if (!fieldValues.isEmpty()) {
                // A single occurrence is an error, since there is no second value to compare it
                // with.
                if (fieldValues.size() < 2) {
                    to.addCheckErrorMessage(BIN_MSU_FIELD_01, CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_VALIDATE_851_01_MSU, loc));
                    return;
                }
                // Only the first two entries are compared; the two clauses make a value on one
                // side and null on the other a mismatch, e.g. "123" vs null fails while null vs
                // null passes.
                if ((fieldValues.get(0).getData() != null && !fieldValues.get(0).getData().equals(fieldValues.get(1).getData()))
                     || (fieldValues.get(1).getData() != null && !fieldValues.get(1).getData().equals(fieldValues.get(0).getData()))) {
                    to.addCheckErrorMessage(BIN_MSU_FIELD_01, CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_VALIDATE_851_01_MSU, loc));
                    return;
                }
            }

            // The two per-page checks run one after the other and are reached only when the
            // consistency checks found no error.
            checkMsuBinField(data,PAGE_851_01_01,BIN_MSU_FIELD_01,to);
            checkMsuBinField(data,PAGE_851_02_01,BIN_MSU_FIELD_02,to);


        }
    }



}
