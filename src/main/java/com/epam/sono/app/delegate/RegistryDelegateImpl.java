/*
 * Forwards taxpayer and tax-department lookups and checks to two facades that are fetched lazily
 * from ServiceLocator and then cached. The online flag given to the constructor decides which
 * locator instance supplies both facades: getInstance(true) when it is set, getInstance()
 * otherwise. Each public method calls one private getter and passes its arguments through. Results
 * and NoObjectException or FnoCheckException reach the caller unchanged.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddressType;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.TaxDepartmentFacade;
import com.epam.sono.facade.api.TaxPayerRegistryFacade;

import java.util.List;
import java.util.Set;

/**
 * Job: performing check and search with taxPayer, taxDepartment objects.
 *
 */
public class RegistryDelegateImpl implements RegistryDelegate {

    /**
     * Cached taxpayer facade, null until the first call to getTaxPayerRegistryFacade; methods read
     * it only through that getter so the lookup happens on demand.
     */
    private TaxPayerRegistryFacade taxPayerRegistryFacade;
    private TaxDepartmentFacade taxDepartmentFacade;
    /**
     * Set only by the constructor and false after the no-arg constructor. Because the facades are
     * cached, the locator instance chosen on first lookup stays for the object's lifetime.
     */
    private boolean isOnlineModeOn;

    /**
     * Leaves isOnlineModeOn false, so every lookup goes to ServiceLocator.getInstance().
     */
    public RegistryDelegateImpl() {
        /*empty*/
    }

    public RegistryDelegateImpl(boolean isOnlineOn) {
        this.isOnlineModeOn = isOnlineOn;
    }

    /**
     * Looks the facade up by the name "TaxPayerRegistryFacade" on first call and caches it; later
     * calls return the cached object. If the locator returns null, the field stays null and the
     * next call repeats the lookup.
     */
    private TaxPayerRegistryFacade getTaxPayerRegistryFacade() {
        if (null == taxPayerRegistryFacade) {
            if (isOnlineModeOn) {
                taxPayerRegistryFacade = ServiceLocator.
                    getInstance(true).getService("TaxPayerRegistryFacade", TaxPayerRegistryFacade.class);
            } else {
                taxPayerRegistryFacade = ServiceLocator.
                    getInstance().getService("TaxPayerRegistryFacade", TaxPayerRegistryFacade.class);
            }
        }
        return taxPayerRegistryFacade;
    }

    /**
     * Same lazy pattern as the taxpayer getter, but under the name "TaxDepartmentFacade" and with
     * its own cache field, so each facade is located independently on its first use.
     */
    private TaxDepartmentFacade getTaxDepartmentFacade() {
        if (null == taxDepartmentFacade) {
            if (isOnlineModeOn) {
                taxDepartmentFacade = ServiceLocator.
                    getInstance(true).getService("TaxDepartmentFacade", TaxDepartmentFacade.class);
            } else {
                taxDepartmentFacade = ServiceLocator.
                    getInstance().getService("TaxDepartmentFacade", TaxDepartmentFacade.class);
            }
        }
        return taxDepartmentFacade;
    }

    @Override
    public TaxDepartment findTaxDepartmentByCode(String code)
            throws NoObjectException {
        return getTaxDepartmentFacade().findTaxDepartmentByCode(code);
    }

    @Override
    public TaxDepartment findTaxDepartment(Long id) throws NoObjectException {
        return getTaxDepartmentFacade().findTaxDepartment(id);
    }

    @Override
    public TaxPayer findTaxPayerByRnn(String rnn) throws NoObjectException {
        return getTaxPayerRegistryFacade().findTaxPayerByRnn(rnn);
    }

    @Override
    public TaxPayer findTaxPayerByIinBin(String iinBin)
            throws NoObjectException {
        return getTaxPayerRegistryFacade().findTaxPayerByIinBin(iinBin);
    }

    @Override
    public TaxPayerAddressType findTaxPayerAddressTypeById(Long id) {
        return getTaxPayerRegistryFacade().findTaxPayerAddressTypeById(id);
    }

    public TaxPayer findTaxPayerByBin(String iinBin) throws NoObjectException {
        return getTaxPayerRegistryFacade().findTaxPayerByIinBin(iinBin);
    }

    @Override
    public String findTaxRnnByBin(String iinBin)
            throws NoObjectException {
        return getTaxPayerRegistryFacade().findTaxRnnByBin(iinBin);
    }

    @Override
    public String findTaxPayerNameByRnn(String rnn) throws NoObjectException {
        return getTaxPayerRegistryFacade().findTaxPayerNameByRnn(rnn);
    }

    @Override
    public String findTaxDepartmentCodeByRnnAndType(String rnn,
            InisRegistrationTypeEnum type) throws NoObjectException {
        return getTaxPayerRegistryFacade().
                findTaxDepartmentCodeByRnnAndType(rnn, type);
    }

