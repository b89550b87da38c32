/*
 * JPA entity of a TAB_TRANSFORM_NAME row. For a document code and version, it gives a tag's
 * current name, its new name and its prefix. The id has no generator, and every column except ID
 * is nullable.
 */
package com.epam.sono.business.entity.transform;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * New name and prefix of a tag of a document code and version, used when documents are
 * transformed.
 */
@Entity
@Table(name = "TAB_TRANSFORM_NAME")
public class TransformName implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * The code and the version together pick the document that a row applies to.
     */
    private String code;
    private Integer version;
    /**
     * The tag name as it appears before the transform.
     */
    private String name;
    /**
     * The name that replaces name in the output.
     */
    private String nameNew;
    /**
     * Nullable, so a row may rename a tag without giving a prefix.
     */
    private String prefix;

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

    @Column(name = "VERSION")
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "NAME")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "NAME_NEW")
    public String getNameNew() {
        return nameNew;
    }

    public void setNameNew(String nameNew) {
        this.nameNew = nameNew;
    }

    @Column(name = "PREFIX")
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
