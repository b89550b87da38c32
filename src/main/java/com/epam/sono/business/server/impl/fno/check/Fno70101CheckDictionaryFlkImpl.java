/*
 * Scans every row of every sheet for the 701.01 MSU BIN field and records at most one error. A
 * non-blank BIN that checkMsuBin, inherited from BaseMsuChainServiceImpl, rejects throws a
 * ValidateException naming the row's A value. So does a blank BIN whose row has any of columns C
 * to F filled. The catch turns the exception into one unkeyed outcome message, so the scan stops
 * at the first bad row. Unlike the 700 check, this step runs for every data version.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno70101CheckDictionaryFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseMsuChainServiceImpl;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

public class Fno70101CheckDictionaryFlkImpl extends BaseMsuChainServiceImpl implements
        Fno70101CheckDictionaryFlk<ChainIncomeMarker, CheckFnoOutcome> {

    /**
     * Columns of a 701.01 row: A is the row number used in messages, B the BIN, and C to F values
     * that need B when any of them is filled.
     */
    private static final String BIN_MSU_FIELD_NAME = "field_701_01_001_B";
    
    private static final String C_FIELD_NAME = "field_701_01_001_C";
    
    private static final String D_FIELD_NAME = "field_701_01_001_D";
    
    private static final String E_FIELD_NAME = "field_701_01_001_E";
    
    private static final String F_FIELD_NAME = "field_701_01_001_F";

    private static final String NUMBER_FIELD_NAME = "field_701_01_001_A";
    
    private static final String PAGE_701_01_001 = "page_701_01_001";

    @Override
    protected void execute(FnoData data, CheckFnoOutcome outcome) throws ChainExecutionException {
        // number and pril are filled only when an error is about to be thrown, and they are passed
        // as the two message arguments.
        String number = "";
        String pril = "";
        try {
            for (FormData formData : data.getFormDatas()) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        // pril becomes the page prefix once page_701_01_001 is met and keeps that
                        // value for later sheets; rows of sheets seen before it are still checked
                        // but get an empty prefix.
                        if (PAGE_701_01_001.equals(sheetData.getName())) {
                            pril = "701.01.001 : ";
                        }
                        for (RowData rowData : sheetData.getRowDatas()) {
                            for (FieldData fdName : rowData.getFieldDatas()) {
                                // A blank BIN is not passed to checkMsuBin; the else-if branch
                                // handles it instead.
                                if (BIN_MSU_FIELD_NAME.equals(fdName.getName()) && !StringUtil.isEmptyTrimedString(fdName.getData())) {
                                    if (!checkMsuBin(fdName.getData())) {
                                        for (FieldData fdNumber : rowData.getFieldDatas()) {
                                            if (NUMBER_FIELD_NAME.equals(fdNumber.getName())) {
                                                number = fdNumber.getData();
                                            }
                                        }
                                        throw new ValidateException(CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_701_01_MSU_BIN_DICTIONARY,
                                                new Object[] {pril, number }));
                                    } else {
                                        // A valid BIN ends the scan of this row's fields, so
                                        // columns after it are not examined.
                                        break;
                                    }
                                } else if (BIN_MSU_FIELD_NAME.equals(fdName.getName())
                                        && StringUtil.isEmptyTrimedString(fdName.getData())) {
                                    // Any one of C, D, E or F being non-blank is enough; for
                                    // example B blank, E filled and A "2" throws the missing-BIN
                                    // message for row 2.
                                    for (FieldData fdCode : rowData.getFieldDatas()) {
                                        if (C_FIELD_NAME.equals(fdCode.getName()) || D_FIELD_NAME.equals(fdCode.getName()) || E_FIELD_NAME.equals(fdCode.getName()) || F_FIELD_NAME.equals(fdCode.getName()) ) {
                                            if (!StringUtil.isEmptyTrimedString(fdCode.getData())) {
                                                for (FieldData fdNumber : rowData.getFieldDatas()) {
                                                    if (NUMBER_FIELD_NAME.equals(fdNumber.getName())) {
                                                        number = fdNumber.getData();
                                                    }
                                                }
                                                throw new ValidateException(CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_NO_701_01_MSU_BIN_DICTIONARY,
                                                        new Object[] {pril, number }));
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
            // Only the first failure is reported, as a message without a field key.
            outcome.addCheckErrorMessage(ex.getLocalizedMessage());
        }

    }

}
