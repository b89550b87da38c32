/*
 * Maps a row of BUILD_COMPATIBLE, a client or database build marked by a one-letter type, for both
 * JPA and JAXB. JPA reads the getters because @Id sits on getId, while JAXB reads the fields, so
 * xmlId is written to XML but has no column. setId rewrites xmlId so XML references follow the
 * entity id, and the two @Transient checks classify the build from buildType.
 */
package com.epam.sono.business.entity.build;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Сущность сборки (клиента или СУБД), совместимой с из/на которой осуществляется обновление
 *
 */
@XmlType(
    name = "buildCompatibleType",
    namespace = "http://ns.example/app/business/entity/build")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "buildCompatible")
@Entity
@Table(name = "BUILD_COMPATIBLE")
public class CompatibleBuild implements Identifiable {
    private static final long serialVersionUID = 3537941919113395080L;

    /**
     * Values stored in BUILD_TYPE; isDatabaseBuild and isClientBuild compare buildType against
     * them.
     */
    public static final String DATABASE_BUILD = "D";
    public static final String CLIENT_BUILD = "C";



    /**
     * Until setId runs this holds the object's hash code as a string, giving each new instance an
     * XML ID before it has an entity id.
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "build-type", required = true)
    private String buildType;

    @XmlElement(name = "build-name", nillable = false)
    private String buildName;

    @XmlElement(name = "change-desc", nillable = true)
    private String changeDesc;

    @XmlAttribute(name = "inactive", required = false)
    private boolean inactiveFlag = Boolean.FALSE;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // For id 42 the XML ID becomes "CompatibleBuild.42"; a null id gives
        // "CompatibleBuild.null".
        this.xmlId = getClass().getSimpleName() + "." + id;
    }

    @Column(name = "BUILD_TYPE", nullable = false, length = 1)
    public String getBuildType() {
        return buildType;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    @Column(name = "BUILD_NAME", nullable = false, length = 32)
    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    @Column(name = "CHANGE_DESC", nullable = true, length = 512)
    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
    public boolean isInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Transient
    public boolean isClientBuild() {
        // The constant is the receiver, so a null buildType gives false rather than an exception;
        // any type other than C or D is neither a client nor a database build.
        return CLIENT_BUILD.equals(buildType);
    }

    @Transient
    public boolean isDatabaseBuild() {
        return DATABASE_BUILD.equals(buildType);
    }
}
