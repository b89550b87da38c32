/*
 * Maps one row of PATENT_RESTRICTED_OKED through its getters; each row ties a code to a type, a
 * year and a form version. Only the id is marked not-null. The id has no generator, so callers
 * assign it themselves.
 */
package com.epam.sono.business.entity.guides;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * OKED code (or code group when isGroup is 1) restricted for patents in a year and form version.
 */
@Entity
@Table(name = "PATENT_RESTRICTED_OKED")
public class PatentRestrictedOked implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    private Integer type;
    private Integer isGroup;
    private Integer year;
    private Integer version;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CODE")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "TYPE")
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Kept as a nullable Integer rather than a boolean. A check such as
     * Integer.valueOf(1).equals(getIsGroup()) avoids unboxing a null.
     */
    @Column(name = "IS_GROUP")
    public Integer getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(Integer isGroup) {
        this.isGroup = isGroup;
    }

    @Column(name = "YEAR")
    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    @Column(name = "VERSION")
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
