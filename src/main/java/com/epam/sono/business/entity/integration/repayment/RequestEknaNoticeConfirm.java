/*
 * Holds one confirmation notice about a VAT repayment audit: the taxpayer, whether the audit
 * finished, the tax period, the repaid sum, and optional prescription, audit act and stop details.
 * It is stored in REQ_EKNA_NOTICE_CONFIRM under a required RequestEknaRegister. JiBX fills it from
 * XML: the static factory creates it, the attribute hook reads the inherited attributes, and the
 * element hook reads child elements in any order. Through the IinBinHolder methods, other code can
 * read the taxpayer's RNN and IIN/BIN as one named entry and write corrected values back.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.converter.BooleanToNumberConverter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_EKNA_NOTICE_CONFIRM")
public class RequestEknaNoticeConfirm extends AbstractNotice implements Serializable, IinBinHolder {

    private static final long serialVersionUID = -5720035972270087054L;

    /**
     * Assigned from the SEQ$REQ_EKNA_NOTICE_CONFIRM sequence, one value per insert (allocation
     * size 1).
     */
    private Long id;
    private RequestEknaRegister register;

    // <tax_payer rnn="<ТаксПлательщ>" iin_bin="<БИН>" name="<НазнПлатНалога>" />
    private String taxPayerRnn; // rnn
    /**
     * Marked transient on its getter, so it lives only in memory. It is set from XML or through
     * updateIinBinData, and it is null on an instance loaded from the database.
     */
    private String taxPayerIinBin; // iin_bin
    private String taxPayerName;

    /**
     * Parsed from numeric text by BooleanToNumberConverter and stored in IS_AUDIT_FINISHED, which
     * may not be null.
     */
    private Boolean auditFinished; // audit_finished
    private Date taxPeriodStartDate; // nds_date_from
    private Date taxPeriodEndDate; // nds_date_to
    /**
     * Optional; it is parsed with new BigDecimal, so non-numeric text throws NumberFormatException
     * during unmarshalling.
     */
    private BigDecimal vatRepaymentSum; // nds_return_sum
    private String documentNumber; // doc_number

    // <af_num>Номер предписания</af_num>
    private Integer prescriptionNumber; // af_num
    private Date prescriptionDate; // an_date
    // <akt_num>Номер решения</akt_num>
    private Integer auditActNumber; // akt_num
    private Date auditActDate; // akt_date
    // <stop_reason>Основания для совершения действия</stop_reason>
    private String stopReason; // stop_reason

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(allocationSize = 1, name = "REQ_EKNA_NOTICE_CONFIRM_GEN", sequenceName = "SEQ$REQ_EKNA_NOTICE_CONFIRM")
    @GeneratedValue(generator = "REQ_EKNA_NOTICE_CONFIRM_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Saving this notice also saves a new register it references, and the register is fetched
     * eagerly with the notice.
     */
    @ManyToOne(cascade=CascadeType.PERSIST, fetch=FetchType.EAGER)
    @JoinColumn(name="REGISTER_ID", referencedColumnName="ID", nullable=false)
    public RequestEknaRegister getRegister() {
        return register;
    }

    public void setRegister(RequestEknaRegister register) {
        this.register = register;
    }

    @Column(name = "TAX_PAYER_RNN", nullable = false)
    public String getTaxPayerRnn() {
        return taxPayerRnn;
    }

    public void setTaxPayerRnn(String taxPayerRnn) {
        this.taxPayerRnn = taxPayerRnn;
    }

    @javax.persistence.Transient
    public String getTaxPayerIinBin() {
        return taxPayerIinBin;
    }

    public void setTaxPayerIinBin(String iinBin) {
        taxPayerIinBin = iinBin;
    }

    @Column(name = "TAX_PAYER_NAME", nullable = false)
    public String getTaxPayerName() {
        return taxPayerName;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    @Column(name = "IS_AUDIT_FINISHED", nullable = false)
    public Boolean getAuditFinished() {
        return auditFinished;
    }

    public void setAuditFinished(Boolean auditFinished) {
        this.auditFinished = auditFinished;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "TAX_PERIOD_START_DATE", nullable = false)
    public Date getTaxPeriodStartDate() {
        return taxPeriodStartDate;
    }

    public void setTaxPeriodStartDate(Date taxPeriodStartDate) {
        this.taxPeriodStartDate = taxPeriodStartDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "TAX_PERIOD_END_DATE", nullable = false)
    public Date getTaxPeriodEndDate() {
        return taxPeriodEndDate;
    }

    public void setTaxPeriodEndDate(Date taxPeriodEndDate) {
        this.taxPeriodEndDate = taxPeriodEndDate;
    }

    @Column(name = "VAT_REPAYMENT_SUM", nullable = true)
    public BigDecimal getVatRepaymentSum() {
        return vatRepaymentSum;
    }

    public void setVatRepaymentSum(BigDecimal vatRepaymentSum) {
        this.vatRepaymentSum = vatRepaymentSum;
    }

    @Column(name = "DOCUMENT_NUMBER", nullable = false)
    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    @Column(name = "PRESCRIPTION_NUMBER", nullable = true)
    public Integer getPrescriptionNumber() {
        return prescriptionNumber;
    }

    public void setPrescriptionNumber(Integer prescriptionNumber) {
        this.prescriptionNumber = prescriptionNumber;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "PRESCRIPTION_DATE", nullable = true)
    public Date getPrescriptionDate() {
        return prescriptionDate;
    }

    public void setPrescriptionDate(Date prescriptionDate) {
        this.prescriptionDate = prescriptionDate;
    }

    @Column(name = "AUDIT_ACT_NUMBER", nullable = true)
    public Integer getAuditActNumber() {
        return auditActNumber;
    }

    public void setAuditActNumber(Integer auditActNumber) {
        this.auditActNumber = auditActNumber;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "AUDIT_ACT_DATE", nullable = true)
    public Date getAuditActDate() {
        return auditActDate;
    }

    public void setAuditActDate(Date auditActDate) {
        this.auditActDate = auditActDate;
    }

    @Column(name = "STOP_REASON", nullable = true)
    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    @Override
    public String toString() {
        // Lists every scalar field after the inherited text; the register is not printed.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(id);
        sb.append("\ntaxPayerRnn=").append(taxPayerRnn);
        sb.append("\ntaxPayerIinBin=").append(taxPayerIinBin);
        sb.append("\ntaxPayerName=").append(taxPayerName);
        sb.append("\nauditFinished=").append(auditFinished);
        sb.append("\ntaxPeriodStartDate=").append(taxPeriodStartDate);
        sb.append("\ntaxPeriodEndDate=").append(taxPeriodEndDate);
        sb.append("\nvatRepaymentSum=").append(vatRepaymentSum);
        sb.append("\ndocumentNumber=").append(documentNumber);
        sb.append("\nprescriptionNumber=").append(prescriptionNumber);
        sb.append("\nprescriptionDate=").append(prescriptionDate);
        sb.append("\nauditActNumber=").append(auditActNumber);
        sb.append("\nauditActDate=").append(auditActDate);
        sb.append("\nstopReason=").append(stopReason);
        sb.append("\n}");
        return sb.toString();
    }

    @Override
    @javax.persistence.Transient
    public List<IinBinData> getIinBinData() {
        // Builds a fresh list on each call with exactly one entry named iin, pairing the RNN with
        // the IIN/BIN, so callers can change the list without touching this entity.
        List<IinBinData> lst = new ArrayList<IinBinData>();

        lst.add(new IinBinData("iin", taxPayerRnn, taxPayerIinBin));

        return lst;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {
        // Applies only entries named iin, and applies each of the two values only when its own
        // update flag is set; other names are ignored. If the list holds two iin entries, the
        // later one wins, and a null list throws NullPointerException.
        for (IinBinData value : data) {
            if ("iin".equals(value.name)) {
                if (value.updateRnn) {
                    setTaxPayerRnn(value.rnn);
                }
                if (value.updateIin) {
                    setTaxPayerIinBin(value.iin);
                }
            }
        }
    }

    @Override
    @Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // There are no nested holders, and callers get null rather than an empty collection.
        return null;
    }

    // JiBX binding hooks
    public static RequestEknaNoticeConfirm JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new RequestEknaNoticeConfirm();
    }

    public final RequestEknaNoticeConfirm JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Pushes this object as tracked while the inherited attribute hook runs, then pops it so
        // the context stack is left as it was.
        ctx.pushTrackedObject(this);
        JiBX_input_binding_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }

    public final RequestEknaNoticeConfirm JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // elements may come in any order; each one at most once
        boolean[] seen = new boolean[11];
        // Each pass consumes one known element and loops again. The first element that matches
        // none of the eleven names ends the loop and is left for the caller. For the input
        // doc_number, tax_payer, doc_number, the third element finds seen[5] already set and
        // throws Duplicate element.
        while (true) {
            if (ctx.isAt(null, "tax_payer")) {
                if (seen[0]) {
                    ctx.throwNameException("Duplicate element ", null, "tax_payer");
                }
                seen[0] = true;
                ctx.parseToStartTag(null, "tax_payer");
                // rnn and iin_bin pass null as a default, so either may be missing. name uses the
                // form without a default, which makes it required.
                String s = ctx.attributeText(null, "rnn", null);
                if (s == null) {
                    s = null;
                }
                taxPayerRnn = s;
                String s1 = ctx.attributeText(null, "iin_bin", null);
                if (s1 == null) {
                    s1 = null;
                }
                String iinBin = s1;
                // Goes through the setter, the same path that updateIinBinData uses.
                setTaxPayerIinBin(s1);
                String s2 = ctx.attributeText(null, "name");
                if (s2 == null) {
                    s2 = null;
                }
                taxPayerName = s2;
                // tax_payer carries only attributes. These two calls step past its start tag and
                // then its end tag, so the loop next sees the following sibling.
                ctx.parsePastStartTag(null, "tax_payer");
                ctx.parsePastCurrentEndTag(null, "tax_payer");
                continue;
            }
            if (ctx.isAt(null, "audit_finished")) {
                if (seen[1]) {
                    ctx.throwNameException("Duplicate element ", null, "audit_finished");
                }
                seen[1] = true;
                String s = ctx.parseElementText(null, "audit_finished");
                auditFinished = s == null ? null : BooleanToNumberConverter.convertNumberToBoolean(s);
                continue;
            }
            if (ctx.isAt(null, "nds_date_from")) {
                if (seen[2]) {
                    ctx.throwNameException("Duplicate element ", null, "nds_date_from");
                }
                seen[2] = true;
                String s = ctx.parseElementText(null, "nds_date_from");
                taxPeriodStartDate = s == null ? null : DateFormat.parse(s);
                continue;
            }
            if (ctx.isAt(null, "nds_date_to")) {
                if (seen[3]) {
                    ctx.throwNameException("Duplicate element ", null, "nds_date_to");
                }
                seen[3] = true;
                String s = ctx.parseElementText(null, "nds_date_to");
                taxPeriodEndDate = s == null ? null : DateFormat.parse(s);
                continue;
            }
            if (ctx.isAt(null, "nds_return_sum")) {
                if (seen[4]) {
                    ctx.throwNameException("Duplicate element ", null, "nds_return_sum");
                }
                seen[4] = true;
                String s = ctx.parseElementText(null, "nds_return_sum");
                vatRepaymentSum = s == null ? null : new BigDecimal(s);
                continue;
            }
            if (ctx.isAt(null, "doc_number")) {
                if (seen[5]) {
                    ctx.throwNameException("Duplicate element ", null, "doc_number");
                }
                seen[5] = true;
                String s = ctx.parseElementText(null, "doc_number");
                if (s == null) {
                    s = null;
                }
                documentNumber = s;
                continue;
            }
            if (ctx.isAt(null, "af_num")) {
                if (seen[6]) {
                    ctx.throwNameException("Duplicate element ", null, "af_num");
                }
                seen[6] = true;
                String s = ctx.parseElementText(null, "af_num");
                prescriptionNumber = s == null ? null : new Integer(s);
                continue;
            }
            if (ctx.isAt(null, "an_date")) {
                if (seen[7]) {
                    ctx.throwNameException("Duplicate element ", null, "an_date");
                }
                seen[7] = true;
                String s = ctx.parseElementText(null, "an_date");
                prescriptionDate = s == null ? null : DateFormat.parse(s);
                continue;
            }
            if (ctx.isAt(null, "akt_num")) {
                if (seen[8]) {
                    ctx.throwNameException("Duplicate element ", null, "akt_num");
                }
                seen[8] = true;
                String s = ctx.parseElementText(null, "akt_num");
                auditActNumber = s == null ? null : new Integer(s);
                continue;
            }
            if (ctx.isAt(null, "akt_date")) {
                if (seen[9]) {
                    ctx.throwNameException("Duplicate element ", null, "akt_date");
                }
                seen[9] = true;
                String s = ctx.parseElementText(null, "akt_date");
                auditActDate = s == null ? null : DateFormat.parse(s);
                continue;
            }
            // The test is reversed for the last branch: any element other than stop_reason ends
            // the loop here. Otherwise stop_reason is read below and the loop repeats.
            if (!ctx.isAt(null, "stop_reason")) {
                break;
            }
            if (seen[10]) {
                ctx.throwNameException("Duplicate element ", null, "stop_reason");
            }
            seen[10] = true;
            String s = ctx.parseElementText(null, "stop_reason");
            if (s == null) {
                s = null;
            }
            stopReason = s;
        }
        // Only slots 0, 1, 2, 3 and 5 are checked. The sum, prescription, audit act and stop
        // reason elements may all be absent and then stay null. The first missing required
        // element, in this order, is the one reported.
        if (!seen[0]) {
            ctx.throwNameException("Missing required element ", null, "tax_payer");
        }
        if (!seen[1]) {
            ctx.throwNameException("Missing required element ", null, "audit_finished");
        }
        if (!seen[2]) {
            ctx.throwNameException("Missing required element ", null, "nds_date_from");
        }
        if (!seen[3]) {
            ctx.throwNameException("Missing required element ", null, "nds_date_to");
        }
        if (!seen[5]) {
            ctx.throwNameException("Missing required element ", null, "doc_number");
        }
        ctx.popObject();
        return this;
    }
}
