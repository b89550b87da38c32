/*
 * Stores one start notice as a row of STM_SNR_START, holding a start date and a numeric type and
 * linked many-to-one to a StmConfirm. JiBX first calls newinstance for an empty object, then
 * unmarshalAttr to read two attributes of the current start tag into it. A missing attribute
 * leaves its field null. register is not set by unmarshalling and must be linked before persist,
 * since its join column is not nullable.
 */
package com.epam.sono.business.entity.integration.ingoing;

import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;
import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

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
 * Уведомление СНР о начале
 */
@Entity
@Table(name = "STM_SNR_START")
public class NoticeSNRStart implements Serializable {
    private static final long serialVersionUID = -1971068333783192395L;

    private Long id;
    private Date startDate;
    private Long stmType;
    private StmConfirm register;

    /**
     * The id comes one value at a time from SEQ$SNR_START and is null until persisted.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SNR_START_GEN", sequenceName = "SEQ$SNR_START", allocationSize = 1)
    @GeneratedValue(generator = "SNR_START_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "STM_START_DATE", nullable = true)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Column(name = "STM_TYPE", nullable = true)
    public Long getStmType() {
        return stmType;
    }

    public void setStmType(Long stmType) {
        this.stmType = stmType;
    }

    /**
     * Persist and refresh cascade to the StmConfirm, while remove does not. The confirmation is
     * fetched eagerly.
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
     * JiBX calls this only when it has no instance to fill.
     */
    public static NoticeSNRStart JiBX_input_binding_newinstance_1_0(UnmarshallingContext ictx)
            throws JiBXException {
        return new NoticeSNRStart();
    }

    /**
     * Attribute unmarshalling action for component.
     *
     * @param ictx unmarshalling context
     * @return component after unmarshalling
     * @throws JiBXException on error in unmarshalling
     */
    public final NoticeSNRStart JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ictx)
            throws JiBXException {
        // Brackets the attribute reads with popObject below, so the context knows which object is
        // being filled.
        ictx.pushTrackedObject(this);
        // attribute STMStartDate
        String value11 = ictx.attributeText(null, "STMStartDate");
        // Parsing is skipped for a missing attribute, and the date text must suit the project's
        // DateFormat.parse.
        Date value12 = value11 == null ? null : DateFormat.parse(value11);
        setStartDate(value12);
        // attribute STMType
        String value13 = ictx.attributeText(null, "STMType");
        // new Long(String) rejects non-numeric or out-of-range text with NumberFormatException.
        // For example, "12" becomes 12L.
        Long value14 = value13 == null ? null : new Long(value13);
        setStmType(value14);
        // Undoes the push above before the object is returned.
        ictx.popObject();
        return this;
    }
}
