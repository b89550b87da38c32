/*
 * Manages the stored structure of FNO declaration templates through JPA and Hibernate: cloning a
 * template into a new draft revision, saving new or edited template trees, publishing, importing
 * from NAT, deleting, and many lookups by code, version, revision or tax period. Saving walks the
 * tree from the main form to its attachment forms, their additional forms, and then sheets, rows,
 * fields and view items. It persists objects that have no id, merges those whose state is
 * MODIFIED, and rewrites plain columns with bulk JPQL updates. Russian and Kazakh labels go
 * through LocalizationService only after the FNO has an id, because every item carries that id.
 * Many lookups call clear() on the entity manager, which detaches every managed entity.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.repository.LocalizedFnoCloner;
import com.epam.sono.business.common.repository.parser.nat.ScriptPool;
import com.epam.sono.business.entity.common.ItemStateEnum;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.fnodom.localization.LocalizedFno;
import com.epam.sono.business.entity.fnodom.transfer.FNOLight;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.fnodom.transfer.PublishParameters;
import com.epam.sono.business.entity.guides.ExcludedForms;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum;
import com.epam.sono.business.entity.transform.TransformName;
import com.epam.sono.business.entity.transform.TransformTag;
import com.epam.sono.business.server.api.DocumentKindService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.LocalizationService;
import com.epam.sono.business.server.api.RuleService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.migration.transform.TransformationService;
import com.epam.sono.business.server.impl.migration.transform.TagTypeEnum;
import com.epam.sono.business.server.util.FnoDomHelper;
import com.epam.sono.business.server.util.LabelsSetter;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.LockMode;
import org.hibernate.criterion.Restrictions;

/**
 * Service provides all required methods to manage meta-structure of FNO.
 */
public class FnoDOMServiceImpl extends AbstractPersistingService implements FnoDOMService {

    /**
     * Prefix of the FnoNotFoundException message; findFnoById appends the requested id.
     */
    private static final String FNO_NOT_FOUND_MESSAGE = "FNO not found. FNO id = ";
    /**
     * Names of the JPQL named parameters; each must match a ":fnoCode", ":fnoVersion",
     * ":fnoState", ":fnoDateFrom" or ":fnoDateTo" placeholder in the query strings below.
     */
    private static final String PARAM_FNO_VERSION = "fnoVersion";
    private static final String PARAM_FNO_CODE = "fnoCode";
    private static final String PARAM_FNO_STATE = "fnoState";
    private static final String PARAM_FNO_DATE_FROM = "fnoDateFrom";
    private static final String PARAM_FNO_DATE_TO = "fnoDateTo";
    /**
     * Locale keys are the enum constant names of Localizations. They are passed to
     * LocalizationService and used as the fallback locale in replaceNamesInFno.
     */
    private static final String LOCALE_RUS = Localizations.RUS.name();
    private static final String LOCALE_KAZ = Localizations.KZT.name();
    /**
     * Matches "form_" followed by exactly twelve digits, 17 characters in all. convertFnoNames
     * reads the form number from fixed offsets only when the main form name matches this pattern.
     */
    private static final String PATTERN_FORM_NAME = "form_\\d{12}";
    /**
     * Same shape for sheet names: "page_" plus twelve digits. changePageTag reads the page number
     * from offsets 10 to 12 and the line number from offsets 12 to 15.
     */
    private static final String PATTERN_PAGE_NAME = "page_\\d{12}";
    /**
     * Two-digit fallback used as the form number or page number when a name does not match its
     * pattern.
     */
    private static final String PAGE_SUFFIX = "00";
    /**
     * Three-digit fallback used as the line number when a sheet name does not match
     * PATTERN_PAGE_NAME.
     */
    private static final String LINE_SUFFIX = "000";
    /**
     * Parent tags passed to transformTag for a field: ROW when the field belongs to a row, SHEET
     * when it sits directly on a sheet.
     */
    private static final String ROW = "row";
    private static final String SHEET = "sheet";

    private static final Logger LOG = Logger.getLogger(FnoDOMServiceImpl.class);
    /**
     * Maximum number of codes bound to one IN list in getHeaderLocMessagesMapByCodes. Larger code
     * sets are split across extra OR'ed IN clauses.
     */
    private static final int MAX_LENGTH_IN_EXPRESSION = 1000;

    /**
     * Gets a newly cloned sono declaration by source sono declaration id
     *
     * @param finalizedFnoId
     * @return
     */
    @Override
    public LocalizedFno createRevision(Long finalizedFnoId) {
        LOG.debug("Start to create new revision from fnoId= {}.", finalizedFnoId);
        // Loads the finalized source FNO and deep-copies it with clone(). Only the source's
        // revision is needed afterwards, to carry its description and to serve as the parent of
        // the new revision.
        FNO targetFnoObj = findEntity(FNO.class, finalizedFnoId);
        LOG.debug("Got finalized FNO for create clone.");
        FNO newFno = targetFnoObj.clone();
        Revision targetRevision = targetFnoObj.getRevision();

        // Only the revision is used from here on, so the local reference to the source entity is
        // dropped.
        targetFnoObj = null;
        // The same row/field correction is applied before persisting in persistForm and
        // storeFNOfromNAT.
        FnoDomHelper.performRowFieldsCorrection(newFno);

        LOG.debug("Got a clone. Start to persist...");
        // new version
        // should be draft in any case
        newFno.setState(FNO.DRAFT_STATUS);

        String fnoCode = newFno.getCode();
        String revDescription = targetRevision.getDescription();
        Long parentRevisionId = targetRevision.getId();
        // The new revision's number is one more than the highest revision number of any FNO with
        // this code. It is editable because isFinalRevision is false, and it points back to the
        // source revision as its parent.
        Revision newRevision = createNewRevision(fnoCode, revDescription, false, parentRevisionId);

        newFno.setRevision(newRevision);

        // Persisting first gives the clone its id, which the localization holder must carry from
        // here on.
        persistEntity(newFno);

        LOG.debug("Clone has been persisted successfully. id=[{}]", newFno.getId());

        // Labels are read by the source FNO id and then re-pointed at the clone's id, so the clone
        // gets its own copies instead of sharing the source's rows.
        LocalisationItems targetFnoLocHolder = getLocalizationService().getLocalisationItemsForFNO(finalizedFnoId);

        LOG.debug(targetFnoLocHolder.info("CLONE: [before convertation]"));
        LOG.trace(targetFnoLocHolder.infoFull("CLONE: [before convertation]"));

        targetFnoLocHolder.setFnoID(newFno.getId());

        LOG.debug("Got a localization holder.");

        LOG.debug(targetFnoLocHolder.info("Target FNO cloning."));

        // preparing collection: ID codes for localizations
        // 	prepare
        int localizationAmount = targetFnoLocHolder.getRusLocalisations().size();
        // Requests one fresh message code per Russian localisation item. The whole list is handed
        // to the cloner together with the FNO and its holder.
        List<Long> codesHelper = getLocalizationService().generateMessageCodes(localizationAmount);

        // 	convertor
        LocalizedFno targetFnoToClone = new LocalizedFno(newFno, targetFnoLocHolder);
        targetFnoLocHolder = null;
        LocalizedFnoCloner fnoCloner = new LocalizedFnoCloner();

        // cloning procedure
        fnoCloner.clone(targetFnoToClone, codesHelper);

        // get and persist localization holder
        LocalisationItems cloneLocHolder = targetFnoToClone.getLocalizations();
        // The holder is stored only after the cloner has run. The returned LocalizedFno carries
        // both the persisted clone and this stored holder.
        getLocalizationService().persistHolder(cloneLocHolder);

        targetFnoToClone.setLocalizations(cloneLocHolder);
        LOG.debug(cloneLocHolder.info("CLONE: [after convertation]"));
        LOG.trace(cloneLocHolder.infoFull("CLONE: [after convertation]"));

        return targetFnoToClone;
    }

    /**
     * Bring required FNO object by it ID
     *
     * @param fnoId
     * @param performLocalization
     * @return FNO
     * @throws FnoNotFoundException
     */
    @Override
    public FNO findFnoById(Long fnoId, String locale, boolean performLocalization)
            throws FnoNotFoundException {
        LOG.debug(">>> Find FNO by id..." + fnoId);
        // clear() detaches the loaded FNO and every other managed entity. Label replacement below
        // then changes only a detached object and is not flushed to the database.
        FNO result = getEntityManager().find(FNO.class, fnoId);
        getEntityManager().clear();

        if (result != null) {
            if (performLocalization) {
                replaceNamesInFno(result, locale);
            }
            LOG.debug("<<< Find FNO by id...Ok( FnoCode =" + result.getCode() + ")");
            return result;
        } else {
            // A missing id is reported as an exception rather than a null return, unlike most
            // lookups in this class.
            throw new FnoNotFoundException(FNO_NOT_FOUND_MESSAGE + fnoId);
        }
    }

    /**
     * Get FNO code by ID.
     *
     * @param fnoId
     * @return FNO code or empty string
     */
    @Override
    public String findCode(Long fnoId) {
        String result = "";
        Query query = getEntityManager().
                createQuery("select f.docVersion.doc.code from FNO f where f.id = :fnoId");
        query.setParameter("fnoId", fnoId);
        // getSingleResult throws NoResultException when no FNO has this id. The empty-string
        // fallback only covers a stored code that is null or empty.
        String fnoCode = (String) query.getSingleResult();
        if (!StringUtil.isEmptyString(fnoCode)) {
            result = fnoCode;
        }
        return result;
    }

    /**
     * Retrieves the FNO by specified code, localized in Russian.
     *
     * @param fnoCode
     * @return
     */
    @Override
    public FNO findFnoByCode(String fnoCode) {
        Query query = getEntityManager().
                createQuery("select f from FNO f where f.docVersion.doc.code = :fnoCode");
        query.setParameter(PARAM_FNO_CODE, fnoCode);
        // getSingleResult throws NoResultException when nothing matches and
        // NonUniqueResultException when several FNOs share the code, for example several versions.
        // The null check therefore does not cover an empty result.
        FNO result = (FNO) query.getSingleResult();
        // The context is cleared before relabelling, so the Russian labels set on the result are
        // not flushed.
        getEntityManager().clear();

        if (result != null) {
            replaceNamesInFno(result, LOCALE_RUS);
        }
        return result;
    }

