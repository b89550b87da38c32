/*
 * Adds taxpayer, audit and processing-status data on top of the broadcast notice header. Through
 * IinBinHolder it exposes the taxpayer's RNN and IIN/BIN as one entry named "iin" and accepts
 * corrected values back through the same name. The XML is read in two steps: the parent's
 * attribute method fills the header, and unmarshal_2_0 reads the child elements in any order. That
 * method rejects a duplicate element and requires all four of them. The IIN/BIN is transient, so
 * it lives only in memory, set by parsing or by updateIinBinData.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.ProcessingStatusEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractEknaBroadcastNotice extends AbstractBroadcastNotice implements Serializable, IinBinHolder  {

    private static final long serialVersionUID = 7899427830234222011L;

    private String taxPayerIinBin;
    
    private String taxPayerRnn;

    private String taxPayerName;

    private Integer auditKind;

    private String auditFileId;

    private Integer auditInitialType;

    private ProcessingStatusEnum processingStatus;

    private String exceptionText;

    /**
     * Hides the inherited constant of the same name, with the same value.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    @Transient
    public String getTaxPayerIinBin() {
        return taxPayerIinBin;
    }

    public void setTaxPayerIinBin(String taxPayerIinBin) {
        this.taxPayerIinBin = taxPayerIinBin;
    }

    /**
     * TAX_PAYER_RNN is non-null in the schema, although the XML attribute rnn is optional and can
     * leave the field null.
     */
    @Column(name = "TAX_PAYER_RNN", nullable = false)
    public String getTaxPayerRnn() {
        return taxPayerRnn;
    }

    public void setTaxPayerRnn(String taxPayerRnn) {
        this.taxPayerRnn = taxPayerRnn;
    }

    @Column(name = "TAX_PAYER_NAME", nullable = false)
    public String getTaxPayerName() {
        return taxPayerName;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    @Column(name = "AUDIT_KIND", nullable = false)
    public Integer getAuditKind() {
        return auditKind;
    }

    public void setAuditKind(Integer auditKind) {
        this.auditKind = auditKind;
    }

    @Column(name = "AUDIT_FILE_ID", nullable = false)
    public String getAuditFileId() {
        return auditFileId;
    }

    public void setAuditFileId(String auditFileId) {
        this.auditFileId = auditFileId;
    }

    @Column(name = "AUDIT_INITIAL_TYPE", nullable = false)
    public Integer getAuditInitialType() {
        return auditInitialType;
    }

    public void setAuditInitialType(Integer auditInitialType) {
        this.auditInitialType = auditInitialType;
    }

    /**
     * Same status and error mapping as AbstractEhdReport, declared separately here because this
     * class already extends AbstractBroadcastNotice.
     */
    @Column(name = "PROC_STATUS", nullable = true, length = 255)
    @Enumerated(EnumType.STRING)
    public ProcessingStatusEnum getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(ProcessingStatusEnum processingStatus) {
        this.processingStatus = processingStatus;
    }

    @Lob
    @Basic(fetch = FetchType.EAGER)
    @Column(name = "EXCEPTION_TEXT", nullable = true)
    public String getExceptionText() {
        return exceptionText;
    }

    public void setExceptionText(String exceptionText) {
        this.exceptionText = exceptionText;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // super.toString() already holds the header fields in their own braces, so the output
        // nests two brace blocks.
        sb.append('\n').append(super.toString());
        sb.append('{');
        sb.append("\ntaxPayerRnn=").append(taxPayerRnn);
        sb.append("\ntaxPayerIinBin=").append(taxPayerIinBin);
        sb.append("\ntaxPayerName=").append(taxPayerName);
        sb.append("\nauditKind=").append(auditKind);
        sb.append("\nauditFileId=").append(auditFileId);
        sb.append("\nauditInitialType=").append(auditInitialType);
        sb.append("\nprocessingStatus=").append(processingStatus);
        sb.append("\nexceptionText=").append(exceptionText);
        sb.append("\n}");
        return sb.toString();
    }

    @Override
    @Transient
    public List<IinBinHolder.IinBinData> getIinBinData() {
        // Always a one-element list: the entry named "iin" carries the current RNN and IIN/BIN,
        // the same name updateIinBinData looks for.
        List<IinBinData> lst = new ArrayList<IinBinData>();
        lst.add(new IinBinData("iin", getTaxPayerRnn(), getTaxPayerIinBin()));
        return lst;
    }

    @Override
    public void updateIinBinData(List<IinBinHolder.IinBinData> data) {
        // Entries with any other name are ignored, and an empty list changes nothing; if several
        // "iin" entries come, the last one wins for each flag, and a null list throws
        // NullPointerException.
        for (IinBinData value : data) {
            if("iin".equals(value.name)){
                // Each field changes only when its own flag is set, so one entry can update the
                // RNN alone, the IIN alone, or both.
                if(value.updateRnn){
                    setTaxPayerRnn(value.rnn);
                }
                if(value.updateIin){                                    
                    setTaxPayerIinBin(value.iin);
                }
            }
        }
    }

    @Override
    @Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // There are no nested holders, and the result is null rather than an empty collection, so
        // callers must check for null.
        return null;
    }

    /** Reads the tax payer and audit elements through the JiBX input binding. */
    public final AbstractEknaBroadcastNotice JiBX_input_binding_unmarshal_2_0(UnmarshallingContext context)
            throws JiBXException {
        // flags for tax_payer, auditKind, audit_file_id and audit_initial_type
        boolean[] found = new boolean[4];
        // Each pass consumes one recognised element. Any element order is accepted, and the loop
        // ends at the first element that is not one of the four.
        while (true) {
            if (context.isAt(null, "tax_payer")) {
                if (found[0]) {
                    context.throwNameException("Duplicate element ", null, "tax_payer");
                }
                found[0] = true;
                // The attributes must be read while the parser sits on the tax_payer start tag,
                // before it moves past the tag.
                context.parseToStartTag(null, "tax_payer");
                taxPayerRnn = context.attributeText(null, "rnn", null);
                // rnn and iin_bin are optional and default to null, but name is required.
                taxPayerIinBin = context.attributeText(null, "iin_bin", null);
                taxPayerName = context.attributeText(null, "name");
                context.parsePastStartTag(null, "tax_payer");
                // Skips to the end of tax_payer, so any content inside it is not read.
                context.parsePastCurrentEndTag(null, "tax_payer");
                continue;
            }
            if (context.isAt(null, "auditKind")) {
                if (found[1]) {
                    context.throwNameException("Duplicate element ", null, "auditKind");
                }
                found[1] = true;
                String text = context.parseElementText(null, "auditKind");
                // A non-numeric text such as "x" throws NumberFormatException instead of a JiBX
                // error.
                auditKind = text == null ? null : new Integer(text);
                continue;
            }
            if (context.isAt(null, "audit_file_id")) {
                if (found[2]) {
                    context.throwNameException("Duplicate element ", null, "audit_file_id");
                }
                found[2] = true;
                auditFileId = context.parseElementText(null, "audit_file_id");
                continue;
            }
            // An unknown element is left unconsumed for the caller; a known element, because of
            // the continue statements above, never reaches this check.
            if (!context.isAt(null, "audit_initial_type")) {
                break;
            }
            if (found[3]) {
                context.throwNameException("Duplicate element ", null, "audit_initial_type");
            }
            found[3] = true;
            String text = context.parseElementText(null, "audit_initial_type");
            auditInitialType = text == null ? null : new Integer(text);
        }
        // Each flag is checked in a fixed order, so only the first missing element is reported;
        // for example, with tax_payer and audit_file_id both missing, the error names tax_payer.
        if (!found[0]) {
            context.throwNameException("Missing required element ", null, "tax_payer");
        }
        if (!found[1]) {
            context.throwNameException("Missing required element ", null, "auditKind");
        }
        if (!found[2]) {
            context.throwNameException("Missing required element ", null, "audit_file_id");
        }
        if (!found[3]) {
            context.throwNameException("Missing required element ", null, "audit_initial_type");
        }
        return this;
    }

}
