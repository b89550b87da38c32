/*
 * Maps one VAT repayment notice to a row of REQ_SONO_VREPAY and writes it out as XML. Every
 * mapping annotation sits on a getter, so JPA reads and writes the row through the accessors
 * rather than the fields. Each notice must point to a RequestSonoVatRepaymentRegister, which holds
 * the other side of the link. Marshalling runs in two steps:
 * JiBX_sono_outgoing_messages_marshalAttr_1_0 writes the attributes of the notice element, then
 * JiBX_sono_outgoing_messages_marshal_1_0 writes its tax_payer and fields children. Another pair
 * of methods reads and replaces the RNN and IIN/BIN as a single entry named "iin".
 */
package com.epam.sono.business.entity.integration.outgoing.repayment;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.converter.BooleanToNumberConverter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;

/** Превращаемый в запросы вычета НДС */
@Entity
@Table(name = "REQ_SONO_VREPAY")
public class RequestSonoVatRepayment implements Identifiable, Serializable, IinBinHolder {
    private static final long serialVersionUID = 6090945460724612859L;
    
    /** первичный ключ(id) */
    private Long id;
    
    /** Наименование налогоплательщика */
    private String taxPayerName;
    
    /** Дата начала периода расчета */
    private Date taxPeriodStartDate;
    
    /** Дата окончания периода расчета */
    private Date taxPeriodEndDate;
    
    /** Часть суммы возврата НДС */
    private BigDecimal vatRepaymentSumPart;
    
    /** Сумма возврата НДС за период */
    private String vatRepaymentSum;
    
    /** Описание заявлений для получения возврата */
    private String vatDescription;
    
    /** Дата приема заявки в фноЭП */
    private Date fnoReceptionDate;
    
    /** Дата отзыва заявления в фноЭП */
    private Date fnoRecallDate;
    
    /** Код формы в фноЭП */
    private Long fnoId;
    
    /** Номер заявки(уникальный номер документа) в фноЭП */
    private String documentNumber;
    
    /** УИ извещения */
    private String generalId;
    
    /** Сумма переплаты налоговым органом */
    private String overpaymentSum;
    
    /** РНН налогоплательщика */
    private String taxPayerRnn;
    
    /** ИИН/БИН налогоплательщика */
    private String taxPayerIinBin;
    
    /** Тип формы представленной в фноЭП */   
    private Integer auditInitialType;
    
    /** Подачи вычета НДС(1.1) */
    private Boolean reasonCode11;
    
    /** Подачи вычета НДС(1.2) */
    private Boolean reasonCode12;
    
    /** Подачи вычета НДС(1.3) */
    private Boolean reasonCode13;
    
    /** Подачи вычета НДС(1.4) */
    private Boolean reasonCode14;
    
    /** Подачи вычета НДС(1.5) */
    private Boolean reasonCode15;
    
    /** Подачи вычета НДС(2) */
    private Boolean reasonCode16;
    
    /** информационный список вычета НДС, в который входит данное извещение */
    private RequestSonoVatRepaymentRegister register;
    
    /** УИ оповещения */
    private String noticeId;
    
    /** Код действия оповещения */
    private Integer action;
    
    /** УИ исходного сообщения */
    private String sourceId;
    
    /** Тип сообщения */
    private Integer type;
    
    /** Код налогового органа назначения */
    private String destTaxDepartment;
    
    /** Дата создания */
    private Date creatingDate;
    
    /** УИ уведомления, к которому создано данное оповещение */
    private String initialId;
    
    /** квартал рассматриваемого периода */
    private int rpQuarter;
    
    /** год рассматриваемого периода */
    private Integer rpYear;

