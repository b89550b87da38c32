/*
 * Holds one audited revision of an entity through Lombok accessors: login, date, note, action,
 * revision id and type, entity id, name and identifier, plus the list of field changes made in it.
 */
package com.epam.sono.business.entity.audit.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One audited revision of an entity, with the fields changed in it.
 */
@Getter
@Setter
public class AuditEntityResultRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long actionId;
    private String additionalNote;
    private Date date;
    private Integer revisionId;
    private String login;
    private Byte revisionType;
    private Long entityId;
    private String entityName;
    private Object identifier;
    private List<AuditParamResultRecord> auditParamResultRecords;
}
