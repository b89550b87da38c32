/*
 * Validates a saved 332 declaration by flattening every non-empty field of the document into a
 * name-to-value map and running field rules against it. execute walks all forms, sheet groups and
 * sheets to build the map, then hands it to check332FLCErrors, which adds an error message to the
 * shared outcome for each failed rule, keyed by the field it concerns. The rules cover the
 * presence of the registration number and acceptance date, the period dates against each other and
 * today, a positive tax sum, and bank details, which are required only when the return or
 * control-account flag is true.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.fno.check.Fno332CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno332NoticeConst;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Fno332CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements Fno332CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(Fno332CheckFlkImpl.class);

    /**
     * Reports problems only by adding messages to outcome; nothing is handed back to the chain
     * from this method.
     */
    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {


        FnoData fnoData = income.getFnoData();

        FnoDataHelper.findFieldByName(fnoData, "s_6_1");
        // These reads need at least one form, sheet group and sheet, since List.get(0) throws on
        // an empty list; the loop below then covers every level, not just the first.
        FormData formData = fnoData.getFormDatas().get(0);
        SheetGroupData sheetGroupData = formData.getSheetGroupDatas().get(0);
        SheetData sheetData = sheetGroupData.getSheetDatas().get(0);
        sheetData.getFieldDatas();

        Map<String, String> fields1 = new HashMap<>();
        for (FormData fd : fnoData.getFormDatas()) {
            for (SheetGroupData sgd : fd.getSheetGroupDatas()) {
                for (SheetData sd : sgd.getSheetDatas()) {
                    for (FieldData fieldData : sd.getFieldDatas()) {
                        // Null and empty values are left out, so a blank field reads as null in
                        // the checks; if two sheets hold the same field name, the last non-empty
                        // one visited wins.
                        if (fieldData.getData() != null && !fieldData.getData().equals("")) {
                            fields1.put(fieldData.getName(), fieldData.getData());
                        }
                    }
                }
            }
        }

        this.check332FLCErrors(fields1, outcome);



    }

    /**
     * The rules are independent and all run, so one call can add several messages, even several to
     * the same field; the outcome passed in is returned after being filled.
     */
    public CheckFnoOutcome check332FLCErrors(Map<String, String> fields, CheckFnoOutcome outcome){


        String regNumberValue = fields.get("s_6_1");
        String acceptDateValue = fields.get("s_6_2");
        String startDateValue = fields.get("s_7_1");
        String endDateValue = fields.get("s_7_2");
        String attachmentATaxSumValue = fields.get("field_332_01_C_SUM");
        String bankNameValue = fields.get("s_8_1");
        String bankIicValue = fields.get("s_8_2");
        String bankAccountValue = fields.get("s_8_3");
        String bankBicValue = fields.get("s_8_5");



        // s_6_1 Регистрационный номер
        if(regNumberValue == null){
            outcome.addCheckErrorMessage("s_6_1", Fno332NoticeConst.getMessage(124));
        }

        // s_6_2 Дата принятия ФНО
        if(acceptDateValue == null){
            outcome.addCheckErrorMessage("s_6_2", Fno332NoticeConst.getMessage(125));
        }
        // One formatter serves every date parse here, and SimpleDateFormat is lenient by default,
        // so "31.02.2024" rolls over to 2 March rather than failing; a ParseException from any
        // parse skips the rest of this block.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

            // s_7_1 С
            if(startDateValue == null){
                outcome.addCheckErrorMessage("s_7_1", Fno332NoticeConst.getMessage(126));
            }else {
                // Dates parse to local midnight, so a start date of today passes and tomorrow gets
                // 139; a start later than the end date adds 139 to s_7_1 a second time.
                if(dateFormat.parse(startDateValue).getTime() > new Date().getTime())
                    outcome.addCheckErrorMessage("s_7_1", Fno332NoticeConst.getMessage(139));
                if(endDateValue!= null)
                    if(dateFormat.parse(startDateValue).getTime() > dateFormat.parse(endDateValue).getTime()){
                        outcome.addCheckErrorMessage("s_7_1", Fno332NoticeConst.getMessage(139));
                    }
            }


            // s_7_2 По
            if(endDateValue == null){
                outcome.addCheckErrorMessage("s_7_2", Fno332NoticeConst.getMessage(126));
            }else if(dateFormat.parse(endDateValue).getTime() > new Date().getTime()){
                outcome.addCheckErrorMessage("s_7_2", Fno332NoticeConst.getMessage(139));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            outcome.addCheckErrorMessage("s_7_1", Fno332NoticeConst.getMessage(139));
        }

        // Runs outside the try, so a missing date is reported here as well as in its own rule
        // above; for example, a missing end date adds 126 to both s_7_2 and s_7_1.
        if(startDateValue == null || endDateValue == null){
            outcome.addCheckErrorMessage("s_7_1", Fno332NoticeConst.getMessage(126));
        }


        // field_332_01_C_SUM Сумма налога на добавленную стоимость
        if(attachmentATaxSumValue == null){
            outcome.addCheckErrorMessage("field_332_01_C_SUM", Fno332NoticeConst.getMessage(122));
        }else {
            // A value that is not a number gets message 138, like a sum that is not above zero.
            try {
                BigDecimal attachmentATaxSum = new BigDecimal(attachmentATaxSumValue);

                // BigDecimal.compareTo returns -1, 0 or 1, so this flags zero and negatives:
                // "0.00" gives 0 and gets 138, "12.50" gives 1 and passes.
                if(attachmentATaxSum.compareTo(BigDecimal.ZERO) != 1){
                    outcome.addCheckErrorMessage("field_332_01_C_SUM", Fno332NoticeConst.getMessage(138));
                }
            } catch (NumberFormatException e) {
                outcome.addCheckErrorMessage("field_332_01_C_SUM", Fno332NoticeConst.getMessage(138));
            }
        }






        //  case " return "  │  "control_account" => - true
        String returnFlag = fields.get("return");
        String controlFlag = fields.get("control_account");

       // Boolean.valueOf is true only for "true" in any letter case, so values such as "1" or
       // "yes" leave the bank rules off.
       if( (returnFlag != null && Boolean.valueOf(returnFlag)) ||  (controlFlag != null && Boolean.valueOf(controlFlag)) ){

           // s_8_1 Наименование банка
           if(bankNameValue == null){
               outcome.addCheckErrorMessage("s_8_1", Fno332NoticeConst.getMessage(132));
           }

           // s_8_2 ИИК
           if(bankIicValue == null && bankAccountValue == null){
               // Either the IIK or the account field satisfies this rule; the message is keyed to
               // s_8_2 in both cases.
               outcome.addCheckErrorMessage("s_8_2", Fno332NoticeConst.getMessage(133));
           }


           // s_8_5 БИК
           if(bankBicValue == null){
               outcome.addCheckErrorMessage("s_8_5", Fno332NoticeConst.getMessage(134));
           }

       }







        return outcome;
    }
}
