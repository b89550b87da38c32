/*
 * Maps one row of TAB_TRANSFORM_TAG: an old tag name (tagOld) with an optional replacement
 * (tagNew) and an entry type, scoped by optional document, form, page and line fields. JPA reads
 * and writes the fields through the getter/setter pairs, because the mapping annotations sit on
 * the getters. The named queries look rows up either by tag name within a scope or by document
 * number and type. compareTo gives a sort order over the scope fields, while equals and hashCode
 * compare most of the mapped fields.
 */
package com.epam.sono.business.entity.transform;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Transform tag entity.
 *
 */
@NamedQueries({
        // A null scope column acts as a wildcard: a row with docNum null and lineNum "010" matches
        // any :docNum but only :lineNum "010". tagOld must always match exactly, and matches come
        // back ordered by docNum, formNum, pageNum and lineNum.
        @NamedQuery(name = "findTagByName", query = "SELECT t FROM TransformTag t"
                + " WHERE (t.docNum = :docNum OR t.docNum IS NULL)"
                + " AND (t.docCode = :docCode OR t.docCode IS NULL)"
                + " AND (t.formNum = :formNum OR t.formNum IS NULL)"
                + " AND (t.pageNum = :pageNum OR t.pageNum IS NULL)"
                + " AND (t.lineNum = :lineNum OR t.lineNum IS NULL)"
                + " AND t.tagOld = :tagName"
                + " ORDER BY t.docNum, t.formNum, t.pageNum, t.lineNum"),
        @NamedQuery(name = "findTagByType", query = "SELECT t FROM TransformTag t"
                + " WHERE t.docNum = :docNum AND t.tagType = :tagType")
})
@Entity
@Table(name = "TAB_TRANSFORM_TAG")
public class TransformTag implements Serializable, Comparable<TransformTag> {

    private Long id;

    private String formNum;

    private String pageNum;

    private String tagOld;

    private String tagNew;

    private TagEntryTypeEnum tagType;

    private String docNum;

    private String docCode;

    private String lineNum;

    private String note;

    private Integer version;

    private static final long serialVersionUID = 5009770894330343307L;

    // Each insert draws one value from SEQ$TRANSFORM_TAG, since allocationSize is 1 and no block
    // of ids is cached.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TRANSFORM_TAG_SEQ", sequenceName = "SEQ$TRANSFORM_TAG", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TRANSFORM_TAG_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "FORM_NUM", length = 2)
    public String getFormNum() {
        return formNum;
    }

    public void setFormNum(String formNum) {
        this.formNum = formNum;
    }

    @Column(name = "PAGE_NUM", length = 2)
    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    // tagOld is the only mapped string declared non-nullable, and equals and hashCode rely on
    // that.
    @Column(name = "TAG_OLD", nullable = false, length = 32)
    public String getTagOld() {
        return tagOld;
    }

    public void setTagOld(String tagOld) {
        this.tagOld = tagOld;
    }

    @Column(name = "TAG_NEW", length = 32)
    public String getTagNew() {
        return tagNew;
    }

    public void setTagNew(String tagNew) {
        this.tagNew = tagNew;
    }

    // Stored as the constant's ordinal (ORDINARY 0, CONTRACT_NUM 1, CONTRACT_DATE 2), so
    // reordering or inserting constants in TagEntryTypeEnum changes the meaning of rows already
    // stored.
    @Column(name = "TAG_TYPE")
    @Enumerated(EnumType.ORDINAL)
    public TagEntryTypeEnum getTagType() {
        return tagType;
    }

    public void setTagType(TagEntryTypeEnum tagType) {
        this.tagType = tagType;
    }

    @Column(name = "DOC_NUM", length = 3)
    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    @Column(name = "DOC_CODE", length = 2)
    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    @Column(name = "LINE_NUM", length = 3)
    public String getLineNum() {
        return lineNum;
    }

