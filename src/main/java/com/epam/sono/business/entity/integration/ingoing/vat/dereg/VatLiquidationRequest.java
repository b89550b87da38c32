/*
 * Persists one incoming VAT liquidation request as a row of VAT_LIQUIDATION_REQUEST, with the
 * taxpayer and the liquidation document embedded as columns of that row. XML is read by two hooks
 * on the root element. The attribute reader takes version and Id_message. The content reader scans
 * the children, filling taxPayer from TPInfo and document from DocInfo in either order, skipping
 * any other element and requiring each of the two exactly once. id and eisInMessageId are not set
 * from XML.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.entity.integration.ingoing.HasEISInMessageId;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "VAT_LIQUIDATION_REQUEST")
public class VatLiquidationRequest
        extends EISAbstractIdentificator
        implements Identifiable, HasEISInMessageId, MessageEntityVisitable, IUnmarshallable {

    private static final long serialVersionUID = 1L;

    public static final String MESSAGE_ID = "messageId";

    private Long id;
    private String messageId;
    private Long version;
    private Long eisInMessageId;
    private VatLiquidationTaxPayer taxPayer;
    private VatLiquidationDocument document;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    /**
     * Ids come one at a time from SEQ$VAT_LIQUIDATION_REQUEST (allocationSize 1).
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "VAT_LIQUIDATION_REQUEST_SEQ",
            sequenceName = "SEQ$VAT_LIQUIDATION_REQUEST", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "VAT_LIQUIDATION_REQUEST_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "MESSAGE_ID", nullable = false)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Column(name = "VERSION", nullable = false)
    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    @Column(name = "EIS_IN_MESSAGE_ID", nullable = false)
    public Long getEisInMessageId() {
        return eisInMessageId;
    }

    public void setEisInMessageId(Long eisInMessageId) {
        this.eisInMessageId = eisInMessageId;
    }

    @Embedded
    public VatLiquidationTaxPayer getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(VatLiquidationTaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    @Embedded
    public VatLiquidationDocument getDocument() {
        return document;
    }

    public void setDocument(VatLiquidationDocument document) {
        this.document = document;
    }
    
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    // JiBX binding hooks
    public static VatLiquidationRequest JiBX_input_binding_newinstance_2_0(UnmarshallingContext context)
            throws JiBXException {
        return new VatLiquidationRequest();
    }

    /**
     * version goes through new Long, so a non-numeric value such as "1.0" throws
     * NumberFormatException. Id_message is copied into messageId unchanged.
     */
    public final VatLiquidationRequest JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext context)
            throws JiBXException {
        context.pushTrackedObject(this);
        String versionText = context.attributeText(null, "version");
        setVersion(versionText == null ? null : new Long(versionText));
        setMessageId(context.attributeText(null, "Id_message"));
        context.popObject();
        return this;
    }

    public final VatLiquidationRequest JiBX_input_binding_unmarshal_2_0(UnmarshallingContext context)
            throws JiBXException {
        context.pushObject(this);
        // [0] - TPInfo seen, [1] - DocInfo seen
        boolean[] found = new boolean[2];
        // Runs until something other than a start tag is reached. TPInfo or DocInfo is consumed
        // whole and the loop goes on; any other start tag is skipped with all its content. For
        // children DocInfo, Note, TPInfo, the loop fills document, skips Note, fills taxPayer,
        // then stops at the parent's end tag.
        while (true) {
            if (context.isAt(null, "TPInfo")) {
                // A second TPInfo raises an error instead of replacing the first taxpayer; DocInfo
                // is guarded the same way below.
                if (found[0]) {
                    context.throwNameException("Duplicate element ", null, "TPInfo");
                }
                found[0] = true;
                context.parseToStartTag(null, "TPInfo");
                VatLiquidationTaxPayer payer = VatLiquidationTaxPayer.JiBX_input_binding_newinstance_1_0(context);
                setTaxPayer(payer.JiBX_input_binding_unmarshalAttr_1_0(context));
                context.parsePastStartTag(null, "TPInfo");
                context.parsePastCurrentEndTag(null, "TPInfo");
                continue;
            }
            if (context.isAt(null, "DocInfo")) {
                if (found[1]) {
                    context.throwNameException("Duplicate element ", null, "DocInfo");
                }
                found[1] = true;
                context.parseToStartTag(null, "DocInfo");
                VatLiquidationDocument newDocument = VatLiquidationDocument.JiBX_input_binding_newinstance_1_0(context);
                setDocument(newDocument.JiBX_input_binding_unmarshalAttr_1_0(context));
                context.parsePastStartTag(null, "DocInfo");
                context.parsePastCurrentEndTag(null, "DocInfo");
                continue;
            }
            // At the enclosing element's end tag isStart is false, so the scan stops without
            // consuming that tag and leaves it for the caller.
            if (!context.isStart()) {
                break;
            }
            context.skipElement();
        }
        // These checks run only after the whole content has been scanned. When both elements are
        // missing, TPInfo is the one reported.
        if (!found[0]) {
            context.throwNameException("Missing required element ", null, "TPInfo");
        }
        if (!found[1]) {
            context.throwNameException("Missing required element ", null, "DocInfo");
        }
        context.popObject();
        return this;
    }

    /**
     * Entry point of IUnmarshallable: fetches the unmarshaller stored at index 186 in the
     * context's binding and lets it fill this instance.
     */
    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        context.getUnmarshaller(186).unmarshal(this, context);
    }
}
