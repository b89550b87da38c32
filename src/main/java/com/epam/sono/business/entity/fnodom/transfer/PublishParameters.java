/*
 * Holds the options for publishing the item identified by fnoId: an optional version number plus
 * two flags, one for creating a new version and one for publishing changes. Instances come from
 * static factories over private constructors. JAXB builds instances through the no-argument
 * createPublishFno named in @XmlType, and the public setters allow any field to change afterwards.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "publishParameters",
        namespace = "http://schemas.example/sono/business/entity/fnodom",
        factoryMethod = "createPublishFno")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "publishParameters")
public class PublishParameters implements Serializable {

    /**
     * Both flags default to false, once through the field initializers used on the no-argument
     * path and again through the constructor chain.
     */
    private static final Boolean DEFAULT_CREATE_NEW_VERSION = Boolean.FALSE;

    private static final Boolean DEFAULT_PUBLISH_CHANGES = Boolean.FALSE;

    @XmlAttribute(name = "fno-id", required = false)
    private Long fnoId;

    /**
     * Marked required in XML; because of the Java default it reads false rather than null, unless
     * null is set explicitly.
     */
    @XmlAttribute(name = "create-new", required = true)
    private Boolean createNewVersion = DEFAULT_CREATE_NEW_VERSION;

    /**
     * Left null by every factory except createPublishFnoConcreteVersion.
     */
    @XmlAttribute(name = "ver-num", required = false)
    private Integer versionNumber;

    @XmlAttribute(name = "pub-changes", required = true)
    private Boolean publishChanges = DEFAULT_PUBLISH_CHANGES;

    private static final long serialVersionUID = -8973313142976639569L;


    private PublishParameters() {
        // For JAXB only.
    }

    /**
     * The shorter constructors delegate down, filling each omitted flag with its false default.
     */
    private PublishParameters(Long fnoId) {
        this(fnoId, DEFAULT_CREATE_NEW_VERSION);
    }

    private PublishParameters(Long fnoId, Boolean createNewVersion) {
        this(fnoId, createNewVersion, DEFAULT_PUBLISH_CHANGES);
    }

    /**
     * Arguments are stored as given, with no null check, so a null flag stays null.
     */
    private PublishParameters(Long fnoId, Boolean createNewVersion, Boolean publishChanges) {
        this.fnoId = fnoId;
        this.createNewVersion = createNewVersion;
        this.publishChanges = publishChanges;
    }

    public static PublishParameters createPublishFno(Long fnoId) {
        return new PublishParameters(fnoId);
    }

    /**
     * For example, createPublishFnoConcreteVersion(5L, 2) yields fnoId 5, versionNumber 2 and both
     * flags false.
     */
    public static PublishParameters createPublishFnoConcreteVersion(Long fnoId, Integer versionNumber) {
        PublishParameters result = new PublishParameters(fnoId);
        result.setVersionNumber(versionNumber);
        return result;
    }

    public static PublishParameters createPublishFnoWithNewVersion(Long fnoId) {
        return new PublishParameters(fnoId, true);
    }

    /**
     * Sets only publishChanges: createPublishFnoChanges(7L) gives fnoId 7, createNewVersion false,
     * publishChanges true and versionNumber null.
     */
    public static PublishParameters createPublishFnoChanges(Long fnoId) {
        return new PublishParameters(fnoId, false, true);
    }

    public static PublishParameters createPublishFno() {
        return new PublishParameters();
    }

    public Long getFnoId() {
        return fnoId;
    }

    public void setFnoId(Long fnoId) {
        this.fnoId = fnoId;
    }

    public Boolean getCreateNewVersion() {
        return createNewVersion;
    }

    public void setCreateNewVersion(Boolean createNewVersion) {
        this.createNewVersion = createNewVersion;
    }

    public Integer getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(Integer versionNumber) {
        this.versionNumber = versionNumber;
    }

    public Boolean getPublishChanges() {
        return publishChanges;
    }

    public void setPublishChanges(Boolean publishChanges) {
        this.publishChanges = publishChanges;
    }
}
