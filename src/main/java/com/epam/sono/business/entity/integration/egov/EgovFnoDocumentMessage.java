/*
 * Incoming Egov message carrying a document, stored in EGOV_IN under discriminator 1, which
 * matches EgovIngoingMessage.EGOV_FNO_DOCUMENT. Besides the inherited fnoCode and systemInfo, it
 * keeps the document text as a LOB and a documentId column. JiBX fills it from XML: unmarshal
 * delegates to the context's unmarshaller at index 187. The methods here read the fnoCode
 * attribute, a required systemInfo child and an optional document child; documentId is not read
 * from XML. The named queries return the chain id and request number for a documentId, or the
 * document text for a request number.
 */
package com.epam.sono.business.entity.integration.egov;

import com.epam.sono.business.entity.integration.ESBIncomingMessage;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Generic egov fno document message
 * 
 */
@Entity
@DiscriminatorValue("1")
@NamedQueries({
// Both queries take one positional parameter ?1 and reach into the embedded systemInfo. The first
// returns chainId and requestNumber pairs, the second returns document strings, and several
// matching rows give several results.
@NamedQuery(name = EgovFnoDocumentMessage.FIND_CHAIN_ID_REQN_BY_DOCUMENT_ID,
        query = "select s.systemInfo.chainId, s.systemInfo.requestNumber from EgovFnoDocumentMessage s "+
"where s.documentId = ?1"),
@NamedQuery(name = EgovFnoDocumentMessage.FIND_XML_BY_REQUESTNUMBER,
		query = "select s.document from EgovFnoDocumentMessage s "+
				"where s.systemInfo.requestNumber = ?1")				
})
@ESBIncomingMessage(checkSign = true)
public class EgovFnoDocumentMessage extends EgovIngoingMessage implements MessageEntityVisitable, IUnmarshallable {

	private static final long serialVersionUID = 1;
	// The query names are these constants, so callers should reference them rather than repeat the
	// strings.
	public static final String FIND_CHAIN_ID_REQN_BY_DOCUMENT_ID = "com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage.findChainIdReqNByDocumentId";
	public static final String FIND_XML_BY_REQUESTNUMBER = "com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage.findXMLByReqNumber";
	
	// document holds the raw document text; documentId is set only through its setter and never by
	// the JiBX reading below.
	private String document;
    private Long documentId;
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

	/**
	 * Get document content
	 * 
	 * @return String contains document content
	 */
	@Lob
	@Column(name = "DOCUMENT")
	public String getDocument() {
		return document;
	}

	public void setDocument(String document) {
		this.document = document;
	}

	@Column(name = "DOCUMENT_ID")
	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
		return visitor.visit(this);
	}

	// JiBX binding: creates a new instance for unmarshalling
	public static EgovFnoDocumentMessage JiBX_input_binding_newinstance_3_0(UnmarshallingContext context)
			throws JiBXException {
		return new EgovFnoDocumentMessage();
	}

	// JiBX binding: reads the attributes of the message element
	public final EgovFnoDocumentMessage JiBX_input_binding_unmarshalAttr_3_0(UnmarshallingContext context)
			throws JiBXException {
		// Reads the attribute the same way as the end-process message does: a missing fnoCode
		// attribute leaves the field null.
		context.pushTrackedObject(this);
		String s = context.attributeText(null, "fnoCode");
		if (s == null) {
			s = null;
		}
		String fnoCode = s;
		setFnoCode(s);
		context.popObject();
		return this;
	}

	// JiBX binding: reads the child elements of the message element
	public final EgovFnoDocumentMessage JiBX_input_binding_unmarshal_3_0(UnmarshallingContext context) throws JiBXException {
		context.pushObject(this);
		// Index 0 tracks systemInfo and index 1 tracks the document element, so each can be
		// rejected if it appears twice.
		boolean[] present = new boolean[2];
		while (true) {
			if (((IUnmarshallingContext) context).getUnmarshaller(53).isPresent(context)) {
				if (present[0]) {
					context.throwNameException("Duplicate element ", null,
							"(unknown name, position 0 in binding structure)");
				}
				present[0] = true;
				EgovSystemInfo info = (EgovSystemInfo) null;
				EgovSystemInfo systemInfo;
				setSystemInfo(systemInfo = (EgovSystemInfo) ((IUnmarshallingContext) context).getUnmarshaller(53)
						.unmarshal(info, context));
				continue;
			}
			// document is read as the element's text. A second document element is rejected, but
			// its absence is not checked after the loop, so document may stay null.
			if (context.isAt(null, "document")) {
				if (present[1]) {
					context.throwNameException("Duplicate element ", null, "document");
				}
				present[1] = true;
				String s = context.parseElementText(null, "document");
				if (s == null) {
					s = null;
				}
				String documentText = s;
				setDocument(s);
				continue;
			}
			// The loop ends at the parent's closing tag and skips unknown children. Example: for
			// systemInfo, then document with text abc, then the end tag, both are set and document
			// is abc. If document is missing, only systemInfo is set and no error is raised.
			if (!context.isStart()) {
				break;
			}
			context.skipElement();
		}
		// Only systemInfo is required here.
		if (!present[0]) {
			context.throwNameException("Missing required element ", null,
					"(unknown name, position 0 in binding structure)");
		}
		context.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext context) throws JiBXException {
		context.getUnmarshaller(187).unmarshal(this, context);
	}
	
}