    /**
     * Get FNO by code and version.
     *
     * @param fnoCode
     * @param version
     * @return FNO contents
     */
    @Override
    public FNO findFnoByCodeAndVersion(String fnoCode, Integer version) {
        FNO result = null;
        Query query = getEntityManager().
                createQuery(
                        "select f from FNO f where f.docVersion.doc.code = :fnoCode and f.docVersion.version = :fnoVersion and f.state = :fnoState");
        query.setParameter(PARAM_FNO_CODE, fnoCode);
        query.setParameter(PARAM_FNO_VERSION, version);
        query.setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);
        // Only published FNOs match. The first match is returned without relabelling and without
        // clearing, so the result stays managed; null means none was found.
        List<FNO> resList = query.getResultList();
        if (resList.size() > 0) {
            result = resList.get(0);
        }
        return result;
    }

    /**
     * Get FNO by code and version.
     *
     * @param fnoCode
     * @param version
     * @return FNO contents
     */
    @Override
    public FNO findFnoByCodeAndVersion(String fnoCode, Integer version, String locale) {
        Query query = getEntityManager().
                createQuery(
                        "select f from FNO f where f.docVersion.doc.code = :fnoCode and f.docVersion.version = :fnoVersion and f.state = :fnoState");
        query.setParameter(PARAM_FNO_CODE, fnoCode);
        query.setParameter(PARAM_FNO_VERSION, version);
        query.setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);
        FNO result = null;
        List<FNO> resList = query.getResultList();
        if (resList.size() > 0) {
            result = resList.get(0);
            // The entity is relabelled with the requested locale and then detached together with
            // everything else by the clear() below.
            replaceNamesInFno(result, locale);
        }
        getEntityManager().clear();
        return result;
    }

    /**
     * Gets the value of published FNO's sono_change_dt.
     *
     * @param fnoCode Code of the FNO
     * @param version Version of the FNO
     * @return the value of sono_change_dt (Unixtime milliseconds)
     */
    @Override
    public Long findSonoChangeDateForPublishedFno(String fnoCode, Integer version) throws NoObjectException {
        Query query = getEntityManager().createQuery(
                "select f.sonoChangeDate from FNO f " +
                        "where f.docVersion.doc.code = :fnoCode " +
                        "and f.docVersion.version = :fnoVersion and f.state = :fnoState");
        query.setParameter(PARAM_FNO_CODE, fnoCode);
        query.setParameter(PARAM_FNO_VERSION, version);
        query.setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);

        try {
            // The stored value is an epoch-millisecond stamp written by publishFNO, storeFNO or
            // updateTabDocVersion. No match is turned into NoObjectException.
            return  (Long)query.getSingleResult();
        } catch (NoResultException e) {
            throw new NoObjectException();
        }
    }

    /**
     * Check FNO for code and version existence.
     *
     * @param fnoCode
     * @param fnoVersion
     * @return the FNO code if object exists,
     * null if it does not exist.
     */
    @Override
    public String checkFnoExistence(String fnoCode, Integer fnoVersion) {
        String result;
        Query query = getEntityManager().
                createQuery(
                        "select f.docVersion.doc.code from FNO f where f.docVersion.doc.code = :fnoCode and f.docVersion.version = :fnoVersion");
        query.setParameter(PARAM_FNO_CODE, fnoCode);
        query.setParameter(PARAM_FNO_VERSION, fnoVersion);
        try {
            // Returns the code itself when a match exists. No match is logged and returns null.
            // Several FNOs of one code and version, such as several revisions, make
            // getSingleResult throw NonUniqueResultException, which is not caught here.
            result = (String) query.getSingleResult();
        } catch (NoResultException ex) {
            LOG.error(ex.getMessage(), ex);
            return null;
        }
        // The context is cleared only on the success path; the null return leaves it untouched.
        getEntityManager().clear();
        return result;
    }

    /**
     * Get FNO by code and tax period.
     *
     * @param fnoCode
     * @param periodFromDate
     * @param periodToDate
     * @param locale
     * @return FNO contents
     */
    @Override
    public FNO findFnoByCodeAndPeriod(String fnoCode, Date periodFromDate, Date periodToDate, String locale) {
        // Matches a published version whose validity range covers the whole requested period: it
        // starts on or before periodFromDate and ends on or after periodToDate. A version ending
        // before periodToDate is not returned, even if it overlaps the period.
        Query query = getEntityManager().
                createQuery(
                        "select f from FNO f "
                                + "where f.docVersion.doc.code = :fnoCode "
                                + "and f.docVersion.startDate <= :fnoDateFrom "
                                + "and f.docVersion.endDate >= :fnoDateTo and f.state = :fnoState");
        query.setParameter(PARAM_FNO_CODE, fnoCode);
        query.setParameter(PARAM_FNO_DATE_FROM, periodFromDate);
        query.setParameter(PARAM_FNO_DATE_TO, periodToDate);
        query.setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);
        FNO result = null;
        List<FNO> resList = query.getResultList();
        if (resList.size() > 0) {
            // The query runs a second time to fetch the element. The first match is relabelled and
            // then detached by clear().
            result = (FNO) query.getResultList().get(0);
            replaceNamesInFno(result, locale);
        }
        getEntityManager().clear();
        return result;
    }

    /**
     * Publishes a draft in one of three modes, checked in this order: attach it to an existing
     * version number; create a new version for it; or demote the currently published FNO of the
     * same code and version. If none of the three applies, only the state and stamp change. In
     * every case the FNO becomes PUBLISHED and gets a fresh change stamp.
     */
    @Override
    public void publishFNO(PublishParameters publishParameters, FnoParameters fnoParameters) {
        LOG.debug(">>> Publish FNO...");
        FNOLight fnoLight = getEntityManager().find(FNOLight.class, publishParameters.getFnoId());
        if (publishParameters.getVersionNumber() != null) {
            LOG.debug(">>> Publish FNO...with existing version " + publishParameters.getVersionNumber());
            // publish FNO with existing version
            TabDocVersion tabDocVersion = findVersion(fnoLight.getCode(), publishParameters.getVersionNumber());
            fnoLight.setDocVersion(tabDocVersion);
        } else if (publishParameters.getCreateNewVersion()) {
            LOG.debug(">>> Publish FNO...with creating new version");
            // publish FNO and create new version
            Integer newVersion = getLastVersionByFnoCode(fnoParameters.getCode()) + 1;
            TabDoc tabDoc = getTabService().findDocByCode(fnoParameters.getCode());
            TabDocVersion tabDocVersion = getTabService().createDocVersion(tabDoc.getId(), newVersion, fnoParameters);
            // The document kinds of the code are copied onto the newly created version number.
            getTabService().cloneDocKindsForVersion(tabDoc.getCode(), tabDocVersion.getVersion());
            fnoLight.setDocVersion(tabDocVersion);
        } else if (publishParameters.getPublishChanges()) {
            LOG.debug(">>> Unpublish old FNO...");
            // publish FNO changes in FNO with old version
            Query query = getEntityManager().
                    createQuery(
                            "select f from FNOLight f where f.docVersion.doc.code = :fnoCode and f.docVersion.version = :fnoVersion and f.state = :fnoState");
            query.setParameter(PARAM_FNO_CODE, fnoLight.getCode());
            query.setParameter(PARAM_FNO_VERSION, fnoLight.getVersion());
            query.setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);
            // The published FNO of the same code and version is demoted to draft, so that only the
            // one being published stays PUBLISHED. getSingleResult throws if there is none or more
            // than one.
            FNOLight oldPublishedFNOLight = (FNOLight) query.getSingleResult();
            // unpublish old FNO
            oldPublishedFNOLight.setState(FNO.DRAFT_STATUS);
            getEntityManager().persist(oldPublishedFNOLight);
            LOG.debug(">>> Unpublish old FNO...Ok");
        }
        // publish fno
        fnoLight.setState(FNO.PUBLISHED_STATUS);
        // Epoch milliseconds. checkFnoTime later compares a client's stamp with this value.
        fnoLight.setSonoChangeDate(new Date().getTime());
        getEntityManager().persist(fnoLight);
        LOG.debug(">>> Publish FNO...Ok");
    }

    /**
     * True when at least one FNO with this code and version is PUBLISHED; the COUNT query always
     * returns one row.
     */
    @Override
    public boolean isPublishedVersion(String code, Integer version) {
        boolean result = false;
        Query query = getEntityManager().
                createQuery("select COUNT(f.id) FROM FNO f WHERE f.docVersion.doc.code = :fnoCode AND f.docVersion.version = :fnoVersion AND f.state = :fnoState");
        query.setParameter(PARAM_FNO_CODE, code);
        query.setParameter(PARAM_FNO_VERSION, version);
        query.setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);
        Long value = (Long) query.getSingleResult();
        if (value > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Copies version-level attributes and then document-level attributes from the parameters onto
     * the stored version and its TabDoc. It then restamps the change time of every FNO that uses
     * this version.
     */
    @Override
    public void updateTabDocVersion(Long tabDocVersionId, FnoParameters fnoParameters) {
        LOG.debug(">>> Update TabDocVersion...");
        TabDocVersion docVersion = getEntityManager().find(TabDocVersion.class, tabDocVersionId);
        docVersion.setStartDate(fnoParameters.getStartDate());
        docVersion.setEndDate(fnoParameters.getEndDate());
        docVersion.setChargeFlag(fnoParameters.getChargeFlag());
        docVersion.setAssuranceFlag(fnoParameters.getAssuranceFlag());
        docVersion.setVerificationFlag(fnoParameters.getVerificationFlag());
        docVersion.setOrderApprovalDate(fnoParameters.getOrderApprovalDate());
        docVersion.setOrderNumber(fnoParameters.getOrderNumber());
        docVersion.setVersionDesc(fnoParameters.getVersionDescription());
        getEntityManager().merge(docVersion);
        TabDoc result = docVersion.getDoc();
        result.setCode(fnoParameters.getCode());
        result.setDocDesc(fnoParameters.getFnoDescription());
        result.setMopFlag(fnoParameters.getMopFlag());
        result.setVatFlag(fnoParameters.getVatFlag());
        // valueOf throws IllegalArgumentException when the parameter does not name a
        // DocCheckTypeEnum constant.
        result.setDocCheckType(DocCheckTypeEnum.valueOf(fnoParameters.getDocCheckType()));
        result.setDocType(getEntityManager().find(TabDocType.class, fnoParameters.getTypeId()));
        getEntityManager().merge(result);
        // set sono change date to the current time
        Query query = getEntityManager().createNativeQuery("UPDATE FNO SET sono_change_dt = " + new Date().getTime() +
                " WHERE doc_version_id = " + docVersion.getId());
        // This native bulk update bypasses the persistence context. FNO objects already loaded in
        // this context keep their old sonoChangeDate in memory.
        query.executeUpdate();
        LOG.debug(">>> Update TabDocVersion...Ok");
    }

    /**
     * No longer used; always returns null.
     *
     * @param fno
     * @param fnoParameters
     * @param locHolder
     * @return null
     * @deprecated
     */
    @Deprecated
    @Override
    public FNO saveFno(FNO fno, FnoParameters fnoParameters, LocalisationItems locHolder) {
        return null;
    }

    /**
     * Order matters: the FNO is persisted first so that it has an id. setIDs then copies that id
     * into every Russian and Kazakh item, and only then are the items saved according to their
     * status.
     */
    @Override
    public FNO storeFNO(FNO fno, LocalisationItems localisationItems) {
        // massive insertion
        getEntityManager().persist(fno);

        //sending new IDs to the dictionary
        setIDs(fno, localisationItems.getRusLocalisations(), localisationItems.getKazLocalisations());

        // persisting localisationItems
        saveLocalizationItemsByStatus(localisationItems);
        return fno;
    }

    /**
     * Saves either a brand-new FNO, identified by a null id, or an edited one. A new FNO gets a
     * new revision, a persisted tree, localizations and, when needed, a new document version. An
     * edited one gets its revision and FNO rows updated in bulk, removed fields trimmed, new
     * children persisted and MODIFIED parts merged. Scripts, localizations and parameters are
     * saved afterwards in both cases.
     */
    @Override
    public FNO storeFNO(FNO fno, FnoParameters fnoParameters, LocalisationItems newLocalisationItems) {
        LOG.info("Start to save FNO...");
        LOG.debug("SAVING: fno_id={}", fno.getId());
        LOG.debug("SAVING: Localization amount={}", newLocalisationItems.getRusLocalisations().size());

        // The stamp is set before branching. The update branch writes it into the FNO row through
        // the bulk query below.
        fno.setSonoChangeDate(new Date().getTime());

        boolean isNew = false;
        if (null == fno.getId()) {
            isNew = true;
        }

        if (isNew) {
            LOG.debug("SAVING: Create new revision...");
            Long parentRevId = null;
            // The incoming FNO's current revision becomes the parent only when the parameters ask
            // for a revision based on it; otherwise the new revision has no parent.
            if (fnoParameters.isNewRevisionBasedOnParent()) {
                parentRevId = fno.getRevision().getId();
            }
            Revision newRevision = createNewRevision(fnoParameters.getCode(), fnoParameters.getRevisionDescription(),
                    fnoParameters.isFinalRevision(), parentRevId);
            fno.setRevision(newRevision);
            LOG.debug("SAVING: Saved new revision number is {}", newRevision.getNumber());
        } else {
            LOG.debug("SAVING: Updating revision... {}", fno.getRevision().getNumber());


            // Rewrites the revision row directly. The revision becomes editable exactly when the
            // parameters do not mark it final.
            Query updateRevQuery = getEntityManager().createQuery(
                    "UPDATE Revision r SET r.lastModificationDate = :lastDate, " +
                            "r.description = :descr, r.editableFlag = :editableFlag WHERE r.id = :revId");


            Date lastDate = new Date();
            updateRevQuery.setParameter("lastDate", lastDate);
            updateRevQuery.setParameter("descr", fnoParameters.getRevisionDescription());
            updateRevQuery.setParameter("editableFlag", !fnoParameters.isFinalRevision());
            updateRevQuery.setParameter("revId", fno.getRevision().getId());
            // The FNO's merge below cascades to its revision, so the revision it carries gets the same values
            fno.getRevision().setLastModificationDate(lastDate);
            fno.getRevision().setDescription(fnoParameters.getRevisionDescription());
            fno.getRevision().setEditableFlag(!fnoParameters.isFinalRevision());

            int result = updateRevQuery.executeUpdate();

            // A row count other than 1 is only logged; the save goes on without an exception.
            if (result != 1) {
                LOG.error("No revision(id={}) row was updated. Maybe data are stale or incorrect", fno.getRevision().getId());
            }

            LOG.debug("SAVING: Updating revision... OK ");

        }

        if (isNew) {
            LOG.debug("SAVING: Start to persist new fno...");

            // Every form, sheet group, sheet, row, field and view item without an id is persisted
            // before the FNO itself.
            FlushForms(fno);
            if (fno.getDocVersion() != null) {
                // Swaps the carried version for the managed instance with the same id, so the
                // persisted FNO references the stored version rather than a detached copy.
                fno.setDocVersion(getEntityManager().find(TabDocVersion.class, fno.getDocVersion().getId()));
            }

            getEntityManager().persist(fno);

            Long newFnoId = fno.getId();
            LOG.debug("SAVING: FNO was saved succesfully. id={}", newFnoId);

            // Localization items can only carry the FNO id after persist has assigned it.
            newLocalisationItems.setFnoID(newFnoId);
            newLocalisationItems.fillMessagesWithFnoId();

            LOG.debug("SAVING: Saving localizations...");
            getLocalizationService().saveLocalizationHolder(newLocalisationItems, isNew);
            LOG.debug("SAVING: Saving localizations... OK");

            LOG.debug("SAVING: Start to save fno parameters...");
            // saveParameters creates the TabDoc and version only when the FNO has none yet.
            saveParameters(fno, fnoParameters);
            LOG.debug("SAVING: Saving fno parameters...OK");

            // Flushes so the inserts reach the database before the method returns.
            getEntityManager().flush();

        } else {

            LOG.debug("SAVING: Start to merge FNO.");
            // Removes from the stored sheets the fields and view items absent from the incoming
            // tree. The flush writes those collection changes before FlushForms persists new
            // children.
            deleteFields(fno);
            getEntityManager().flush();
            FlushForms(fno);
            // Bulk update of the FNO row's revision link and change stamp. The merge below handles
            // the rest of the tree.
            Query updateQuery = getEntityManager().createQuery(
                    "UPDATE FNO fno SET fno.revision.id = :revisionId, sonoChangeDate = :changeDate"
                            + "  WHERE fno.id = :fnoId");
            updateQuery.setParameter("revisionId", fno.getRevision().getId());
            updateQuery.setParameter("changeDate", fno.getSonoChangeDate());
            updateQuery.setParameter("fnoId", fno.getId());

            int result = updateQuery.executeUpdate();

            if (result != 1) {
                LOG.error("No fno(id={}) row was updated. Maybe data are stale or incorrect", fno.getId());
            }
            // merge modified with state modified tree
            fno = mergeModifiedFno(fno);

            LOG.debug("SAVING: Merge FNO has been successfully finished.");
            // scripts
            LOG.debug("SAVING: Saving scripts...");
            // Scripts marked NEW are persisted and modified ones merged. Deleted or empty ones are
            // removed from the database and from the set.
            persistScripts(fno.getScriptList());
            LOG.debug("SAVING: Saving scripts... OK");

            LOG.debug("SAVING: Saving localizations...");
            getLocalizationService().saveLocalizationHolder(newLocalisationItems, isNew);
            LOG.debug("SAVING: Saving localizations... OK");

            LOG.debug("SAVING: Saving fno parameters...");
            saveParameters(fno, fnoParameters);
            LOG.debug("SAVING: Saving fno parameters...OK");
            getEntityManager().flush();
        }

        LOG.debug("SAVING: FNO was saved successfully.");
        return fno;
    }

    /**
     * Chooses between merging the whole FNO graph and merging only the changed parts. The whole
     * graph is merged only when the main form is MODIFIED.
     */
    private FNO mergeModifiedFno(FNO fno) {
        MainForm mainForm = fno.getMainForm();

        if (mainForm.getState() == ItemStateEnum.MODIFIED) {
            LOG.debug("MainForm(fno.id={}), is marked as MODIFIED. Preparing to merge whole FNO", fno.getId());
            FNO mergedFno = getEntityManager().merge(fno);
            LOG.debug("MainForm(fno.id={}), is marked as MODIFIED. Merge performed", fno.getId());
            return mergedFno;
        } else {
            // managed stand-in for the fno, used as parent of the scripts while they are saved
            FNO managedFno = new FNO();
            // Session.lock with LockMode.NONE reattaches an object that carries only the id,
            // without reading the row. Scripts can then be saved with a managed owner.
            managedFno.setId(fno.getId());
            getSession().lock(managedFno, LockMode.NONE);

            //save & delete scripts
            List oldScripts = getEntityManager().createQuery("SELECT scr FROM Script scr "
                    + "WHERE scr.fno.id = :fnoid").setParameter("fnoid", fno.getId()).getResultList();
            // Stored scripts keyed by id. Each incoming script that already has an id is removed
            // from the map, and whatever remains is deleted. Example: stored ids {1, 2, 3} and
            // incoming {1, 3, new} delete 2 and persist the new one.
            Map<Long, Script> oldScriptMap = new HashMap<Long, Script>();
            for (Script script : (List<Script>) oldScripts) {
                oldScriptMap.put(script.getId(), script);
            }
            for (Script script : fno.getScriptList()) {
                if (script.getId() == null) {
                    //insert new
                    script.setFno(managedFno);
                    getEntityManager().persist(script);
                    script.setFno(fno);
                } else {
                    //update existing
                    oldScriptMap.remove(script.getId());
                    script.setFno(managedFno);
                    getEntityManager().merge(script);
                    script.setFno(fno);
                }
            }
            //delete old
            for (Script script : oldScriptMap.values()) {
                getEntityManager().remove(script);
            }

            MainForm managedMainForm = null;
            // The main form is not MODIFIED here, so mergeForm only updates its plain columns when
            // needed and merges its modified sheets.
            mergeForm(fno.getMainForm(), null, 0);

            List<AttachmentForm> attachments = mainForm.getAttachmentForms();
            for (int i = 0; i < attachments.size(); i++) {
                AttachmentForm attachForm = attachments.get(i);
                managedMainForm = (MainForm) mergeForm(attachForm, managedMainForm, i);
                if (attachForm.getState() != ItemStateEnum.MODIFIED) {
                    AttachmentForm managedAttachForm = null;
                    List<AdditionalForm> additionals = attachForm.getAdditionalForms();
                    for (int j = 0; j < additionals.size(); j++) {
                        AdditionalForm additionalForm = additionals.get(j);
                        managedAttachForm = (AttachmentForm) mergeForm(additionalForm, managedAttachForm, j);
                    }
                }
            }

            return fno;
        }
    }

    /**
     * merge form form parent managed in case of structure change
     *
     * @param form
     * @param parentManagedForm
     * @param listIdx             in original object attachForms/additionalForms list item index
     * @return the parent managed form, as given or as created here
     */
    private Form mergeForm(Form form, Form parentManagedForm, int listIdx) {
        if (form.getState() == ItemStateEnum.MODIFIED) {
            if (form instanceof AttachmentForm) {
                AttachmentForm attForm = (AttachmentForm) form;
                MainForm parentManagedMainForm = (MainForm) parentManagedForm;
                MainForm parentOldMainForm = attForm.getParentForm();
                if (parentManagedMainForm == null) {
                    parentManagedMainForm = new MainForm();
                    parentManagedMainForm.setId(attForm.getParentForm().getId());
                    getSession().lock(parentManagedMainForm, LockMode.NONE);
                }
                attForm.setParentForm(parentManagedMainForm);
                parentManagedForm = parentManagedMainForm;
                LOG.debug("AttachmentForm(id={}), is marked as MODIFIED. Preparing to merge", form.getId());
                attForm = getEntityManager().merge(attForm);
                // listIdx must be the form's position in the caller's getAttachmentForms() list;
                // otherwise the merged copy would overwrite another entry.
                parentOldMainForm.getAttachmentForms().set(listIdx, attForm);
                LOG.debug("AttachmentForm(id={}), is marked as MODIFIED. Merge performed", form.getId());
                attForm.setParentForm(parentOldMainForm);

            } else if (form instanceof AdditionalForm) {
                AdditionalForm addForm = (AdditionalForm) form;
                AttachmentForm parentManagedMainForm = (AttachmentForm) parentManagedForm;
                AttachmentForm parentOldMainForm = addForm.getParentForm();
                if (parentManagedMainForm == null) {
                    parentManagedMainForm = new AttachmentForm();
                    parentManagedMainForm.setId(addForm.getParentForm().getId());
                    getSession().lock(parentManagedMainForm, LockMode.NONE);
                }
                addForm.setParentForm(parentManagedMainForm);
                parentManagedForm = parentManagedMainForm;
                LOG.debug("AdditionalForm(id={}), is marked as MODIFIED. Preparing to merge", form.getId());
                addForm = getEntityManager().merge(addForm);
                parentOldMainForm.getAdditionalForms().set(listIdx, addForm);
                LOG.debug("AdditionalForm(id={}), is marked as MODIFIED. Merge performed", form.getId());
                addForm.setParentForm(parentOldMainForm);

            }
            // The saved state is set on the caller's object, not on the merged copy. A MainForm
            // that reaches this branch is not merged at all, only marked, but mergeModifiedFno
            // calls mergeForm for the main form only when it is not MODIFIED.
            form.setRecursiveSavedState();

            return parentManagedForm;

        } else {
            // MODIFIED_PLAIN means only plain columns changed, so a bulk update is enough. Sheets
            // are checked for changes whatever the form's own state.
            if (form.getState() == ItemStateEnum.MODIFIED_PLAIN) {
                LOG.debug("Form (id={}) marked as modified_plain. Preparing to update", form.getId());
                updateForm(form);
                LOG.debug("Form (id={}). Update performed", form.getId());
            }
            mergeModifiedSheets(form);
            return parentManagedForm;
        }
    }


    /**
     * The cloneable column exists only on attachment forms, so it is written only for them. The
     * form is marked SAVED only when exactly one row was updated.
     */
    private void updateForm(Form form) {
        boolean isAttForm = form instanceof AttachmentForm;
        String queryStr = isAttForm ?
                "UPDATE Form f SET f.largeForm = :largeForm, f.cloneable = :cloneable WHERE f.id = :id" :
                "UPDATE Form f SET f.largeForm = :largeForm WHERE f.id = :id";
        Query query = getEntityManager().createQuery(queryStr);

        query.setParameter("largeForm", form.isLargeForm());
        if (isAttForm) {
            query.setParameter("cloneable", ((AttachmentForm) form).isCloneable());
        }
        query.setParameter("id", form.getId());

        int result = query.executeUpdate();
        if (result != 1) {
            LOG.error("No form(id={}) row was updated. Maybe data are stale or incorrect", form.getId());
        } else {
            form.setState(ItemStateEnum.SAVED);
        }
    }

    private void mergeModifiedSheets(Form form) {
        LOG.debug("Checking for modifications in form(id={})", form.getId());
        SheetGroup oldGroup = form.getSheetGroup();
        SheetGroup newGroup = null;
        List<Sheet> sheets = oldGroup.getSheets();
        for (int i = 0; i < sheets.size(); i++) {
            Sheet sheet = sheets.get(i);
            if (sheet.getState() == ItemStateEnum.MODIFIED) {
                LOG.debug("Form(id={}), sheet(id={}) is marked as MODIFIED. Preparing to merge", form.getId(), sheet.getId());
                if (newGroup == null) {
                    newGroup = new SheetGroup();
                    newGroup.setId(oldGroup.getId());
                    getSession().lock(newGroup, LockMode.NONE);
                }
                sheet.setSheetGroup(newGroup);
                Sheet newSheet = getEntityManager().merge(sheet);
                // The caller's group goes back on the merged copy, and the copy replaces the
                // original in the list, so the caller's tree now holds the managed sheet.
                newSheet.setSheetGroup(oldGroup);
                oldGroup.getSheets().set(i, newSheet);
                LOG.debug("Form(id={}), sheet(id={}) is marked as MODIFIED. Merge performed", form.getId(), sheet.getId());
                newSheet.setState(ItemStateEnum.SAVED);
            } else if (sheet.getState() == ItemStateEnum.MODIFIED_PLAIN) {
                Query query = getEntityManager().createQuery(
                        "UPDATE Sheet sh SET sh.pageName=:pageName WHERE sh.id=:id");
                query.setParameter("pageName", sheet.getPageName());
                query.setParameter("id", sheet.getId());
                int result = query.executeUpdate();
                if (result != 1) {
                    LOG.error("No sheet(id={}) row was updated. Maybe data are stale or incorrect", sheet.getId());
                } else {
                    sheet.setState(ItemStateEnum.SAVED);
                }
            }
        }
    }

    /**
     * Creates the document and its new version for an FNO that has none, then links the FNO to the
     * new version.
     */
    private void saveParameters(final FNO fno, FnoParameters fnoParameters) {
        if (fno.getDocVersion() != null) {
            //already persisted
            return;
        }
        TabDoc tabDoc;
        String fnoCode = fno.getCode();
        String parametersCode = fnoParameters.getCode();

        // When the FNO carries no code, the parameter code is used to compute the version number.
        // The document itself is always looked up by the parameter code.
        if (StringUtil.isEmptyString(fnoCode)) {
            fnoCode = parametersCode;
        }

        // The highest version of any FNO with this code plus one; 1 when none exists.
        Integer newVersion = getNewVersion(fnoCode);
        tabDoc = getTabService().findDocByCode(parametersCode);
        if (tabDoc == null) {
            tabDoc = getTabService().createDoc(parametersCode,
                                               fnoParameters.getTypeId(),
                                               null);
        }
        tabDoc.setMopFlag(fnoParameters.getMopFlag());
        tabDoc.setVatFlag(fnoParameters.getVatFlag());
        // valueOf throws IllegalArgumentException when the parameter does not name a
        // DocCheckTypeEnum constant.
        tabDoc.setDocCheckType(DocCheckTypeEnum.valueOf(fnoParameters.getDocCheckType()));
        getEntityManager().merge(tabDoc);
        // Flags are set again on the returned version before it is merged, so the version carries
        // them regardless of what createDocVersion copied.
        TabDocVersion tabDocVersion = getTabService().createDocVersion(tabDoc.getId(),
                                                                       newVersion,
                                                                       fnoParameters);

        tabDocVersion.setChargeFlag(fnoParameters.getChargeFlag());
        tabDocVersion.setAssuranceFlag(fnoParameters.getAssuranceFlag());
        tabDocVersion.setVerificationFlag(fnoParameters.getVerificationFlag());
        getEntityManager().merge(tabDocVersion);
        fno.setDocVersion(tabDocVersion);
    }

    /**
     * Remove obsolete fields and view items from the stored sheets on all form levels.
     * Strategy: Using object id as filter, remove all disjunctive entities on each level.
     * 
     * @param fno
     */
    private void deleteFields(FNO fno) {
        // The same three-level walk as FlushForms: main form, each attachment form, each of its
        // additional forms.
        if (fno == null) {
            return;
        }
        
        // for each level delete obsolete fields and view items
        MainForm mainForm = fno.getMainForm();
        deleteFormFields(mainForm); 
        for (AttachmentForm attachment : mainForm.getAttachmentForms()) {
            deleteFormFields(attachment);
            for (AdditionalForm additional : attachment.getAdditionalForms()) {
                deleteFormFields(additional);
            }
        }
    }

    /**
     * Compares each stored sheet with the incoming one. Sheets without an id are new and have
     * nothing stored to trim.
     */
    private void deleteFormFields(Form form) {
        if (form.getSheetGroup().getSheets() == null || form.getSheetGroup().getSheets().isEmpty()) {
            return;
        }
        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            LOG.info("Sheet id: " + sheet.getId()); 
            if (sheet.getId() != null){
                // find returns the managed copy. Trimming its collections, not the caller's, is
                // what changes the stored state.
                Sheet oldSheet = getEntityManager().find(Sheet.class, sheet.getId());  
                deleteSetDiffField(oldSheet.getFields(), sheet.getFields());
                deleteSetDiffViewItem(oldSheet.getViewItems(), sheet.getViewItems());
            }
        }
    }
    
    
    /**
     * Parents are visited before children (main form, then each attachment form, then its
     * additional forms), so each level is persisted before the levels under it.
     */
    private void FlushForms(FNO fno) {
        if (fno == null) {
            return;
        }
        
        // for each level persist new forms, sheets, rows, fields and view items
        MainForm mainForm = fno.getMainForm();
        persistForm(mainForm); 
        for (AttachmentForm attachment : mainForm.getAttachmentForms()) {
            persistForm(attachment);
            for (AdditionalForm additional : attachment.getAdditionalForms()) {
                persistForm(additional);
            }
        }
    }

    /**
     * A form without an id is persisted and then its whole subtree is marked saved. For an already
     * stored form, only its id-less descendants are persisted. The sheet group is persisted
     * separately when it has no id.
     */
    private void persistForm(Form form) {
        if (form == null) {
            return;
        }
        
        FnoDomHelper.performRowFieldsCorrection(form);
        
        // forms
        if (form.getId() == null) {
            getEntityManager().persist(form);
            form.setRecursiveSavedState();
        }
        SheetGroup sheetGroup = form.getSheetGroup();
        if (sheetGroup.getId() == null) {
            getEntityManager().persist(sheetGroup);
        }
        List<Sheet> sheets = sheetGroup.getSheets();
        if (sheets != null) {
            for (Sheet sheet : sheets) {
                persistSheet(sheet);
            }
        }
    }

    /**
     * Persists the sheet if it is new, then id-less rows with their fields, then the sheet's own
     * fields and view items. A field in both a row and the sheet set is passed to persist twice,
     * but JPA ignores persist on an entity that is already managed.
     */
    private void persistSheet(Sheet sheet) {
        if (sheet.getId() == null) {
            getEntityManager().persist(sheet);
            sheet.setState(ItemStateEnum.SAVED);
        }
        List<Row> rows = sheet.getRows();
        if (rows != null) {
            for (Row row : rows) {
                persistRow(row);
            }
        }
        persistFields(sheet.getFields());
        persistViewItems(sheet.getViewItems());
    }
    
    /**
     * Removes from the stored set every field whose id is absent from the incoming set. Example:
     * stored ids {10, 11, 12} and incoming {10, 12, null} remove 11. The null of a new field never
     * matches a stored id.
     */
    private void deleteSetDiffField(Set<Field> oldSet, Set<Field> newSet) {
        Set<Long> newIds = new HashSet<Long>(); 
        if (newSet != null) {  
            for (Field newObj : newSet){        
                newIds.add(newObj.getId());
            }
        }
        
        if (oldSet != null) {
            Set<Field> removed = new HashSet<Field>();
            for (Field oldObj : oldSet) {
                if (!newIds.contains(oldObj.getId())) {
                    removed.add(oldObj);
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Deleted entity: " + oldObj.toString());
                    }
                }
            }        
            // Removals are collected first and applied after the loop, because changing the set
            // while iterating it would throw ConcurrentModificationException.
            oldSet.removeAll(removed);
        }
    }
    
    /**
     * Same id-based set difference as deleteSetDiffField, applied to view items.
     */
    private void deleteSetDiffViewItem(Set<ViewItem> oldSet, Set<ViewItem> newSet) {
        Set<Long> newIds = new HashSet<Long>(); 
        if (newSet != null) {  
            for (ViewItem newObj : newSet){        
                newIds.add(newObj.getId());
            }
        }
        
        if (oldSet != null) {
            Set<ViewItem> removed = new HashSet<ViewItem>();
            for (ViewItem oldObj : oldSet) {
                if (!newIds.contains(oldObj.getId())) {
                    removed.add(oldObj);
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Deleted entity: " + oldObj.toString());
                    }
                }
            }        
            oldSet.removeAll(removed);
        }
    }

    /**
     * A new row is persisted before its fields; the fields of an existing row are still checked
     * for new ones.
     */
    private void persistRow(Row row) {
        Long rowId = row.getId();
        if (rowId == null) {
            getEntityManager().persist(row);
        }
        persistFields(row.getFields());
    }

    /**
     * Only fields without an id are persisted; stored ones are left to merges elsewhere.
     */
    private void persistFields(Set<Field> fields) {
        if (fields != null) {
            for (Field field : fields) {
                Long fieldId = field.getId();
                if (fieldId == null) {
                    getEntityManager().persist(field);
                }
            }
        }
    }
    
    /**
     * Only view items without an id are persisted.
     */
    private void persistViewItems(Set<ViewItem> viewItems) { 
        if (viewItems != null) {
            for (ViewItem viewItem : viewItems) {
                Long viewItemId = viewItem.getId();
                if (viewItemId == null) {
                    getEntityManager().persist(viewItem);
                }
            }
        }
    }

    /**
     * Keeps scripts that are not flagged deleted and have non-empty text. Kept scripts that are
     * NEW are persisted, MODIFIED or MODIFIED_PLAIN ones are merged, and all kept ones end up
     * SAVED. Every other script is deleted from the database if stored and then dropped from the
     * set.
     */
    private void persistScripts(Set<Script> scripts) {
        if (scripts == null) {
            return;
        }
        Set<Script> deletedScripts = new HashSet<Script>();
        for (Script script : scripts) {

            if (!script.getIsDeleted() && !StringUtil.isEmptyString(script.getScript())) {
                ItemStateEnum state = script.getState();
                if (state == ItemStateEnum.NEW) {
                    getEntityManager().persist(script);
                } else if (state == ItemStateEnum.MODIFIED || state == ItemStateEnum.MODIFIED_PLAIN) {
                    getEntityManager().merge(script);
                }
                script.setState(ItemStateEnum.SAVED);
            } else {
                deletedScripts.add(script);
                Long id = script.getId();
                if (id != null) {
                    Script scriptForRemoving = getEntityManager().find(Script.class, id);
                    if (scriptForRemoving != null) {
                        getEntityManager().remove(scriptForRemoving);
                    }
                }
            }
        }
                
        if (deletedScripts.size() > 0) {
            // Dropping happens after the loop, so the set is not changed while it is being
            // iterated.
            scripts.removeAll(deletedScripts);
        }
    }

    /**
     * Delete sono declaration by its id.
     *
     * @param fnoId
     */
    @Override
    public void deleteFNO(Long fnoId) {
        // Deletes localizations first, then the rules, then the FNO. Its version is deleted only
        // when no other FNO uses it, and the document only when that version is its only one.
        LOG.debug(">>> Delete fno [{}]...", fnoId);
        deleteLocalizations(fnoId);
        FNO fnoForRemoving = getEntityManager().find(FNO.class, fnoId);
        
        Query queryFnoWithThisVersionCount = getEntityManager().
                createQuery("SELECT COUNT(f) FROM FNO f WHERE f.docVersion.id = :fnoVersionId");
        queryFnoWithThisVersionCount.setParameter("fnoVersionId", fnoForRemoving.getDocVersion().getId());
        // Example: two FNOs (two revisions) share the version, so the count is 2 and only this FNO
        // is removed.
        Long fnoWithThisVersionCount = (Long) queryFnoWithThisVersionCount.getSingleResult();
        LOG.debug(">>> fno with this version count = " + fnoWithThisVersionCount);
        
        Long versionForRemoveId = null;
        Long docForRemoveId = null;
        if (fnoWithThisVersionCount == 1) {
            versionForRemoveId = fnoForRemoving.getDocVersion().getId();
            
            // The document is removed only together with its last version; a document with several
            // versions stays.
            if (fnoForRemoving.getDocVersion().getDoc().getDocVersions().size() == 1) {
                docForRemoveId = fnoForRemoving.getDocVersion().getDoc().getId();
            }
        }
        
        // before we need to delete all rules of the fno, since there is no cascade removing at the relationship.
        getRuleService().deleteRulesByFnoId(fnoId);

        getEntityManager().remove(fnoForRemoving);
        String tabDocCode = null;
        Integer tabDocVersion = null;
        
        if (versionForRemoveId != null) {
            LOG.debug(">>> Delete version...");
            TabDocVersion versionForRemove = getEntityManager().find(TabDocVersion.class, versionForRemoveId);
            tabDocVersion = versionForRemove.getVersion();
            getEntityManager().remove(versionForRemove);
            LOG.debug(">>> Delete version...Ok");
        }
        
        if (docForRemoveId != null) {
            LOG.debug(">>> Delete tabDoc...");
            TabDoc docForRemove = getEntityManager().find(TabDoc.class, docForRemoveId);
            tabDocCode = docForRemove.getCode();
            getEntityManager().remove(docForRemove);
            LOG.debug(">>> Delete tabDoc...Ok");
        }

        // Document kinds are removed only when both the version and the document were removed.
        // Removing just a version leaves its kinds in place.
        if (tabDocCode != null && tabDocVersion != null) {
            LOG.debug(">>> Delete docKind");
            getDocumentKindService().deleteDocKinds(tabDocCode, tabDocVersion);
            LOG.debug(">>> Delete docKind...OK");
        }

        LOG.debug(">>> Delete fno...Ok");
    }

    /**
     * Delete all localizations of the sono declaration by it's id.
     *
     * @param fnoId
     */
    private void deleteLocalizations(Long fnoId) {
        // Localizations live in two entity tables, one per language, and both are cleared.
        deleteLocalizations(fnoId, "LocalizationItemRUS");
        deleteLocalizations(fnoId, "LocalizationItemKZT");
    }

    /**
     * Delete localizations in particular(russian or kazakh) table.
     *
     * @param fnoId
     * @param tableName
     */
    private void deleteLocalizations(Long fnoId, String tableName) {
        // The entity name comes only from the two literals in the caller. The bulk delete removes
        // every item that carries this FNO id.
        Query query = getEntityManager().
                createQuery("DELETE FROM " + tableName + " loc WHERE loc.fnoID = :fnoId");
        query.setParameter("fnoId", fnoId);
        query.executeUpdate();
    }

    /**
     * Assigns the id of the FNO to all localization items.
     *
     * @param fno
     * @param rusList
     * @param kztList
     */
    @Deprecated
    private void setIDs(FNO fno, Map<Long, LocalizationItemRUS> rusList, Map<Long, LocalizationItemKZT> kztList) {
        // Copies the FNO id into every item of both maps; the map keys themselves are not changed.
        Long fnoID = fno.getId();
        Set<Long> keySet = rusList.keySet();
        for (Long key : keySet) {
            rusList.get(key).setFnoID(fnoID);
        }
        keySet = kztList.keySet();
        for (Long key : keySet) {
            kztList.get(key).setFnoID(fnoID);
        }
    }

    /**
     * Get version number for new fno.
     *
     * @param fnoCode
     * @return version number for new fno
     */
    private Integer getNewVersion(String fnoCode) {
        // getLastVersionByFnoCode returns 0 when no FNO has the code, so the result is always the
        // last version plus one. Example: 3 gives 4, and none gives 1.
        Integer result = 1;
        Integer ver = getLastVersionByFnoCode(fnoCode);
        if (ver > 0) {
            result = ver + 1;
        }
        return result;
    }

    /**
     * Find the latest using version number by fno code.
     *
     * @param fnoCode
     * @return last version number
     */
    private Integer getLastVersionByFnoCode(String fnoCode) {
        // The maximum covers FNOs in any state. MAX over no rows yields null, which becomes 0.
        Integer result = 0;
        Query query = getEntityManager().createQuery(
                "select MAX(f.docVersion.version) FROM FNO f WHERE f.docVersion.doc.code = :fnoCode");
        query.setParameter("fnoCode", fnoCode);
        Integer lastVersion = (Integer) query.getSingleResult();
        if (lastVersion != null) {
            result = lastVersion;
        }
        return result;
    }

    /**
     * Find the latest published version number by fno code.
     *
     * @param fnoCode
     * @return last version number
     */
    @Override
    public Integer getLastPublishedVersionByFnoCode(String fnoCode) {
        // Only PUBLISHED FNOs count; 0 means the code has never been published.
        Integer result = 0;
        Query query = getEntityManager().createQuery(
                "SELECT MAX(f.docVersion.version) FROM FNO f WHERE f.docVersion.doc.code = :fnoCode AND f.state = :fnoState");
        query.setParameter("fnoCode", fnoCode);
        query.setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);
        Integer lastVersion = (Integer) query.getSingleResult();
        if (lastVersion != null) {
            result = lastVersion;
        }
        return result;
    }

    /**
     * With no published version, version 0 is requested, which yields null unless a published
     * version 0 exists.
     */
    @Override
    public FNO getLastFnoVersion(String fnoCode, String locale) {
        FNO result = null;
        Integer versionNumber = getLastPublishedVersionByFnoCode(fnoCode);
        result = findFnoByCodeAndVersion(fnoCode, versionNumber, locale);
        return result;
    }

    /**
     * Find document version corresponding to its fno code and its doc version.
     *
     * @param fnoCode
     * @param version
     * @return tab doc version
     */
    @Override
    public TabDocVersion findVersion(String fnoCode, Integer version) {
        // No matching version is logged as an error and returns null.
        Query query = getEntityManager().
                createQuery("select v from TabDocVersion v where v.doc.code = :fnoCode and v.version = :fnoVersion");
        query.setParameter(PARAM_FNO_CODE, fnoCode);
        query.setParameter(PARAM_FNO_VERSION, version);
        try {
            return (TabDocVersion) query.getSingleResult();
        } catch (NoResultException ex) {
            LOG.error(ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Create new the {@link Revision}.
     *
     * @param code
     * @param description
     * @param isFinalRevision
     * @param parentRevisionId
     * @return new Revision object.
     */
    private Revision createNewRevision(String code, String description, Boolean isFinalRevision, Long parentRevisionId) {
        // Builds and persists a revision whose number is one more than the highest revision number
        // of any FNO with this code, across all its versions. Example: revisions 1, 2 and 5 give
        // 6, and no FNO gives 1. Revisions not yet attached to an FNO are not counted.
        // isFinalRevision is unboxed, so it must not be null.
        Revision revision = new Revision();
        revision.setCreationDate(new Date());
        revision.setDescription(description);
        Query queryRev = getEntityManager().createQuery(
                "SELECT MAX(f.revision.number) FROM FNO f WHERE f.docVersion.doc.code = :fnoCode");
        queryRev.setParameter("fnoCode", code);
        Integer lastRevisionNumber = (Integer) queryRev.getSingleResult();
        Integer newRevisionNumber;
        if (lastRevisionNumber == null) {
            newRevisionNumber = 1;
        } else {
            newRevisionNumber = lastRevisionNumber + 1;
        }
        revision.setNumber(newRevisionNumber);
        revision.setLastModificationDate(new Date());
        revision.setEditableFlag(!isFinalRevision);
        if (parentRevisionId != null) {
            revision.setParentRevision(getEntityManager().find(Revision.class, parentRevisionId));
        }
        getEntityManager().persist(revision);
        return revision;
    }

    /**
     * Imports an FNO parsed from NAT. It renames the tree's tags, corrects fields and scripts,
     * parses the scripts, shortens the code and links the FNO to its existing version. It then
     * demotes any published twin if the import is published, persists the FNO and stores both
     * label dictionaries under the new id.
     */
    @Override
    public FNO storeFNOfromNAT(FnoEnvelope fnoEnvelope, Map<Long, LocalizationItem> rusList,
                               Map<Long, LocalizationItem> kztList, boolean isFinalRevision) {

        LOG.debug(">>> Storing fno from NAT...");

        LOG.debug("     Change elements names...");
        // Must run before the code is shortened, because convertFnoNames reads the full envelope
        // code.
        fnoEnvelope = convertFnoNames(fnoEnvelope);
        LOG.debug("     Change elements names... OK");

        FNO fnoModel = fnoEnvelope.getFno();
        FnoDomHelper.performRowFieldsCorrection(fnoModel);

        FnoDomHelper.cleanupScripts(fnoModel);

        LOG.debug("     Parse scripts... ");
        ScriptPool pool = new ScriptPool();
        pool.processFNO(fnoModel, true);
        LOG.debug("     Parse scripts... OK");
        // Keeps characters 1 to 6 of the envelope code. For example, "ABCDEFGH" becomes "BCDEFG".
        // That shortened form is used for every lookup below.
        String code = fnoEnvelope.getCode().substring(1, 7);
        fnoEnvelope.setCode(code);
        TabDocVersion tabDocVersion = getTabService().findDocVersionByCodeAndVersion(
                code,
                fnoEnvelope.getVersion());
        // The version must already exist. Its validity dates are overwritten with those of the
        // envelope.
        tabDocVersion.setStartDate(fnoEnvelope.getStartDate());
        tabDocVersion.setEndDate(fnoEnvelope.getEndDate());
        getEntityManager().merge(tabDocVersion);

        fnoModel.setDocVersion(tabDocVersion);

        fnoModel.setRevision(createNewRevision(code, "imported from nat", isFinalRevision, null));

        // An FNO imported as published replaces the published one of its code and version, as publishing does.
        if (FNO.PUBLISHED_STATUS.equals(fnoModel.getState())) {
            Query query = getEntityManager().createQuery("select f from FNOLight f where f.docVersion.doc.code = :fnoCode"
                    + " and f.docVersion.version = :fnoVersion and f.state = :fnoState");
            query.setParameter(PARAM_FNO_CODE, code);
            query.setParameter(PARAM_FNO_VERSION, tabDocVersion.getVersion());
            query.setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);
            // The demoted FNOs are managed, so the state change is written at the next flush.
            for (Object published : query.getResultList()) {
                ((FNOLight) published).setState(FNO.DRAFT_STATUS);
            }
        }

        LOG.debug("     Persisting fno... ");
        // massive insertion
        getEntityManager().persist(fnoModel);
        LOG.debug("     Persisting fno... Ok");
        LOG.debug("<<< Storing fno from NAT...Ok");

        // persisting localisationItems
        LOG.debug("<<< Storing localizations.......");
        //sending new IDs to the dictionary
        Long fnoID = fnoModel.getId();
        // The id exists only after persist, so it is copied into every item of both maps before
        // they are saved.
        Set<Long> keySet = rusList.keySet();
        for (Long key : keySet) {
            rusList.get(key).setFnoID(fnoID);
        }
        keySet = kztList.keySet();
        for (Long key : keySet) {
            kztList.get(key).setFnoID(fnoID);
        }

        getLocalizationService().saveDictionaries(rusList, kztList);

        LOG.debug("<<< Storing localizations.......Ok");
        return fnoModel;
    }

    /**
     * Get Message by message code
     *
     * @param clazz
     * @param messageCodes
     * @return
     */
    private <T extends LocalizationItem> Map<Long, String> getHeaderLocMessagesMapByCodes(Class<T> clazz, Set<Long> messageCodes) {
        // Builds one query with an IN list for every 1000 codes, all OR'ed together inside one
        // parenthesis and restricted to items of type 0. It returns a map from message code to
        // message. Example: 2500 codes produce chunks :codes0 and :codes1 of 1000 each, and the
        // remaining 500 are bound to :codes.
        String queryString = String.format("select loc from %s loc where (loc.messageCode in( :codes)", clazz.getSimpleName());

        List<Long> codes = new ArrayList<Long>();
        codes.addAll(messageCodes);

        // split the codes into chunks to stay within the IN expression size limit
        int chunkPos = 0;
        List<List<Long>> codesChunks = new ArrayList<List<Long>>();
        while (codes.size() >= MAX_LENGTH_IN_EXPRESSION) {
            List<Long> codesChunk = new ArrayList<Long>();
            codesChunk.addAll(codes.subList(0, MAX_LENGTH_IN_EXPRESSION));
            queryString += (" OR loc.messageCode in( :codes" + chunkPos + ")");
            codesChunks.add(codesChunk);
            // messageCodes is a Set, so removing by value takes away exactly the 1000 codes copied
            // into this chunk.
            codes.removeAll(codesChunk);
            chunkPos++;
        }

        // Closes the parenthesis opened in the initial format string, so the OR'ed IN clauses are
        // grouped before the type filter.
        queryString += ") and loc.type = 0";

        Query query = getEntityManager().createQuery(queryString);
        query.setParameter("codes", codes);

        for (int i = 0; i < codesChunks.size(); i++) {
            query.setParameter("codes" + i, codesChunks.get(i));
        }

        List<T> resultList = query.getResultList();

        Map<Long, String> localesMap = new HashMap<Long, String>();
        if (resultList != null) {
            for (T localItem : resultList) {
                // Items sharing a message code overwrite each other; the last one read wins.
                localesMap.put(localItem.getMessageCode(), localItem.getMessage());
            }
        }

        return localesMap;
    }

    /**
     * Find description of FNO by criteria.
     * criteria = map of key = {"fnoCode", "fnoVersion"}, value = values respectively.
     *
     * @param criteria keys = {"fnoCode", "fnoVersion"}
     * @return List
     */
    @Override
    public List<FNODescription> findFNODescrByCriteria(Map<String, String> criteria) {
        // Builds the WHERE clause from the map keys. The code is matched as a prefix with LIKE,
        // and the version is parsed to an integer. An unknown key or an unparsable version returns
        // an empty list. A null or empty map returns every FNO.
        List<FNODescription> result = new ArrayList<FNODescription>();
        StringBuilder queryStr = new StringBuilder(
                "SELECT NEW com.epam.sono.business.entity.fnodom" +
                        ".description.FNODescription" +
                        "(f.id, f.docVersion.doc.code, f.docVersion.doc.docDesc, " +
                        "f.mainForm.titleCode, f.docVersion.doc.docType.typeDesc, " +
                        "f.docVersion.startDate, f.docVersion.endDate, " +
                        "f.docVersion.orderNumber, f.sonoChangeDate, " +
                        "f.docVersion.version, f.state, f.revision.number, f.revision.editableFlag) " +
                        "FROM FNO f");
        StringBuilder queryStrAdd = new StringBuilder("");
        if (criteria != null && !criteria.isEmpty()) {
            queryStrAdd.append(" WHERE");
            for (String criterionKey : criteria.keySet()) {
                // " AND" goes before every criterion except the first, which directly follows "
                // WHERE".
                if (!" WHERE".equals(queryStrAdd.toString())) {
                    queryStrAdd.append(" AND");
                }
                if ("fnoCode".equals(criterionKey)) {
                    queryStrAdd.append(" f.docVersion.doc.code LIKE :fnoCode");
                } else if ("fnoVersion".equals(criterionKey)) {
                    queryStrAdd.append(" f.docVersion.version = :fnoVersion");
                } else {
                    LOG.error("Unrecognized criterion Key = {}! Can't "
                            + " generate select Quary for search.", criterionKey);
                    return result;
                }
            }
        }
        if (!" WHERE".equals(queryStrAdd.toString())) {
            queryStr.append(queryStrAdd.toString());
        }
        Query query = getEntityManager().createQuery(queryStr.toString());
        // The base select does not contain "fnoCode" or "fnoVersion", so these checks are true
        // only when the matching criterion was appended.
        if (queryStr.toString().contains("fnoCode")) {
            query.setParameter("fnoCode", criteria.get("fnoCode") + "%");
        }
        if (queryStr.toString().contains("fnoVersion")) {
            Integer versParam = 0;
            try {
                versParam = Integer.valueOf(criteria.get("fnoVersion"));
            } catch (NumberFormatException e) {
                LOG.error("Can't parse '{}' string to Int", criteria.get("fnoVersion"));
                return result;
            }
            query.setParameter("fnoVersion", versParam);
        }
        result = query.getResultList();
        getLocalizedDescriptions(result);
        getEntityManager().clear();
        return result;
    }

    /**
     * Bring all FNO descriptions without complex FNO objects.
     *
     * @return List of FNODescription
     */
    @Override
    public List<FNODescription> findAllFNO() {
        // All FNOs in every state, localized and with blocked periods trimmed.
        return findAllFNODescriptions(true);
    }

    /**
     * Bring all published FNO descriptions without complex FNO objects.
     *
     * @return List of FNODescription
     */
    @Override
    public List<FNODescription> findAllPublishedFNO() {
        // Same as findAllFNO but restricted to PUBLISHED FNOs by the named query.
        return findAllFNODescriptions(false);
    }

    /**
     * Returns exactly the same list as findAllFNO.
     */
    @Override
    public List<FNODescription> findAllFNOWithFullInform() {
        return findAllFNODescriptions(true);
    }

    /**
     * Picks the named query, then localizes the names and trims blocked periods on the same list
     * objects. withFullInform is unboxed, so it must not be null.
     */
    private List<FNODescription> findAllFNODescriptions(Boolean withFullInform) {
        LOG.debug(">>> Find all FNO...");
        EntityManager entityManager = getEntityManager();

        Query query;
        if (withFullInform) {
            query = entityManager.createNamedQuery("findAllFNODescriptions_SeventhConstr");
        } else {
            query = entityManager.createNamedQuery("findFNODescriptionsPublishedOnly_SeventhConstr")
                    .setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);
        }
        List<FNODescription> result = (List<FNODescription>) query.getResultList();
        getLocalizedDescriptions(result);
        filterBlockedFnoPeriods(result);

        return result;
    }

    /**
     * Find FNO description by FNO id
     *
     * @param fnoId
     * @return
     */
    @Override
    public FNODescription findFNODescriptionById(Long fnoId) {
        LOG.debug(">>> Find FNO Description by FNO id...");
        Query query = getEntityManager().createNamedQuery("findAllFNODescriptionsById_SeventhConstr").
                setParameter("fnoId", fnoId);
        // getSingleResult throws NoResultException when no FNO has the id.
        FNODescription result = (FNODescription) query.getSingleResult();
        getLocalizedDescriptions(Arrays.asList(result));
        return result;
    }

    /**
     * Unlike the other description lookups, this one does not localize the names; it only trims
     * blocked periods.
     */
    @Override
    public List<FNODescription> findAllFNODescriptionsByCodes(List<String> codes) {
        LOG.debug("<<< findAllFNODescriptionsByCodes_SeventhConstr...");
        Query query = getEntityManager().createNamedQuery("findAllFNODescriptionsByCodes_SeventhConstr")
                .setParameter("codes", codes);
        List<FNODescription> result = (List<FNODescription>) query.getResultList();
        if (result != null && !result.isEmpty()) {
            LOG.debug("<<< findAllFNODescriptionsByCodes_SeventhConstr...Ok(" + result.size() + " found)");
        }
        filterBlockedFnoPeriods(result);
        return result;
    }

    /**
     * Renames the main form, its attachment forms and their additional forms, together with their
     * sheets and fields, through TransformationService. It uses tag tables loaded once for the
     * document. The form number comes from offsets 8 to 10 of the original name: for
     * "form_123456789012" that is "45". A main form whose name does not match uses "00" instead.
     */
    private FnoEnvelope convertFnoNames(FnoEnvelope fnoEnvelope) {
        final String docType = fnoEnvelope.getCode(); // FXYYYZZZ
        final String docCode = docType.substring(1, 7); // YYYZZZ
        final Integer docVersion = fnoEnvelope.getVersion();
        MainForm mainForm = fnoEnvelope.getFno().getMainForm();
        String formNum;

        Pattern formNamePattern = Pattern.compile(PATTERN_FORM_NAME);
        Matcher formNameMatcher = formNamePattern.matcher(mainForm.getOriginalFormName());
        if (formNameMatcher.matches()) {
            formNum = mainForm.getOriginalFormName().substring(8, 10);
        } else {
            formNum = PAGE_SUFFIX;
        }

        //YYY
        final String docNum = docType.substring(1, 4);
        List<TransformTag> documentTags = loadTransformationTags(docNum);
        List<TransformTag> standardTags = loadStandardTransformationTags(docNum, docVersion);
        List<TransformName> transformNames = loadTransformationNames(docCode, docVersion);

        // main form and fields
        changeFormTag(mainForm, docType, formNum, documentTags, standardTags, transformNames);
        changePageTag(mainForm.getSheetGroup().getSheets(), docType, formNum, documentTags, standardTags, transformNames);

        // attachment forms and fields
        if (mainForm.getAttachmentForms() != null) {
            for (AttachmentForm attForm : mainForm.getAttachmentForms()) {
                // Attachment and additional form names are cut without checking the pattern, so
                // they need at least 15 characters, as changeFormTag reads up to offset 15.
                formNum = attForm.getOriginalFormName().substring(8, 10);
                changeFormTag(attForm, docType, formNum, documentTags, standardTags,
                        transformNames);
                changePageTag(attForm.getSheetGroup().getSheets(), docType, formNum, documentTags,
                        standardTags, transformNames);

                // additional forms and fields
                if (attForm.getAdditionalForms() != null) {
                    for (AdditionalForm addForm : attForm.getAdditionalForms()) {
                        formNum = addForm.getOriginalFormName().substring(8, 10);
                        changeFormTag(addForm, docType, formNum, documentTags, standardTags,
                                transformNames);
                        changePageTag(addForm.getSheetGroup().getSheets(), docType, formNum,
                                documentTags, standardTags, transformNames);
                    }
                }
            }
        }
        return fnoEnvelope;
    }

    /**
     * Page and line numbers are cut from fixed offsets of the original name. For
     * "form_123456789012" they are "67" and "890". The name therefore needs at least 15
     * characters, even for a main form that did not match the pattern.
     */
    private void changeFormTag(Form form, String docType, String formNum,
                               List<TransformTag> transformTags,
                               List<TransformTag> standardTags,
                               List<TransformName> transformNames) {
        String pageNumb = form.getOriginalFormName().substring(10, 12);
        String lineNumb = form.getOriginalFormName().substring(12, 15);
        String formTag = getTransformationService().transformTag(TagTypeEnum.FORM,
                docType, formNum, pageNumb, lineNumb,
                form.getOriginalFormName(), transformTags, standardTags, transformNames, null);

        form.setFormName(formTag);
    }

    /**
     * Each sheet's page and line numbers, or the "00" and "000" fallbacks, are used for the sheet
     * tag and for every field on it, including fields of its rows. The rows list must not be null.
     */
    private void changePageTag(List<Sheet> pages, String docType, String formNum,
                               List<TransformTag> transformTags,
                               List<TransformTag> standardTags, List<TransformName> transformNames) {
        for (Sheet page : pages) {
            String pageNum;
            String lineNum;

            Pattern pageNamePattern = Pattern.compile(PATTERN_PAGE_NAME);
            Matcher pageNameMatcher = pageNamePattern.matcher(page.getOriginalPageName());
            if (pageNameMatcher.matches()) {
                pageNum = page.getOriginalPageName().substring(10, 12);
                lineNum = page.getOriginalPageName().substring(12, 15);
            } else {
                pageNum = PAGE_SUFFIX;
                lineNum = LINE_SUFFIX;
            }

            String pageTag = getTransformationService().transformTag(
                    TagTypeEnum.PAGE, docType, formNum, pageNum, lineNum,
                    page.getOriginalPageName(), transformTags, standardTags, transformNames, null);
            page.setPageName(pageTag);

            changeFieldTag(page.getFields(), docType, formNum, pageNum, lineNum,
                    transformTags, standardTags, transformNames);
            for (Row row : page.getRows()) {
                changeFieldTag(row.getFields(), docType, formNum, pageNum, lineNum,
                        transformTags, standardTags, transformNames);
            }
        }
    }

    /**
     * Tells transformTag whether each field hangs off a row or directly off a sheet, using the
     * numbers of the enclosing sheet.
     */
    private void changeFieldTag(Set<Field> fields, String docType, String formNum, String pageNum,
                                String lineNum, List<TransformTag> transformTags,
                                List<TransformTag> standardTags,
                                List<TransformName> transformNames) {
        for (Field field : fields) {
            String parentTag = (field.getRow() != null) ? ROW : SHEET;
            String fieldTag = getTransformationService().transformTag(
                    TagTypeEnum.FIELD, docType, formNum, pageNum, lineNum,
                    field.getOriginalFieldName(),
                    transformTags, standardTags, transformNames, parentTag);
            field.setFieldName(fieldTag);
        }
    }

    /**
     * Collaborating services are looked up through getService on every call rather than cached in
     * fields.
     */
    private TransformationService getTransformationService() {
        return getService(TransformationService.class);
    }

    private TabService getTabService() {
        return getService(TabService.class);
    }

    private RuleService getRuleService() {
        return getService(RuleService.class);
    }

    private LocalizationService getLocalizationService() {
        return getService(LocalizationService.class);
    }

    private DocumentKindService getDocumentKindService() {
        return getService(DocumentKindService.class);
    }

    /**
     * Replaces labels by locale in particular FNO entity.
     *
     * @param fno
     * @param locale
     */
    private void replaceNamesInFno(FNO fno, String locale) {
        // An empty locale falls back to Kazakh or Russian according to LocaleUtil's default.
        // Labels are applied to the FNO only when the map for this FNO and locale is non-empty.
        if (StringUtil.isEmptyString(locale)) {
            if (LocaleUtil.defaultLocaleIsKazakh()) {
                locale = LOCALE_KAZ;
            } else {
                locale = LOCALE_RUS;
            }
        }
        // get localization visualizable items
        LOG.debug(" replacing labels...");
        LocalizationService localizationService = getService(LocalizationService.class);
        Map<Long, String> labels = localizationService.getLocalizationForFNO(fno.getId(), locale);
        if (labels != null && labels.size() > 0) {
            LabelsSetter.setLabels(fno, labels);
        }
        LOG.debug(" replacing labels...Ok");
    }

    /**
     * Saves the localisation items according to their status.
     *
     * @param localisationItems
     */
    private void saveLocalizationItemsByStatus(LocalisationItems localisationItems) {
        // Delegates to LocalizationService; the items must already carry the FNO id.
        LOG.debug("<<< Persisting localisationItems...");

        // massive insertion
        getLocalizationService().saveLocalizationItemsByStatus(localisationItems);

        LOG.debug("<<< Persisting localisationItems...Ok");
    }

    @SuppressWarnings("unchecked")
    private List<TransformTag> loadTransformationTags(String docType) {

        // Loads tags that belong to this document number or to no document, excluding those whose
        // TAG_OLD contains the number. The SQL function INSTR returns 0 when the substring is
        // absent. The parameter receives the three-character document number from convertFnoNames.
        Criteria criteria = getSession().createCriteria(TransformTag.class)
                .add(Restrictions.or(Restrictions.eq("docNum", docType),
                        Restrictions.isNull("docNum")))
                .add(Restrictions.sqlRestriction("(INSTR({alias}.TAG_OLD, ?, 1, 1) = 0)", docType,
                        Hibernate.STRING));
        criteria.setComment("Former class:" + getClass().getName() + " "
                + "Former method:List<TransformTag> loadTransformationTags(String docType)");
        return criteria.list();
    }

    @SuppressWarnings("unchecked")
    private List<TransformTag> loadStandardTransformationTags(String docNum, Integer version) {
        // Loads tags for this document number and version whose TAG_OLD does contain the number;
        // INSTR is greater than 0 when it is present.
        Criteria criteria = getSession().createCriteria(TransformTag.class)
                .add(Restrictions.and(Restrictions.eq("docNum", docNum),
                        Restrictions.eq("version", version)))
                .add(Restrictions.sqlRestriction("(INSTR({alias}.TAG_OLD, ?, 1, 1) > 0)", docNum,
                        Hibernate.STRING));
        criteria.setComment("Former class:" + getClass().getName() + " "
                + "Former method:List<TransformTag> loadStandardTransformationTags"
                + "(String docNum, Integer version)");
        return criteria.list();
    }

    @SuppressWarnings("unchecked")
    private List<TransformName> loadTransformationNames(String docCode, Integer version) {
        // Name mappings for the six-character document code and the given version.
        Criteria criteria = getSession().createCriteria(TransformName.class).add(
                Restrictions.and(
                        Restrictions.eq("code", docCode),
                        Restrictions.eq("version", version)));
        criteria.setComment("Former class:" + getClass().getName() + " "
                + "Former method:List<TransformName> loadTransformationNames"
                + "(String docCode, Integer version)");
        return criteria.list();
    }

    /**
     * Returns the revisions found by the named query "findFnoRevisions" for this code and version.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Revision> findFnoRevisions(String code, Integer version) {
        LOG.debug("<<< Finding FNO revisions...");
        List<Revision> resultList = getEntityManager().createNamedQuery("findFnoRevisions")
                .setParameter(PARAM_FNO_CODE, code)
                .setParameter(PARAM_FNO_VERSION, version)
                .getResultList();
        LOG.debug("<<< Finding FNO revisions...Ok");
        return resultList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public FNO findFnoByCodeVersionAndRevision(
            String code, Integer version,
            Integer revisionNumber, String locale) {
        LOG.debug("<<< findFnoByCodeVersionAndRevision...");
        // Takes the first match, relabels it in the requested locale and returns it without
        // clearing the context; null when nothing matches.
        List<FNO> resultList = getEntityManager().createNamedQuery("findFnoByCodeVersionAndRevision")
                .setParameter(PARAM_FNO_CODE, code)
                .setParameter(PARAM_FNO_VERSION, version)
                .setParameter("revNumber", revisionNumber)
                .getResultList();
        FNO result = null;
        if (resultList.size() > 0) {
            result = resultList.get(0);
            replaceNamesInFno(result, locale);
        }

        if (result == null) {
            LOG.debug("<<< findFnoByCodeVersionAndRevision...Ok. fnoId = null");
        } else {
            LOG.debug("<<< findFnoByCodeVersionAndRevision...Ok. fnoId = "
                    + result.getId());
        }
        return result;
    }

    /**
     * True only when the stored change stamp equals the given one. Without a revision number the
     * published FNO is checked; otherwise the revision with that number. Example: stored 1000 and
     * given 1000 give true. A missing FNO or a null time gives false.
     */
    @Override
    public boolean checkFnoTime(String code, Integer version,
                                Integer revisionNumber, Long time) {
        List<Long> resultList;
        if (revisionNumber == null) {
            resultList = getEntityManager().createNamedQuery("findFnoTimeByCodeVersion")
                    .setParameter(PARAM_FNO_CODE, code)
                    .setParameter(PARAM_FNO_VERSION, version)
                    .setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS)
                    .getResultList();
        } else {
            resultList = getEntityManager().createNamedQuery("findFnoTimeByCodeVersionAndRevision")
                    .setParameter(PARAM_FNO_CODE, code)
                    .setParameter(PARAM_FNO_VERSION, version)
                    .setParameter("revNumber", revisionNumber)
                    .getResultList();
        }

        Long result = null;
        if (resultList.size() > 0) {
            result = resultList.get(0);
            if (result != null && time != null) {
                LOG.debug("--- FNO template change time " + result
                        + ". Local FNO template time " + time);
            }
        }
        return ((result != null) && (result.equals(time)));
    }

    @Override
    public Long findFnoIdByCodeVersion(String code, Integer version) {
        LOG.debug("<<< findFnoIdByCodeVersion...");
        // Id of the published FNO for this code and version, taking the first row; null when there
        // is none.
        List<Long> resultList = getEntityManager().createNamedQuery("findFnoIdByCodeVersion")
                .setParameter(PARAM_FNO_CODE, code)
                .setParameter(PARAM_FNO_VERSION, version)
                .setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS)
                .getResultList();
        Long result = null;
        if (resultList.size() > 0) {
            result = resultList.get(0);
        }
        LOG.debug("<<< findFnoIdByCodeVersion...Ok. fnoId = " + result);
        return result;
    }

    @Override
    public Long findFnoIdByCodeVersionAndRevision(String code,
                                                  Integer version, Integer revisionNumber) {
        LOG.debug("<<< findFnoIdByCodeVersionAndRevision...");
        // Same lookup as findFnoIdByCodeVersion, but by revision number instead of published
        // state.
        List<Long> resultList = getEntityManager().
                createNamedQuery("findFnoIdByCodeVersionAndRevision")
                .setParameter(PARAM_FNO_CODE, code)
                .setParameter(PARAM_FNO_VERSION, version)
                .setParameter("revNumber", revisionNumber)
                .getResultList();
        Long result = null;
        if (resultList.size() > 0) {
            result = resultList.get(0);
        }
        LOG.debug("<<< findFnoIdByCodeVersionAndRevision...Ok. fnoId = " + result);
        return result;
    }

    /**
     * Highest published version whose range covers the whole period. Example: versions 2 and 3
     * both covering it give 3. The aggregate yields one row that is null when nothing matches, so
     * null means no covering version.
     */
    @Override
    public Integer findVersionByTaxPeriod(String code, Date periodFromDate, Date periodToDate) {
        Query query = getEntityManager().createQuery(
                "select max(f.docVersion.version) from FNO f"
                        + " where f.docVersion.doc.code = :fnoCode"
                        + " and f.state = :fnoState"
                        + " and f.docVersion.startDate <= :fnoDateFrom"
                        + " and f.docVersion.endDate >= :fnoDateTo");
        query.setParameter(PARAM_FNO_CODE, code);
        query.setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);
        query.setParameter(PARAM_FNO_DATE_FROM, periodFromDate);
        query.setParameter(PARAM_FNO_DATE_TO, periodToDate);
        List<Integer> resList = query.getResultList();
        Integer result = null;
        if (resList.size() > 0) {
            result = resList.get(0);
        }
        getEntityManager().clear();
        return result;
    }

    /**
     * Same query as findVersionByTaxPeriod, but entities already loaded in the context stay
     * managed because nothing is cleared.
     */
    @Override
    public Integer findVersionByTaxPeriodNoClear(String code, Date periodFromDate, Date periodToDate) {
        Query query = getEntityManager().createQuery(
                "select max(f.docVersion.version) from FNO f"
                        + " where f.docVersion.doc.code = :fnoCode"
                        + " and f.state = :fnoState"
                        + " and f.docVersion.startDate <= :fnoDateFrom"
                        + " and f.docVersion.endDate >= :fnoDateTo");
        query.setParameter(PARAM_FNO_CODE, code);
        query.setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS);
        query.setParameter(PARAM_FNO_DATE_FROM, periodFromDate);
        query.setParameter(PARAM_FNO_DATE_TO, periodToDate);
        List<Integer> resList = query.getResultList();
        Integer result = null;
        if (resList.size() > 0) {
            result = resList.get(0);
        }
        return result;
    }

    /**
     * All versions of the code, highest number first.
     */
    @Override
    public List<TabDocVersion> findVersions(String fnoCode) {
        Query query = getEntityManager().
                createQuery("select v from TabDocVersion v where v.doc.code = :fnoCode ORDER BY v.version DESC");
        query.setParameter(PARAM_FNO_CODE, fnoCode);
        try {
            return query.getResultList();
        } catch (NoResultException ex) {
            LOG.error(ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Returns those of the given field names that the named query finds for this code and version;
     * null instead of an empty list.
     */
    @Override
    public List<String> findFieldnamesByCodeVersionAndFieldnames(String code, Integer version, List<String> fieldnames) {
        List<String> resultList = getEntityManager().
                createNamedQuery("findFieldsByCodeVersionAndFieldnames").
                setParameter("code", code).
                setParameter("version", version).
                setParameter("fieldnames", fieldnames).
                getResultList();
        if (resultList.size() == 0) {
            return null;
        }
        return resultList;
    }

    /**
     * Mandatory subset of the given names; null when none is mandatory.
     */
    @Override
    public List<String> findMandatoryFieldnamesByCodeVersionAndFieldnames(String code, Integer version, List<String> fieldnames) {
        List<String> resultList = getEntityManager().
                createNamedQuery("findMandatoryFieldsByCodeVersionAndFieldnames").
                setParameter("code", code).
                setParameter("version", version).
                setParameter("fieldnames", fieldnames).
                getResultList();
        if (resultList.size() == 0) {
            return null;
        }
        return resultList;
    }

    /**
     * Returns the result of the named query directly; no null substitution for an empty result.
     */
    @Override
    public List<String> findPropertyFieldNamesByCodeVersion(String code, Integer version) {
        return getEntityManager().
                createNamedQuery("PropertyField.findPropertyFieldNamesByCodeVersion").
                setParameter("code", code).
                setParameter("version", version).
                getResultList();
    }

    /**
     * Find {@link FNODescription}s of last published {@link FNO} versions.
     *
     * @return {@link FNODescription}s of last {@link FNO} versions.
     */
    @Override
    public List<FNODescription> findFNODescriptionsOfLastVersions() {
        // Descriptions of the last published versions, with names localized in both languages.
        LOG.debug("<<< findFNODescriptionsOfLastVersions...");
        List<FNODescription> result = getEntityManager().
                createNamedQuery("findFNODescriptionsOfLastVersions").
                setParameter("state", FNO.PUBLISHED_STATUS).
                getResultList();
        getLocalizedDescriptions(result);
        LOG.debug("<<< findFNODescriptionsOfLastVersions...Ok");
        return result;
    }

    /**
     * Find published {@link FNODescription}s by FNO codes. <b>allVersions</b> specifies
     * if all {@link FNO} versions should be returned or the last ones.
     *
     * @param codes       - a {@link List} of codes.
     * @param allVersions - a flag specifying whether all {@link FNO} versions needed.
     * @return a list of {@link FNODescription} objects.
     */
    @Override
    public List<FNODescription> findFNODescriptionsByCodes(List<String> codes, boolean allVersions) {
        // allVersions chooses between the two named queries. Both are restricted to PUBLISHED FNOs
        // and then localized.
        LOG.debug("<<< findFNODescriptionsByCodes...");

        Query query;
        if (allVersions) {
            query = getEntityManager().createNamedQuery("findFNODescriptionsByCodesAllVersions");
        } else {
            query = getEntityManager().createNamedQuery("findFNODescriptionsByCodes");
        }
        List<FNODescription> result = query.
                setParameter("state", FNO.PUBLISHED_STATUS).
                setParameter("codes", codes).
                getResultList();
        getLocalizedDescriptions(result);
        LOG.debug("<<< findFNODescriptionsByCodes...Ok");
        return result;
    }

    /**
     * Find all {@link AttachmentForm} and {@link MainForm} names of the published FNO
     * with the specified code and version.
     *
     * @param fnoCode     - the fno code.
     * @param fnoVersion  - the fno version
     * @param onlyLarge   -  boolean true only Forms  with marker isLarge = true.
     * @return A list of form names.
     */
    @Override
    public List<String> findFormNamesByCodeAndVersion(String fnoCode, Integer fnoVersion, boolean onlyLarge) {
        // Attachment form names come first, then the main form name, all from the published FNO.
        List<String> formNames = new ArrayList<String>();
        formNames.addAll(doFindFormNamesByCodeAndVersion(fnoCode, fnoVersion, onlyLarge, "findAttachFormsByCodeAndVersion"));
        formNames.addAll(doFindFormNamesByCodeAndVersion(fnoCode, fnoVersion, onlyLarge, "findMainFormByCodeAndVersion"));
        return formNames;
    }

    /**
     * Checks a tax period against the period fields of a form. With no mandatory period field, any
     * period passes. Each supplied component must exist as a field and removes its name from the
     * mandatory list. The result is true only when nothing mandatory is left. Example: mandatory
     * [period_year, from_tax_period] with only a year supplied leaves from_tax_period, so the
     * result is false.
     */
    @Override
    public boolean checkTaxPeriod(String code, Integer version, TaxPeriod taxPeriod) {
        List<String> fieldnames = Arrays.asList(
                "period_year",
                "period_month",
                "period_quarter",
                "period_half_year",
                "from_tax_period",
                "to_tax_period");
        List<String> taxFields = findFieldnamesByCodeVersionAndFieldnames(code, version, fieldnames);
        List<String> mandTaxFields = findMandatoryFieldnamesByCodeVersionAndFieldnames(code, version, fieldnames);
        if (mandTaxFields == null) {
            return true;
        }

        // A form with month, quarter and year fields where only the year is mandatory still needs
        // a month or a quarter. A period with neither fails immediately.
        boolean isTaxPeriodMonthOrQuarter =
                taxFields.containsAll(Arrays.asList("period_month", "period_quarter", "period_year"))
                        && mandTaxFields.contains("period_year")
                        && !mandTaxFields.contains("period_month")
                        && !mandTaxFields.contains("period_quarter");

        if (isTaxPeriodMonthOrQuarter && taxPeriod.getMonth() == null && taxPeriod.getQuarter() == null) {
            return false;
        }

        if (taxPeriod.getMonth() != null) {
            if (!taxFields.contains("period_month")) {
                return false;
            }
            removeAllFromList(mandTaxFields, "period_month");
        }
        if (taxPeriod.getQuarter() != null) {
            if (!taxFields.contains("period_quarter")) {
                return false;
            }
            removeAllFromList(mandTaxFields, "period_quarter");
        }
        if (taxPeriod.getHalfYear() != null) {
            if (!taxFields.contains("period_half_year")) {
                return false;
            }
            removeAllFromList(mandTaxFields, "period_half_year");
        }
        if (taxPeriod.getYear() != null) {
            if (!taxFields.contains("period_year")) {
                return false;
            }
            removeAllFromList(mandTaxFields, "period_year");
        }
        if (taxPeriod.getPeriodFromDate() != null) {
            if (!taxFields.contains("from_tax_period")) {
                return false;
            }
            removeAllFromList(mandTaxFields, "from_tax_period");
        }
        if (taxPeriod.getPeriodToDate() != null) {
            if (!taxFields.contains("to_tax_period")) {
                return false;
            }
            removeAllFromList(mandTaxFields, "to_tax_period");
        }
        return mandTaxFields.isEmpty();
    }

    /**
     * List.remove(Object) drops only the first occurrence, so the loop repeats until no copy
     * remains.
     */
    private static void removeAllFromList(List<String> list, String value) {
        while (list.contains(value)) {
            list.remove(value);
        }
    }

    /**
     * Finds title (caption) of the published FNO by its code and version number.
     * The title gets from main form of FNO.
     *
     * @param code
     * @param version
     * @return title (if not found by code then returns input code)
     */
    @Override
    public String findFnoTitleByCodeAndVersion(String code, int version,
                                               Class<? extends LocalizationItem> localizationItemClass) {

        // Only a published FNO has its title looked up. The title code comes from the first row of
        // the named query, and the text from the localization item of the requested class. Without
        // a published FNO, the input code is returned unchanged.
        Long fnoId = findFnoIdByCodeVersion(code, version);
        if (fnoId != null) {
            Long titleCode = (Long) getEntityManager()
                    .createNamedQuery("findMainFormTitleCodeByCodeAndVersion")
                    .setParameter(PARAM_FNO_CODE, code)
                    .setParameter(PARAM_FNO_VERSION, version).getResultList().get(0);
            LocalizationService localizationService = getService(LocalizationService.class);
            LocalizationItem titleItem = localizationService.
                    getFNOLocalizationItemByCode(localizationItemClass, fnoId, titleCode);
            return titleItem.getMessage();
        }
        return code;
    }

    /**
     * Find list of form names by specified javax.persistence query.
     *
     * @param fnoCode     - the fno code.
     * @param fnoVersion  - the fno version
     * @param queryName   - javax.persistence.NamedQuery name
     * @return A list of form names.
     */
    @SuppressWarnings("unchecked")
    private List<String> doFindFormNamesByCodeAndVersion(String fnoCode, Integer fnoVersion, boolean onlyLarge, String queryName) {
        // The onlyLarge flag is passed to the named query as isFormLarge, and only published FNOs
        // are matched.
        List<String> formNames = new ArrayList<String>();
        formNames.addAll(getEntityManager().createNamedQuery(queryName)
                .setParameter(PARAM_FNO_CODE, fnoCode)
                .setParameter(PARAM_FNO_VERSION, fnoVersion)
                .setParameter(PARAM_FNO_STATE, FNO.PUBLISHED_STATUS)
                .setParameter("isFormLarge", onlyLarge)
                .getResultList());
        return formNames;
    }

    /**
     * Walks the main form, each attachment form and each of its additional forms, in the same
     * order as FlushForms.
     */
    private void performRowFieldsCorrection(FNO fnoModel) {
        if (fnoModel == null) {
            return;
        }

        MainForm mainForm = fnoModel.getMainForm();
        performRowFieldsCorrection(mainForm);
        for (AttachmentForm attach : mainForm.getAttachmentForms()) {
            performRowFieldsCorrection(attach);
            for (AdditionalForm additional : attach.getAdditionalForms()) {
                performRowFieldsCorrection(additional);
            }
        }
    }

    private void performRowFieldsCorrection(Form form) {
        if (form != null) {
            SheetGroup sheetGroup = form.getSheetGroup();
            if (sheetGroup != null) {
                List<Sheet> sheets = sheetGroup.getSheets();
                if (sheets != null && sheets.size() > 0) {
                    for (Sheet sheet : sheets) {
                        performRowFieldsCorrection(sheet);
                    }
                }
            }
        }
    }

    /**
     * Adds every row field to the sheet's own field set, so that set holds the sheet fields and
     * all row fields. Nothing happens when there are no rows or the sheet set is null.
     */
    private void performRowFieldsCorrection(Sheet sheet) {
        if (sheet != null) {
            List<Row> rows = sheet.getRows();
            Set<Field> sheetFields = sheet.getFields();
            if (rows != null && rows.size() > 0 && sheetFields != null) {
                for (Row row : rows) {
                    Set<Field> fields = row.getFields();
                    if (fields != null && fields.size() > 0) {
                        for (Field field : fields) {
                            if (!sheetFields.contains(field)) {
                                sheetFields.add(field);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each description is keyed by its main form title code, or by its name code when there is no
     * title code. Distinct keys are fetched in both languages. The Russian text becomes both the
     * description and the Russian name; the Kazakh text becomes the Kazakh name. Nothing is set
     * when the Russian map is empty.
     */
    private void getLocalizedDescriptions(List<FNODescription> result) {
        if (result == null || result.isEmpty()) {
            return;
        }

        List<Long> codes = new ArrayList<>();
        for (FNODescription fnoDescription : result) {
            Long code = fnoDescription.getMainFormTitleCode() != null ? fnoDescription.getMainFormTitleCode() : fnoDescription.getFnoNameCode();
            if (!codes.contains(code)) {
                codes.add(code);
            }
        }
        Map<Long, String> labels_rus = getLocalizationService().getFNODescriptions(LOCALE_RUS, codes);
        Map<Long, String> labels_kaz = getLocalizationService().getFNODescriptions(LOCALE_KAZ, codes);

        if (labels_rus != null && labels_rus.size() > 0) {
            for (FNODescription fnoDescription : result) {
                if (fnoDescription.getMainFormTitleCode() != null) {
                    fnoDescription.setDescription(labels_rus.get(fnoDescription.getMainFormTitleCode()));
                    fnoDescription.setFnoNameRus(labels_rus.get(fnoDescription.getMainFormTitleCode()));
                    fnoDescription.setFnoNameKaz(labels_kaz.get(fnoDescription.getMainFormTitleCode()));
                } else if (fnoDescription.getFnoNameCode() != null) {
                    fnoDescription.setDescription(labels_rus.get(fnoDescription.getFnoNameCode()));
                    fnoDescription.setFnoNameRus(labels_rus.get(fnoDescription.getFnoNameCode()));
                    fnoDescription.setFnoNameKaz(labels_kaz.get(fnoDescription.getFnoNameCode()));
                }
            }
        }
    }

    /**
     * Skipped entirely in the local configuration. Otherwise the active exclusions are keyed as
     * code, underscore, version, for example "ABC_2", and every description with a matching key
     * has its end date trimmed.
     */
    private void filterBlockedFnoPeriods(List<FNODescription> fnoDescriptions) {
        if (ServerConfiguration.isLocal()) {
            return;
        }

        List<ExcludedForms> list = getEntityManager().createNamedQuery("ExcludedForms.findActive").getResultList();
        Map<String, ExcludedForms> excludedFormsMap = new HashMap<>();

        final String SEPARATOR = "_";
        for (ExcludedForms excludedForm : list) {
            excludedFormsMap.put(excludedForm.getFnoCode() + SEPARATOR + excludedForm.getFnoVersion(), excludedForm);
        }

        for (FNODescription fnoDescription : fnoDescriptions) {
            ExcludedForms excludedForm = excludedFormsMap.get(
                    fnoDescription.getCode() + SEPARATOR + fnoDescription.getVersion().toString());

            if (excludedForm != null) {
                cutDescriptionPeriod(fnoDescription, excludedForm);
            }
        }
    }

    /**
     * Applies when the block's end year is not before the year of the description's end date. The
     * end date is then moved to 31 December of the year before the block starts; month 11 is
     * December because Calendar months start at 0. Example: block start year Y gives Y-1, December
     * 31. The move is skipped when the description starts after that date. Block years are
     * strings, and a non-numeric year makes parseInt throw.
     */
    private void cutDescriptionPeriod(FNODescription fnoDescription, ExcludedForms excludedForm) {
        Calendar c = Calendar.getInstance();
        c.setTime(fnoDescription.getEndDate());

        if (Integer.parseInt(excludedForm.getBlockEndYear()) >= c.get(Calendar.YEAR)) {
            Date endDate = new GregorianCalendar(
                    Integer.parseInt(excludedForm.getBlockStartYear()) - 1, 11, 31).getTime();

            if (!fnoDescription.getStartDate().after(endDate)) {
                fnoDescription.setEndDate(endDate);
            }
        }
    }

}
