package com.epam.sono.business.entity.audit.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Old and new value of one field changed in an audited revision.
 */
@Getter
@Setter
public class AuditParamResultRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fieldName;
    private Object oldValue;
    private Object newValue;
}
