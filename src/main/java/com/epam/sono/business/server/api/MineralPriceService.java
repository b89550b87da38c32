package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.mineral.DocTypeEnum;
import com.epam.sono.business.entity.fnodata.mineral.MineralPrice;

import java.util.Date;
import java.util.List;

public interface MineralPriceService extends Service {

    /**
     * Separate from createPrice; callers pick the variant, and the interface does not say how an
     * existing price is matched.
     */
    void createOrUpdatePrice(MineralPrice mineralPrice);

    void createPrice(MineralPrice mineralPrice);

    /**
     * docType is a DocTypeEnum here, while the multi-code finders below take no doc type.
     */
    List<MineralPrice> findPriceByKbkYearCodeContractDocTypeRnn(
            String kbk, int year, String code, String contractNumber, Date contractDate,
            DocTypeEnum docType, String rnn);

    List<MineralPrice> findPriceByKbkYearCodeContractRnn(String kbk, int year, String code,
            String contractNumber, Date contractDate,
            String rnn);

    /**
     * Returns one price rather than a list, so callers handle a single object instead of iterating
     * matches.
     */
    MineralPrice findLastPriceByKbkYearCodeContractRnn(String kbk, int year, String code,
            String contractNumber, Date contractDate,
            String rnn);

    /**
     * Same parameters as the rnn variant above, but the taxpayer is keyed by iin.
     */
    List<MineralPrice> findPriceByKbkYearCodeContractDocTypeIin(
            String kbk, int year, String code, String contractNumber, Date contractDate,
            DocTypeEnum docType, String iinBin);

    /**
     * Takes a list of codes instead of one code, plus a register number that is excluded from
     * the result.
     */
    List<MineralPrice> findPriceByKbkYearCodesContractRnnExcludeRegisterNumber(
            String kbk, int year, List<String> codes, String contractNumber,
            Date contractDate, String rnn, String regNumberExcluded);

    List<MineralPrice> findPriceByKbkYearCodesContractRnn(
            String kbk, int year, List<String> codes, String contractNumber, Date contractDate,
            String rnn);

    /**
     * Keyed by register number, the same key findPricesByRegisterNumber reads by.
     */
    void deactivatePrices(String registerNumber);

    /**
     * Finds mineral prices that may intersect with provided parameters.
     */
    List<MineralPrice> findMineralPricesByKbkYearCodesContractIin(String kbk, int year, String code, String contractNumber, Date contractDate, String iin);

    List<MineralPrice> findPricesByRegisterNumber(String registerNumber);

}
