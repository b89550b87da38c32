/*
 * Reads and writes audit history kept by Hibernate Envers for the service's persistence session.
 * Read methods either build Envers audit queries or fill a hand-written HQL template, and
 * getAuditEntityResultList turns raw revision rows into per-revision records with field-by-field
 * diffs. It does this by grouping rows per entity, loading a baseline state and comparing
 * consecutive snapshots through the Hibernate mapping and the Envers auditing metadata. Write
 * methods drive a manual revision mode kept on the revision entity in AuditInfoHolder:
 * startCaptureAuditData must come before stopCaptureAndCreateRevision, which flushes, pushes a
 * filled revision entity and makes Envers write the pending audit work.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.audit.AuditEventListener;
import com.epam.sono.business.entity.audit.AuditInfoHolder;
import com.epam.sono.business.entity.audit.Auditable;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;
import com.epam.sono.business.entity.audit.dto.AuditEntityResultRecord;
import com.epam.sono.business.entity.audit.dto.AuditParamResultRecord;
import com.epam.sono.business.entity.audit.dto.AuditPrimaryRecord;
import com.epam.sono.business.entity.audit.dto.AuditRecordsWrapper;
import com.epam.sono.business.server.api.AuditService;
import com.epam.sono.business.server.util.audit.AuditUtil;
import com.epam.sono.business.server.util.audit.sync.TransactionSyncManager;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.logging.Logger;

import edu.emory.mathcs.backport.java.util.TreeMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceException;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.annotations.common.reflection.ReflectionManager;
import org.hibernate.cfg.AnnotationConfiguration;
import org.hibernate.envers.AuditReader;
import org.hibernate.envers.AuditReaderFactory;
import org.hibernate.envers.RevisionType;
import org.hibernate.envers.configuration.metadata.reader.AnnotationsMetadataReader;
import org.hibernate.envers.configuration.metadata.reader.ClassAuditingData;
import org.hibernate.envers.configuration.metadata.reader.PropertyAuditingData;
import org.hibernate.envers.query.AuditEntity;
import org.hibernate.envers.query.AuditQuery;
import org.hibernate.envers.query.criteria.AuditCriterion;
import org.hibernate.envers.synchronization.AuditProcess;
import org.hibernate.envers.tools.reflection.ReflectionTools;
import org.hibernate.impl.SessionImpl;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.property.Getter;
import org.hibernate.util.ReflectHelper;

/**
 * The default implementation of AuditService interface.
 *
 */
public class AuditServiceImpl extends AbstractService implements AuditService {
    /**
     * Placeholder in the last values query template.
     */
    private static final String VERSIONED_ENTITY_NAME_TEMPLATE = "{versionedEntityName}";

    /**
     * Placeholder in the last values query template.
     */
    private static final String PEV_PROP_PATH_TEMPLATE = "{revPropPath}";

    /**
     * Placeholder in the last values query template.
     */
    private static final String ORIG_ID_PROP_PATH_TEMPLATE = "{origIdPropPath}";

    /**
     * Placeholder in the last values query template.
     */
    private static final String REVISION_PROPERTY_ENTITY_PATH_TEMPLATE = "{revisionPropEntityPath}";

    /**
     * Name of the id parameter of the last values query.
     */
    private static final String ID_PARAM = "id";

    /**
     * Placeholder in the last values query template.
     */
    private static final String FIELD_NAME_TEMPLATE = "{fieldName}";

    /**
     * private StringBuffer for query.
     */
    private StringBuffer lastValuesQueryTemplate = new StringBuffer();

    /**
     * The instance for logging.
     */
    private static final Logger LOG = Logger.getLogger(AuditServiceImpl.class);

    /**
     * The constant for exception messages.
     */
    private static final String EMPTY_HOLDER_MESSAGE = "Audit info holder is empty";

    /**
     * The constant for exception messages.
     */
    private static final String MANUAL_MODE_MESSAGE = "This method is evoked only in manual mode";

    /**
     * The constant for log and exception messages.
     */
    private static final String CURRENT_ENTITY_IS_NULL_NESSAGE =
            "Current entity cannot be null if correspondent object exist in " + "database";

    /**
     * The constant for log messages.
     */
    private static final String CAUGHT_EXCEPTION_NESSAGE = "Caught exception was occurred, stack trace is: ";

    /**
     * The constant for exception messages.
     */
    private static final String MANUAL_MODE_ALREADY_IN_CAPTURE_MESSAGE = "Audit data are already in capture";

    /**
     * The constant for exception messages.
     */
    private static final String MANUAL_MODE_NOT_IN_CAPTURE_MESSAGE = "Audit data are not in capture";

    /**
     * The constant for temporary revision id.
     */
    private static final int TEMPORARY_HOLDER_ID = -1;

