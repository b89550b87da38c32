/*
 * Base class for auditable entities. It carries one audit info object, which JAXB marshals
 * straight from its field, and reports the concrete runtime class name for audit records.
 */
package com.epam.sono.business.entity.audit;

import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "abstractAuditableEntityType", namespace = "http://svn.example/project/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "abstractAuditableEntity")
public abstract class AbstractAuditableEntity implements Auditable {

    private static final long serialVersionUID = -4341708711658428660L;

    /**
     * JAXB reads this field directly, so it is written as nil until the getter or the setter has
     * filled it.
     */
    @XmlElement(name = "infoDto", nillable = true)
    private AuditEntityInfoDto auditEntityInfoDto;

    /**
     * Creates an empty info object on first access, so callers never get null, even after a null
     * was set.
     */
    public AuditEntityInfoDto getAuditEntityInfoDto() {
        if (auditEntityInfoDto == null) {
            auditEntityInfoDto = new AuditEntityInfoDto();
        }
        return auditEntityInfoDto;
    }

    public void setAuditEntityInfoDto(AuditEntityInfoDto auditEntityInfoDto) {
        this.auditEntityInfoDto = auditEntityInfoDto;
    }

    /**
     * Returns the name of the runtime subclass, not of this abstract class.
     */
    public String getEntityClassName() {
        return getClass().getName();
    }

}
