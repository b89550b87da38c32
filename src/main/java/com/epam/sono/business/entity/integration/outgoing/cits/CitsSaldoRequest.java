/*
 * Persists one outgoing saldo query (request id, XIN, tax org, status, send date and its KBK rows)
 * and writes it as XML through JiBX. Marshalling starts in marshal, which asks the context for the
 * marshaller registered under index 141. That marshaller opens a namespaced query element and
 * calls the attribute method for request_id and request_datetime. It then closes the start tag and
 * calls the content method for bin_iin, tax_org and the KBK list before ending query. The KBK list
 * is fetched lazily, so if it came from Hibernate it must be loaded before marshalling outside the
 * session.
 */
package com.epam.sono.business.entity.integration.outgoing.cits;

import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.util.DateFormat;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
@Table(name = "CITS_SALDO_REQUEST")
public class CitsSaldoRequest implements OutgoingMessage, IMarshallable {

    private Long id;
    private String requestId;
    private String xin;
    private String taxOrg;
    private StorableStatusEnum status;
    private List<CitsSaldoRequestKBK> kbks;
    private Date sendDate;
    /**
     * The JiBX runtime reads this static field to find the binding factory class for this type.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "CITS_SALDO_REQUEST_GEN",
            sequenceName = "SEQ$CITS_SALDO_REQUEST",
            allocationSize = 1
    )
    @GeneratedValue(
            generator = "CITS_SALDO_REQUEST_GEN",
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

    /**
     * mappedBy makes CitsSaldoRequestKBK.request the owner of the foreign key. Adding to this list
     * alone writes nothing; each KBK row needs its request set.
     */
    @OneToMany(mappedBy = "request", fetch = FetchType.LAZY)
    public List<CitsSaldoRequestKBK> getKbks() {
        return kbks;
    }

    public void setKbks(List<CitsSaldoRequestKBK> kbks) {
        this.kbks = kbks;
    }

    /**
     * Stored as the enum name through the custom enum_type mapping, up to 64 characters, and not
     * null, so status must be set before persisting.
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

    /**
     * Fixed type and version reported through OutgoingMessage; they are not stored.
     */
    @Transient
    @Override
    public String getEisDocumentType() {
        return "cits-request-saldo";
    }

    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return 1;
    }

    /**
     * Not stored and not tied to sendDate. A new Date is made on each call, so request_datetime in
     * the XML is the moment of marshalling.
     */
    @Transient
    public Date getCurrentDate() {
        return new Date();
    }

    @Column(name = "SEND_DATE")
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * Writes only the attributes of the open query start tag. It must run before
     * closeStartContent. Pushing this object makes it the context's current object for the
     * duration.
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        ctx.attribute(0, "request_id", getRequestId())
                .attribute(0, "request_datetime", DateFormat.broadTZMSParse(getCurrentDate()));
        ctx.popObject();
    }

    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Element order is fixed: bin_iin, then tax_org. The KBK list is handed to the shared
        // adapter afterwards, so its output follows these two elements.
        ctx.element(3, "bin_iin", getXin()).element(3, "tax_org", getTaxOrg());
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_37(kbks, ctx);
        ctx.popObject();
    }

    /**
     * Index 141 here must stay equal to JiBX_getIndex and the access marshaller's INDEX, or a
     * different marshaller is looked up.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(141, "com.epam.sono.business.entity.integration.outgoing.cits.CitsSaldoRequest")
                .marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 141;
    }
}
