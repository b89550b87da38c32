/*
 * Declares a fixed set of parameter identifiers for a bill printout: document header values, the
 * two parties and their addresses, contract and transport details, signatories, a watermark,
 * totals and display flags.
 */
package com.epam.sono.desktop2.modules.sna.print;

public enum OilBillParam {
    DocNum,
    DocDate,
    CodeOper,
    BinIinProvider,
    BinIinReceiver,
    NameProvider,
    NameReceiver,
    SupplShippingAddress,
    RecDeliveryAddress,
    SupplierKno,
    ReceiverKno,
    TypeProvider,
    ContractNumber,
    ContractDate,
    Carrier,
    TransporterName,
    VehicleInfo,
    ForwarderInfo,
    DirectorName,
    AccountantName,
    watermarksImage,
    /**
     * Each of the three subreports has a trio of constants: the report, its data source and its
     * parameter map.
     */
    OilSubreport,
    OilSubreportDS,
    OilSubreportParams,
    BioFuelSubreport,
    BioFuelSubreportDS,
    BioFuelSubreportParams,
    MiniHeaderReport,
    MiniHeaderSubReportDataSource,
    MiniHeaderReportParams,
    totalTonnes,
    totalLines,
    totalPrice,
    notEmpty,
    ShowedOilTable;
}
