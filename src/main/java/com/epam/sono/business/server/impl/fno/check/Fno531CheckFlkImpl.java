/*
 * Runs as a chain step that checks the 531 form's flags and contract details and records each
 * failed rule as a field-keyed error on the outcome. It first reads period_quarter from the
 * page_531_00_01 sheet. It then reads the flag values nedro_user (4A), gos_reciever (4B),
 * calculation (5A) and declaration (5B), and the contract fields num and date_, from anywhere in
 * the data. The rules are independent, so one submission can collect several errors, and nothing
 * is thrown to stop the chain.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.fno.check.Fno531CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class Fno531CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements Fno531CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(Fno531CheckFlkImpl.class);

    /**
     * The message texts below are attached to the outcome under the field keys used in execute;
     * PERIOD_QUARTER and PERIOD_QUARTER_1 both go to the period_quarter key.
     */
    private static final String PERIOD_QUARTER = "\u041f\u0440\u0438 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u0438 \u043f\u043e\u043b\u0435\u0439 (4\u0410 \u0438 5\u0412) \u0438\u043b\u0438 (4\u0412 \u0438 5\u0410) \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0443\u043a\u0430\u0437\u0430\u0442\u044c \u043a\u0432\u0430\u0440\u0442\u0430\u043b, \u0437\u0430 \u043a\u043e\u0442\u043e\u0440\u044b\u0439 \u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u044f\u0435\u0442\u0441\u044f \u043e\u0442\u0447\u0435\u0442\u043d\u043e\u0441\u0442\u044c";

    private static final String PERIOD_QUARTER_1 = "\u041d\u0430\u043b\u043e\u0433\u043e\u0432\u044b\u0439 \u043f\u0435\u0440\u0438\u043e\u0434 \u0443\u043a\u0430\u0437\u0430\u043d \u043d\u0435\u0432\u0435\u0440\u043d\u043e";

    private static final String USER_CATEGORY = "\u041d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d\u0430 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044f \u043d\u0430\u043b\u043e\u0433\u043e\u043f\u043b\u0430\u0442\u0435\u043b\u044c\u0449\u0438\u043a\u0430";

    private static final String OTCHET_TYPE = "\u041f\u043e\u043b\u0435 5\u0410 \u043d\u0435 \u0437\u0430\u043f\u043e\u043b\u043d\u044f\u0435\u0442\u0441\u044f \u043e\u0434\u043d\u043e\u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e  \u0441 \u043f\u043e\u043b\u0435\u043c 4\u0410";

    private static final String CONTRACT_NUMBER = "\u041d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d \u043d\u043e\u043c\u0435\u0440 \u043a\u043e\u043d\u0442\u0440\u0430\u043a\u0442\u0430 \u043d\u0430 \u043d\u0435\u0434\u0440\u043e\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u0435";

    private static final String CONTRACT_DATE = "\u041d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d\u0430 \u0434\u0430\u0442\u0430 \u0437\u0430\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u043a\u043e\u043d\u0442\u0440\u0430\u043a\u0442\u0430 \u043d\u0430 \u043d\u0435\u0434\u0440\u043e\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u0435";

    /** {@inheritDoc} */
    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        FnoData data = income.getFnoData();
        // Stays null when no page_531_00_01 sheet is found.
        String period_quarter = null;
        for (FormData ffd : data.getFormDatas()) {
            for (SheetGroupData fsgd : ffd.getSheetGroupDatas()) {
                for (SheetData fsd : fsgd.getSheetDatas()) {
                    if ("page_531_00_01".equals(fsd.getName())) {
                        // The helper reads a value from a list, so the single field found by name
                        // is wrapped in a one-element list.
                        List<FieldData> fdList = new ArrayList<FieldData>();
                        fdList.add(FnoDataHelper.findFieldDataInSheetByName(fsd, "period_quarter"));
                        period_quarter = FnoDataHelper.getFieldValue(fdList);
                        // break leaves only the sheet loop of the current group while the outer
                        // loops keep scanning, so a later matching sheet would overwrite the
                        // value.
                        break;
                    }
                }
            }
        }
        // Flags are searched across the whole FnoData, not just one page; Boolean.valueOf yields
        // true only for the text "true" in any letter case, so null, empty or any other text
        // counts as unset.
        String field4A = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "nedro_user"));
        String field4B = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "gos_reciever"));
        String field5A = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "calculation"));
        String field5B = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "declaration"));
        // The quarter is required when 4A is combined with 5B, or 4B with 5A; && binds tighter
        // than ||, so for example 4A=true, 5B=true and an empty quarter reports PERIOD_QUARTER.
        if (StringUtil.isEmptyString(period_quarter)
                && (Boolean.valueOf(field4A) && Boolean.valueOf(field5B) || Boolean.valueOf(field4B)
                        && Boolean.valueOf(field5A))) {
            outcome.addCheckErrorMessage("period_quarter", PERIOD_QUARTER);
        }
        // With 4B and 5B both set, a filled quarter is reported on the same key instead, so
        // 4B=true, 5B=true and quarter "1" adds one error.
        if (!StringUtil.isEmptyString(period_quarter) && Boolean.valueOf(field4B) && Boolean.valueOf(field5B)) {
            outcome.addCheckErrorMessage("period_quarter", PERIOD_QUARTER_1);
        }
        // At least one of 4A or 4B must be set, otherwise the category is reported as missing.
        if (!Boolean.valueOf(field4A) && !Boolean.valueOf(field4B)) {
            outcome.addCheckErrorMessage("user_category", USER_CATEGORY);
        }
        // 4A and 5A set together are reported on the reporting_type key.
        if (Boolean.valueOf(field4A) && Boolean.valueOf(field5A)) {
            outcome.addCheckErrorMessage("reporting_type", OTCHET_TYPE);
        }
        // Contract number and date are checked on every submission regardless of the flags, each
        // under its own field key.
        String contractNumber = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "num"));
        String contractDate = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "date_"));
        if (StringUtil.isEmptyString(contractNumber)) {
            outcome.addCheckErrorMessage("num", CONTRACT_NUMBER);
        }
        if (StringUtil.isEmptyString(contractDate)) {
            outcome.addCheckErrorMessage("date_", CONTRACT_DATE);
        }

    }
}
