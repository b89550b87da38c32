/*
 * Maps an authority's protocol on a payer's document to the AUTHORITY_PROTOCOL table through JPA
 * and to XML through both JAXB field annotations and hand-written JiBX marshalling methods. The
 * JPA mapping works through the getters and setters. JAXB reads the fields directly. The JiBX
 * methods read and write depute, document and differences elements, in that fixed order, plus
 * declinerName and declineDate attributes. The named query builds one ProtocolSearchResult per
 * protocol, filtered by payer RNN. A null payerRnn parameter makes the WHERE clause true, so every
 * protocol is returned.
 */
package com.epam.sono.business.entity.fnodata.authority;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.ArrayList;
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
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.collection.PersistentBag;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
* Протокол контролирующего органа по документу НП
*/
@NamedQuery(name = "findProtocolsForNP",
		query = "SELECT NEW com.epam.sono.business.entity.fnodata.authority.ProtocolSearchResult "
                + "(p.document.id, p.document.docVersion.doc.code, p.document.docVersion.doc.docDesc, "
                + "p.document.payerRnn, p.document.reportYear, p.document.docPeriod.periodDesc, p.declineDate) "
                + "FROM Protocol p WHERE (:payerRnn IS NULL OR p.document.payerRnn = :payerRnn)")
@XmlType (name = "protocolType", namespace = "http://schemas.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "protocol")
@Entity
@Table(name="AUTHORITY_PROTOCOL")
public class Protocol implements Identifiable, IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = -3621097354859593404L;

	public static final String DATA_ENCODING = "UTF-8";

	// Starts as the decimal hash code of the new instance, so an object without a database id
	// still has an XML ID that references can point to; setId replaces it.
	@XmlID
	@XmlAttribute (name = "id")
	private String xmlId = String.valueOf(this.hashCode());

	@XmlAttribute (name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "authAuth", nillable = true)
	private Depute authAuthority;

	@XmlElement(name = "document", nillable = true)
	private Document document;

	@XmlElement(name = "declinerName", nillable = true)
	private String declinerName;

	@XmlAttribute (name = "decl-date", required = false)
	private Date declineDate;

	// Has no XML annotation, but under field access JAXB still maps it under its field name.
	private String protocolData;

	// The items are nested inside a "differences" wrapper element.
	@XmlElementWrapper(name = "differences", nillable = false)
	private List<Difference> differences;

	// Names the JiBX input and output binding factory classes that JiBX looks up for this class.
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodata.authority.JiBX_consideration_protocol_binding_inputFactory|com.epam.sono.business.entity.fnodata.authority.JiBX_consideration_protocol_binding_outputFactory|";


	// Placing @Id on the getter makes JPA use property access, so persistence goes through these
	// getters and setters rather than the annotated fields.
	@Id
	@Column(name="ID", nullable=false)
	@SequenceGenerator(name = "PROT_ID_GEN", sequenceName = "SEQ$AUTHORITY_PROTOCOL", allocationSize = 1)
	@GeneratedValue(generator = "PROT_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
		// Keeps the XML ID in step with the database id, for example id 57 gives "Protocol.57"; a
		// null id gives "Protocol.null".
		this.xmlId = getClass().getSimpleName() + "." + id;
	}

	// The join column is non-nullable, so an authority must be set before the protocol is
	// inserted.
	@OneToOne
	@JoinColumn(name = "AUTH_ORG_ID", referencedColumnName="ID", nullable = false)
	public Depute getAuthAuthority() {
		return authAuthority;
	}

	public void setAuthAuthority(Depute authAuthority) {
		this.authAuthority = authAuthority;
	}

	@OneToOne
	@JoinColumn(name = "DOC_ID", referencedColumnName="ID", nullable = false)
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@Column(name = "DECLINER_NAME")
	public String getDeclinerName() {
		return declinerName;
	}

	public void setDeclinerName(String declinerName) {
		this.declinerName = declinerName;
	}

	@Column(name = "DECLINE_DATE")
	public Date getDeclineDate() {
		return declineDate;
	}

	public void setDeclineDate(Date declineDate) {
		this.declineDate = declineDate;
	}

	@Column(name = "PROTOCOL_DATA")
	public String getProtocolData() {
		return protocolData;
	}

	public void setProtocolData(String protocolData) {
		this.protocolData = protocolData;
	}

	// The foreign key lives on Difference.protocol, so each Difference must point back to this
	// protocol to be stored. Cascade ALL saves and deletes differences with the protocol, and
	// eager fetching loads them together with it.
	@OneToMany(mappedBy = "protocol", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	public List<Difference> getDifferences() {
		return differences;
	}

	public void setDifferences(List<Difference> differences) {
		this.differences = differences;
	}

	// Creates the empty instance that JiBX fills through the unmarshal methods below.
	public static Protocol JiBX_consideration_protocol_binding_input_newinstance_1_0(UnmarshallingContext ctx)
			throws JiBXException {
		return new Protocol();
	}

	// Missing attributes leave the fields null. The date text goes through
	// Utility.deserializeDateTime, the counterpart of the serializeDateTime call used when
	// marshalling.
	public final Protocol JiBX_consideration_protocol_binding_input_unmarshalAttr_1_0(UnmarshallingContext ctx)
			throws JiBXException {
		ctx.pushTrackedObject(this);
		declinerName = ctx.attributeText(null, "declinerName", null);
		String dateText = ctx.attributeText(null, "declineDate", null);
		declineDate = dateText == null ? null : Utility.deserializeDateTime(dateText);
		ctx.popObject();
		return this;
	}

	// Reads the optional child elements in the order depute, document, differences; this order
	// must match the marshal method, since each isAt check looks only at the current element.
	public final Protocol JiBX_consideration_protocol_binding_input_unmarshal_1_0(UnmarshallingContext ctx)
			throws JiBXException {
		ctx.pushObject(this);
		// An absent depute element clears authAuthority, so unmarshalling into an existing object
		// overwrites it rather than merging.
		if (ctx.isAt(null, "depute")) {
			ctx.parsePastStartTag(null, "depute");
			Depute depute = null;
			// the authority is read only when the element has any known content
			if (ctx.isAt(null, "admCode") || ctx.isAt(null, "belongToWaterFond")
					|| ctx.isAt(null, "supervisedWaterServation") || ctx.isAt(null, "shortName")
					|| ctx.isAt(null, "nameKaz") || ctx.isAt(null, "rnnDS") || ctx.isAt(null, "inactiveFlag")) {
				// An existing authority object is reused and filled in place; a new one is created
				// only when none is set.
				Depute target = this.authAuthority;
				if (target == null) {
					target = Depute.JiBX_consideration_protocol_binding_input_newinstance_2_0(ctx);
				}
				depute = target.JiBX_consideration_protocol_binding_input_unmarshal_2_0(ctx);
			}
			// A depute element whose first child is none of the listed names leaves depute null,
			// so the authority ends up null even though the element was present.
			this.authAuthority = depute;
			ctx.parsePastCurrentEndTag(null, "depute");
		} else {
			this.authAuthority = null;
		}
		if (ctx.isAt(null, "document")) {
			ctx.parsePastStartTag(null, "document");
			Document doc = null;
			// As with depute, the document is read only when its first child is one of these
			// names; otherwise the field becomes null.
			if (ctx.isAt(null, "id") || ctx.isAt(null, "payerRnn") || ctx.isAt(null, "reportYear")
					|| ctx.isAt(null, "docPeriod") || ctx.isAt(null, "docStatus")) {
				Document target = this.document;
				if (target == null) {
					target = Document.JiBX_consideration_protocol_binding_input_newinstance_1_0(ctx);
				}
				doc = target.JiBX_consideration_protocol_binding_input_unmarshal_1_0(ctx);
			}
			this.document = doc;
			ctx.parsePastCurrentEndTag(null, "document");
		} else {
			this.document = null;
		}
		// An existing list is filled in place, and the adapter creates one only when the field is
		// null. An absent element sets the list to null.
		if (ctx.isAt(null, "differences")) {
			ctx.parsePastStartTag(null, "differences");
			ArrayList list = (ArrayList) this.differences;
			if (list == null) {
				list = JiBX_MungeAdapter.JiBX_consideration_protocol_binding_input_newinstance_1_3(ctx);
			}
			this.differences = (List) JiBX_MungeAdapter.JiBX_consideration_protocol_binding_input_unmarshal_1_3(list, ctx);
			ctx.parsePastCurrentEndTag(null, "differences");
		} else {
			this.differences = null;
		}
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Delegates to the unmarshaller at index 41, the same index JiBX_getIndex reports.
		ctx.getUnmarshaller(41).unmarshal(this, ctx);
	}

	// Null fields are left out, which reads back as null through the attribute unmarshal method.
	public final void JiBX_consideration_protocol_binding_output_marshalAttr_1_0(MarshallingContext ctx)
			throws JiBXException {
		ctx.pushObject(this);
		MarshallingContext attrContext = ctx;
		if (declinerName != null) {
			attrContext = attrContext.attribute(0, "declinerName", declinerName);
		}
		if (declineDate != null) {
			attrContext.attribute(0, "declineDate", Utility.serializeDateTime(declineDate));
		}
		ctx.popObject();
	}

	// A null field writes no element, and reading that output back sets the field to null again.
	public final void JiBX_consideration_protocol_binding_output_marshal_1_0(MarshallingContext ctx)
			throws JiBXException {
		ctx.pushObject(this);
		if (authAuthority != null) {
			ctx.startTag(0, "depute");
			authAuthority.JiBX_consideration_protocol_binding_output_marshal_2_0(ctx);
			ctx.endTag(0, "depute");
		}
		if (document != null) {
			ctx.startTag(0, "document");
			document.JiBX_consideration_protocol_binding_output_marshal_1_0(ctx);
			ctx.endTag(0, "document");
		}
		if (differences != null) {
			// A list loaded from the database is already a Hibernate PersistentBag; any other List
			// is wrapped in a detached, initialized bag.
			PersistentBag bag = differences instanceof PersistentBag
					? (PersistentBag) differences : new PersistentBag(null, differences);
			ctx.startTag(0, "differences");
			JiBX_MungeAdapter.JiBX_consideration_protocol_binding_output_marshal_1_46(bag, ctx);
			ctx.endTag(0, "differences");
		}
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Uses the same index 41 as unmarshal, together with this class's fully qualified name.
		ctx.getMarshaller(41, "com.epam.sono.business.entity.fnodata.authority.Protocol").marshal(this, ctx);
	}

	// index of this class in the JiBX binding
	public int JiBX_getIndex() {
		return 41;
	}

}
