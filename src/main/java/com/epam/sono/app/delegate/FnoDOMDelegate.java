/*
 * Declares the operations a delegate offers for FNO documents. They load documents by code,
 * version, id, revision or tax period, from a server or a local database, with or without
 * localization. They list and filter descriptions, store, publish and delete documents, and parse
 * them from file paths. Being an interface, it holds no state and fixes no call order. Only the
 * file parsers, getFNOListInDir and the id-based getFNO declare checked exceptions.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.description.FNOFilter;
import com.epam.sono.business.entity.fnodom.description.FormProperties;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.fnodom.localization.LocalizedFno;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.fnodom.transfer.PublishParameters;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.CantParseLocalizationException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.business.util.exception.ParseException;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FnoDOMDelegate {
    /**
     * @param sourceRevision - id of revision from which duplicate
     * @return new revision, localized
     */
    LocalizedFno createRevision(Long sourceRevision);

    /**
     * @param identifier   (code, id)
     * @param localization (not null or locale)
     * @return localized FNO
     */
    FNO getFNO(String identifier, String localization);

    /**
     * Neither this lookup nor the local-database one below it takes a localization argument,
     * unlike the overloads that follow.
     */
    FNO getFNOFromServer(String identifier, Integer version);

    FNO getFNOFromLocalDB(String identifier, Integer version);

    FNO getFNO(String identifier, Integer version, String localization);

    /**
     * This name differs from getFNOFromLocalDB only in letter case, which Java treats as a
     * separate method, and it adds a lang parameter; the server variant below follows the same
     * pattern.
     */
    FNO getFnoFromLocalDB(String code, Integer version, String lang);

    FNO getFnoFromServer(String code, Integer version, String lang);

    /**
     * Unlike the other getFNO overloads, this one declares the checked FnoNotFoundException, so
     * callers must handle it.
     */
    FNO getFNO(Long id, String locale, boolean performLocalization) throws FnoNotFoundException;

    List<FNODescription> getFNODescriptionList(FNOFilter fnoFiltering);

    /**
     * Filters with a raw string-to-string map instead of an FNOFilter object.
     */
    List<FNODescription> getFNODescriptionListByCriteria(Map<String, String> parameters);

    List<FNODescription> getFNODescriptionListWithFullInform(FNOFilter fnoFiltering);

    FNODescription getFNODescriptionById(Long id);

    List<FNODescription> getAllFNODescriptionsByCodes(List<String> codes);

    List<FNODescription> getFNODescriptionListWithFullInformFromServer(FNOFilter fnoFiltering);

    List<FNODescription> getFNOListInDir(String root) throws ParseException;

    /**
     * @param publishParams  parameters received from the publication server
     * @param serverSettings settings of the publication server (not of the source server)
     */
    void publishFNO(PublishParameters publishParams, FnoParameters serverSettings);

    /**
     * The primitive boolean return means implementations cannot report an unknown result as null.
     */
    boolean isPublishedVersion(String code, Integer version);

    void updateTabDocVersion(Long id, FnoParameters publicationSettings);

    /**
     * The two storeFNO overloads differ only in whether publication settings are passed; both
     * return an FNO.
     */
    FNO storeFNO(FNO fno, FnoParameters publicationSettings, LocalisationItems localisationItems);

    FNO storeFNO(FNO fno, LocalisationItems localisationItems);

    void deleteFNO(Long docveridFno);

    /**
     * Takes two localization maps keyed by Long ids.
     */
    FNO storeFNOfromNAT(FnoEnvelope fnoEnvelope, Map<Long, LocalizationItem> rusList, Map<Long, LocalizationItem> kztList, boolean isFinalRevision);

    /**
     * The boxed Integer return type allows null, so callers that unbox the result should guard
     * against it.
     */
    Integer getLastPublishedVersionByFnoCode(String code);

    TabDocVersion findVersion(String code, Integer version);

    Map<Long, String> parseLocalization(String path) throws CantParseLocalizationException;

    /**
     * Produces an FnoEnvelope, the same type storeFNOfromNAT accepts, whereas the XDP parser below
     * yields an FNO directly.
     */
    FnoEnvelope parseFNO(String path) throws ParseException;

    FNO parseFNOFromXDP(String path) throws IncorrectXdpFormatException;

    /**
     * Returns nothing, so its output reaches the caller only through changes to the passed Form.
     */
    void fillFormFromXDP(Form form, String path) throws IncorrectXdpFormatException;

    /**
     * This overload also takes a form with an empty dataset and empty form properties, as its
     * parameter names show, alongside the XDP file path.
     */
    void fillFormFromXDP(Form form, Form formWithEmptyDataset, String path, FormProperties form_properties_empty) throws IncorrectXdpFormatException;

    LocalisationItems getLocalisationItemsForFNO(Long fnoId);

    /**
     * Reports existence as a String rather than a boolean.
     */
    String checkFnoExistence(String code, Integer version);

    void renderFNO(FNO fno, String path, Localizations currentLanguage);

    FNO getLastFnoVersion(String code, String localization);

    /**
     * Local-database counterpart of getLastFnoVersion, following the same naming pairing as the
     * lookups above.
     */
    FNO getLastFnoVersionLocalDB(String code, String localization);

    FNO getFNO(String identifier, TaxPeriod taxPeriod, String localization);

    List<Revision> findFnoRevisions(String code, Integer version);

    FNO getFnoByCodeVersionAndRevision(String code, Integer version, Integer revision, String localization);

    FNO getFnoByCodeVersionAndRevisionLocalDB(String code, Integer version, Integer revision, String localization);

    Long getFnoIdByCodeVersion(String code, Integer version);

    Long getFnoIdByCodeVersionAndRevision(String code, Integer version, Integer revision);

    /**
     * Pairs with the TaxPeriod-based getFNO and with checkTaxPeriod below, which all resolve or
     * test a code against a tax period.
     */
    Integer getVersion(String code, TaxPeriod taxPeriod);

    List<TabDocVersion> findVersions(String fnoCode);

    /**
     * Takes a list of field names and returns a list of strings; the mandatory-only variant below
     * has the same shape.
     */
    List<String> findFieldnamesByCodeVersionAndFieldnames(String code, Integer version, List<String> fieldnames);

    List<String> findMandatoryFieldnamesByCodeVersionAndFieldnames(String code, Integer version, List<String> fieldnames);

    boolean checkTaxPeriod(String code, Integer version, TaxPeriod taxPeriod);

    List<FNODescription> findFNODescriptionsOfLastVersions();

    List<FNODescription> findFNODescriptionsOfVersions(boolean allVersions);

    List<FNODescription> findFNODescriptionsByCodes(List<String> fnoNameWithVersion);

    /**
     * Same as findFNODescriptionsByCodes except for the allVersions switch.
     */
    List<FNODescription> findFNODescriptionsByCodesVer(List<String> codes, boolean allVersions);

    /**
     * Returning a Set means each declaration kind appears at most once.
     */
    Set<DeclarationTypeEnum> getAcceptableSimpleKinds(String code, Integer version);

    /**
     * Returns nothing, so any reordering is visible only through the passed list.
     */
    void sortRows(List<Row> rows);

    List<String> findPropertyFieldNamesByCodeVersion(String fno_code, Integer fno_version);

    /**
     * The onlyLarge flag narrows which form names are returned.
     */
    List<String> findFormNamesByCodeAndVersion(String fnoCode, Integer versionInt, boolean onlyLarge);
}
