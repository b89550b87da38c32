/*
 * Validates form 910 declarations in two steps. First it picks, by version, which field on
 * page_910_00_04 holds the MSU BIN and hands it to the inherited checkMsuBinField. Then, for
 * version 26 or later with a form year of 2022 or later, it requires field_910_00_010 to be empty.
 * A null FnoData skips both steps.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno910CheckFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseMsuChainServiceImpl;
import com.epam.sono.business.util.exception.BusinessException;

public class Fno910CheckFlkImpl extends BaseMsuChainServiceImpl implements Fno910CheckFlk<ChainIncomeMarker, CheckFnoOutcome> {

    private static final int VERSION_26 = 26;
    private static final int VERSION_25 = 25;

    private static final String PAGE_910_00_04 = "page_910_00_04";

    private static final String BIN_MSU_FIELD_NAME_V25 = "field_910_00_029";
    private static final String BIN_MSU_FIELD_NAME_V20_V21 = "field_910_00_025";
    private static final String BIN_MSU_FIELD_NAME_V22_V24 = "field_910_00_028";
    private static final String FIELD_NAME_910_00_010 = "field_910_00_010";
    /**
     * Fixed literal message added as is, not looked up through the localization bundle.
     */
    private static final String ERROR_010 = "Не подлежит заполнению";

    private static final int VERSION_20 = 20;
    private static final int VERSION_21 = 21;
    private static final int YEAR_2022 = 2022;


    @Override
    protected void execute(FnoData data, CheckFnoOutcome to) throws ChainExecutionException {

        // Version ranges: 25 and up use field_910_00_029, 20 and 21 use field_910_00_025, 22 to 24
        // use field_910_00_028; e.g. version 23 checks field_910_00_028, and versions below 20 get
        // no BIN check.
        if (data != null && data.getVersion() >= VERSION_25) {
            checkMsuBinField(data, PAGE_910_00_04, BIN_MSU_FIELD_NAME_V25, to);
        } else if (data != null && (data.getVersion() == VERSION_20 || data.getVersion() == VERSION_21)) {
            checkMsuBinField(data, PAGE_910_00_04, BIN_MSU_FIELD_NAME_V20_V21, to);
        } else if (data != null && (data.getVersion() > VERSION_21 && data.getVersion() < VERSION_25)) {
            checkMsuBinField(data, PAGE_910_00_04, BIN_MSU_FIELD_NAME_V22_V24, to);
        }

        String value;
        try {
            // Any version reaching this check is also at least 25, so the BIN check above has
            // already run for it.
            if (data != null && data.getVersion() >= VERSION_26) {
                if (FnoDataHelper.getFormYear(data) >= YEAR_2022) {
                    value = FnoDataHelper.getFieldValueByName(data, FIELD_NAME_910_00_010);
                    // Null or an empty string passes; any other value, even whitespace, adds the
                    // error keyed by the field name.
                    if (value != null && !"".equals(value)) {
                        to.addCheckErrorMessage(FIELD_NAME_910_00_010, ERROR_010);
                    }
                }
            }
        } catch (BusinessException e) {
            // A BusinessException from the year or field lookup is reported as a check error
            // instead of being propagated.
            to.addCheckErrorMessage(e.getMessage());
        }

    }
}
