/*
 * Stateless facade that gives remote and local clients access to FNO form definitions, versions,
 * revisions and descriptions. Almost every method forwards its arguments unchanged to
 * FnoDOMService, which the inherited getService resolves on each call; getLocalisationItemsForFNO
 * goes to LocalizationService and getAcceptableSimpleKinds to DocumentKindService. The bean holds
 * no state and adds logic in only three places: it unwraps the localization maps in
 * storeFNOfromNAT, chooses between two service queries in findFNODescriptionsOfVersions, and fixes
 * the all-versions flag to false in findFNODescriptionsByCodes. Some facade names differ from the
 * service methods they call; storeFNOWithParams and findFnoByCodeAndVersionLocale, for example,
 * map onto service overloads.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.LocalizedFno;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.fnodom.transfer.PublishParameters;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentKindService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.LocalizationService;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.ejb.api.local.FnoDOMFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.FnoDOMFacadeRemote;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.Stateless;

/**
 * Facade bean for {@link
 * FnoDOMService}
 *
 */
@Stateless(name = "FnoDOMFacade")
public class FnoDOMFacadeBean extends AbstractFacadeBean implements FnoDOMFacadeRemote, FnoDOMFacadeLocal {

    /** {@inheritDoc} */
    @Override
    public LocalizedFno createRevision(Long finalizedFnoId) {
        // Returns the service's LocalizedFno result directly; the id is passed on without a null
        // check.
        return getFnoDOMService().createRevision(finalizedFnoId);
    }

    /** {@inheritDoc} */
    @Override
    public FNO findFnoByCode(String code) {
        return getFnoDOMService().findFnoByCode(code);
    }

    /** {@inheritDoc} */
    @Override
    public FNO findFnoByCodeAndVersionLocale(String code, Integer version, String locale) {
        // Maps onto the three-argument findFnoByCodeAndVersion overload, so the locale-aware and
        // plain lookups share one service method name.
        return getFnoDOMService().findFnoByCodeAndVersion(code, version, locale);
    }

    /** {@inheritDoc} */
    @Override
    public FNO findFnoByCodeAndVersion(String code, Integer version) {
        return getFnoDOMService().findFnoByCodeAndVersion(code, version);
    }

    @Override
    public FNO findFnoById(Long fnoId, String locale, boolean performLocalization) throws FnoNotFoundException {
        // A FnoNotFoundException from the service propagates unchanged; performLocalization is
        // passed through, so the service decides whether the locale is applied.
        return getFnoDOMService().findFnoById(fnoId, locale, performLocalization);
    }