    /**
     * The ListProperties object goes to the facade unchanged, and the facade's ListModel comes
     * back as is.
     */
    @Override
    public ListModel<TaxPayer> findTaxPayers(ListProperties properties) {
        return getTaxPayerRegistryFacade().findTaxPayers(properties);
    }

    @Override
    public List<TaxDepartment> findAllTaxDepartments() {
        return getTaxDepartmentFacade().findAllTaxDepartments();
    }

    @Override
    public TaxPayerAddress findTaxPayerAddressByRnnOrIinBin(String rnn,
            String iinBin) throws NoObjectException {
        return getTaxPayerRegistryFacade().
                findTaxPayerAddressByRnnOrIinBin(rnn, iinBin);
    }

    @Override
    public List<TaxDepartment> findTaxDepartmentHierarchy(
            String rootTaxOrgCode, LocaleWrapper localeWrapper) {
        // Passes the root code and locale wrapper straight through; building the hierarchy is left
        // entirely to the department facade.
        return getTaxDepartmentFacade().
                findTaxDepartmentHierarchy(rootTaxOrgCode,localeWrapper);
    }

    @Override
    public Long getTaxLevel(Long taxId) {
        return getTaxDepartmentFacade().getTaxLevel(taxId);
    }

    public boolean checkRegistrationInTaxOrg(TaxPayer taxPayer,
            String taxOrgCode) {
        return getTaxPayerRegistryFacade().checkRegistrationInTaxOrg(taxPayer,
                taxOrgCode);
    }

    @Override
    public boolean isTaxPayerExistForRnn(String rnn) {
        return getTaxPayerRegistryFacade().isTaxPayerExistForRnn(rnn);
    }

    @Override
    public boolean isTaxPayerExistForIinBin(String iinBin) {
        return getTaxPayerRegistryFacade().isTaxPayerExistForIinBin(iinBin);
    }

    @Override
    public String findTaxPayerIinBinByRnn(String rnn)
            throws FnoCheckException {
        return getTaxPayerRegistryFacade().findTaxPayerIinBinByRnn(rnn);
    }

    @Override
    public String findTaxPayerRnnByIinBin(String iinBin)
            throws FnoCheckException {
        return getTaxPayerRegistryFacade().findTaxPayerRnnByIinBin(iinBin);
    }

    @Override
    public Boolean checkRnnBinForSamePayer(String rnn, String iinBin)
            throws FnoCheckException {
        // The facade method has a different name, isRnnAndIinOfSamePayer; a maintainer searching
        // the facade should look for that name.
        return getTaxPayerRegistryFacade().isRnnAndIinOfSamePayer(rnn, iinBin);
    }

    @Override
    public Boolean isIinBinRequired() {
        return getTaxPayerRegistryFacade().isIinBinRequired();
    }

    @Override
    public Boolean isIinBinRequiredNP() {
        return getTaxPayerRegistryFacade().isIinBinRequiredNP();
    }

    @Override
    public Boolean hasActiveRegistration(String payerRnn, String taxOrgCode) {
        return getTaxPayerRegistryFacade().
                hasActiveRegistration(payerRnn, taxOrgCode);
    }

    @Override
    public Boolean hasActiveRegistrationByIin(String payerIin,
            String taxOrgCode) {
        return getTaxPayerRegistryFacade()
                .hasActiveRegistrationByIin(payerIin, taxOrgCode);
    }

    @Override
    public List<String> findRnnsByFullname(String fullname) {
        return getTaxPayerRegistryFacade().findRnnsByFullname(fullname);
    }

    @Override
    public Set<String> getPreviousRegistrations(String payerRnn, String payerIinBin, String currentTaxOrgCode) {
        // All three identifiers are forwarded in the same order, and the returned Set comes
        // straight from the facade.
        return getTaxPayerRegistryFacade().getPreviousRegistrations(payerRnn, payerIinBin, currentTaxOrgCode);
    }

    @Override
    public Boolean isParentPayer(String parentRnn, String branchRnn) {
        return getTaxPayerRegistryFacade().isParentPayer(parentRnn, branchRnn);
    }

    @Override
    public TaxPayerTypeEnum findTaxPayerTypeByRnn(String payerRnn) {
        return getTaxPayerRegistryFacade().findTaxPayerTypeByRnn(payerRnn);
    }

    @Override
    public TaxPayerTypeEnum getTaxPayerTypeByIinBin(String payerIinBin) {
        // Named get... here but calls the facade's find... method; the IIN/BIN counterpart of
        // findTaxPayerTypeByRnn.
        return getTaxPayerRegistryFacade().findTaxPayerTypeByIinBin(payerIinBin);
    }
}
