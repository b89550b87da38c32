/*
 * JPA entity stored in ABORT_REG_REQUEST for an incoming request that aborts a VAT registration;
 * person and order data are kept as embedded column groups in the same table. The access class
 * steps into the root element and calls the reader here. That reader passes each child to the
 * embedded class's own factory and reader, then stores the result through the setters. Only the
 * parsed children are set: id comes from a database sequence, and eisInMessageId must be assigned
 * before saving because its column is not null.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.entity.integration.ingoing.HasEISInMessageId;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "ABORT_REG_REQUEST")
public class AbortRegistration extends EISAbstractIdentificator implements Identifiable, HasEISInMessageId,
        MessageEntityVisitable, IUnmarshallable {

    private static final long serialVersionUID = -7175482538095556278L;

    private Long id;
    /**
     * Not filled by XML parsing, yet required by the not-null EIS_IN_MESSAGE_ID column.
     */
    private Long eisInMessageId;

    /** person whose VAT registration is aborted */
    private AbortRegistrationPerson person;
    private AbortRegistrationAction abortActionReg;

    /**
     * JiBX reads this pipe-delimited list of binding factory class names to find the binding for
     * this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    /**
     * @return the id
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "ABORT_REG_REQUEST_SEQ", sequenceName = "SEQ$ABORT_REG_REQUEST", initialValue = 1,
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ABORT_REG_REQUEST_SEQ")
    public Long getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * {@inheritDoc}
     */
    @Column(name = "EIS_IN_MESSAGE_ID", nullable = false)
    public Long getEisInMessageId() {
        return eisInMessageId;
    }

    /**
     * {@inheritDoc}
     */
    public void setEisInMessageId(Long eisInMessageId) {
        this.eisInMessageId = eisInMessageId;
    }

    /**
     * The columns of AbortRegistrationPerson are stored inline in this entity's table.
     */
    @Embedded
    public AbortRegistrationPerson getPerson() {
        return person;
    }

    public void setPerson(AbortRegistrationPerson person) {
        this.person = person;
    }

    /**
     * Same inline mapping for the order data read from AbortActionReg.
     */
    @Embedded
    public AbortRegistrationAction getAbortActionReg() {
        return abortActionReg;
    }

    public void setAbortActionReg(AbortRegistrationAction abortActionReg) {
        this.abortActionReg = abortActionReg;
    }

    /**
     * Double dispatch: the visitor's overload for AbortRegistration is chosen, and its result or
     * exception passes through.
     */
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    public static AbortRegistration JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new AbortRegistration();
    }

    /*
     * Reads the Person and AbortActionReg elements in any order, skipping unknown elements.
     */
    public final AbortRegistration JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // One flag per expected child, Person at index 0 and AbortActionReg at index 1. The flags
        // reject repeats inside the loop and detect absence after it.
        boolean[] seen = new boolean[2];
        // Children may come in any order. For example, Person, Extra, AbortActionReg reads both
        // known elements and skips Extra along with its content.
        while (true) {
            if (ctx.isAt(null, "Person")) {
                if (seen[0]) {
                    ctx.throwNameException("Duplicate element ", null, "Person");
                }
                seen[0] = true;
                ctx.parsePastStartTag(null, "Person");
                AbortRegistrationPerson newPerson = AbortRegistrationPerson.JiBX_input_binding_newinstance_1_0(ctx);
                // The child reader returns the instance it filled, and that instance is what gets
                // stored.
                setPerson(newPerson.JiBX_input_binding_unmarshal_1_0(ctx));
                ctx.parsePastCurrentEndTag(null, "Person");
                continue;
            }
            if (ctx.isAt(null, "AbortActionReg")) {
                if (seen[1]) {
                    ctx.throwNameException("Duplicate element ", null, "AbortActionReg");
                }
                seen[1] = true;
                ctx.parsePastStartTag(null, "AbortActionReg");
                AbortRegistrationAction action = AbortRegistrationAction.JiBX_input_binding_newinstance_1_0(ctx);
                setAbortActionReg(action.JiBX_input_binding_unmarshal_1_0(ctx));
                ctx.parsePastCurrentEndTag(null, "AbortActionReg");
                continue;
            }
            // Any event that is not a start tag, normally the parent's end tag, ends the loop, so
            // skipElement is reached only for unknown start tags.
            if (!ctx.isStart()) {
                break;
            }
            ctx.skipElement();
        }
        // Both children are required; if both are missing, the Person error is thrown first.
        if (!seen[0]) {
            ctx.throwNameException("Missing required element ", null, "Person");
        }
        if (!seen[1]) {
            ctx.throwNameException("Missing required element ", null, "AbortActionReg");
        }
        ctx.popObject();
        return this;
    }

    /**
     * Fills this existing instance through the unmarshaller the context holds under index 192.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(192).unmarshal(this, ctx);
    }

}
