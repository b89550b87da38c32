/*
 * Maps a REASONS_FORM_REPORT row, with two names and six Boolean switches, to a JPA entity that
 * JAXB writes as XML attributes. JPA reaches state through the annotated getters and their
 * setters, while JAXB reads the fields. JPQL queries return all rows, rows changed at or after a
 * time, and the highest change time. Two native SQL queries return active rows with IS_ACCESS_CA
 * or IS_ACCESS_AREA set. Equality and hashing cover every field except id.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The native queries compare INACTIVE_FLAG, IS_ACCESS_CA and IS_ACCESS_AREA to 0 and 1, so these
 * Boolean columns hold numbers in the table. resultClass maps each SELECT * row onto this entity
 * by column name, so the column names on the getters must match the table. maxSonoChangeDate
 * returns null when the table is empty, because MAX over no rows yields null.
 */
@XmlType(name = "reasonsFormReportType", namespace = "http://repo.example/sono/business/entity/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reasonsFormReport")
@Entity
@Table(name = "REASONS_FORM_REPORT")
@NamedQueries(value = {
        @NamedQuery(name = "reasonsFormReport.findAll", query = "SELECT e FROM ReasonsFormReport e "),
        @NamedQuery(name = "reasonsFormReport.findLater", query = "SELECT e FROM ReasonsFormReport e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "reasonsFormReport.maxSonoChangeDate", query = "SELECT max(e.sonoChangeDate) FROM ReasonsFormReport e")
})
@NamedNativeQueries(value = {
        @NamedNativeQuery(name = "reasonsFormReport.findIsAccessCa", query = "SELECT * FROM REASONS_FORM_REPORT WHERE INACTIVE_FLAG = 0 and "
                + "IS_ACCESS_CA=1 ", resultClass = ReasonsFormReport.class),
        @NamedNativeQuery(name = "reasonsFormReport.findIsAccessArea", query = "SELECT * FROM REASONS_FORM_REPORT WHERE INACTIVE_FLAG = 0 and "
                + "IS_ACCESS_AREA=1 ", resultClass = ReasonsFormReport.class)
})

public class ReasonsFormReport extends Guide {

    // Apart from id, each value equals both a field name and that field's XML attribute name.
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_IS_ACCESS_CA = "isAccessCa";
    public static final String PROPERTY_IS_ACCESS_AREA = "isAccessArea";
    public static final String PROPERTY_IS_CHANGE_GO = "isChangeGo";
    public static final String PROPERTY_IS_FILL_NUM_AND_DATE = "isFillNumAndDate";
    public static final String PROPERTY_IS_CHANGE_INITIATOR = "isChangeInitiator";
    public static final String PROPERTY_IS_ATTACH_DOC = "isAttachDoc";

    private static final long serialVersionUID = 4773025497659267938L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // Written as the XML attribute sonoChangeDt. findLater compares it with >=, so a parameter of
    // 100 returns rows stamped 100 and above.
    @XmlAttribute(name = "sonoChangeDt", required = true)
    private Long sonoChangeDate;

    // Optional in XML but backed by a non-nullable column, so it has to be set before the entity
    // is stored.
    @XmlAttribute(name = "inactiveFlag", required = false)
    private Boolean inactiveFlag;

    @XmlAttribute(name = "nameRus", required = false)
    private String nameRus;

    @XmlAttribute(name = "nameKaz", required = false)
    private String nameKaz;

    @XmlAttribute(name = "isAccessCa", required = false)
    private Boolean isAccessCa;

    @XmlAttribute(name = "isAccessArea", required = false)
    private Boolean isAccessArea;

    @XmlAttribute(name = "isChangeGo", required = false)
    private Boolean isChangeGo;

    @XmlAttribute(name = "isFillNumAndDate", required = false)
    private Boolean isFillNumAndDate;

    @XmlAttribute(name = "isChangeInitiator", required = false)
    private Boolean isChangeInitiator;

    @XmlAttribute(name = "isAttachDoc", required = false)
    private Boolean isAttachDoc;

    // allocationSize 1 makes each persist take the next value of SEQ$REASONS_FORM_REPORT directly,
    // with no cached block of ids.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "REASONS_FORM_REPORT_SEQ",
            sequenceName = "SEQ$REASONS_FORM_REPORT",
            initialValue = 1, allocationSize = 1
    )
    @GeneratedValue(
            strategy = GenerationType.SEQUENCE,
            generator = "REASONS_FORM_REPORT_SEQ"
    )
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDt) {
        this.sonoChangeDate = sonoChangeDt;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Column(name = "NAME_RUS", nullable = false)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "NAME_KAZ", nullable = false)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    // Under property access this getter names the persistent property accessCa. The field
    // isAccessCa is read and written by JPA only through this pair; the same holds for the other
    // is-prefixed fields below.
    @Column(name = "IS_ACCESS_CA", nullable = false)
    public Boolean getAccessCa() {
        return isAccessCa;
    }

    public void setAccessCa(Boolean accessCa) {
        isAccessCa = accessCa;
    }

    @Column(name = "IS_ACCESS_AREA", nullable = false)
    public Boolean getAccessArea() {
        return isAccessArea;
    }

    public void setAccessArea(Boolean accessArea) {
        isAccessArea = accessArea;
    }

    @Column(name = "IS_CHANGE_GO", nullable = false)
    public Boolean getChangeGo() {
        return isChangeGo;
    }

    public void setChangeGo(Boolean changeGo) {
        isChangeGo = changeGo;
    }

    @Column(name = "IS_FILL_NUM_AND_DATE", nullable = false)
    public Boolean getFillNumAndDate() {
        return isFillNumAndDate;
    }

    public void setFillNumAndDate(Boolean fillNumAndDate) {
        isFillNumAndDate = fillNumAndDate;
    }

    @Column(name = "IS_CHANGE_INITIATOR", nullable = false)
    public Boolean getChangeInitiator() {
        return isChangeInitiator;
    }

    public void setChangeInitiator(Boolean changeInitiator) {
        isChangeInitiator = changeInitiator;
    }

    @Column(name = "IS_ATTACH_DOC", nullable = false)
    public Boolean getAttachDoc() {
        return isAttachDoc;
    }

    public void setAttachDoc(Boolean attachDoc) {
        isAttachDoc = attachDoc;
    }

    // The reference check returns true at once for the same object. getClass() rejects null and
    // any object of another class, including subclasses, which instanceof would let through.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReasonsFormReport that = (ReasonsFormReport) o;

        // Each field except sonoChangeDate is compared by calling equals on this object's value,
        // so those fields must be set, matching their non-nullable columns.
        if (!inactiveFlag.equals(that.inactiveFlag)) return false;
        if (!isAccessArea.equals(that.isAccessArea)) return false;
        if (!isAccessCa.equals(that.isAccessCa)) return false;
        if (!isAttachDoc.equals(that.isAttachDoc)) return false;
        if (!isChangeGo.equals(that.isChangeGo)) return false;
        if (!isChangeInitiator.equals(that.isChangeInitiator)) return false;
        if (!isFillNumAndDate.equals(that.isFillNumAndDate)) return false;
        if (!nameKaz.equals(that.nameKaz)) return false;
        if (!nameRus.equals(that.nameRus)) return false;
        // Only sonoChangeDate is compared null-safely: two nulls match, and null against a value
        // fails. id is not checked at all.
        if (sonoChangeDate != null ? !sonoChangeDate.equals(that.sonoChangeDate) : that.sonoChangeDate != null) return false;

        return true;
    }

    // Folds the same fields as equals with the factor 31, so equal objects get equal hashes. For
    // example, sonoChangeDate 5 and inactiveFlag false start as 5, then 31 * 5 + 1237 = 1392,
    // before the names and flags are folded in. Intermediate results wrap on int overflow without
    // error.
    @Override
    public int hashCode() {
        int result = sonoChangeDate != null ? sonoChangeDate.hashCode() : 0;
        result = 31 * result + inactiveFlag.hashCode();
        result = 31 * result + nameRus.hashCode();
        result = 31 * result + nameKaz.hashCode();
        result = 31 * result + isAccessCa.hashCode();
        result = 31 * result + isAccessArea.hashCode();
        result = 31 * result + isChangeGo.hashCode();
        result = 31 * result + isFillNumAndDate.hashCode();
        result = 31 * result + isChangeInitiator.hashCode();
        result = 31 * result + isAttachDoc.hashCode();
        return result;
    }
}