    /**
     * Идентификатор сущности.
     * @return Возвращается идентификатор сущности.
     */

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_SONO_VREPAY_GEN", sequenceName = "SEQ$REQ_SONO_VREPAY", allocationSize = 1)
    @GeneratedValue(generator = "REQ_SONO_VREPAY_GEN", strategy = GenerationType.SEQUENCE) 
    public Long getId() {
        // Null on a new instance unless set by hand; on insert the provider takes the value from
        // SEQ$REQ_SONO_VREPAY, and allocationSize 1 means each insert asks the sequence for a
        // fresh number instead of using a preallocated block.
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Required in the table and always written as the name attribute of tax_payer, with no null
     * check.
     */
    @Column(name = "TP_NAME", nullable = false)
    public String getTaxPayerName() {
        return taxPayerName;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    /**
     * Stored as a full timestamp, but marshalled through DateFormat.simpleFormat as nds_date_from,
     * so the XML may keep less than the column holds.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "TAX_PERIOD_START_DATE", nullable = false)
    public Date getTaxPeriodStartDate() {
        return taxPeriodStartDate;
    }

    public void setTaxPeriodStartDate(Date taxPeriodStartDate) {
        this.taxPeriodStartDate = taxPeriodStartDate;
    }

    /**
     * Marshalled through DateFormat.simpleFormat as nds_date_to, in the same way as the start
     * date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "TAX_PERIOD_END_DATE", nullable = false)
    public Date getTaxPeriodEndDate() {
        return taxPeriodEndDate;
    }

    public void setTaxPeriodEndDate(Date taxPeriodEndDate) {
        this.taxPeriodEndDate = taxPeriodEndDate;
    }

    /**
     * Kept as text, not a number, and copied unchanged into nds_return_sum, whereas the partial
     * sum is a BigDecimal.
     */
    @Column(name = "VAT_REPAYMENT_SUM", nullable = false)
    public String getVatRepaymentSum() {
        return vatRepaymentSum;
    }

    public void setVatRepaymentSum(String vatRepaymentSum) {
        this.vatRepaymentSum = vatRepaymentSum;
    }

    /**
     * Large text column fetched eagerly so the description is loaded with the row; it is written
     * as nds_descriptions.
     */
    @Lob
    @Basic(fetch=FetchType.EAGER)
    @Column(name = "VAT_DESCRIPTION", nullable = false)
    public String getVatDescription() {
        return vatDescription;
    }

    public void setVatDescription(String vatDescription) {
        this.vatDescription = vatDescription;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "FNO_RECEPTION_DATE", nullable = false)
    public Date getFnoReceptionDate() {
        return fnoReceptionDate;
    }

    public void setFnoReceptionDate(Date fnoReceptionDate) {
        this.fnoReceptionDate = fnoReceptionDate;
    }

    /**
     * The only optional date; when it is null the recall_date element is left out.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "FNO_RECALL_DATE", nullable = true)
    public Date getFnoRecallDate() {
        return fnoRecallDate;
    }

    public void setFnoRecallDate(Date fnoRecallDate) {
        this.fnoRecallDate = fnoRecallDate;
    }

    /**
     * When null, the form_id element is left out.
     */
    @Column(name = "FNO_ID", nullable = true)
    public Long getFnoId() {
        return fnoId;
    }

    public void setFnoId(Long fnoId) {
        this.fnoId = fnoId;
    }

    @Column(name = "DOCUMENT_NUMBER", nullable = false)
    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    /**
     * When null, generalnoticeid is left out of the XML.
     */
    @Column(name = "GENERAL_ID", nullable = true)
    public String getGeneralId() {
        return generalId;
    }

    public void setGeneralId(String generalId) {
        this.generalId = generalId;
    }

    /**
     * Kept as text; when null, overpayment_sum is left out.
     */
    @Column(name = "OVERPAYMENT_SUM", nullable = true)
    public String getOverpaymentSum() {
        return overpaymentSum;
    }

    public void setOverpaymentSum(String overpaymentSum) {
        this.overpaymentSum = overpaymentSum;
    }

    /**
     * Not null in the table, yet marshalling still checks it for null before writing the rnn
     * attribute.
     */
    @Column(name = "TP_RNN", nullable = false, length = 255)
    public String getTaxPayerRnn() {
        return taxPayerRnn;
    }

    public void setTaxPayerRnn(String taxPayerRNN) {
        this.taxPayerRnn = taxPayerRNN;
    }
    
    /**
     * Transient, so it is never stored: a notice loaded from the database has it null until
     * setTaxPayerIinBin or updateIinBinData fills it, and until then the iin_bin attribute is left
     * out.
     */
    @Transient
    public String getTaxPayerIinBin() {
        return taxPayerIinBin;
    }

    public void setTaxPayerIinBin(String taxPayerIinBin) {
        this.taxPayerIinBin = taxPayerIinBin;
    }
    
    /**
     * Required, and marshalling calls toString on it directly, so a null here makes marshalling
     * throw NullPointerException.
     */
    @Column(name = "AUDIT_INITIAL_TYPE", nullable = false)
    public Integer getAuditInitialType() {
        return auditInitialType;
    }

    public void setAuditInitialType(Integer auditInitialType) {
        this.auditInitialType = auditInitialType;
    }

    /**
     * Each reason flag is a nullable Boolean with three states: null leaves its element out, and
     * true or false is written through BooleanToNumberConverter.
     */
    @Column(name = "REASON_CODE_11", nullable = true)
    public Boolean getReasonCode11() {
        return reasonCode11;
    }

    public void setReasonCode11(Boolean reasonCode11) {
        this.reasonCode11 = reasonCode11;
    }

    @Column(name = "REASON_CODE_12", nullable = true)
    public Boolean getReasonCode12() {
        return reasonCode12;
    }

    public void setReasonCode12(Boolean reasonCode12) {
        this.reasonCode12 = reasonCode12;
    }

    @Column(name = "REASON_CODE_13", nullable = true)
    public Boolean getReasonCode13() {
        return reasonCode13;
    }

    public void setReasonCode13(Boolean reasonCode13) {
        this.reasonCode13 = reasonCode13;
    }

    @Column(name = "REASON_CODE_14", nullable = true)
    public Boolean getReasonCode14() {
        return reasonCode14;
    }

    public void setReasonCode14(Boolean reasonCode14) {
        this.reasonCode14 = reasonCode14;
    }

    @Column(name = "REASON_CODE_15", nullable = true)
    public Boolean getReasonCode15() {
        return reasonCode15;
    }

    public void setReasonCode15(Boolean reasonCode15) {
        this.reasonCode15 = reasonCode15;
    }

    @Column(name = "REASON_CODE_16", nullable = true)
    public Boolean getReasonCode16() {
        return reasonCode16;
    }

    public void setReasonCode16(Boolean reasonCode16) {
        this.reasonCode16 = reasonCode16;
    }

    /**
     * This side owns the foreign key, so setRegister is what fills REGISTER_ID; adding the notice
     * to the register's infoSet alone does not. Persist and merge cascade to the register, and the
     * register loads eagerly with each notice.
     */
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE }, fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
    public RequestSonoVatRepaymentRegister getRegister() {
        return register;
    }

    public void setRegister(RequestSonoVatRepaymentRegister register) {
        this.register = register;
    }
    
    /**
     * Written as the id attribute of the notice and also collected by the register's getGuidSet as
     * a notice GUID.
     */
    @Column(name = "NOTICE_ID", nullable = false)
    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    /**
     * Marshalling calls toString on it with no null check.
     */
    @Column(name = "ACTION", nullable = false)
    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }
    
