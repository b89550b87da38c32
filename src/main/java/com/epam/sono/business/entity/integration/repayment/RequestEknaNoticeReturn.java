/*
 * Represents one VAT return notice inside a register. It is a JPA entity in
 * REQ_EKNA_NOTICE_RETURN, with its columns taken from the getter annotations, and JiBX fills it
 * from XML. JiBX_input_binding_newinstance_2_0 creates an empty object. The unmarshalAttr method
 * reads the element's attributes through the superclass, and the unmarshal method reads the child
 * elements straight into the fields. Through IinBinHolder it offers the taxpayer's RNN and IIN/BIN
 * as a single entry named "iin" and takes changes back through that same entry.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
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
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Of this class's own data properties, only taxPayerIinBin is marked transient. The IinBinHolder
 * methods are also transient, so they add no columns.
 */
@Entity
@Table(name = "REQ_EKNA_NOTICE_RETURN")
public class RequestEknaNoticeReturn extends AbstractNotice implements Serializable, IinBinHolder {

    private static final long serialVersionUID = 7230270580125479435L;

    private Long id;
    private RequestEknaRegister register;

    private String taxPayerRnn;
    private String taxPayerIinBin;
    private String taxPayerName;
    private String conclusionNumber;

    private Date conclusionDate;
    private Date declarationDate;

    private Date vatDateFrom;
    private Date vatDateTo;

    /**
     * Kept as text exactly as read from nds_ret_sum. It is the only child element the XML may
     * leave out, and VAT_RETURN_SUM is the only column of this class without nullable = false.
     */
    private String vatReturnSum;

    private Long formId;

    private String documentNumber;


    /**
     * allocationSize = 1 makes each insert take the next value from the database sequence instead
     * of reserving a block of ids in memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_EKNA_NOTICE_RETURN_GEN", sequenceName = "SEQ$REQ_EKNA_NOTICE_RETURN", allocationSize = 1)
    @GeneratedValue(generator = "REQ_EKNA_NOTICE_RETURN_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The register maps its notice sets with mappedBy "register", so this property owns the link
     * and writes REGISTER_ID. Set it before persisting, because the column is not nullable.
     * Persisting a notice cascades to a register that is not yet stored.
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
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

    /**
     * Marked transient, so the IIN/BIN read from XML is available to getIinBinData and
     * updateIinBinData but is neither saved nor loaded with the row.
     */
    @Transient
    public String getTaxPayerIinBin() {
        return taxPayerIinBin;
    }

    public void setTaxPayerIinBin(String taxPayerIinBin) {
        this.taxPayerIinBin = taxPayerIinBin;
    }

    @Column(name = "TAX_PAYER_NAME", nullable = false)
    public String getTaxPayerName() {
        return taxPayerName;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    @Column(name = "CONCLUSION_NUMBER", nullable = false)
    public String getConclusionNumber() {
        return conclusionNumber;
    }

    public void setConclusionNumber(String conclusionNumber) {
        this.conclusionNumber = conclusionNumber;
    }

    @Column(name = "CONCLUSION_DATE", nullable = false)
    public Date getConclusionDate() {
        return conclusionDate;
    }

    public void setConclusionDate(Date conclusionDate) {
        this.conclusionDate = conclusionDate;
    }

    @Column(name = "DECLARATION_DATE", nullable = false)
    public Date getDeclarationDate() {
        return declarationDate;
    }

    public void setDeclarationDate(Date declarationDate) {
        this.declarationDate = declarationDate;
    }

    @Column(name = "VAT_DATE_FROM", nullable = false)
    public Date getVatDateFrom() {
        return vatDateFrom;
    }

    public void setVatDateFrom(Date vatDateFrom) {
        this.vatDateFrom = vatDateFrom;
    }

    @Column(name = "VAT_DATE_TO", nullable = false)
    public Date getVatDateTo() {
        return vatDateTo;
    }

    public void setVatDateTo(Date vatDateTo) {
        this.vatDateTo = vatDateTo;
    }

    @Column(name = "VAT_RETURN_SUM")
    public String getVatReturnSum() {
        return vatReturnSum;
    }

    public void setVatReturnSum(String vatReturnSum) {
        this.vatReturnSum = vatReturnSum;
    }

    @Column(name = "FORM_ID", nullable = false)
    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    @Column(name = "DOCUMENT_NUMBER", nullable = false)
    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    @Override
    public String toString() {
        // Begins with the superclass text, then prints one line per field. The register is not
        // printed, and the register's toString prints its notices, so the two objects do not print
        // each other.
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString())
                .append("{")
                .append("\nid=").append(id)
                .append("\ntaxPayerRnn=").append(taxPayerRnn)
                .append("\ntaxPayerIinBin=").append(taxPayerIinBin)
                .append("\ntaxPayerName=").append(taxPayerName)
                .append("\nconclusionNumber=").append(conclusionNumber)
                .append("\nconclusionDate=").append(conclusionDate)
                .append("\ndeclarationDate=").append(declarationDate)
                .append("\nvatDateFrom=").append(vatDateFrom)
                .append("\nvatDateTo=").append(vatDateTo)
                .append("\ndocumentNumber=").append(documentNumber)
                .append("\nvatReturnSum=").append(vatReturnSum)
                .append("\nformId=").append(formId)
                .append("\n}");
        return sb.toString();
    }

