/*
 * Maps the shared columns of the ngni reference table for JPA entity subclasses; as a
 * @MappedSuperclass it is never an entity itself, and each concrete entity extending it inherits
 * these mappings. The mapping annotations sit on the getters, so the provider reads and writes
 * state through these accessors rather than the fields. The code value serves as both the client
 * code and the record code; neither is stored separately.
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
public abstract class AbstractNGNI extends ActualGuide {
    private static final long serialVersionUID = 3142902075287867936L;
    public static final String ENTITY_NAME = "ngni";
    /**
     * These constants must match the property names derived from the getters, so queries built
     * from them break if an accessor is renamed.
     */
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_ADDRESS = "address";
    public static final String PROPERTY_PHONE = "phone";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    protected Long id;
    protected String code;
    protected String nameRus;
    protected String nameKaz;
    protected String address;
    protected String phone;
    protected Boolean inactiveFlag;

    protected Long sonoChangeDate;

    @Override
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    /**
     * With allocationSize 1, every insert takes its own value from SEQ$NGNI and no block of ids is
     * held in memory; the sequence's increment must agree with this setting.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(initialValue = 1, allocationSize = 1, name = "NGNI_SEQ", sequenceName = "SEQ$NGNI")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NGNI_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    /**
     * Address and phone are required columns here, unlike in the soun mapping; the setters do no
     * checking, so a null is only rejected when the row is flushed.
     */
    @Column(name = "ADDRESS", nullable = false)
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Column(name = "PHONE", nullable = false)
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
