/*
 * Holds audit results for entities of type T: a list of result records, a per-id sorted map from
 * revision number to entity state, and a map from revision id to revision type. Callers fill the
 * maps through the getters, which return the live collections. They then ask for an entity as it
 * stood at a given revision, which resolves to the nearest stored revision at or below the one
 * requested.
 */
package com.epam.sono.business.entity.audit.dto;

import edu.emory.mathcs.backport.java.util.NavigableMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditRecordsWrapper <T> implements Serializable  {
    private static final long serialVersionUID = 4691497347084101347L;

    private List<AuditEntityResultRecord> auditEntityResultRecords;
    /**
     * Holds each entity id with its revisions. Entries stay until they are removed explicitly.
     * Lookups return null only for an id that was never stored.
     */
    private Map<Long, NavigableMap> auditResultMap;
    private Map<Integer, Byte> revisionTypeMap;
    private Class<T> instanceClazz;
    
    /**
     * All three collections start empty, so the getters return non-null collections until a setter
     * replaces them.
     */
    public AuditRecordsWrapper(Class<T> clazz) {
        this.auditEntityResultRecords = new ArrayList<AuditEntityResultRecord>();
        this.auditResultMap = new HashMap<Long, NavigableMap>();
        this.revisionTypeMap = new HashMap<Integer, Byte>();
        this.instanceClazz = clazz;
    }

    public List<AuditEntityResultRecord> getAuditEntityResultRecords() {
        return auditEntityResultRecords;
    }

    public void setAuditEntityResultRecords(List<AuditEntityResultRecord> auditEntityResultRecords) {
        this.auditEntityResultRecords = auditEntityResultRecords;
    }

    public Map<Long, NavigableMap> getAuditResultMap() {
        return auditResultMap;
    }

    public void setAuditResultMap(Map<Long, NavigableMap> auditResultMap) {
        this.auditResultMap = auditResultMap;
    }

    public Map<Integer, Byte> getRevisionTypeMap() {
        return revisionTypeMap;
    }
    
    /**
     * floorEntry picks the greatest stored revision not above the requested one: with states at
     * revisions 3 and 7, revision 5 yields the state from 3, while revision 2 yields null, as does
     * an id with no map.
     */
    public T getEntityAtRevision(Long id, Integer revision) {
        if (auditResultMap.get(id) == null) {
            return null;
        } else {
            if (auditResultMap.get(id).floorEntry(revision) == null) {
                return null;
            } else {
                return (T) auditResultMap.get(id).floorEntry(revision).getValue();
            }
        }
    }
    
    /**
     * Same lookup as getEntityAtRevision, but returns the matched revision key instead of the
     * state, e.g. 3 for a request of 5.
     */
    public Integer getEntityRevAtRevision(Long id, Integer revision) {
        if (auditResultMap.get(id) == null) {
            return null;
        } else {
            if (auditResultMap.get(id).floorEntry(revision) == null) {
                return null;
            } else {
                return (Integer) auditResultMap.get(id).floorEntry(revision).getKey();
            }
        }
    }
    
    /**
     * получение записи аудита с самой высокой ревизией для указанного id
     */
    public T getEntityAtLastRevision(Long id) {
        // The id must have a non-empty map here, since both the map lookup and lastEntry are
        // dereferenced without a null check.
        return (T) auditResultMap.get(id).lastEntry().getValue();
    }

    public Class<T> getClazz() {
        return instanceClazz;
    }
    
    /**
     * @param revId
     * @return тип ревизии
     */
    public Byte getRevTypeByRevId(Integer revId) {
        return revisionTypeMap.get(revId);
    }
}