    /**
     * Builds a new one-element list on every call, holding the name "iin", the current RNN and the
     * current IIN/BIN. updateIinBinData matches on the same name, so the two methods must agree on
     * it.
     */
    @Transient
    @Override
    public List<IinBinData> getIinBinData() {
        List<IinBinData> lst = new ArrayList<IinBinData>();
        lst.add(new IinBinData("iin", taxPayerRnn, taxPayerIinBin));
        return lst;
    }

    /**
     * Applies only entries named "iin", and checks the two flags separately. One entry can
     * therefore replace the RNN, the IIN/BIN, both, or neither. With several "iin" entries, the
     * last one that sets a flag wins for that value. A null list throws NullPointerException when
     * the loop starts.
     */
    @Transient
    @Override
    public void updateIinBinData(List<IinBinData> data) {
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

    /**
     * Returns null because this notice holds no nested IinBinHolder objects.
     */
    @Transient
    @Override
    public Collection<? extends IinBinHolder> getInnerHolders() {
        return null;
    }

    /**
     * Creates the empty instance that the attribute and element methods below then fill. The
     * context is not used.
     */
    public static RequestEknaNoticeReturn JiBX_input_binding_newinstance_2_0(UnmarshallingContext context)
            throws JiBXException {
        return new RequestEknaNoticeReturn();
    }

    /**
     * Pushes this object so the inherited attribute reader fills it, then pops it. Push and pop
     * must stay paired, or the context's object stack is off by one for whatever is read next.
     */
    public final RequestEknaNoticeReturn JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext context)
            throws JiBXException {
        context.pushTrackedObject(this);
        JiBX_input_binding_unmarshalAttr_1_0(context);
        context.popObject();
        return this;
    }

