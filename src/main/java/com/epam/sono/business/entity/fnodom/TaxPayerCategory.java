/*
 * JPA entity for TAX_PAYER_CATEGORY rows, looked up through the TaxPayerCategory.find named query
 * by document code and version. The id has no generator, so a new row needs its id set before it
 * is persisted. The query can return several rows, one for each category field that applies to the
 * form.
 */
package com.epam.sono.business.entity.fnodom;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Tax payer category of a form: the category applies when the boolean field fieldName is true. A
 * null version means the category is valid for all versions of the form.
 */
@NamedQuery(name = "TaxPayerCategory.find", query = "SELECT c FROM TaxPayerCategory c"
        + " WHERE c.docCode = :code AND (c.version = :version OR c.version IS NULL)")
@Entity
@Table(name = "TAX_PAYER_CATEGORY")
public class TaxPayerCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String docCode;
    private Integer version;
    private String fieldName;
    private Integer category;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "DOC_CODE", nullable = false)
    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    /**
     * For code C and version 2, find returns the version-2 rows and the null-version rows
     * together, and not the version-1 rows. If :version is bound to null, the equals test matches
     * nothing, and only the null-version rows come back.
     */
    @Column(name = "VERSION")
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "FIELD_NAME", nullable = false)
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    @Column(name = "CATEGORY", nullable = false)
    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }
}
