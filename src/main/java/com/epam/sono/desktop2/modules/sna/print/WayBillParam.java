package com.epam.sono.desktop2.modules.sna.print;

/**
 * Параметры джаспер-репорта соответствующие полям накладной.
 */
public enum WayBillParam {
    /**
     * Constants keep their mixed spelling, as in DocNum, watermarksImage and
     * ALCO_SUBREPORT_PARAMS. name() returns them exactly as written, so template parameters must
     * use the same spelling.
     */
    DocNum,
    DocDate,
    CodeOper,

    RnnProvider,
    BinIinProvider,
    NameProvider,
    RequisitesProvider, //используется для сохранения обозначения рекизитов
    RequisitesProviderLabel, //Для печата обозначения реквизитов
    TypeProvider,

    RnnReceiver,
    BinIinReceiver,
    RequisitesReceiver,//используется для сохранения обозначения рекизитов
    WarrantReceiver,
    WarrantDate,
    NameReceiver,

    ContractNum,
    ContractDate,

    Carrier,
    NameCarrier,
    InfoTransport,
    AgentInfo,

    SpiritCountByFab,
    SpiritCountByMed,
    SpiritCountByTech,
    AlcoholCount,
    AlcoholTotalLines,
    BeerTotalLines,

    FioManager,
    FioAccountant,
    FioReceiver,
    TotalCostSpirit,
    TotalCostVine,
    AlcoholTotalPrice,
    BeerеTotalPrice,
    SummAllSpirit, //Общая сумма по спиртным напиткам с учетом НДС
    SummAllVine, //Общая сумма по вину с учетом НДС
    AlcTotal, //Итог по крепким напиткам и вину
    CognacTotal,
    ShowedTable,
    // Water marks
    watermarksImage,

    // BeerTableField
    BeerCount,

    ShowedBeerTable,
    /**
     * The sub-report, parameter and data source constants come in alcohol and beer pairs, one set
     * for each table.
     */
    AlcoSubReport,
    BeerSubReport,
    ALCO_SUBREPORT_PARAMS,
    BEER_SUBREPORT_PARAMS,

    AlcoSubReportDataSource,
    BeerSubReportDataSource,

}