    /**
     * Reads child elements in any order, then checks the required ones. Any exception thrown
     * before the end leaves the object partly filled.
     */
    public final RequestEknaNoticeReturn JiBX_input_binding_unmarshal_2_0(UnmarshallingContext context)
            throws JiBXException {
        context.pushObject(this);
        // elements may come in any order; each one at most once
        boolean[] seen = new boolean[9];
        // Slots of seen follow the branch order: 0 tax_payer, 1 nds_date_from, 2 nds_date_to, 3
        // nds_ret_sum, 4 doc_number, 5 concl_number, 6 concl_date, 7 decl_date, 8 form_id. Every
        // branch ends in continue. The loop exits only through the break, at the first element
        // outside these names or at the parent's end tag, and leaves that position to the caller.
        while (true) {
            if (context.isAt(null, "tax_payer")) {
                if (seen[0]) {
                    context.throwNameException("Duplicate element ", null, "tax_payer");
                }
                seen[0] = true;
                context.parseToStartTag(null, "tax_payer");
                // rnn and iin_bin have a null default and may be absent. name is read with the
                // form that has no default, which makes JiBX throw when the attribute is missing.
                taxPayerRnn = context.attributeText(null, "rnn", null);
                setTaxPayerIinBin(context.attributeText(null, "iin_bin", null));
                taxPayerName = context.attributeText(null, "name");
                // Steps past the start tag and then past the end tag. Only the attributes of
                // tax_payer are kept.
                context.parsePastStartTag(null, "tax_payer");
                context.parsePastCurrentEndTag(null, "tax_payer");
                continue;
            }
            if (context.isAt(null, "nds_date_from")) {
                if (seen[1]) {
                    context.throwNameException("Duplicate element ", null, "nds_date_from");
                }
                seen[1] = true;
                String text = context.parseElementText(null, "nds_date_from");
                // Null text leaves the date null; otherwise DateFormat.parse decides which formats
                // it accepts. nds_date_to, concl_date and decl_date follow the same pattern.
                vatDateFrom = text == null ? null : DateFormat.parse(text);
                continue;
            }
            if (context.isAt(null, "nds_date_to")) {
                if (seen[2]) {
                    context.throwNameException("Duplicate element ", null, "nds_date_to");
                }
                seen[2] = true;
                String text = context.parseElementText(null, "nds_date_to");
                vatDateTo = text == null ? null : DateFormat.parse(text);
                continue;
            }
            if (context.isAt(null, "nds_ret_sum")) {
                if (seen[3]) {
                    context.throwNameException("Duplicate element ", null, "nds_ret_sum");
                }
                seen[3] = true;
                vatReturnSum = context.parseElementText(null, "nds_ret_sum");
                continue;
            }
            if (context.isAt(null, "doc_number")) {
                if (seen[4]) {
                    context.throwNameException("Duplicate element ", null, "doc_number");
                }
                seen[4] = true;
                documentNumber = context.parseElementText(null, "doc_number");
                continue;
            }
            if (context.isAt(null, "concl_number")) {
                if (seen[5]) {
                    context.throwNameException("Duplicate element ", null, "concl_number");
                }
                seen[5] = true;
                conclusionNumber = context.parseElementText(null, "concl_number");
                continue;
            }
            if (context.isAt(null, "concl_date")) {
                if (seen[6]) {
                    context.throwNameException("Duplicate element ", null, "concl_date");
                }
                seen[6] = true;
                String text = context.parseElementText(null, "concl_date");
                conclusionDate = text == null ? null : DateFormat.parse(text);
                continue;
            }
            if (context.isAt(null, "decl_date")) {
                if (seen[7]) {
                    context.throwNameException("Duplicate element ", null, "decl_date");
                }
                seen[7] = true;
                String text = context.parseElementText(null, "decl_date");
                declarationDate = text == null ? null : DateFormat.parse(text);
                continue;
            }
            // form_id is tested with the opposite sense. Any other name ends the loop; otherwise
            // it is read like the rest.
            if (!context.isAt(null, "form_id")) {
                break;
            }
            if (seen[8]) {
                context.throwNameException("Duplicate element ", null, "form_id");
            }
            seen[8] = true;
            String text = context.parseElementText(null, "form_id");
            // new Long turns "42" into 42 and throws NumberFormatException for text that is not a
            // whole number, such as "12a".
            formId = text == null ? null : new Long(text);
        }
        // Every slot except 3 must be set. A missing nds_ret_sum leaves vatReturnSum null, while
        // any other missing element makes throwNameException stop unmarshalling with a
        // JiBXException.
        if (!seen[0]) {
            context.throwNameException("Missing required element ", null, "tax_payer");
        }
        if (!seen[1]) {
            context.throwNameException("Missing required element ", null, "nds_date_from");
        }
        if (!seen[2]) {
            context.throwNameException("Missing required element ", null, "nds_date_to");
        }
        if (!seen[4]) {
            context.throwNameException("Missing required element ", null, "doc_number");
        }
        if (!seen[5]) {
            context.throwNameException("Missing required element ", null, "concl_number");
        }
        if (!seen[6]) {
            context.throwNameException("Missing required element ", null, "concl_date");
        }
        if (!seen[7]) {
            context.throwNameException("Missing required element ", null, "decl_date");
        }
        if (!seen[8]) {
            context.throwNameException("Missing required element ", null, "form_id");
        }
        context.popObject();
        return this;
    }
}