    /** {@inheritDoc} */
    @Override
    public void publishFNO(PublishParameters publishParameters, FnoParameters fnoParameters) {
        // Returns nothing, so the caller learns of a failure only through an exception from the
        // service.
        getFnoDOMService().publishFNO(publishParameters, fnoParameters);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPublishedVersion(String code, Integer version) {
        return getFnoDOMService().isPublishedVersion(code, version);
    }

    /** {@inheritDoc} */
    @Override
    public void updateTabDocVersion(Long tabDocVersionId, FnoParameters fnoParameters) {
        getFnoDOMService().updateTabDocVersion(tabDocVersionId, fnoParameters);
    }

    /** {@inheritDoc} */
    @Override
    public FNO storeFNOWithParams(FNO fno, FnoParameters fnoParameters, LocalisationItems localisationItems) {
        // storeFNOWithParams and storeFNO both end in the service's storeFNO overloads; this one
        // adds fnoParameters.
        return getFnoDOMService().storeFNO(fno, fnoParameters, localisationItems);
    }

    /** {@inheritDoc} */
    @Override
    public FNO storeFNO(FNO fno, LocalisationItems localisationItems) {
        return getFnoDOMService().storeFNO(fno, localisationItems);
    }

    /** {@inheritDoc} */
    @Override
    public void deleteFNO(Long fnoId) {
        getFnoDOMService().deleteFNO(fnoId);
    }

    /** {@inheritDoc} */
    @Override
    public FNO storeFNOfromNAT(FnoEnvelope fnoEnvelope, GenericMapWrapper<Long, LocalizationItem> rusList,
            GenericMapWrapper<Long, LocalizationItem> kztList, Boolean isFinalRevision) {
        // Either wrapper may be null, and a null wrapper becomes a null map, not an empty one,
        // which the service receives as is. For example, a null rusList and a kztList holding two
        // items send null and a two-entry map.
        Map<Long, LocalizationItem> rusMap = rusList == null ? null : rusList.getMap();
        Map<Long, LocalizationItem> kztMap = kztList == null ? null : kztList.getMap();
        // The boxed isFinalRevision is passed on with no default, so a null reaches the service.
        return getFnoDOMService().storeFNOfromNAT(fnoEnvelope, rusMap, kztMap, isFinalRevision);
    }

    /** {@inheritDoc} */
    @Override
    public Integer getLastPublishedVersionByFnoCode(String fnoCode) {
        return getFnoDOMService().getLastPublishedVersionByFnoCode(fnoCode);
    }

    /** {@inheritDoc} */
    @Override
    public TabDocVersion findVersion(String fnoCode, Integer version) {
        return getFnoDOMService().findVersion(fnoCode, version);
    }

    /** {@inheritDoc} */
    @Override
    public List<FNODescription> findAllFNO() {
        return getFnoDOMService().findAllFNO();
    }

    /** {@inheritDoc} */
    @Override
    public List<FNODescription> findFNODescrByCriteria(Map<String, String> criteia) {
        // The criteria map is passed straight through; its keys and values are read only by the
        // service.
        return getFnoDOMService().findFNODescrByCriteria(criteia);
    }

    /** {@inheritDoc} */
    @Override
    public List<FNODescription> findAllFNOWithFullInform() {
        return getFnoDOMService().findAllFNOWithFullInform();
    }

    /** {@inheritDoc} */
    @Override
    public FNODescription findFNODescriptionById(Long fnoId) {
        return getFnoDOMService().findFNODescriptionById(fnoId);
    }

    @Override
    public List<FNODescription> findAllFNODescriptionsByCodes(List<String> codes) {
        return getFnoDOMService().findAllFNODescriptionsByCodes(codes);
    }

    @Override
    public LocalisationItems getLocalisationItemsForFNO(Long fnoId) {
        // The only FNO read in this bean that goes to LocalizationService rather than
        // FnoDOMService.
        return getLocalizationService().getLocalisationItemsForFNO(fnoId);
    }

    /** {@inheritDoc} */
    @Override
    public String checkFnoExistence(String fnoCode, Integer fnoVersion) {
        return getFnoDOMService().checkFnoExistence(fnoCode, fnoVersion);
    }

    /** {@inheritDoc} */
    @Override
    public FNO getLastFnoVersion(String fnoCode, String locale) {
        return getFnoDOMService().getLastFnoVersion(fnoCode, locale);
    }

    /** {@inheritDoc} */
    @Override
    public FNO findFnoByCodeAndPeriod(String fnoCode, Date periodFromDate, Date periodToDate, String locale) {
        return getFnoDOMService().findFnoByCodeAndPeriod(fnoCode, periodFromDate, periodToDate, locale);
    }

    /** {@inheritDoc} */
    @Override
    public List<Revision> findFnoRevisions(String code, Integer version) {
        return getFnoDOMService().findFnoRevisions(code, version);
    }

    /** {@inheritDoc} */
    @Override
    public FNO findFnoByCodeVersionAndRevision(String code, Integer version, Integer revisionNumber, String locale) {
        return getFnoDOMService().findFnoByCodeVersionAndRevision(code, version, revisionNumber, locale);
    }

    /** {@inheritDoc} */
    @Override
    public boolean checkFnoTime(String code, Integer version, Integer revisionNumber, Long timeStamp) {
        // The boxed timeStamp is handed through, and the boolean answer comes wholly from the
        // service.
        return getFnoDOMService().checkFnoTime(code, version, revisionNumber, timeStamp);
    }

    @Override
    public Long findFnoIdByCodeVersion(String code, Integer version) {
        // Returns only the Long id, not the FNO object that findFnoByCodeAndVersion returns; the
        // revision variant below does the same with revisionNumber added.
        return getFnoDOMService().findFnoIdByCodeVersion(code, version);
    }

    @Override
    public Long findFnoIdByCodeVersionAndRevision(String code, Integer version, Integer revisionNumber) {
        return getFnoDOMService().findFnoIdByCodeVersionAndRevision(code, version, revisionNumber);
    }

    @Override
    public Long findSonoChangeDateForPublishedFno(String fnoCode, Integer version) throws NoObjectException {
        // A NoObjectException from the service is declared and propagates to the caller unchanged.
        return getFnoDOMService().findSonoChangeDateForPublishedFno(fnoCode, version);
    }

    @Override
    public Integer findVersionByTaxPeriod(String code, Date periodFromDate, Date periodToDate) {
        // Both dates go to the service unchanged, and the Integer it returns is passed back as is.
        return getFnoDOMService().findVersionByTaxPeriod(code, periodFromDate, periodToDate);
    }

    /** {@inheritDoc} */
    @Override
    public List<TabDocVersion> findVersions(String fnoCode) {
        return getFnoDOMService().findVersions(fnoCode);
    }

    @Override
    public List<String> findFieldnamesByCodeVersionAndFieldnames(String code, Integer version,
            List<String> fieldnames) {
        return getFnoDOMService().findFieldnamesByCodeVersionAndFieldnames(code, version, fieldnames);
    }

    @Override
    public List<String> findMandatoryFieldnamesByCodeVersionAndFieldnames(String code, Integer version,
            List<String> fieldnames) {
        return getFnoDOMService().findMandatoryFieldnamesByCodeVersionAndFieldnames(code, version, fieldnames);
    }

    /** {@inheritDoc} */
    @Override
    public List<FNODescription> findFNODescriptionsOfLastVersions() {
        return getFnoDOMService().findFNODescriptionsOfLastVersions();
    }

    @Override
    public List<FNODescription> findFNODescriptionsOfVersions(boolean allVersions) {
        // true returns every published FNO description through findAllPublishedFNO; false returns
        // the same latest-version list that findFNODescriptionsOfLastVersions gives.
        if (allVersions) {
            return getFnoDOMService().findAllPublishedFNO();
        } else {
            return getFnoDOMService().findFNODescriptionsOfLastVersions();
        }
    }

    /** {@inheritDoc} */
    @Override
    public List<FNODescription> findFNODescriptionsByCodes(List<String> codes) {
        // Fixes allVersions to false, so this gives the same result as
        // findFNODescriptionsByCodesVer(codes, false).
        return getFnoDOMService().findFNODescriptionsByCodes(codes, false);
    }

    @Override
    public List<FNODescription> findFNODescriptionsByCodesVer(List<String> codes, boolean allVersions) {
        return getFnoDOMService().findFNODescriptionsByCodes(codes, allVersions);
    }

    /** {@inheritDoc} */
    @Override
    public Set<DeclarationTypeEnum> getAcceptableSimpleKinds(String code, Integer version) {
        // Resolved against DocumentKindService, not FnoDOMService.
        return getDocumentKindService().getAcceptableSimpleKinds(code, version);
    }

    /** {@inheritDoc} */
    @Override
    public List<String> findPropertyFieldNamesByCodeVersion(String code, Integer version) {
        return getFnoDOMService().findPropertyFieldNamesByCodeVersion(code, version);
    }

    @Override
    public List<String> findFormNamesByCodeAndVersion(String fnoCode, Integer fnoVersion, boolean onlyLarge) {
        // The primitive onlyLarge is forwarded as given; no filtering by it happens in this bean.
        return getFnoDOMService().findFormNamesByCodeAndVersion(fnoCode, fnoVersion, onlyLarge);
    }

    @Override
    public boolean checkTaxPeriod(String code, Integer version, TaxPeriod taxPeriod) {
        // The TaxPeriod object is passed through as received, and the boolean result comes from
        // the service.
        return getFnoDOMService().checkTaxPeriod(code, version, taxPeriod);
    }

    /**
     * This method returns DocumentKindService instance
     *
     * @return DocumentKindService instance
     */
    private DocumentKindService getDocumentKindService() {
        return getService(DocumentKindService.class);
    }

    /**
     * This method returns FnoDOMService instance
     *
     * @return FnoDOMservice instance
     */
    private FnoDOMService getFnoDOMService() {
        // Looked up anew on every call; the bean keeps no field for the service reference.
        return getService(FnoDOMService.class);
    }

    /**
     * This method returns LocalizationService service
     *
     * @return LocalizationService instance
     */
    private LocalizationService getLocalizationService() {
        return getService(LocalizationService.class);
    }

}
