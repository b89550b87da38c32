/*
 * Declares storage, lookup, localization and publishing operations for FNO form definitions. A
 * form is addressed either by a Long id or by a String code with an Integer version, and in some
 * lookups an Integer revision; many lookups also take a locale string. Writes take the FNO model
 * with FnoParameters and LocalisationItems, while reads return FNO, FNODescription, TabDocVersion
 * or Revision objects. Only three methods declare checked exceptions: two id-based lookups declare
 * FnoNotFoundException, and the change-date query declares NoObjectException.
 */
package com.epam.sono.business.server.api;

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
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface FnoDOMService extends Service {


    // service methods, dependent on DOM module

    // create FNO in database

    FNO saveFno(FNO fno, FnoParameters fnoParameters, LocalisationItems localisationItems);


    // create revision and data copy for Fno card

    LocalizedFno createRevision(Long fnoId);



    // get FNO data

    FNO findFnoByCode(String code);

    /**
     * The three-argument overload below also localizes the labels to locale.
     */
    FNO findFnoByCodeAndVersion(String fnoCode, Integer version);

    /**
     * Takes the locale as a String, and the boxed Integer version lets a caller pass null.
     */
    FNO findFnoByCodeAndVersion(String code, Integer version, String locale);

    /**
     * The only method here that declares NoObjectException, so callers must catch or rethrow it;
     * the result is a boxed Long.
     */
    Long findSonoChangeDateForPublishedFno(String fnoCode, Integer version) throws NoObjectException;

    /**
     * The version is a primitive int here, unlike the boxed Integer used elsewhere, so it cannot
     * be null; clazz is bounded to LocalizationItem subtypes.
     */
    String findFnoTitleByCodeAndVersion(String fnoCode, int fnoVersion, Class<? extends LocalizationItem> clazz);

    /**
     * performLocalization is a primitive boolean with no defaulting overload, so every caller
     * chooses it explicitly; declares FnoNotFoundException.
     */
    FNO findFnoById(Long fnoId, String locale, boolean performLocalization) throws FnoNotFoundException;

    /**
     * Takes the same Long id as findFnoById and also declares FnoNotFoundException.
     */
    String findCode(Long fnoId) throws FnoNotFoundException;



    // FNO data versioning

    void publishFNO(PublishParameters publishParameters, FnoParameters fnoParameters);

    /**
     * Returns a primitive boolean, so unlike the Boolean queries in FnoCheckService it cannot
     * yield null.
     */
    boolean isPublishedVersion(String code, Integer version);

    /**
     * Addresses the version record by its own Long id rather than by code and version.
     */
    void updateTabDocVersion(Long tabDocVersionId, FnoParameters fnoParameters);

    /**
     * The two-argument overload below is the same call without FnoParameters.
     */
    FNO storeFNO(FNO fno, FnoParameters fnoParameters, LocalisationItems localisationItems);

    FNO storeFNO(FNO fno, LocalisationItems localisationItems);

    /**
     * Takes only the Long id, returns void and declares no checked exception.
     */
    void deleteFNO(Long fnoId);

    /**
     * Takes both a RUS and a KZT localization map keyed by Long, plus a final-revision flag.
     */
    FNO storeFNOfromNAT(FnoEnvelope envelope,
                               Map<Long, LocalizationItem> rusList,
                               Map<Long, LocalizationItem> kztList, boolean isFinalRevision);



    // get FNO data etc.

    Integer getLastPublishedVersionByFnoCode(String code);

    /**
     * Returns a whole FNO for a locale, whereas getLastPublishedVersionByFnoCode returns only an
     * Integer version.
     */
    FNO getLastFnoVersion(String fnoCode, String locale);

    /**
     * Returns a single TabDocVersion for a code and version; findVersions returns a list for a
     * code alone.
     */
    TabDocVersion findVersion(String fnoCode, Integer version);

    List<FNODescription> findAllFNO();

    List<FNODescription> findAllPublishedFNO();

    /**
     * Criteria arrive as a String-to-String map, so the accepted keys are set by the
     * implementation, not by the type.
     */
    List<FNODescription> findFNODescrByCriteria(Map<String, String> parameters);

    List<FNODescription> findAllFNOWithFullInform();

    FNODescription findFNODescriptionById(Long id);

    List<FNODescription> findAllFNODescriptionsByCodes(List<String> fnoCodeList);

    /**
     * Returns a String, not a boolean.
     */
    String checkFnoExistence(String code, Integer version);

    /**
     * locale is a String here, as in findFnoByCodeVersionAndRevision.
     */
    FNO findFnoByCodeAndPeriod(String code, Date startDate, Date endPeriod, String locale);

    /**
     * Lists Revision objects for a code and version; findFnoByCodeVersionAndRevision takes a
     * single revision number.
     */
    List<Revision> findFnoRevisions(String code, Integer version);

    FNO findFnoByCodeVersionAndRevision(String code, Integer version, Integer revision, String locale);

    /**
     * time is a boxed Long and revision an Integer, while the result is a primitive boolean.
     */
    boolean checkFnoTime(String code, Integer version, Integer revision, Long time);

    /**
     * This and the next lookup differ only by the extra revision argument.
     */
    Long findFnoIdByCodeVersion(String code, Integer version);

    Long findFnoIdByCodeVersionAndRevision(String code, Integer version, Integer revision);

    /**
     * This and the NoClear variant have identical signatures, taking a code, a start Date and an
     * end Date and returning an Integer, so only the name tells them apart.
     */
    Integer findVersionByTaxPeriod(String code, Date startDate, Date endDate);

    Integer findVersionByTaxPeriodNoClear(String code, Date startDate, Date endDate);

    List<TabDocVersion> findVersions(String code);

    /**
     * This and the mandatory variant below share a signature: they take a list of field names and
     * return names.
     */
    List<String> findFieldnamesByCodeVersionAndFieldnames(String code, Integer version, List<String> fieldnames);

    List<String> findMandatoryFieldnamesByCodeVersionAndFieldnames(String code, Integer version, List<String> fieldnames);

    List<String> findPropertyFieldNamesByCodeVersion(String code, Integer version);

    List<FNODescription> findFNODescriptionsOfLastVersions();

    /**
     * allVersions is a primitive boolean with no defaulting overload.
     */
    List<FNODescription> findFNODescriptionsByCodes(List<String> fnoCodes, boolean allVersions);

    /**
     * onlyLarge is passed explicitly; no overload supplies a default.
     */
    List<String> findFormNamesByCodeAndVersion(String fnoCode, Integer version, boolean onlyLarge);


    /**
     * Returns a primitive boolean for a code, a version and a TaxPeriod.
     */
    boolean checkTaxPeriod(String code, Integer version, TaxPeriod taxPeriod);
}
