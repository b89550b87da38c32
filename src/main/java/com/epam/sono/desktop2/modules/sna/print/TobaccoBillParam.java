/*
 * Names of the parameters SntiCustomReport fills. The title-page, watermark and subreport entries
 * go into the main report, and TOBACCO_COUNT through SHOWED_TOBACCO_TABLE go into the subreport's
 * own map. Keys are taken via name(), so a renamed constant must match the templates.
 */
package com.epam.sono.desktop2.modules.sna.print;

/**
 * Параметры джаспер-репорта соответствующие полям накладной.
 */
public enum TobaccoBillParam {
    SNTI_NUMBER,
    REGISTRATION_DATE,
    CODE_OPERATION,


    SUPPLIER_IIN_BIN,
    SUPPLIER_NAME,//include Country and shipping address
    SUPPLIER_KNO,
    SUPPLIER_TYPE,

    RECEIVER_IIN_BIN,
    /**
     * Built like SUPPLIER_NAME, from the shortened name, the exporting country title and both
     * addresses.
     */
    RECEIVER_NAME,
    RECEIVER_KNO,

    CONTRACT_NUMBER,
    CONTRACT_DATE,

    TRANSPORTER_TYPE,
    TRANSPORTER_NAME,
    VEHICLE_INFO,

    // Water marks
    WATERMARKS_IMAGE,

    //Tobacco table
    TOBACCO_SUB_REPORT,
    TOBACCO_SUB_REPORT_DATA_SOURCE,
    TOBACCO_SUBREPORT_PARAMS,
    TOBACCO_COUNT,
    TOBACCO_TOTAL_PRICE,
    TOBACCO_CURRENCY_CODE,
    TOBACCO_CURRENCY_RATE,
    TOBACCO_TOTAL_LINES,
    SHOWED_TOBACCO_TABLE
}
