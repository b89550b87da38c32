/*
 * Runs a field check over a saved 342 declaration: execute flattens every non-empty field value in
 * all forms, sheet groups and sheets into a map keyed by field name and passes it with the shared
 * outcome to check342FLCErrors. That method returns the outcome without adding any messages, so
 * the step ends with the outcome as it was received.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.fno.check.Fno342CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class Fno342CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements Fno342CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(Fno342CheckFlkImpl.class);

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {


        FnoData fnoData = income.getFnoData();

        // These reads need at least one form, sheet group and sheet, since List.get(0) throws on
        // an empty list; the loop below then visits every level.
        FormData formData = fnoData.getFormDatas().get(0);
        SheetGroupData sheetGroupData = formData.getSheetGroupDatas().get(0);
        SheetData sheetData = sheetGroupData.getSheetDatas().get(0);
        sheetData.getFieldDatas();

        Map<String, String> fields1 = new HashMap<>();
        for (FormData fd : fnoData.getFormDatas()) {
            for (SheetGroupData sgd : fd.getSheetGroupDatas()) {
                for (SheetData sd : sgd.getSheetDatas()) {
                    for (FieldData fieldData : sd.getFieldDatas()) {
                        // Null and empty values are skipped, so blank fields are absent keys in
                        // the map; for a repeated field name the last non-empty value visited
                        // wins.
                        if (fieldData.getData() != null && !fieldData.getData().equals("")) {
                            fields1.put(fieldData.getName(), fieldData.getData());
                        }
                    }
                }
            }
        }

        this.check342FLCErrors(fields1, outcome);
    }


    /**
     * Receives the flattened map and the shared outcome; its body returns the outcome untouched,
     * so no field rule applies to a 342 form, and any rule placed here would see blank fields as
     * absent keys.
     */
    public CheckFnoOutcome check342FLCErrors(Map<String, String> fields, CheckFnoOutcome outcome){

        return outcome;
    }
}
