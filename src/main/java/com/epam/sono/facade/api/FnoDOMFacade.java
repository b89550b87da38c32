package com.epam.sono.facade.api;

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
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FnoDOMFacade {

	/**
	 * Holds the interface's simple name, like SERVICE_NAME in the other facades.
	 */
	String SERVICE_NAME = "FnoDOMFacade";

    //Create Revision and return Revision structure
    LocalizedFno createRevision(Long id);

    //Find FNO by code
    FNO findFnoByCode(String code);

	 //Find FNO by code, version and locale. Only published version will be returned.
    FNO findFnoByCodeAndVersionLocale(String code, Integer version, String locale);

    //Find FNO by code and version. Only published version will be returned.
    FNO findFnoByCodeAndVersion(String code, Integer version);

    //Find FNO by id. If "performLocalization" flag is true, names in the returned FNO are replaced with those of the given locale
    FNO findFnoById(Long id, String locale, boolean performLocalization) throws FnoNotFoundException;

    //Publish the specified version of specified FNO
    void publishFNO(PublishParameters publishParameters,FnoParameters fnoParameters);

    boolean isPublishedVersion(String code, Integer version);

    //Update TabDocVersion
    void updateTabDocVersion(Long id, FnoParameters fnoParameters);

    /**
     * Also takes FnoParameters; storeFNO takes only the FNO and the localisation items.
     */
    FNO storeFNOWithParams(FNO fno,FnoParameters fnoParameters,LocalisationItems items);

    FNO storeFNO(FNO fno, LocalisationItems items);

    void deleteFNO(Long id);

    //Saving FNO instance, which was loaded from NAT. We do not need to regenerate PK(UUIDs) and connect items(like FnoQuestion and TabDocVersion) using given uuids.
    FNO storeFNOfromNAT(FnoEnvelope fnoEnv, GenericMapWrapper<Long, LocalizationItem> rusList,
                        	GenericMapWrapper<Long, LocalizationItem> kztList, Boolean isFinalRevision);

    //Get max version of fno. When no record will be found 0 will be returned
    Integer getLastPublishedVersionByFnoCode(String code);

    TabDocVersion findVersion(String code, Integer version);

    List<FNODescription> findAllFNO();
    
    /**
     * Criteria come as a map of field names to String values.
     */
    List<FNODescription> findFNODescrByCriteria(Map<String,String> fieldNameValues);
    
    List<FNODescription> findAllFNOWithFullInform();

    FNODescription findFNODescriptionById(Long fnoId);

    List<FNODescription> findAllFNODescriptionsByCodes(List<String> code );

    LocalisationItems getLocalisationItemsForFNO(Long fnoId);

    /**
     * Returns a String rather than a boolean.
     */
    String checkFnoExistence(String code, Integer version);

    FNO getLastFnoVersion(String code, String locale);

    FNO findFnoByCodeAndPeriod(String code, Date begDate, Date endDate, String locale);

    List<Revision> findFnoRevisions(String code, Integer version);

    FNO findFnoByCodeVersionAndRevision(String code, Integer version, Integer revisionCode, String locale);

    boolean checkFnoTime(String code,Integer version,Integer revision, Long timeId);

    Long findFnoIdByCodeVersion(String code, Integer version);

    /**
     * revision is an Integer here, while checkFnoTime takes the time id as a Long.
     */
    Long findFnoIdByCodeVersionAndRevision(String code, Integer version, Integer revision);

    /**
     * Declares NoObjectException; apart from findFnoById, the other lookups here declare no
     * checked exception.
     */
    Long findSonoChangeDateForPublishedFno(String code, Integer version) throws NoObjectException;

    Integer findVersionByTaxPeriod(String code, Date start, Date end);

    List<TabDocVersion> findVersions(String code);

    List<String> findFieldnamesByCodeVersionAndFieldnames(String code, Integer version, List<String> fieldnames);

    List<String> findMandatoryFieldnamesByCodeVersionAndFieldnames(String code, Integer version, List<String> fieldnames);

    List<FNODescription> findFNODescriptionsOfLastVersions();

    List<FNODescription> findFNODescriptionsOfVersions(boolean allVersions);

    List<FNODescription> findFNODescriptionsByCodes(List<String> codes);

    List<FNODescription> findFNODescriptionsByCodesVer(List<String> codes, boolean allVersions);

    Set<DeclarationTypeEnum> getAcceptableSimpleKinds(String fnoCode, Integer version);

    List<String> findPropertyFieldNamesByCodeVersion(String fnoCode, Integer version);

    List<String> findFormNamesByCodeAndVersion(String fnoCode, Integer version, boolean onlyLarge);

    /**
     * Takes a TaxPeriod object, whereas findVersionByTaxPeriod and findFnoByCodeAndPeriod take
     * start and end dates.
     */
    boolean checkTaxPeriod(String fnoCode, Integer version, TaxPeriod taxPeriod);
}
