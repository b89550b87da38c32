/*
 * Maps the sppuno reference table for JPA entity subclasses through @MappedSuperclass: an id, a
 * code, names in two languages, an inactive flag and a nullable SONO_CHANGE_DT value. The
 * annotated getters give property access, so persistence runs through the accessors, and code
 * supplies both derived codes.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class AbstractSPPUNO extends ActualGuide {
    private static final long serialVersionUID = -3558311916426066333L;
    public static final String ENTITY_NAME = "sppuno";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    protected Long id;
    protected String code;
    protected String nameRus;
    protected String nameKaz;
    protected Boolean inactiveFlag;

    protected Long sonoChangeDate;

    /**
     * allocationSize 1 makes each insert fetch its own value from SEQ$SPPUNO, so the sequence's
     * increment in the database must agree.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(initialValue = 1, allocationSize = 1, name = "SPPUNO_SEQ", sequenceName = "SEQ$SPPUNO")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SPPUNO_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * SONO_CHANGE_DT is held as a nullable Long rather than a date type, and the class does no
     * conversion, so callers receive the raw stored number or null.
     */
    @Override
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    @Column(name = "CODE", nullable = false)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    @Override
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Override
    @Transient
    public String getClientCode() {
        return code;
    }

    @Override
    @Transient
    public String getRecordCode() {
        return code;
    }
}
