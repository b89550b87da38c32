/*
 * Holds and persists one outgoing request that asks the external system for a taxpayer's statuses
 * by RNN or IIN/BIN, keyed by a guid and carrying a storage status. The request is found again by
 * guid through the named query. On sending, JiBX writes the root attributes from marshalAttr
 * (document type, version and guid) and the body from marshal_1_0 as an empty person element.
 * marshal dispatches to the marshaller registered under index 134, the same index JiBX_getIndex
 * reports. Visitors reach the request through accept.
 */
package com.epam.sono.business.entity.integration.vatReg;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.entity.integration.outgoing.ListGuid;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Запрос, который отрпавляется в ЕИС для получения статутов НП.
 * Содержит либо РНН, либо ИИН(БИН) <br/>
 *
 */

@NamedQueries({
    // Selects the requests whose guid column equals the :guid parameter.
    @NamedQuery(name = "findTaxPayerInactivityRequestByGuid", query = "SELECT ir FROM TaxPayerInactivityRequest ir WHERE ir.guid=:guid")
    })
@Entity
@Table(name = "PAYER_INACTIVITY_REQUEST")
public class TaxPayerInactivityRequest implements OutgoingMessage, ListGuid,
		MessageEntityVisitable, IMarshallable{
	
	private static final long serialVersionUID = -5424596697171842953L;
	
	private Long id;
	
	private String guid;
	
	private StorableStatusEnum status;
	
	private String taxPayerRnn;	//РНН
	private String taxPayerIinBin; //ИИН(БИН)
	
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";
	
	// The status is stored as the enum constant's name, through the Hibernate enum_type custom
	// type, in a non-null column of up to 64 characters. Renaming a constant therefore stops
	// existing rows from mapping back.
	@Column(name = "STATUS", nullable = false, length = 64)
	@Type(type = "enum_type", parameters = {
	@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
	@Parameter(name = "mappingType", value = "string")})
	public StorableStatusEnum getStatus() {
		return status;
	}
	public void setStatus(StorableStatusEnum status) {
		this.status = status;
	}
		
	@Id
	@Column(name="ID", nullable = false)
	@SequenceGenerator(name = "PAYER_INACTIVITY_REQUEST_ID_GEN", sequenceName = "SEQ$PAYER_INACTIVITY_REQUEST", allocationSize = 1)
	@GeneratedValue(generator = "PAYER_INACTIVITY_REQUEST_ID_GEN", strategy = GenerationType.SEQUENCE)	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	@Column(name = "GUID", nullable = false)
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	
	@Column(name = "RNN")
	public String getTaxPayerRnn() {
		return taxPayerRnn;
	}
	
	public void setTaxPayerRnn(String taxPayerRnn) {
		this.taxPayerRnn = taxPayerRnn;
	}
	
	@Column(name="IIN_BIN")
	public String getTaxPayerIinBin() {
		return taxPayerIinBin;
	}
	
	public void setTaxPayerIinBin(String taxPayerIinBin) {
		this.taxPayerIinBin = taxPayerIinBin;
	}
		
	// Each call builds a fresh one-element set from the current guid, so changes to the returned
	// set do not touch this request.
	@Transient
	public Set<EISOutGuid> getGuidSet() {
		Set<EISOutGuid> guidSet = new HashSet<EISOutGuid>();
		guidSet.add(new EISOutGuid(guid, true));
		return guidSet;
	}
	
	// The type and version are fixed and are written as root attributes. The response binding also
	// checks for version 2.
	@Transient
	public String getEisDocumentType() {
		return "tp-inactivity-statuses-request";
	}
	
	@Transient
	public Integer getEisDocumentVersion() {
		return 2;
	}
	
	public <T,E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {		
		return visitor.visit(this);		
	}
	
	//методы привязки JiBX: запись запроса в исходящее сообщение
	public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		// Writes type, version and guid in that order on the current start tag; the Integer
		// version is written as the text 2.
		ctx.pushObject(this);
		ctx.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString())
				.attribute(0, "guid", guid);
		ctx.popObject();
	}
	
	public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// Each identifier is written only when non-null, so a request with both null produces a
		// bare empty person element. The IIN/BIN is sent under the attribute name bin.
		MarshallingContext context = ctx.startTagAttributes(0, "person");
		if (taxPayerRnn != null) {
			context = context.attribute(0, "rnn", taxPayerRnn);
		}
		if (taxPayerIinBin != null) {
			context = context.attribute(0, "bin", taxPayerIinBin);
		}
		context.closeStartEmpty();
		ctx.popObject();
	}
	
	// The index 134 used here is the same value JiBX_getIndex returns, so the two must change
	// together.
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		ctx.getMarshaller(134, "com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityRequest")
				.marshal(this, ctx);
	}
	
	public int JiBX_getIndex() {
		return 134;
	}

}
