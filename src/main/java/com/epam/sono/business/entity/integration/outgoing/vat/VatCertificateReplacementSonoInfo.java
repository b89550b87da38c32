/*
 * Persists a VAT certificate replacement as a row of REPL_SONO_VCERT and writes it out as XML
 * through JiBX. Calling marshal(ctx) fetches the marshaller registered for index 113. That
 * marshaller opens a "document" element, calls the attribute method to add type and version,
 * closes the start tag and calls the content method. The content method writes one empty "person"
 * element from the inherited taxpayer and certificate fields.
 */
package com.epam.sono.business.entity.integration.outgoing.vat;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.util.DateFormat;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "REPL_SONO_VCERT")
public class VatCertificateReplacementSonoInfo extends AbstractVatPayerInfo
        implements MessageEntityVisitable, IMarshallable {

    private static final long serialVersionUID = -5253056791548908592L;

    private Long id;

    /**
     * With allocationSize 1, each insert takes its own value from the SEQ$REPL_SONO_VCERT
     * sequence.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REPL_SONO_VCERT_ID_GEN", sequenceName = "SEQ$REPL_SONO_VCERT", allocationSize = 1)
    @GeneratedValue(generator = "REPL_SONO_VCERT_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The type "nds-reg" and version 2 become the type and version attributes of the document
     * element when marshalled.
     */
    @Transient
    public String getEisDocumentType() {
        return "nds-reg";
    }

    @Transient
    public Integer getEisDocumentVersion() {
        return 2;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString()).append("{")
                .append("\nid=").append(id)
                .append("\n}");
        return sb.toString();
    }

    /**
     * Double dispatch: the visitor's visit overload for this class runs, and its result, or its
     * exception of type E, goes straight back to the caller.
     */
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    //region implementation of bindings for marshalling

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    /**
     * Must equal the index used in marshal below and the single index the matching marshaller
     * accepts in isExtension.
     */
    public int JiBX_getIndex() {
        return 113;
    }

    /**
     * Looks the marshaller up in the context by index and class name and passes this object to it,
     * so the context must come from a binding that registers index 113.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        IMarshaller m = ctx.getMarshaller(113, "com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateReplacementSonoInfo");
        m.marshal(this, ctx);
    }

    public final void JiBX_sono_outgoing_messages_marshalAttr_2_0(MarshallingContext ictx) throws JiBXException {
        // pushObject and popObject bracket the writes so the context tracks this object while its
        // attributes are added. The version must not be null here because its toString is called,
        // turning 2 into version="2".
        ictx.pushObject(this);
        ictx
                .attribute(0, "type", getEisDocumentType())
                .attribute(0, "version", getEisDocumentVersion().toString());
        ictx.popObject();
    }


    public final void JiBX_sono_outgoing_messages_marshal_2_0(MarshallingContext ictx) throws JiBXException {
        ictx.pushObject(this);
        MarshallingContext mCtx = ictx.startTagAttributes(0, "person");

        // rnn and iin_bin are written only when set, so a taxpayer with only an IIN/BIN gets no
        // rnn attribute; the attributes after them are always written.
        if (getTaxPayerRnn() != null) {
            mCtx = mCtx.attribute(0, "rnn", getTaxPayerRnn());
        }

        if (getTaxPayerIinBin() != null) {
            mCtx = mCtx.attribute(0, "iin_bin", getTaxPayerIinBin());
        }

        // operationName is always "reg", both dates go through DateFormat.simpleFormat, and
        // closeStartEmpty ends the element with no child content.
        mCtx
                .attribute(0, "operationName", "reg")
                .attribute(0, "operationDate", DateFormat.simpleFormat(getOperationDate()))
                .attribute(0, "docSeries", getVatCertSeries())
                .attribute(0, "docNumber", getVatCertNumber())
                .attribute(0, "docDate", DateFormat.simpleFormat(getVatRegDate()))
                .closeStartEmpty();

        ictx.popObject();
    }

    //endregion
}
