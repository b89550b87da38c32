/*
 * JAXB bean pairing an entity's id and class name with its audit info DTO, bound on fields rather
 * than accessors. The id and class name are written as attributes of the root element, and the DTO
 * as a child element.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.administration;

import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper holding an auditable entity's identifier, class name and audit info
 */
@XmlType(name = "auditableEntityWrapperEnvelopeType", namespace = "http://sono.example/kaz-pnk/sono/business/entity/wrappers")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "auditableEntityWrapperEnvelope")
public class AuditableEntityWrapperEnvelope implements Serializable {

    /**
     * A boxed Long, so an unset id stays null. required marks the attribute as mandatory in a
     * generated schema.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Optional attribute, left out of the XML when null.
     */
    @XmlAttribute(name = "entity-class-name")
    private String entityClassName;

    /**
     * nillable lets a null DTO appear as an element marked nil instead of being omitted.
     */
    @XmlElement(name = "infoDto", nillable = true)
    private AuditEntityInfoDto auditEntityInfoDto;

    private static final long serialVersionUID = 3264828169610236642L;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntityClassName() {
        return entityClassName;
    }

    public void setEntityClassName(String entityClassName) {
        this.entityClassName = entityClassName;
    }

    public AuditEntityInfoDto getAuditEntityInfoDto() {
        return auditEntityInfoDto;
    }

    public void setAuditEntityInfoDto(AuditEntityInfoDto auditEntityInfoDto) {
        this.auditEntityInfoDto = auditEntityInfoDto;
    }


}