    /**
     * Constructor for service. All necessary query parts are defined here.
     */
    public AuditServiceImpl() {
        // Builds, once per instance, an HQL template whose placeholders
        // getDistinctLastEntityFieldValues replaces per call. It selects the field value, the
        // revision number and the revision's login, actionId, additionalNote and timestamp for
        // each audit row of one entity (alias au1). Only rows whose field value differs from the
        // value at the closest earlier revision of the same entity are kept, newest revision
        // first.
        lastValuesQueryTemplate.append("select au1.");
        // The select column order here is relied on by the index-based reads of each result row in
        // getDistinctLastEntityFieldValues.
        lastValuesQueryTemplate.append(FIELD_NAME_TEMPLATE).append(", au1.").append(PEV_PROP_PATH_TEMPLATE)
                .append(", ");
        lastValuesQueryTemplate.append("r.login, r.actionId, r.additionalNote, r.timestamp from ");
        lastValuesQueryTemplate.append(VERSIONED_ENTITY_NAME_TEMPLATE).append(" au1 ");
        // Joins each audit row to its revision entity, so r exposes the revision's login, action
        // and timestamp columns.
        lastValuesQueryTemplate.append("join au1.").append(REVISION_PROPERTY_ENTITY_PATH_TEMPLATE).append(" r ");
        // First alternative: the field value differs from the earlier value, compared with <>,
        // which only decides the case where both values are non-null.
        lastValuesQueryTemplate.append("where au1.").append(ORIG_ID_PROP_PATH_TEMPLATE).append("  = :")
                .append(ID_PARAM).append(" and (au1.").append(FIELD_NAME_TEMPLATE).append(" <> ");
        // Each of the three identical subqueries yields the field value at the highest revision
        // below au1's revision for the same entity id, that is, the state just before au1.
        lastValuesQueryTemplate.append("(select au3.").append(FIELD_NAME_TEMPLATE).append(" from ")
                .append(VERSIONED_ENTITY_NAME_TEMPLATE).append(" au3 ");
        lastValuesQueryTemplate.append("where au3.").append(ORIG_ID_PROP_PATH_TEMPLATE).append(" = :")
                .append(ID_PARAM).append(" and au3.").append(PEV_PROP_PATH_TEMPLATE).append(" = ");
        lastValuesQueryTemplate.append("(select max(au4.").append(PEV_PROP_PATH_TEMPLATE).append(") from ")
                .append(VERSIONED_ENTITY_NAME_TEMPLATE).append(" au4 ");
        lastValuesQueryTemplate.append("where au4.").append(PEV_PROP_PATH_TEMPLATE).append(" < au1.")
                .append(PEV_PROP_PATH_TEMPLATE).append(" and au4.").append(ORIG_ID_PROP_PATH_TEMPLATE)
                .append(" =:").append(ID_PARAM).append(")) ");
        // HQL AND binds tighter than OR, so the three alternatives are the three ways a value can
        // change: both set and different, null to set, set to null.
        lastValuesQueryTemplate.append(" or ");
        lastValuesQueryTemplate.append("(select au3.").append(FIELD_NAME_TEMPLATE).append(" from ")
                .append(VERSIONED_ENTITY_NAME_TEMPLATE).append(" au3 ");
        lastValuesQueryTemplate.append("where au3.").append(ORIG_ID_PROP_PATH_TEMPLATE).append(" = :")
                .append(ID_PARAM).append(" and au3.").append(PEV_PROP_PATH_TEMPLATE).append(" = ");
        lastValuesQueryTemplate.append("(select max(au4.").append(PEV_PROP_PATH_TEMPLATE).append(") from ")
                .append(VERSIONED_ENTITY_NAME_TEMPLATE).append(" au4 ");
        lastValuesQueryTemplate.append("where au4.").append(PEV_PROP_PATH_TEMPLATE).append(" < au1.")
                .append(PEV_PROP_PATH_TEMPLATE).append(" and au4.").append(ORIG_ID_PROP_PATH_TEMPLATE)
                .append(" =:").append(ID_PARAM).append(")) ");
        // Second alternative: the earlier value is null and the new one is set.
        lastValuesQueryTemplate.append(" is null and au1.").append(FIELD_NAME_TEMPLATE).append(" is not null ");
        lastValuesQueryTemplate.append(" or ");
        lastValuesQueryTemplate.append("(select au3.").append(FIELD_NAME_TEMPLATE).append(" from ")
                .append(VERSIONED_ENTITY_NAME_TEMPLATE).append(" au3 ");
        lastValuesQueryTemplate.append("where au3.").append(ORIG_ID_PROP_PATH_TEMPLATE).append(" = :")
                .append(ID_PARAM).append(" and au3.").append(PEV_PROP_PATH_TEMPLATE).append(" = ");
        lastValuesQueryTemplate.append("(select max(au4.").append(PEV_PROP_PATH_TEMPLATE).append(") from ")
                .append(VERSIONED_ENTITY_NAME_TEMPLATE).append(" au4 ");
        lastValuesQueryTemplate.append("where au4.").append(PEV_PROP_PATH_TEMPLATE).append(" < au1.")
                .append(PEV_PROP_PATH_TEMPLATE).append(" and au4.").append(ORIG_ID_PROP_PATH_TEMPLATE)
                .append(" =:").append(ID_PARAM).append(")) ");
        // Third alternative: the earlier value is set and the new one is null, so clearing a field
        // also counts as a change.
        lastValuesQueryTemplate.append(" is not null and au1.").append(FIELD_NAME_TEMPLATE).append(" is null ");
        // Descending revision order lets setMaxResults keep the newest changes.
        lastValuesQueryTemplate.append(") order by au1.").append(PEV_PROP_PATH_TEMPLATE).append(" desc");
    }