    /**
     * When null, the source_id attribute is left out.
     */
    @Column(name = "SOURCE_ID", nullable = true)
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Stored only; the marshalled type attribute is the constant "4", so this value does not reach
     * the XML.
     */
    @Column(name = "TYPE", nullable = false)
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Column(name = "DEST_TAX_DEPARTMENT", nullable = false)
    public String getDestTaxDepartment() {
        return destTaxDepartment;
    }

    public void setDestTaxDepartment(String destTaxDepartment) {
        this.destTaxDepartment = destTaxDepartment;
    }

    /**
     * Written through DateFormat.fullFormat as create_date, unlike the tax period dates, which use
     * simpleFormat.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATING_DATE", nullable = false)
    public Date getCreatingDate() {
        return creatingDate;
    }

    public void setCreatingDate(Date creatingDate) {
        this.creatingDate = creatingDate;
    }
    
    /**
     * When null, the initial_id attribute is left out.
     */
    @Column(name = "INITIAL_ID", nullable = true)
    public String getInitialId() {
        return initialId;
    }

    public void setInitialId(String initialId) {
        this.initialId = initialId;
    }
    
    /**
     * Written with BigDecimal.toString, which keeps the scale: a value of 1500.50 goes out as
     * "1500.50". A null leaves nds_part out.
     */
    @Column(name = "NDS_PART", nullable = true)
    public BigDecimal getVatRepaymentSumPart() {
        return vatRepaymentSumPart;
    }

    public void setVatRepaymentSumPart(BigDecimal vatRepaymentSumPart) {
        this.vatRepaymentSumPart = vatRepaymentSumPart;
    }
    
    /**
     * A primitive int, so an unset quarter reads as 0, and marshalling treats 0 as having no
     * quarter.
     */
    @Column(name = "RP_QUARTER", nullable = true)
    public int getRpQuarter() {
        return rpQuarter;
    }

