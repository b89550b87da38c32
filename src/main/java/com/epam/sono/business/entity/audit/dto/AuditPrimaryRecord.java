/*
 * Holds one audited field value through Lombok accessors, along with its revision id, login,
 * action, note and date.
 */
package com.epam.sono.business.entity.audit.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One audited value of an entity field with its revision data.
 */
@Getter
@Setter
public class AuditPrimaryRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private Object newValue;
    private Integer revisionId;
    private String login;
    private Long actionId;
    private String additionalNote;
    private Date date;

    /**
     * Wraps epoch milliseconds in a Date; null clears the field instead of failing when unboxed.
     */
    public void setDateAsTimestamp(Long timestamp) {
        this.date = timestamp == null ? null : new Date(timestamp);
    }
}
