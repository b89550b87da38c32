/*
 * Turns a validation error on a form field into text for the user. getFieldName maps the field's
 * code to its Russian display name. getErrorMessage prefixes the message with the commodity line
 * number or the contract number that the field belongs to. Both read the field's trimmed name and
 * move up to its parent sheet or row for context. The two lists below decide which prefix a field
 * gets, and a field in neither list keeps its message unchanged.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.server.api.fno.check.ts.ErrorLocalizationService;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Устанавливает поле для показа пользователю по-русски и дополняет сообщение об ошибке
 * номером строки товара или номером договора.
 */
public class DefaultErrorLocalizationService implements ErrorLocalizationService{
    /**
     * Codes of contract-attachment fields; an error on any of these is prefixed with the contract
     * number from the same sheet.
     */
    private static final List<String> WITH_CONTRACT_NUMBER = Arrays.asList(
            "id_buyer_pril",
            "id_seller_pril",
            "kpp_buyer_pril",
            "kpp_seller_pril",
            "name_buyer_pril",
            "date_contract_pril",
            "address_buyer_pril",
            "address_seller_pril",
            "name_seller_pril",
            "num_contract_pril",
            "country_seller_pril",
            "country_buyer_pril",
            "R1_seller_pril",
            "R1_buyer_pril",
            "R2_seller_pril",
            "R2_buyer_pril",
            "R3_seller_pril",
            "R3_buyer_pril",
            "R4_seller_pril",
            "R4_buyer_pril",
            "R5_seller_pril",
            "R5_buyer_pril",
            "R6_seller_pril",
            "R6_buyer_pril"
    );
    /**
     * Codes of commodity row fields; an error on any of these is prefixed with the row's order
     * number.
     */
    private static final List<String> WITH_COMMODITY_NUMBER = Arrays.asList(
            "order_n_a",
            "comm_name",
            "Tnved",
            "unit_meas_id",
            "comm_count",
            "comm_price",
            "currency",
            "rate",
            "transdoc_serie",
            "transdoc_date",
            "invoice_num",
            "invoice_date",
            "accepting_date",
            "excise_base",
            "nds_base",
            "excise_perc_st",
            "excise_perc_ad",
            "nds_perc",
            "excise_sum",
            "nds_sum"
    );
    /**
     * In both patterns, {0} is the number found and {1} is the original message.
     */
    private static final String WITH_COMMODITY_STRING_NUMBER_ADDITIONAL_MESSAGE_PATTERN = "Строка №{0}, {1}";
    private static final String WITH_CONTRACT_NUMBER_ADDITIONAL_MESSAGE_PATTERN = "Договор (контракт) № {0}, {1}";


    /**
     * The error argument is only the fallback return value, used when the field has no Russian
     * name.
     */
    @Override
    public String getFieldName(String error, FieldData fieldData) {
        String field = fieldData.getName().trim();
        // Membership is tested with the original code, before the kpp remapping below, and the
        // remapped code is the key finally looked up.
        if(Constants.RUSSIAN_NAME.containsKey(field)) {
            String sheetName = fieldData.getParentSheetData().getName();
            // On sheets whose name contains page_328_04, kpp_buyer and kpp_seller map to their
            // _pril variants. On the page named exactly page_328_03_01 they map to _3 variants,
            // and any other sheet keeps the plain code.
            if(sheetName.contains("page_328_04")) {
                if("kpp_buyer".equals(field)) {
                    field = "kpp_buyer_pril";
                } else if("kpp_seller".equals(field)) {
                    field = "kpp_seller_pril";
                }
            } else if("page_328_03_01".equals(sheetName)){
                if("kpp_buyer".equals(field)) {
                    field = "kpp_buyer_3";
                } else if("kpp_seller".equals(field)) {
                    field = "kpp_seller_3";
                }
            }
            return Constants.RUSSIAN_NAME.get(field);
        }
        return error;
    }

    @Override
    public String getErrorMessage(String errorMessage, FieldData fieldData) {
        String field = fieldData.getName().trim();
        if(WITH_COMMODITY_NUMBER.contains(field)) {
            String stringNumber = ""; // номер строки в котрой есть ошибка
            // The line number comes from the order_n_a field of the direct parent row or, for a
            // field in a child row, of the row that owns that child row; if neither exists, the
            // number is empty. For example, a comm_price error "X" in a row whose order_n_a is "3"
            // becomes "Строка №3, X".
            if (fieldData.getParentRowData() != null) {
                stringNumber = findData(fieldData.getParentRowData().getFieldDatas(), "order_n_a");
            } else if (fieldData.getParentChildRowData() != null
                    && fieldData.getParentChildRowData().getRowData() != null) {
                stringNumber = findData(fieldData.getParentChildRowData().getRowData().getFieldDatas(), "order_n_a");
            }
            // проставляем номер строки в начале сообщения
            return MessageFormat.format(WITH_COMMODITY_STRING_NUMBER_ADDITIONAL_MESSAGE_PATTERN,
                    stringNumber,
                    errorMessage);
        } else if(WITH_CONTRACT_NUMBER.contains(field)) {
            // The contract number is read from num_contract_pril on the field's own sheet. If it
            // is absent, the prefix still appears with an empty number.
            String contractNumber = findData(fieldData.getParentSheetData().getFieldDatas(), "num_contract_pril"); // номер договора, к которому относится ошибка
            return MessageFormat.format(WITH_CONTRACT_NUMBER_ADDITIONAL_MESSAGE_PATTERN,
                    contractNumber,
                    errorMessage);
        }
        return errorMessage;
    }

    /**
     * Returns the data of the first field with the given name, or "" when that data is null or no
     * field matches, so the formatting above never receives null.
     */
    private String findData(Collection<FieldData> list, String name) {
        for (FieldData fieldData : list) {
            if (name.equals(fieldData.getName())) {
                String data = fieldData.getData();
                if (data != null) {
                    return fieldData.getData();
                } else {
                    return "";
                }
            }
        }
        return "";
    }
}
