/*
 * Maps one row of TAX_OBLIGATION_REASON, holding a sequence-generated id, long and short status
 * texts and a status group. Hibernate uses property access because @Id sits on a getter, so it
 * reads and writes through the annotated getters and setters. JAXB uses FIELD access and reads the
 * private fields directly, so both layers share the same state. The two JiBX methods are meant to
 * run in order: the static factory makes an empty object, then unmarshal fills only longStatus
 * from element text.
 */
package com.epam.sono.business.entity.registration.vat.simplified;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Reason looked up through TaxObligationList.status. Its status group decides hasRightStatus and
 * canChangeStatus.
 */
@XmlType(name = "taxObligationReason", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/registration/vat/simplified")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxObligationReason")
@Entity
@Table(name = "TAX_OBLIGATION_REASON")
public class TaxObligationReason implements Identifiable {

    private static final long serialVersionUID = 5756498620924188577L;

    // <editor-fold defaultstate="collapsed" desc="access components">
    public static final String STATUS_GROUP = "statusGroup";
    // </editor-fold>
    public static final long TAX_OBLIGATION_REASON_EXPIRED = 6;

    /**
     * Primitive long, so an unset id reads as 0 and never as null. setId(null) throws
     * NullPointerException on unboxing. canChangeStatus compares this id with
     * TAX_OBLIGATION_REASON_EXPIRED.
     */
    @XmlElement(name = "id")
    private long id;
    @XmlElement(name = "longStatus")
    private String longStatus;
    @XmlElement(name = "shortStatus")
    private String shortStatus;
    /**
     * Naming the element with the public STATUS_GROUP constant keeps the XML name and the
     * access-component string the same value.
     */
    @XmlElement(name = STATUS_GROUP)
    private TaxObligationStatusGroupEnum statusGroup;

    @Override
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAX_OBLIGATION_REASON_SEQ", sequenceName = "SEQ$TAX_OBLIGATION_REASON",
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAX_OBLIGATION_REASON_SEQ")
    public Long getId() {
        // Autoboxes the primitive on each call, so callers get 0L, not null, for an entity that
        // has not been saved.
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "LONG_STATUS", nullable = false)
    public String getLongStatus() {
        return longStatus;
    }

    public void setLongStatus(String longStatus) {
        this.longStatus = longStatus;
    }

    @Column(name = "SHORT_STATUS", nullable = false)
    public String getShortStatus() {
        return shortStatus;
    }

    public void setShortStatus(String shortStatus) {
        this.shortStatus = shortStatus;
    }

    /**
     * Not null. It is stored as an integer through enum_type with TaxObligationStatusGroupEnum.
     */
    @Column(name = "STATUS_GROUP", nullable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = TaxObligationStatusGroupEnum.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "integer")}
    )
    public TaxObligationStatusGroupEnum getStatusGroup() {
        return statusGroup;
    }

    public void setStatusGroup(TaxObligationStatusGroupEnum statusGroup) {
        this.statusGroup = statusGroup;
    }

    /**
     * Returns only longStatus, which is what TaxObligationList.toString prints for its status.
     */
    @Override
    public String toString() {
        // Returns null when longStatus was never set, for example on an instance just made by the
        // JiBX factory.
        return longStatus;
    }

    /**
     * JiBX calls this factory to get an empty instance before unmarshalling into it.
     */
    public static TaxObligationReason JiBX_reductive_vat_repayment_rejection_binding_input_newinstance_1_0(
            UnmarshallingContext ctx) throws JiBXException {
        return new TaxObligationReason();
    }

    /**
     * Reads the status text, the form toString writes, into longStatus.
     */
    public final TaxObligationReason JiBX_reductive_vat_repayment_rejection_binding_input_unmarshal_1_0(
            UnmarshallingContext ctx) throws JiBXException {
        // Pushing this object makes it the current object on the context stack while its content
        // is parsed.
        ctx.pushObject(this);
        // Only longStatus is read, so shortStatus and statusGroup stay null and id stays 0 after
        // unmarshalling.
        longStatus = ctx.parseContentText();
        // Pops the object pushed above so the stack is back as it was for the enclosing binding.
        ctx.popObject();
        return this;
    }
}
