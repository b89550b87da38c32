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
     * docType is a DocTypeEnum here, while the multi-code finders below take docType as a String,
     * so callers convert between the two forms.
     */
    List<MineralPrice> findPriceByKbkYearCodeContractDocTypeRnn(
            String rnn, int taxType, String kbkCode, String contractNumber, Date contractDate,
            DocTypeEnum docType, String registeredNumber);

    List<MineralPrice> findPriceByKbkYearCodeContractRnn(String rnn, int taxType, String kbkCode,
            String contractNumber, Date contractDate,
            String registeredNumber);

    /**
     * Returns one price rather than a list, so callers handle a single object instead of iterating
     * matches.
     */
    MineralPrice findLastPriceByKbkYearCodeContractRnn(String rnn, int taxType, String kbkCode,
            String contractNumber, Date contractDate,
            String registeredNumber);

    /**
     * Same parameters as the rnn variant above, but the taxpayer is keyed by iin.
     */
    List<MineralPrice> findPriceByKbkYearCodeContractDocTypeIin(
            String iin, int taxType, String kbkCode, String contractNumber, Date contractDate,
            DocTypeEnum docType, String registeredNumber);

    /**
     * Takes a list of codes instead of one kbkCode, plus a register number that is excluded from
     * the result.
     */
    List<MineralPrice> findPriceByKbkYearCodesContractRnnExcludeRegisterNumber(
            String rnn, int taxType, List<String> codes, String contractNumber,
            Date contractDate, String docType, String regNumberExcluded);

    List<MineralPrice> findPriceByKbkYearCodesContractRnn(
            String rnn, int taxType, List<String> codes, String contractNumber, Date contractDate,
            String docType);

    /**
     * Keyed by register number, the same key findPricesByRegisterNumber reads by.
     */
    void deactivatePrices(String registerNumber);

    /**
     * Finds mineral prices that may intersect with provided parameters.
     */
    List<MineralPrice> findMineralPricesByKbkYearCodesContractIin(String iin, int taxType, String kbkCode, String contractNumber, Date contractDate, String docType);

    List<MineralPrice> findPricesByRegisterNumber(String registerNumber);

}
