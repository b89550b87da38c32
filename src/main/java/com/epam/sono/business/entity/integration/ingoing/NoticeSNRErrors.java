/*
 * Stores one error text as a row of STM_SNR_ERRORS, linked many-to-one to a StmConfirm, with JPA
 * annotations placed on the getters. The two JiBX hooks build it from XML: newinstance creates an
 * empty object, and unmarshal fills textError from the current element's text content.
 * Unmarshalling never sets register. Because ID_NOTICE_CONFIRM is declared not nullable, the
 * caller has to link the StmConfirm before the entity is persisted.
 */
package com.epam.sono.business.entity.integration.ingoing;

import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Ошибка уведомления СНР
 */
@Entity
@Table(name = "STM_SNR_ERRORS")
public class NoticeSNRErrors implements Serializable {
    private static final long serialVersionUID = 4395120061295753364L;

    private Long id;
    private String textError;
    private StmConfirm register;

    /**
     * The id comes from sequence SEQ$SNR_ERRORS with allocationSize 1, so each insert draws one
     * sequence value. It is null until the entity is persisted.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SNR_ERRORS_GEN", sequenceName = "SEQ$SNR_ERRORS", allocationSize = 1)
    @GeneratedValue(generator = "SNR_ERRORS_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "TEXT_ERROR", nullable = true)
    public String getTextError() {
        return textError;
    }

    public void setTextError(String textError) {
        this.textError = textError;
    }

    /**
     * Persisting an error also persists a new StmConfirm, and refresh cascades to it, but removal
     * does not. EAGER loads the confirmation along with each error.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.REFRESH}, fetch = FetchType.EAGER)
    @JoinColumn(name = "ID_NOTICE_CONFIRM", referencedColumnName = "ID", nullable = false)
    public StmConfirm getRegister() {
        return register;
    }

    public void setRegister(StmConfirm register) {
        this.register = register;
    }

    /**
     * JiBX calls this when it has no existing instance to fill. The context is not used.
     */
    public static NoticeSNRErrors JiBX_input_binding_newinstance_1_0(UnmarshallingContext ictx)
            throws JiBXException {
        return new NoticeSNRErrors();
    }

    /**
     * Unmarshalling action for component.
     *
     * @param ictx unmarshalling context
     * @return component after unmarshalling
     * @throws JiBXException on error in unmarshalling
     */
    public final NoticeSNRErrors JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ictx) throws JiBXException {
        // Pushes this object onto the context's object stack. It is paired with popObject before
        // returning, so the stack stays balanced for the caller's parse.
        ictx.pushTrackedObject(this);
        // text value for textError
        String value11 = ictx.parseContentText();
        // Both branches overwrite textError, so any earlier value is replaced by whatever text was
        // parsed.
        if (value11 != null) {
            textError = value11;
        } else {
            textError = null;
        }
        // Must run before returning, or the context's object stack stays one entry deep.
        ictx.popObject();
        return this;
    }
}
