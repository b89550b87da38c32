package com.epam.sono.business.entity.configuration;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A system parameter stored in the database as text, readable as boolean or int.
 */
@NamedQuery(name = "SonoConfigParameter.findByPrefix",
        query = "SELECT p FROM SonoConfigParameter p WHERE p.paramName LIKE :pattern")
@Entity
@Table(name = "SONO_CONFIG_PARAMETER")
public class SonoConfigParameter implements Serializable {
    private static final long serialVersionUID = 1L;

    private String paramName;
    private String paramValue;

    @Id
    @Column(name = "PARAM_NAME", nullable = false)
    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    @Column(name = "PARAM_VALUE")
    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * @return true for "true" or "1", false for "false" or "0" (case and surrounding blanks
     *         ignored), null for any other value
     */
    public Boolean asBoolean() {
        String value = paramValue == null ? "" : paramValue.trim();
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return Boolean.FALSE;
        }
        return null;
    }

    /**
     * @return the value as an int, or null when it is not a whole number
     */
    public Integer asInt() {
        try {
            return paramValue == null ? null : Integer.valueOf(paramValue.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