    public void setLineNum(String lineNum) {
        this.lineNum = lineNum;
    }

    @Column(name = "NOTE", length = 512)
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    // Mapped as an ordinary non-null column without @Version, so the provider does not increment
    // or check it; callers must set it before persisting.
    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    // Compares docNum, docCode, version, formNum, pageNum, then lineNum, stopping at the first
    // difference. tagOld, tagNew, tagType, note and id are ignored, so two tags differing only in
    // those compare as 0.
    @Override
    public int compareTo(TransformTag other) {
        int result = nullCompareTo(docNum, other.docNum);
        if (result != 0) return result;
        result = nullCompareTo(docCode, other.docCode);
        if (result != 0) return result;
        result = nullCompareTo(version, other.version);
        if (result != 0) return result;

        result = nullCompareTo(formNum, other.formNum);
        if (result != 0) return result;
        result = nullCompareTo(pageNum, other.pageNum);
        if (result != 0) return result;
        return nullCompareTo(lineNum, other.lineNum);
    }

    // Nulls sort after any value: (null, "01") returns 1, ("01", null) returns -1, and two nulls
    // are equal.
    private int nullCompareTo(Comparable thisProperty, Comparable otherProperty) {
        if (thisProperty == null && otherProperty == null) return 0;
        else if (thisProperty == null) return 1;
        else if (otherProperty == null) return -1;
        else return thisProperty.compareTo(otherProperty);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransformTag)) {
            return false;
        }
        TransformTag other = (TransformTag) obj;
        // Ids match when both are null or when they are equal. So two tags that are not yet
        // persisted, both with null ids, are judged by the remaining fields alone.
        if ((this.id != other.id && (this.id == null || !this.id.equals(other.id)))) {
            return false;
        }
        if (this.formNum == null ? other.formNum != null : !this.formNum.equals(other.formNum)) {
            return false;
        }
        if (this.pageNum == null ? other.pageNum != null : !this.pageNum.equals(other.pageNum)) {
            return false;
        }
        // Unlike the other fields, this has no null guard, so calling equals on a tag whose tagOld
        // is null throws NullPointerException.
        if (!this.tagOld.equals(other.tagOld)) {
            return false;
        }
        if (this.tagNew == null ? other.tagNew != null : !this.tagNew.equals(other.tagNew)) {
            return false;
        }
        // Enum constants are singletons, so comparing by reference is enough, and a null tagType
        // equals only another null.
        if (this.tagType != other.tagType) {
            return false;
        }
        if (this.docNum == null ? other.docNum != null : !this.docNum.equals(other.docNum)) {
            return false;
        }
        if (this.docCode == null ? other.docCode != null : !this.docCode.equals(other.docCode)) {
            return false;
        }
        if (this.lineNum == null ? other.lineNum != null : !this.lineNum.equals(other.lineNum)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals checks, leaving out note and version, so tags that
        // are equal always get the same hash. Each step multiplies the running value by 47 and
        // adds the next field's hash, with 0 for a null field. tagOld is dereferenced directly
        // here, so a null tagOld throws NullPointerException.
        int hash = 7;
        hash = 47 * hash + (this.id != null ? this.id.hashCode() : 0);
        hash = 47 * hash + (this.formNum != null ? this.formNum.hashCode() : 0);
        hash = 47 * hash + (this.pageNum != null ? this.pageNum.hashCode() : 0);
        hash = 47 * hash + this.tagOld.hashCode();
        hash = 47 * hash + (this.tagNew != null ? this.tagNew.hashCode() : 0);
        hash = 47 * hash + (this.tagType != null ? this.tagType.hashCode() : 0);
        hash = 47 * hash + (this.docNum != null ? this.docNum.hashCode() : 0);
        hash = 47 * hash + (this.docCode != null ? this.docCode.hashCode() : 0);
        hash = 47 * hash + (this.lineNum != null ? this.lineNum.hashCode() : 0);
        return hash;
    }
}