    public void setRpQuarter(int rpQuarter) {
        this.rpQuarter = rpQuarter;
    }
    
    /**
     * When null, rp_year is left out.
     */
    @Column(name = "RP_YEAR", nullable = true)
    public Integer getRpYear() {
        return rpYear;
    }

    public void setRpYear(Integer rpYear) {
        this.rpYear = rpYear;
    }
    
    @Override
    public String toString() {
        // Prints every field except register, one per line after the default Object form; the
        // register's own toString prints its notices, so printing it here would make the two call
        // each other.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{")
                .append("\nid=").append(id)
                .append("\nnoticeId=").append(noticeId)
                .append("\naction=").append(action)
                .append("\nsourceId=").append(sourceId)
                .append("\ntype=").append(type)
                .append("\ndestTaxDepartment=").append(destTaxDepartment)
                .append("\ncreatingDate=").append(creatingDate)
                .append("\ninitialId=").append(initialId)
                .append("\nreasonCode11=").append(reasonCode11)
                .append("\nreasonCode12=").append(reasonCode12)
                .append("\nreasonCode13=").append(reasonCode13)
                .append("\nreasonCode14=").append(reasonCode14)
                .append("\nreasonCode15=").append(reasonCode15)
                .append("\nreasonCode16=").append(reasonCode16)
                .append("\ntaxPayerName=").append(taxPayerName)
                .append("\ntaxPeriodStartDate=").append(taxPeriodStartDate)
                .append("\ntaxPeriodEndDate=").append(taxPeriodEndDate)
                .append("\nvatRepaymentSum=").append(vatRepaymentSum)
                .append("\nvatRepaymentSumPart=").append(vatRepaymentSumPart)
                .append("\nvatDescription=").append(vatDescription)
                .append("\nfnoReceptionDate=").append(fnoReceptionDate)
                .append("\nfnoRecallDate=").append(fnoRecallDate)
                .append("\nfnoId=").append(fnoId)
                .append("\ndocumentNumber=").append(documentNumber)
                .append("\ngeneralId=").append(generalId)
                .append("\noverpaymentSum=").append(overpaymentSum)
                .append("\ntaxPayerRnn=").append(taxPayerRnn)
                .append("\ntaxPayerIinBin=").append(taxPayerIinBin)
                .append("\nauditInitialType=").append(auditInitialType)
                .append("\nrpQuarter=").append(rpQuarter)
                .append("\nrpYear=").append(rpYear)
                .append("\n}");
        return sb.toString();
    }

    @Transient
    @Override
    public List<IinBinData> getIinBinData() {
        // Always returns a new list with exactly one entry named "iin" that carries the stored RNN
        // and the transient IIN/BIN.
        List<IinBinData> lst = new ArrayList<>();
        IinBinData data = new IinBinData("iin", taxPayerRnn, taxPayerIinBin);
        // Marks the entry as part of an outgoing message.
        data.isIngoingMessage=false;
        lst.add(data);
        return lst;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {
        // Only entries named "iin" apply, and each field changes only when its own flag is set. If
        // several entries match, the last one wins; an empty list changes nothing, and a null list
        // throws NullPointerException.
        for (IinBinData value : data) {
            if("iin".equals(value.name))
            {
                if(value.updateRnn)
                {
                    setTaxPayerRnn(value.rnn);
                }
                
                if(value.updateIin)
                {
                    setTaxPayerIinBin(value.iin);
                }
            }
        }
    }

    @Override
    @Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // Returns null, not an empty collection, because a notice has no nested holders.
        return null;
    }

