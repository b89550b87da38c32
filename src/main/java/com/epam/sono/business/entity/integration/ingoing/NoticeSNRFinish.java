/*
 * Stores one completion notice as a row of STM_SNR_FINISH: two dates, a tax-organ string and a
 * numeric type, linked many-to-one to a StmConfirm. JiBX builds it in two steps. newinstance
 * creates an empty object, then unmarshalAttr reads four attributes of the current start tag and
 * sets each field through its setter. Dates are converted with the project's DateFormat.parse and
 * the type with new Long. Any missing attribute leaves its field null. register is not set by
 * unmarshalling and must be linked before persisting, because its join column is not nullable.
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
 * Уведомление СНР о завершении
 */
@Entity
@Table(name = "STM_SNR_FINISH")
public class NoticeSNRFinish implements Serializable {
    private static final long serialVersionUID = -1971067333783192195L;

    private Long id;
    private Date finishStartDate;
    private Date finishDate;
    private String finishTaxOrg;
    private Long stmType;
    private StmConfirm register;

    /**
     * The id is drawn one value at a time from SEQ$SNR_FINISH and stays null until persist.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SNR_FINISH_GEN", sequenceName = "SEQ$SNR_FINISH", allocationSize = 1)
    @GeneratedValue(generator = "SNR_FINISH_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "STM_FINISHED_START_DATE", nullable = true)
    public Date getFinishStartDate() {
        return finishStartDate;
    }

    public void setFinishStartDate(Date finishStartDate) {
        this.finishStartDate = finishStartDate;
    }

    @Column(name = "STM_FINISH_DATE", nullable = true)
    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    @Column(name = "STM_FINISH_TAX_ORG", nullable = true)
    public String getFinishTaxOrg() {
        return finishTaxOrg;
    }

    public void setFinishTaxOrg(String finishTaxOrg) {
        this.finishTaxOrg = finishTaxOrg;
    }

    @Column(name = "STM_TYPE", nullable = true)
    public Long getStmType() {
        return stmType;
    }

    public void setStmType(Long stmType) {
        this.stmType = stmType;
    }

    /**
     * Persist and refresh cascade to the StmConfirm, but removal does not. The confirmation is
     * loaded eagerly with every notice.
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
     * Used by JiBX when no existing instance is supplied.
     */
    public static NoticeSNRFinish JiBX_input_binding_newinstance_1_0(UnmarshallingContext ictx)
            throws JiBXException {
        return new NoticeSNRFinish();
    }

    /**
     * Attribute unmarshalling action for component.
     *
     * @param ictx unmarshalling context
     * @return component after unmarshalling
     * @throws JiBXException on error in unmarshalling
     */
    public final NoticeSNRFinish JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ictx)
            throws JiBXException {
        // Pushes this object so the context tracks it while attributes are read. popObject at the
        // end balances it.
        ictx.pushTrackedObject(this);
        // attribute STMFinishedStartDate
        String value11 = ictx.attributeText(null, "STMFinishedStartDate");
        // A missing attribute gives null without calling the parser. The accepted text format is
        // whatever DateFormat.parse in the project's util package expects, not
        // java.text.DateFormat.
        Date value12 = value11 == null ? null : DateFormat.parse(value11);
        setFinishStartDate(value12);
        // attribute STMFinishDate
        String value13 = ictx.attributeText(null, "STMFinishDate");
        // Same null-or-parse rule as the start date.
        Date value14 = value13 == null ? null : DateFormat.parse(value13);
        setFinishDate(value14);
        // attribute STMFinishTaxOrg
        String value15 = ictx.attributeText(null, "STMFinishTaxOrg");
        // Stored exactly as read, with no trimming or conversion.
        setFinishTaxOrg(value15);
        // attribute STMType
        String value16 = ictx.attributeText(null, "STMType");
        // new Long(String) throws NumberFormatException on text that is not a valid long,
        // including an empty string or a value past the long range. For example, STMType="3" gives
        // 3L, while "3a" fails the whole unmarshal.
        Long value17 = value16 == null ? null : new Long(value16);
        setStmType(value17);
        // Keeps the context's object stack balanced with the push above.
        ictx.popObject();
        return this;
    }
}
