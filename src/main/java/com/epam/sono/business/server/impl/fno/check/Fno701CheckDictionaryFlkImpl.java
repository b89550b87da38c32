/*
 * Validates the MSU BIN column of the 701.00.001 and 701.00.002 sheets row by row. It walks every
 * form, sheet group, sheet, row and field of the FnoData, and remembers a sheet prefix for
 * messages. Each row must meet two rules: a filled BIN must pass checkMsuBin, and the BIN may not
 * be blank when the C field of the same row is filled. The first broken rule is thrown as a
 * ValidateException, which stops the whole walk and becomes a single check error on the outcome.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno701CheckDictionaryFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseMsuChainServiceImpl;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * Field names come in pairs, _001 for the first sheet and _002 for the second; the A field of a
 * row supplies the value quoted in error messages.
 */
public class Fno701CheckDictionaryFlkImpl extends BaseMsuChainServiceImpl implements Fno701CheckDictionaryFlk<ChainIncomeMarker, CheckFnoOutcome> {

    /**
     * Sheet names that choose the message prefix; a sheet matching neither leaves pril as the last
     * matching sheet set it, or empty before the first match.
     */
    private static final String PAGE_701_00_001 = "page_701_00_001";
    private static final String PAGE_701_00_002 = "page_701_00_002";
    private static final String NUMBER_FIELD_NAME = "field_701_00_001_A";
    private static final String NUMBER_FIELD_NAME_2 = "field_701_00_002_A";
    private static final String BIN_MSU_FIELD_NAME = "field_701_00_001_B";
    private static final String BIN_MSU_FIELD_NAME_2 = "field_701_00_002_B";
    private static final String C_SUM_FIELD_NAME = "field_701_00_001_C";
    private static final String C_SUM_FIELD_NAME_2 = "field_701_00_002_C";

    @Override
    protected void execute(FnoData data, CheckFnoOutcome to) throws ChainExecutionException {
        // Both message arguments start empty, so number stays empty when the failing row has no A
        // field.
        String pril = "";
        String number = "";
        // The try spans the whole walk, so the first ValidateException ends every loop at once and
        // later rows and sheets are not checked.
        try {
            for (FormData formData : data.getFormDatas()) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        if (PAGE_701_00_001.equals(sheetData.getName())) {
                            pril = "701.00.001 : ";
                        } else if (PAGE_701_00_002.equals(sheetData.getName())) {
                            pril = "701.00.002 : ";
                        }
                        // Rows on every sheet are visited; only the field-name tests below decide
                        // which columns take part in a rule.
                        for (RowData rowData : sheetData.getRowDatas()) {

                            for (FieldData fdName : rowData.getFieldDatas()) {

                                // In-table rules
                                if (BIN_MSU_FIELD_NAME.equals(fdName.getName()) && !StringUtil.isEmptyTrimedString(fdName.getData()) && !checkMsuBin(fdName.getData())) {
                                    // The row's fields are scanned again for the A field; if
                                    // several match the last one wins, and if none matches number
                                    // stays empty.
                                    for (FieldData fdNumber : rowData.getFieldDatas()) {
                                        if (NUMBER_FIELD_NAME.equals(fdNumber.getName())) {
                                            number = fdNumber.getData();
                                        }
                                    }
                                    throw new ValidateException(CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_701_MSU_BIN_DICTIONARY, pril, number));
                                } else if (BIN_MSU_FIELD_NAME_2.equals(fdName.getName()) && !StringUtil.isEmptyTrimedString(fdName.getData()) && !checkMsuBin(fdName.getData())) {
                                    for (FieldData fdNumber : rowData.getFieldDatas()) {
                                        if (NUMBER_FIELD_NAME_2.equals(fdNumber.getName())) {
                                            number = fdNumber.getData();
                                        }
                                    }
                                    throw new ValidateException(CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_701_MSU_BIN_DICTIONARY, pril, number));

                                }
                                // Rule two: a blank BIN is an error only when the C field of the
                                // same row is non-blank; e.g. B blank and C "100" throws, while B
                                // and C both blank passes.
                                if (BIN_MSU_FIELD_NAME.equals(fdName.getName()) && StringUtil.isEmptyTrimedString(fdName.getData())) {
                                    for (FieldData fdCode : rowData.getFieldDatas()) {
                                        if (C_SUM_FIELD_NAME.equals(fdCode.getName()) && !StringUtil.isEmptyTrimedString(fdCode.getData())) {
                                            for (FieldData fdNumber : rowData.getFieldDatas()) {
                                                if (NUMBER_FIELD_NAME.equals(fdNumber.getName())) {
                                                    number = fdNumber.getData();
                                                }
                                            }
                                            // Uses a different message key from rule one, with the
                                            // same prefix and number arguments.
                                            throw new ValidateException(CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_NO_701_MSU_BIN_DICTIONARY, pril, number));
                                        }
                                    }
                                } else if (BIN_MSU_FIELD_NAME_2.equals(fdName.getName()) && StringUtil.isEmptyTrimedString(fdName.getData())) {
                                    // Mirror of rule two for the _002 BIN, C and A fields.
                                    for (FieldData fdCode : rowData.getFieldDatas()) {
                                        if (C_SUM_FIELD_NAME_2.equals(fdCode.getName()) && !StringUtil.isEmptyTrimedString(fdCode.getData())) {
                                            for (FieldData fdNumber : rowData.getFieldDatas()) {
                                                if (NUMBER_FIELD_NAME_2.equals(fdNumber.getName())) {
                                                    number = fdNumber.getData();
                                                }
                                            }
                                            throw new ValidateException(CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_NO_701_MSU_BIN_DICTIONARY, pril, number));
                                        }
                                    }
                                }

                            }
                        }

                    }
                }
            }
        } catch (ValidateException ex) {
            // At most one error is recorded per run, because the exception ends the walk; its
            // localized message is the bundle text built where it was thrown.
            to.addCheckErrorMessage(ex.getLocalizedMessage());
        }
    }

}
