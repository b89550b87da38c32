package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddressType;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;
import java.util.Set;

public interface TaxPayerRegistryService extends Service {

    void saveTaxPayer(TaxPayer taxPayer) throws NoObjectException;

    TaxPayer findTaxPayerByRnn(String taxPayerRnn) throws NoObjectException;

    TaxPayerAddressType findTaxPayerAddressTypeById(Long id);

    TaxPayer findTaxPayerByBin(String bin) throws NoObjectException;

    /**
     * Returns nothing, so a failed check can only surface as a thrown BusinessException.
     */
    void checkIinBinHolder(IinBinHolder iinBinHolder) throws BusinessException;

    Boolean isIinBinRequired();

    Boolean isIinBinRequiredNP();

    /**
     * method finds taxpayer's ID by RNN or IIN\BIN
     *
     * @param property lookup property, rnn or iinBin
     * @param rnnOrIin rnn, iin or bin to look up
     * @return Long id or null
     */
    Long findTaxPayerIdByRnnOrIinBin(String property, String rnnOrIin);

    String findTaxRnnByBin(String bin);

    String findTaxRnnByIinBin(String iinBin);

    /**
     * Finds tax payer name through RNN
     *
     * @param rnn rnn
     * @return String name
     */
    String findTaxPayerNameByRnn(String rnn) throws NoObjectException;

    /**
     * Finds tax payer facial name through RNN
     *
     * @param rnn rnn
     * @return String name
     */
    String findTaxPayerFioByRnn(String rnn) throws NoObjectException;

    String findTaxPayerFullNameByRnn(String rnn);

    String findTaxDepartmentCodeByRnnAndType(String rnn, InisRegistrationTypeEnum integrationType) throws NoObjectException;

    String findActiveTaxDepartmentCodeByRnnAndType(String rnn, InisRegistrationTypeEnum typeEnum) throws NoObjectException;

    List<TaxPayer> findTaxPayersByRnnHead(String rnnHead);

    ListModel<TaxPayer> findTaxPayers(ListProperties listProperties);

    /**
     * Takes a primitive long, so passing the nullable Long from findTaxPayerIdByRnnOrIinBin
     * unboxes it and throws NullPointerException on null.
     */
    TaxPayer findTaxPayerById(long id);

    /**
     * Ids are BigDecimal here, the same type as the list returned by findNdsPayersIdsWithoutFno.
     */
    List<TaxPayer> findTaxPayersByIds(List<BigDecimal> ids);

    List<TaxPayer> findTaxPayersByRnns(List<String> rnns);

    TaxPayerAddress findTaxPayerAddressByRnnOrIinBin(String rnn, String iinBin) throws NoObjectException;

    TaxPayerAddress findTaxPayerLiveAddressByRnnOrIinBin(String rnn, String iinBin) throws NoObjectException;

    String findTaxPayerIinBinByRnn(String rnn) throws FnoCheckException;

    String findTaxPayerRnnByIinBin(String iinBin) throws FnoCheckException;

    /**
     * Checks through RNN the existence of tax payer
     *
     * @param rnn rnn
     * @return boolean
     */
    boolean isTaxPayerExistForRnn(String rnn);

    boolean isTaxPayerExistForIinBin(String iinBin);

    /**
     * Boxed result, so unboxing a null throws NullPointerException; FnoCheckException must be
     * handled as well.
     */
    Boolean isRnnAndIinOfSamePayer(String rnn, String iinBin) throws FnoCheckException;

    /**
     * Boxed Boolean, unlike the primitive isTaxPayerExistForRnn; unboxing a null result throws
     * NullPointerException.
     */
    Boolean isTaxPayerExist(String rnn);

    TaxPayerTypeEnum findTaxPayerTypeByRnn(String rnn);

    List<InisRegistrationTypeEnum> findActiveInisRegistrationTypesByRnnAndTaxDepCode(String rnn, String code);

    boolean checkRegistrationInTaxOrg(TaxPayer taxPayer, String kno);

    Boolean isIndBusinessmanOrLawyer(String rnn);

    Boolean isIndBusinessman(String rnn);

    Boolean isJuridicalPerson(String rnn);

    Boolean isLawyer(String rnn);

    Set<String> getPreviousRegistrations(String rnn, String currentTaxOrgCode);

    /**
     * Overload of the two-argument form with an extra payerIinBin String.
     */
    Set<String> getPreviousRegistrations(String rnn, String payerIinBin, String currentTaxOrgCode);

    Boolean hasActiveRegistration(String rnn, String taxOrgCode);

    /**
     * The IIN comes first and the tax organ code second, as in hasActiveRegistration; both
     * are Strings, so a swap still compiles.
     */
    Boolean hasActiveRegistrationByIin(String payerIin, String taxOrgCode);

    List<String> findRnnsByFullname(String fullname);

    /**
     * Order matters: the parent RNN comes first and the child second; both are Strings, so swapped
     * arguments compile silently.
     */
    Boolean isParentPayer(String parentRnn, String childRnn);

    TaxPayerTypeEnum findTaxPayerTypeByIinBin(String iinBin);

    Boolean checkIsIndividualBusinessman(DocumentLightCharge charge);

    /**
     * Besides NoObjectException, callers must handle java.text.ParseException.
     */
    List<BigDecimal> findNdsPayersIdsWithoutFno(int year, int periodId, FnoCodeEnum fnoCode) throws NoObjectException, ParseException;
}
