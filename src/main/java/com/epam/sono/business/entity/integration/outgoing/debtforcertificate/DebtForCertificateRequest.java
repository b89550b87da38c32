/*
 * Persists one outgoing debt-for-certificate query with its KBK rows and writes it as XML through
 * JiBX. marshal fetches the marshaller registered under index 137, which opens a query start tag
 * with namespace index 0 and has the attribute method add id and query_date. It then closes the
 * tag and calls the content method. That method writes tax_org and a persons/person block carrying
 * bin_iin, the account date and the KBK entries. Stored fields feed the XML, while the query time
 * is taken fresh at marshal time.
 */
package com.epam.sono.business.entity.integration.outgoing.debtforcertificate;

import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.util.DateFormat;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "REQ_CITS_OUT_DEBT_CERT")
public class DebtForCertificateRequest implements OutgoingMessage, IMarshallable {

    private Long id;
    private String requestId;
    private StorableStatusEnum status;
    /**
     * Only stored; neither marshalling method writes it to the XML.
     */
    private Date reqAcceptDate;
    private String taxOrg;
    private String xin;
    /**
     * Sent as the person element's date attribute, formatted with formatXSDateType.
     */
    private Date accountDate;
    private List<DebtForCertificateKBKRequest> kbks;
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "REQ_CITS_OUT_DEBT_CERT_GEN",
            sequenceName = "SEQ$REQ_CITS_OUT_DEBT_CERT",
            allocationSize = 1
    )
    @GeneratedValue(
            generator = "REQ_CITS_OUT_DEBT_CERT_GEN",
            strategy = GenerationType.SEQUENCE
    )
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "REQUEST_ID")
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Column(name = "REQ_ACCEPT_DATE")
    public Date getReqAcceptDate() {
        return reqAcceptDate;
    }

    public void setReqAcceptDate(Date reqAcceptDate) {
        this.reqAcceptDate = reqAcceptDate;
    }

    @Column(name = "TAX_ORG")
    public String getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(String taxOrg) {
        this.taxOrg = taxOrg;
    }

    @Column(name = "XIN")
    public String getXin() {
        return xin;
    }

    public void setXin(String xin) {
        this.xin = xin;
    }

    @Column(name = "ACCOUNT_DATE")
    public Date getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(Date accountDate) {
        this.accountDate = accountDate;
    }

    /**
     * mappedBy hands the foreign key to DebtForCertificateKBKRequest.request. With no fetch given,
     * JPA's OneToMany default is lazy.
     */
    @OneToMany(mappedBy = "request")
    public List<DebtForCertificateKBKRequest> getKbks() {
        return kbks;
    }

    public void setKbks(List<DebtForCertificateKBKRequest> kbks) {
        this.kbks = kbks;
    }

    /**
     * Kept as the enum name string, at most 64 characters, not null, so status must be set before
     * the row is persisted.
     */
    @Column(name = "STATUS", length = 64, nullable = false)
    @Type(type = "enum_type",
            parameters = {
                    @Parameter(name = "enumClass",
                            value = "com.epam.sono.business.entity.integration.StorableStatusEnum"
                    ),
                    @Parameter(name = "mappingType",
                            value = "string"
                    )
            }
    )
    public StorableStatusEnum getStatus() {
        return status;
    }

    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    @Transient
    @Override
    public String getEisDocumentType() {
        return "cits-debt-for-certificate";
    }

    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return 1;
    }

    /**
     * A new Date on every call, so query_date reflects marshalling time, not reqAcceptDate.
     */
    @Transient
    public Date getCurrentDate() {
        return new Date();
    }

    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The id attribute carries requestId, not the database ID.
        ctx.attribute(0, "id", getRequestId()).attribute(0, "query_date", DateFormat.broadTZMSParse(getCurrentDate()));
        ctx.popObject();
    }

    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // tax_org is written before persons, which sets their order in the output.
        ctx.element(0, "tax_org", getTaxOrg());
        // Tags nest as persons > person, and the end tags below close them in reverse order.
        // Swapping the endTag calls would produce mismatched XML.
        MarshallingContext personsCtx = ctx.startTag(0, "persons");
        // bin_iin and date must be added between startTagAttributes and closeStartContent. After
        // the start tag is closed, only child content can follow.
        MarshallingContext personCtx = ctx.startTagAttributes(0, "person").attribute(0, "bin_iin", getXin())
                .attribute(0, "date", DateFormat.formatXSDateType(getAccountDate())).closeStartContent();
        // The KBK list is written after the person start tag is closed, so its output lands inside
        // person.
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_36(kbks, ctx);
        personCtx.endTag(0, "person");
        personsCtx.endTag(0, "persons");
        ctx.popObject();
    }

    /**
     * 137 must stay equal to JiBX_getIndex and the access marshaller's INDEX, so the lookup
     * returns the marshaller that handles this class.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(137,
                "com.epam.sono.business.entity.integration.outgoing.debtforcertificate.DebtForCertificateRequest")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 137;
    }
}