    /**
     * Writes the attributes in a fixed order, between pushObject and popObject. version, type and
     * form_type_version are constants, and source_id and initial_id are skipped when null. With
     * action 2 and no source or initial id, the output is version, id, action="2", type,
     * dest_tax_org_code, create_date, form_type_version.
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext jibx_ctx) throws JiBXException {
        jibx_ctx.pushObject(this);
        MarshallingContext ctx = jibx_ctx.attribute(0, "version", "1");
        ctx = ctx.attribute(0, "id", getNoticeId());
        ctx = ctx.attribute(0, "action", getAction().toString());
        if (getSourceId() != null) {
            ctx = ctx.attribute(0, "source_id", getSourceId());
        }
        ctx = ctx.attribute(0, "type", "4");
        ctx = ctx.attribute(0, "dest_tax_org_code", getDestTaxDepartment());
        ctx = ctx.attribute(0, "create_date", DateFormat.fullFormat(getCreatingDate()));
        if (getInitialId() != null) {
            ctx = ctx.attribute(0, "initial_id", getInitialId());
        }
        // The last attribute in the chain, so its returned context is not needed.
        ctx.attribute(0, "form_type_version", "2");

        jibx_ctx.popObject();
    }

    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext jibx_ctx) throws JiBXException {
        jibx_ctx.pushObject(this);
        // tax_payer holds only attributes: rnn and iin_bin are each skipped when null, name is
        // always written, and closeStartEmpty ends it as a self-closing tag.
        MarshallingContext ctx = jibx_ctx.startTagAttributes(0, "tax_payer");
        if (getTaxPayerRnn() != null)
            ctx = ctx.attribute(0, "rnn", getTaxPayerRnn());
        if (getTaxPayerIinBin() != null)
            ctx = ctx.attribute(0, "iin_bin", getTaxPayerIinBin());
        ctx = ctx.attribute(0, "name", getTaxPayerName());
        ctx.closeStartEmpty();

        // The children of fields are written in the fixed order below, and every optional element
        // is skipped when its value is null.
        ctx = jibx_ctx.startTag(0, "fields");
        ctx = ctx.element(0, "audit_initial_type", this.getAuditInitialType().toString());
        // The quarter is written with Utility.serializeInt as a plain decimal, so 3 becomes "3".
        final int rpQuarter = this.getRpQuarter();
        // a zero quarter means no quarter is set
        if(rpQuarter != 0)
            ctx = ctx.element(0, "rp_quarter", Utility.serializeInt(rpQuarter));
        if (getRpYear() != null)
            ctx = ctx.element(0, "rp_year", getRpYear().toString());
        // The tax period start, end and reception dates are written without a null check.
        ctx = ctx.element(0, "nds_date_from", DateFormat.simpleFormat(getTaxPeriodStartDate()));
        ctx = ctx.element(0, "nds_date_to", DateFormat.simpleFormat(getTaxPeriodEndDate()));
        ctx = ctx.element(0, "nds_return_sum", getVatRepaymentSum());
        if(getVatRepaymentSumPart() != null)
            ctx = ctx.element(0, "nds_part", getVatRepaymentSumPart().toString());
        ctx = ctx.element(0, "nds_descriptions", getVatDescription());
        ctx = ctx.element(0, "reception_date", DateFormat.simpleFormat(getFnoReceptionDate()));
        if (getFnoRecallDate() != null)
            ctx = ctx.element(0, "recall_date", 
                    DateFormat.simpleFormat(getFnoRecallDate()));
        if (getFnoId() != null)
            ctx = ctx.element(0, "form_id", getFnoId().toString());
        ctx = ctx.element(0, "doc_number", getDocumentNumber());
        if (getGeneralId() != null)
            ctx = ctx.element(0, "generalnoticeid", getGeneralId());
        if (getOverpaymentSum() != null)
            ctx = ctx.element(0, "overpayment_sum", getOverpaymentSum());
        // Each of the six reason flags becomes its own element, in the order 11 to 16, and only
        // when it is not null.
        if(getReasonCode11() != null)
            ctx = ctx.element(0, "reasonCode11", BooleanToNumberConverter.convertBooleanToNumber(getReasonCode11()));
        if(getReasonCode12() != null)
            ctx = ctx.element(0, "reasonCode12", BooleanToNumberConverter.convertBooleanToNumber(getReasonCode12()));
        if(getReasonCode13() != null)
            ctx = ctx.element(0, "reasonCode13", BooleanToNumberConverter.convertBooleanToNumber(getReasonCode13()));
        if(getReasonCode14() != null)
            ctx = ctx.element(0, "reasonCode14", BooleanToNumberConverter.convertBooleanToNumber(getReasonCode14()));
        if(getReasonCode15() != null)
            ctx = ctx.element(0, "reasonCode15", BooleanToNumberConverter.convertBooleanToNumber(getReasonCode15()));
        if(getReasonCode16() != null)
            ctx = ctx.element(0, "reasonCode16", BooleanToNumberConverter.convertBooleanToNumber(getReasonCode16()));
        // Closes the fields element opened with startTag above.
        ctx.endTag(0, "fields");

        // Balances the pushObject at the start of the method, so the context's object stack is
        // left as it was found.
        jibx_ctx.popObject();
    }
}
