package com.epam.sono.business.entity.integration;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * <pre>
 * Base abstract class for storable entities involved into the integration process.
 * Stores a {@link StorableStatusEnum} status information.
 * </pre>
 * 
 * 
 */
@XmlType(name = "abstractStorableEntityType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "abstractStorableEntity")
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractStorableEntity implements Identifiable, OutgoingMessage {

    /**
     * Determines if a de-serialised file is compatible with this class.
     */
    private static final long serialVersionUID = -3659273459831779959L;
    
    /**
     * This value goes by three names: field storableStatus, XML element storStatus and persistent
     * property status (from getStatus and setStatus). It is written through the Hibernate
     * enum_type with string mapping, so STRBL_STATUS holds the constant name, and renaming a
     * StorableStatusEnum constant leaves existing rows unmatched.
     */
    @XmlElement(name = "storStatus", nillable = false)
    private StorableStatusEnum storableStatus;

    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day set here is dropped when
     * the row is saved.
     */
    @XmlAttribute(name = "operation-date", required = true)
    private Date operationDate;

    @XmlElement(name = "storOpStatus", nillable = true)
    private StorableOperationReasonEnum storableOperationReason;

    /**
     * The representation of operation reason type of the storable entity.
     * 
     * @return {@link StorableOperationReasonEnum}
     */
    @Column(name = "STRBL_OP_REASON", nullable = true, length = 255)
    @Enumerated(EnumType.STRING)
    public StorableOperationReasonEnum getStorableOperationReason() {
        return storableOperationReason;
    }
    
    /**
     * The representation of persistence status of the storable entity.
     * 
     * @return {@link StorableStatusEnum}
     */
    @Column(name = "STRBL_STATUS", nullable = false, length = 255)
    @Type(type = "enum_type", 
            parameters = { 
                    @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"), 
                    @Parameter(name = "mappingType", value = "string") })
    public StorableStatusEnum getStatus() {
        return storableStatus;
    }
    
    /**
     * Gets operationDate - Date of action creation 
     * @return the value of operationDate
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "OP_DATE", nullable = false)
    public Date getOperationDate() {
        return operationDate;
    }

    /**
     * Sets the operationDate field to the argument value
     * operationDate - value to be set
     * @param operationDate value which needs to be set or null for optional field
     */
    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    /**
     * Sets the operation reason representation {@link StorableOperationReasonEnum}
     *
     * @param storableOperationReason the {@link StorableOperationReasonEnum} value to be set
     */
    public void setStorableOperationReason(StorableOperationReasonEnum storableOperationReason) {
        this.storableOperationReason = storableOperationReason;
    }

    /**
     * Sets the status representation {@link StorableStatusEnum} value to be set
     *
     */
    public void setStatus(StorableStatusEnum status) {
        this.storableStatus = status;
    }
}