    /**
     * A reader is created on every call from the service's current entity manager, so each query
     * runs in that manager's persistence context.
     */
    public AuditReader getVersionsReader() {
        return AuditReaderFactory.get(getEntityManager());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Identifiable> T getEntityAtRevision(final Class<T> clazz, final Number revisionNumber) {
        // The query has no id restriction, so getSingleResult expects exactly one instance of
        // clazz to exist at that revision; under JPA semantics none or several raise an exception.
        return (T) getVersionsReader().createQuery().forEntitiesAtRevision(clazz, revisionNumber)
                .getSingleResult();
    }

    /**
     * This method gets {@link AuditQuery} objects from audit reader.
     * 
     * @param clazz the class of audited entity.
     * @param <T> The entity, which should be {@link Identifiable} class.
     * @return The {@link AuditQuery} for entity typed clazz
     */
    @Override
    public <T extends Identifiable> AuditQuery getQueryListOfEntityForCriteria(final Class<T> clazz) {
        // Arguments true, true: rows are bare entity snapshots, and revisions that deleted an
        // entity are included.
        return getVersionsReader().createQuery().forRevisionsOfEntity(clazz, true, true);
    }

    /**
     * This method gets {@link AuditQuery} objects from audit reader.
     * 
     * @param clazz the class of audited entity.
     * @param <T> The entity, which should be {@link Identifiable} class.
     * @return The {@link AuditQuery} for entity typed clazz
     */
    @Override
    public <T extends Identifiable> AuditQuery getQueryListOfArrayForCriteria(final Class<T> clazz) {
        // Arguments false, true: each row is an Object[] of entity snapshot, revision entity and
        // RevisionType, and deletions are included. getAuditEntityResultList depends on that
        // layout.
        return getVersionsReader().createQuery().forRevisionsOfEntity(clazz, false, true);
    }

    /**
     * This method gets latest entity field values that have been changed.
     *
     * @param clazz the class of audited entity.
     * @param entityId the entity id.
     * @param fieldName the name of field which values should be getting.
     * @param quantity the quantity of getting values equals quantity of getting revisions.
     * @param <T> The entity class.
     * @return the list of latest entity field values.
     */
    @Override
    public <T> List<AuditPrimaryRecord> getDistinctLastEntityFieldValues(final Class<T> clazz,
            final Long entityId, final String fieldName, final int quantity) {
        List<AuditPrimaryRecord> list = new ArrayList<AuditPrimaryRecord>();

        AuditEventListener auditEventListener = AuditUtil.getAuditEventListener(getSession());

        // The entity id sits inside the audit entity's original-id component, so the path is that
        // component's name plus ".id".
        String originalIdPropPath = auditEventListener.getVerCfg().getAuditEntCfg().getOriginalIdPropName() + ".id";
        // Path to the revision number inside the audit row, used both in the select list and in
        // the max() subqueries.
        String revisionPropPath = auditEventListener.getVerCfg().getAuditEntCfg().getRevisionNumberPath();
        String versionedEntityName = auditEventListener.getVerCfg().getAuditEntCfg().getAuditEntityName(clazz.getName());

        // Path from the audit row to its revision entity (original-id component, then the revision
        // field), used by the join to alias r.
        String revisionPropEntityPath =
                auditEventListener.getVerCfg().getAuditEntCfg().getOriginalIdPropName().concat(".")
                        .concat(auditEventListener.getVerCfg().getAuditEntCfg().getRevisionFieldName());

        // The template field is only read, never changed, so each call starts again from the
        // unfilled text.
        String query = lastValuesQueryTemplate.toString();

        query = query.replace(PEV_PROP_PATH_TEMPLATE, revisionPropPath);
        query = query.replace(ORIG_ID_PROP_PATH_TEMPLATE, originalIdPropPath);
        query = query.replace(VERSIONED_ENTITY_NAME_TEMPLATE, versionedEntityName);
        // fieldName is pasted into the query text as a property name, so it must name a property
        // of the audit entity. A name that does not resolve fails when the query is created.
        query = query.replace(FIELD_NAME_TEMPLATE, fieldName);

        query = query.replace(REVISION_PROPERTY_ENTITY_PATH_TEMPLATE, revisionPropEntityPath);

        Query jpaQuery = getSession().createQuery(query);

        // The same named parameter appears in the main query and in every subquery, so one binding
        // restricts them all to this entity.
        jpaQuery.setParameter(ID_PARAM, entityId);

        // Together with the descending order, quantity 3 returns at most the three most recent
        // changes of the field.
        jpaQuery.setMaxResults(quantity);

        List rowList = jpaQuery.list();

        for (Object resultRow : rowList) {
            // Row layout follows the select list: value, revision number, login, actionId,
            // additionalNote, timestamp. The casts assume those mapped types.
            Object[] arrayResultRow = (Object[]) resultRow;
            AuditPrimaryRecord auditPrimaryRecord = new AuditPrimaryRecord();
            auditPrimaryRecord.setNewValue(arrayResultRow[0]);
            auditPrimaryRecord.setRevisionId((Integer) arrayResultRow[1]);
            auditPrimaryRecord.setLogin((String) arrayResultRow[2]);
            auditPrimaryRecord.setActionId((Long) arrayResultRow[3]);
            auditPrimaryRecord.setAdditionalNote((String) arrayResultRow[4]);
            auditPrimaryRecord.setDateAsTimestamp((Long) arrayResultRow[5]);
            list.add(auditPrimaryRecord);

        }
        return list;
    }

    /**
     * This method gets entity field values.
     * 
     * @param clazz the class of audited entity.
     * @param entityId the entity id.
     * @param fieldName the name of field which values should be getting.
     * @param quantity the quantity of getting values equals quantity of getting revisions.
     * @param <T> The entity class.
     * @param <V> The field class.
     * @return the list of entity field values.
     */
    @Override
    public <T, V> List<V> getLastEntityFieldValues(final Class<T> clazz, final Long entityId,
            final String fieldName, final int quantity) {
        List<V> list = new ArrayList<V>();

        AuditCriterion ac = AuditEntity.id().eq(entityId);
        // Arguments true, false: entity snapshots only, and deletion revisions are left out.
        // Unlike getDistinctLastEntityFieldValues, unchanged values are not filtered out.
        AuditQuery versionsQuery = getVersionsReader().createQuery().forRevisionsOfEntity(clazz, true, false).add(ac);
        // Newest revisions first, so setMaxResults keeps the latest quantity snapshots.
        versionsQuery.addOrder(AuditEntity.revisionNumber().desc());
        versionsQuery.setMaxResults(quantity);
        List<T> queryResult = versionsQuery.getResultList();

        for (T entity : queryResult) {
            // The getter is resolved on the entity class by property name and read from each
            // snapshot. A property that does not exist fails here.
            Getter getter = ReflectHelper.getGetter(clazz, fieldName);
            V currentValue = (V) getter.get(entity);
            list.add(currentValue);
        }
        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends Identifiable> AuditRecordsWrapper<T> getAuditEntityResultList(final Class<T> clazz,
            final AuditCriterion versionsCriterion, final String identifierFieldName) {
        // Rows are [entity, revision entity, RevisionType], sorted by ascending revision so that
        // each entity's list in the decomposition is in time order.
        AuditQuery versionsQuery = getQueryListOfArrayForCriteria(clazz);
        versionsQuery.add(versionsCriterion);
        versionsQuery.addOrder(AuditEntity.revisionNumber().asc());
        List listOfPersistenceArray = versionsQuery.getResultList();
        AuditRecordsWrapper<T> auditRecordsWrapper = new AuditRecordsWrapper<T>(clazz);

        // decompose keeps query order inside each entity's list. The outer map is a HashMap, so
        // records of different entities come out in no fixed order.
        DecomposeObject decomposeObject = decompose(listOfPersistenceArray);
        // Auditing metadata is read once here and reused by compare for every revision of every
        // entity.
        ClassAuditingData persistentClassVersioningData = getClassVersionedData(clazz);
        for (Map.Entry<Long, List<Object[]>> entry : decomposeObject.getDecompositionMap().entrySet()) {
            T currentEntity = null;
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                RevisionType revisionType = (RevisionType) entry.getValue().get(0)[2];
                // When the criterion cuts off the start of an entity's history, a baseline is
                // loaded from revisions before the first selected one, so the first record still
                // has a previous state to diff against. For a MOD or a DEL the baseline is the
                // latest earlier revision.
                // Example: revisions 5 (MOD), 8 (MOD) and 9 (DEL) of an entity added at revision 2
                // give diffs 2 to 5, 5 to 8 and 8 to 9.
                if (!revisionType.equals(RevisionType.ADD)) {
                    // The query keeps only rows below this revision, sorts them descending and
                    // limits them to one, so getSingleResult gets the latest earlier row of this
                    // entity.
                    int revisionNumber = ((RevisionInfoEntity) entry.getValue().get(0)[1]).getId();
                    Long entityId = ((Identifiable) entry.getValue().get(0)[0]).getId();
                    AuditQuery tempQuery =
                            getVersionsReader().createQuery().forRevisionsOfEntity(clazz, false, false);
                    tempQuery.add(AuditEntity.revisionNumber().lt(Integer.valueOf(revisionNumber)));
                    tempQuery.add(AuditEntity.id().eq(entityId));
                    tempQuery.addOrder(AuditEntity.revisionNumber().desc());
                    tempQuery.setMaxResults(1);
                    try {
                        final Object[] currentEntityDataArray = (Object[]) tempQuery.getSingleResult();
                        // The baseline snapshot is also recorded in the wrapper's maps, although
                        // no result record is built for it.
                        currentEntity = fillAuditWrapper(currentEntityDataArray, auditRecordsWrapper);

                        if (currentEntity == null) {
                            LOG.error(CURRENT_ENTITY_IS_NULL_NESSAGE, new Object[] { });

                            throw new IllegalStateException(CURRENT_ENTITY_IS_NULL_NESSAGE);
                        }
                    } catch (NonUniqueResultException ex) {
                        LOG.error(
                                AuditServiceImpl.CAUGHT_EXCEPTION_NESSAGE + ex.getMessage(), new Object[] { });

                        // When no earlier revision is found, the first record is diffed against
                        // null, so each non-null audited field shows up as changed.
                        currentEntity = null;
                    } catch (NoResultException ex) {
                        LOG.error(
                                AuditServiceImpl.CAUGHT_EXCEPTION_NESSAGE + ex.getMessage(), new Object[] { });

                        currentEntity = null;
                    }
                }
            }
            ListIterator<Object[]> listIterator = entry.getValue().listIterator();
            while (listIterator.hasNext()) {
                Object[] nextListElement = listIterator.next();
                // Every selected snapshot is added to the wrapper's per-entity revision map before
                // its record is built.
                T nextEntity = fillAuditWrapper(nextListElement, auditRecordsWrapper);
                RevisionInfoEntity revisionInfoEntity = (RevisionInfoEntity) nextListElement[1];
                RevisionType revType = (RevisionType) nextListElement[2];
                if (nextEntity == null) {
                    throw new IllegalStateException("Auditable entity in list must be not null");
                }

                AuditEntityResultRecord auditEntityResultRecord = new AuditEntityResultRecord();
                auditEntityResultRecord.setActionId(revisionInfoEntity.getActionId());
                auditEntityResultRecord.setAdditionalNote(revisionInfoEntity.getAdditionalNote());
                auditEntityResultRecord.setDate(revisionInfoEntity.getRevisionDate());
                auditEntityResultRecord.setRevisionId(revisionInfoEntity.getId());
                auditEntityResultRecord.setLogin(revisionInfoEntity.getLogin());
                // The stored type is the RevisionType representation value, not the enum itself.
                auditEntityResultRecord.setRevisionType(revType.getRepresentation());

                auditEntityResultRecord.setEntityId(((Identifiable) nextEntity).getId());
                auditEntityResultRecord.setEntityName(((Identifiable) nextEntity).getClass().getSimpleName());

                Object identifierFieldValue = null;
                if (identifierFieldName != null && identifierFieldName.length() != 0) {
                    Getter identifierGetter = ReflectHelper.getGetter(clazz, identifierFieldName);
                    // For ADD the identifier comes from the new snapshot. For MOD it comes from
                    // the previous state, so a renamed entity is labelled by its old identifier.
                    // For DEL it stays null. Example: a MOD changing name from "a" to "b", with
                    // identifierFieldName "name", gives identifier "a".
                    if (revType.equals(RevisionType.ADD)) {
                        identifierFieldValue = identifierGetter.get(nextEntity);
                    }
                    if (revType.equals(RevisionType.MOD)) {
                        identifierFieldValue = currentEntity != null ? identifierGetter.get(currentEntity) : null;
                    }
                } else {
                    identifierFieldValue = null;
                }

                auditEntityResultRecord.setIdentifier(identifierFieldValue);

                // The diff runs from the previous state (baseline, null or the prior row) to this
                // row's snapshot.
                List<AuditParamResultRecord> paramResultList =
                        compare(clazz, persistentClassVersioningData, currentEntity, nextEntity, revType);
                auditEntityResultRecord.setAuditParamResultRecords(paramResultList);
                auditRecordsWrapper.getAuditEntityResultRecords().add(auditEntityResultRecord);
                // The snapshot becomes the previous state for the next revision of the same
                // entity.
                currentEntity = nextEntity;
            }
        }
        return auditRecordsWrapper;
    }

    /**
     * This method fills audit object map.
     * 
     * @param entityDataArray - data array.
     * @param auditRecordsWrapper - audit object.
     * @param <T> A type which should extend {@link Identifiable} class.
     * @return the new instance from the array.
     */
    @SuppressWarnings("unchecked")
    private <T extends Identifiable> T fillAuditWrapper(final Object[] entityDataArray,
            final AuditRecordsWrapper<T> auditRecordsWrapper) {
        // The array layout is the one from getQueryListOfArrayForCriteria: entity, revision
        // entity, RevisionType.
        T nextEntity = (T) entityDataArray[0];
        RevisionInfoEntity revisionInfoEntity = (RevisionInfoEntity) entityDataArray[1];
        // Creates the per-entity map on first sight of an entity id. Later revisions of that
        // entity go into the same map, keyed by revision id.
        if (auditRecordsWrapper.getAuditResultMap().get(nextEntity.getId()) == null) {
            auditRecordsWrapper.getAuditResultMap().put(nextEntity.getId(), new TreeMap());
        }
        auditRecordsWrapper.getAuditResultMap().get(nextEntity.getId()).put(revisionInfoEntity.getId(), nextEntity);
        RevisionType revType = (RevisionType) entityDataArray[2];
        // This map is keyed by revision id only, so when several entities change in one revision,
        // the type written last is the one kept.
        auditRecordsWrapper.getRevisionTypeMap().put(revisionInfoEntity.getId(), revType.getRepresentation());
        return nextEntity;
    }

    @Override
    public void createManualHollowRevision(final RevisionInfoEntity revisionInfoEntity) throws
            CreateAuditObjectException {
        final String methodName = "createManualHollowRevision";
        LOG.debugMethodStarts(methodName);
        try {
            // Any failure in this block, including the exception thrown just below, reaches the
            // caller wrapped in a new CreateAuditObjectException.
            ExceptionUtil.checkInputNotNull(revisionInfoEntity, "revisionInfoEntity");
            if (revisionInfoEntity.getTriggeredEntityId() == null ||
                    revisionInfoEntity.getTriggeredEntityClassName() == null) {
                throw new CreateAuditObjectException("Fields triggeredEntityId and triggeredEntityClassName must " +
                        "be not null");
            }
        } catch (Exception e) {
            throw new CreateAuditObjectException(e);
        }
        // The revision entity itself is saved under its entity name, so a revision row exists
        // without any audited entity change tied to it.
        getSession().save(RevisionInfoEntity.class.getName(), revisionInfoEntity);
        LOG.debugMethodEnds(methodName);
    }

    @Override
    public void startCaptureAuditData() throws CreateAuditObjectException {
        final String methodName = "startCaptureAuditData";
        LOG.debugMethodStarts(methodName);
        // With no holder present, a temporary revision entity with id -1 is pushed, and the
        // transaction synchronization is registered for the session first. With a holder present,
        // it must be in manual mode and not already capturing.
        if (AuditInfoHolder.get() == null) {
            TransactionSyncManager.getInstance().registerSynchronizationForTransaction(getSession());
            RevisionInfoEntity revisionInfoEntity = new RevisionInfoEntity();
            // 1: manual mode, not capturing
            revisionInfoEntity.setManualMode(1);
            revisionInfoEntity.setId(AuditServiceImpl.TEMPORARY_HOLDER_ID);
            AuditInfoHolder.pushIn(revisionInfoEntity);
        } else {
            checkHolderState(true);
        }

        try {
            // Pending changes are flushed while the holder still reads mode 1. Only then does the
            // holder switch to capturing.
            getSession().flush();
            // 2: manual mode, capturing
            AuditInfoHolder.get().setManualMode(2);
        } catch (Exception e) {
            throw new CreateAuditObjectException(e);
        }
        LOG.debugMethodEnds(methodName);
    }

    @Override
    public void stopCaptureAndCreateRevision(final Auditable auditable, final String login)
            throws CreateAuditObjectException {
        final String methodName = "stopCaptureAndCreateRevision";
        LOG.debugMethodStarts(methodName);
        // Requires manual mode 2, so startCaptureAuditData must have been called before.
        checkHolderState(false);
        // Remembered so the finally block can restore it or release it whatever happens during
        // revision creation.
        RevisionInfoEntity storedRevisionInfoEntity = AuditInfoHolder.get();
        try {
            // Flushing first hands all changes made during the capture to Envers before the
            // revision entity that should own them is pushed.
            getSession().flush();
            AuditEntityInfoDto auditEntityInfoDto = auditable.getAuditEntityInfoDto();
            RevisionInfoEntity revisionInfoEntity = new RevisionInfoEntity();
            revisionInfoEntity.setActionId(auditEntityInfoDto.getActionId());
            revisionInfoEntity.setAdditionalNote(auditEntityInfoDto.getAdditionalNote());
            revisionInfoEntity.setLogin(login);
            revisionInfoEntity.setTimestamp(System.currentTimeMillis());
            revisionInfoEntity.setTriggeredEntityId(auditable.getId());
            revisionInfoEntity.setTriggeredEntityClassName(auditable.getEntityClassName());
            ExceptionUtil.checkInputNotNull(auditEntityInfoDto, "auditEntityInfoDto");
            // From here on the holder's current revision entity carries the action, note, login,
            // timestamp and triggering entity from the auditable.
            AuditInfoHolder.pushIn(revisionInfoEntity);
            SessionImpl sessionImpl = (SessionImpl) getSession();
            AuditProcess versionsSync = AuditUtil.getAuditEventListener(getSession()).
                    getVerCfg().getSyncManager().get(sessionImpl);
            // Makes Envers process this session's queued audit work now instead of at transaction
            // completion, so it is written under the revision entity just pushed.
            versionsSync.doBeforeTransactionCompletion(sessionImpl);
        } catch (Exception e) {
            throw new CreateAuditObjectException(e);
        } finally {
            // The id -1 marks a holder created by startCaptureAuditData on an empty holder; that
            // holder is released with pushOut. Any other remembered entity is pushed back and set
            // to mode 1, so a later capture can start again.
            if (storedRevisionInfoEntity != null && storedRevisionInfoEntity.getId() != null &&
                    storedRevisionInfoEntity.getId().equals(TEMPORARY_HOLDER_ID)) {
                AuditInfoHolder.pushOut();
            } else {
                AuditInfoHolder.pushIn(storedRevisionInfoEntity);
                AuditInfoHolder.get().setManualMode(1);
            }
        }
        LOG.debugMethodEnds(methodName);
    }

    @Override
    public void stopCaptureAndCreateRevision(final Auditable auditable) throws CreateAuditObjectException {
        // Uses the login of the current account for the revision.
        stopCaptureAndCreateRevision(auditable, this.getCurrentAccount().getLogin());
    }

    /**
     * This method compares two consequent version of object. Note that results of comparison return stores into list.
     * 
     * @param clazz instance of class.
     * @param persistentClassVersioningData the persistent class versioning data.
     * @param current previous instance of versioned entity.
     * @param next next instance of versioned entity.
     * @param revType the revision entity type.
     * @param <T> A type which should extend {@link Identifiable} class.
     * @return the list of {@link AuditParamResultRecord} for changed properties
     */
    private <T extends Identifiable> List<AuditParamResultRecord> compare(final Class<T> clazz,
            final ClassAuditingData persistentClassVersioningData,
            final T current,
            final T next,
            final RevisionType revType) {
        List<AuditParamResultRecord> resultList = new ArrayList<AuditParamResultRecord>();
        // Walks the Hibernate mapping's unjoined properties of the class. Properties that have no
        // Envers auditing data are skipped.
        Iterator<Property> propertiesIterator = getPersistentClass(clazz).getUnjoinedPropertyIterator();
        while (propertiesIterator.hasNext()) {
            Property persistentProperty = propertiesIterator.next();
            PropertyAuditingData storeForVersioned = getStoreForProperty(persistentProperty,
                    persistentClassVersioningData);
            if (storeForVersioned != null) {
                try {
                    Getter getter = ReflectionTools.getGetter(clazz, persistentProperty.getName(),
                            persistentProperty.getPropertyAccessorName());

                    // A null previous state, such as an entity's first ADD, makes every previous
                    // value null.
                    Object currentFieldValue = current != null ? getter.get(current) : null;

                    // Lazy proxies and collections are loaded so that equals compares actual
                    // contents and not uninitialized wrappers.
                    if (!Hibernate.isInitialized(currentFieldValue)) {
                        Hibernate.initialize(currentFieldValue);
                    }

                    Object nextFieldValue = null;
                    // For DEL the new value stays null, so every audited field that was non-null
                    // before is reported as changed to null.
                    if (!revType.equals(RevisionType.DEL)) {
                        nextFieldValue = next != null ? getter.get(next) : null;

                        if (!Hibernate.isInitialized(nextFieldValue)) {
                            Hibernate.initialize(nextFieldValue);
                        }
                    }

                    boolean equal;
                    // A null on one side and an empty collection on the other count as equal.
                    // Example: tags null before and an empty set after produce no record.
                    if ((currentFieldValue == null &&
                            nextFieldValue instanceof Collection &&
                            ((Collection) nextFieldValue).isEmpty()) ||
                            (nextFieldValue == null &&
                                    currentFieldValue instanceof Collection &&
                                    ((Collection) currentFieldValue).isEmpty())) {
                        equal = true;
                    } else {
                        // Two nulls are equal. Otherwise equality is decided by the previous
                        // value's equals.
                        equal = currentFieldValue != null ? currentFieldValue.equals(nextFieldValue)
                                : nextFieldValue == null;
                    }
                    if (!equal) {
                        AuditParamResultRecord auditParamResultRecord = new AuditParamResultRecord();
                        auditParamResultRecord.setOldValue(currentFieldValue);
                        auditParamResultRecord.setNewValue(nextFieldValue);
                        auditParamResultRecord.setFieldName(persistentProperty.getName());
                        resultList.add(auditParamResultRecord);
                    }
                } catch (PersistenceException ex) {
                    Logger.getLogger(AuditServiceImpl.class).error("Exception in audit for propery "
                            + persistentProperty.getName() + "with id " + (current != null ? current.getId() : null)
                            + " , cause is: " + ex.getMessage(), new Object[] { });
                }
            }

        }
        return resultList;
    }

    /**
     * Method that checks audit holder state.
     *
     * @param isStart state.
     * @throws com.epam.sono.business.util.exception.CreateAuditObjectException exception.
     */
    private void checkHolderState(final boolean isStart) throws CreateAuditObjectException {
        // Rules: a holder must exist and must not be in mode 0. Starting is refused in mode 2 and
        // stopping is refused in mode 1. Any other mode value passes.
        if (AuditInfoHolder.get() == null) {
            throw new CreateAuditObjectException(EMPTY_HOLDER_MESSAGE);
        }
        // 0: automatic mode, 1: manual mode not capturing, 2: manual mode capturing
        if (AuditInfoHolder.get().getManualMode() == 0) {
            throw new CreateAuditObjectException(MANUAL_MODE_MESSAGE);
        }
        if (isStart) {
            if (AuditInfoHolder.get().getManualMode() == 2) {
                throw new CreateAuditObjectException(MANUAL_MODE_ALREADY_IN_CAPTURE_MESSAGE);
            }
        } else {
            if (AuditInfoHolder.get().getManualMode() == 1) {
                throw new CreateAuditObjectException(MANUAL_MODE_NOT_IN_CAPTURE_MESSAGE);
            }
        }
    }

    /**
     * This method gets {@link ClassAuditingData} for class.
     *
     * @param clazz the instance of class.
     * @param <T> The entity class.
     * @return the {@link ClassAuditingData} for class
     */
    private <T> ClassAuditingData getClassVersionedData(final Class<T> clazz) {
        AuditEventListener auditEventListener = AuditUtil.getAuditEventListener(getSession());
        // Assumes the listener's Hibernate configuration is an AnnotationConfiguration; any other
        // kind fails on this cast.
        ReflectionManager reflectionManager = ((AnnotationConfiguration) auditEventListener
                .getHibernateCfg()).getReflectionManager();

        // The Envers metadata reader is rebuilt from the global configuration and the class
        // mapping on every call.
        AnnotationsMetadataReader annotationsMetadataReader =
                new AnnotationsMetadataReader(auditEventListener.getVerCfg()
                        .getGlobalCfg(), reflectionManager, getPersistentClass(clazz));
        // The returned data maps audited property names to their PropertyAuditingData, which
        // getStoreForProperty looks up.
        return annotationsMetadataReader.getAuditData();
    }

    /**
     * This method gets {@link PersistentClass} for class.
     *
     * @param clazz the instance of class.
     * @param <T> The entity class.
     * @return the {@link PersistentClass} for class
     */
    private <T> PersistentClass getPersistentClass(final Class<T> clazz) {
        String entityName = clazz.getName();
        AuditEventListener auditEventListener = AuditUtil.getAuditEventListener(getSession());
        // The mapping is looked up by the fully qualified class name and is null for a class that
        // is not mapped.
        return auditEventListener.getHibernateCfg().getClassMapping(entityName);
    }

    /**
     * This method groups list of {@link Object} array by entity id.
     * 
     * @param listOfPersistenceArray the list, which is need to proceed.
     * @return the decomposition (map with entity id as key and list of arrays as value, plus lowest and highest
     *         revision numbers).
     */
    private DecomposeObject decompose(final List<Object[]> listOfPersistenceArray) {
        DecomposeObject decomposeObject = new DecomposeObject();
        // Groups rows by entity id and keeps each group in input order. Example: rows for entities
        // 1, 2, 1 at revisions 3, 5, 7 give {1: [r3, r7], 2: [r5]}.
        Map<Long, List<Object[]>> decompositionMap = new HashMap<Long, List<Object[]>>();
        for (Object[] persistenceArray : listOfPersistenceArray) {
            Long key = ((Identifiable) persistenceArray[0]).getId();
            if (decompositionMap.get(key) == null) {
                decompositionMap.put(key, new ArrayList<Object[]>());
            }
            decompositionMap.get(key).add(persistenceArray);

            // Tracks the lowest revision id seen. In the example above it ends at 3. An empty
            // input leaves it null.
            if (decomposeObject.getLoRevisionNumber() == null ||
                    decomposeObject.getLoRevisionNumber().
                            compareTo(((RevisionInfoEntity) persistenceArray[1]).getId()) > 0) {
                decomposeObject.setLoRevisionNumber(((RevisionInfoEntity) persistenceArray[1]).getId());
            }
            // Tracks the highest revision id seen; 7 in the same example.
            if (decomposeObject.getHiRevisionNumber() == null ||
                    decomposeObject.getHiRevisionNumber().
                            compareTo(((RevisionInfoEntity) persistenceArray[1]).getId()) < 0) {
                decomposeObject.setHiRevisionNumber(((RevisionInfoEntity) persistenceArray[1]).getId());
            }
        }
        decomposeObject.setDecompositionMap(decompositionMap);
        return decomposeObject;
    }

    /**
     * This method gets {@link PropertyAuditingData} for property.
     *
     * @param property  instance of properties.
     * @param persistentClassVersioningData the persistent class versioning data.
     * @return the {@link PropertyAuditingData} for property or null
     */
    private PropertyAuditingData getStoreForProperty(final Property property,
                                                     final ClassAuditingData persistentClassVersioningData) {
        // Returns null for a property without auditing data, and compare uses that null to skip
        // the property.
        return persistentClassVersioningData.getPropertyAuditingData(property.getName());
    }

    /**
     * The DecomposeObject contains map, hi and lo revision numbers.
     */
    private static class DecomposeObject {
        /**
         * Map.
         */
        private Map<Long, List<Object[]>> decompositionMap;
        /**
         * Max revision number.
         */
        private Integer hiRevisionNumber;
        /**
         * Min revision number.
         */
        private Integer loRevisionNumber;

        /**
         * Filled by decompose; keys are entity ids and values are that entity's rows in query
         * order.
         */
        public Map<Long, List<Object[]>> getDecompositionMap() {
            return decompositionMap;
        }

        public void setDecompositionMap(final Map<Long, List<Object[]>> decompositionMap) {
            this.decompositionMap = decompositionMap;
        }

        /**
         * Null until decompose sees at least one row.
         */
        public Integer getHiRevisionNumber() {
            return hiRevisionNumber;
        }

        public void setHiRevisionNumber(final Integer hiRevisionNumber) {
            this.hiRevisionNumber = hiRevisionNumber;
        }

        /**
         * Null until decompose sees at least one row.
         */
        public Integer getLoRevisionNumber() {
            return loRevisionNumber;
        }

        public void setLoRevisionNumber(final Integer loRevisionNumber) {
            this.loRevisionNumber = loRevisionNumber;
        }
    }
}
