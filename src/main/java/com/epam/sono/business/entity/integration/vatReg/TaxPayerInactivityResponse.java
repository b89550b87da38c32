/*
 * Persists one reply from the external system to a taxpayer status request: its guid, the
 * resulting person, an error code and a document id. JiBX builds it in three steps: newinstance
 * creates the object, unmarshalAttr_2_0 checks the root's fixed type and version and copies the
 * guid, and unmarshal_2_0 reads an optional person element into a MainPerson and an optional
 * errorCode element. Saving or deleting the response cascades to its person. docId is not filled
 * by any of the binding methods.
 */
package com.epam.sono.business.entity.integration.vatReg;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;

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

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Ответ от ЕИС на запрос предоставления данных о НП на основе статусов
 * 
 */
@Entity
@Table(name = "PAYER_INACTIVITY_RESPONSE")
public class TaxPayerInactivityResponse extends EISAbstractIdentificator implements
		MessageEntityVisitable, IUnmarshallable {

	private static final long serialVersionUID = 967175552852793209L;
	
	/**
	 * These are candidate values for errorCode. The binding copies the errorCode text as received
	 * and does not check it against them.
	 */
	public static final String CODES_NOT_SPECIFIED = "codes_not_specified";  //коды в запросе не указаны
	public static final String TP_NOT_FOUND = "tp_not_found";    //НП не найден
	public static final String TPS_DIFFER = "tps_differ";        //пришли разные лица
	
	private Long id;
	private String guid;
	private MainPerson person; //итоговое лицо
	private String errorCode; //код ошибки
	private Long docId; //идентификатор сообщения
	
	public static final String GUID = "guid";
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";
	
	@Id
	@Column(name="ID", nullable = false)
	@SequenceGenerator(name = "PAYER_INACTIVITY_RESPONSE_ID_GEN", sequenceName = "SEQ$PAYER_INACTIVITY_RESPONSE", allocationSize = 1)
	@GeneratedValue(generator = "PAYER_INACTIVITY_RESPONSE_ID_GEN", strategy = GenerationType.SEQUENCE)	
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
	
	/**
	 * With CascadeType.ALL, persisting, merging or removing the response does the same to its
	 * MainPerson, which is fetched eagerly with it.
	 */
	@ManyToOne(targetEntity = MainPerson.class, cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn (name = "PERSON_ID", referencedColumnName = "ID")
	public MainPerson getPerson() {
		return person;
	}
	
	public void setPerson(MainPerson person) {
		this.person = person;
	}
	
	@Column(name = "ERROR_CODE")
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	
	@Column(name = "DOC_ID")
	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	@Override
	public <T,E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {		
		return visitor.visit(this);		
	}
	
	//методы привязки JiBX: чтение ответа из входящего сообщения
	public static TaxPayerInactivityResponse JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		return new TaxPayerInactivityResponse();
	}
	
	public final TaxPayerInactivityResponse JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		// Reads the root attributes. Any type other than tp-inactivity-statuses-response, or any
		// version other than 2, aborts parsing through ctx.throwException, so a change to the
		// request version needs this check changed too.
		ctx.pushTrackedObject(this);
		String type = ctx.attributeText(null, "type");
		if (type == null) {
			type = null;
		}
		if (!type.equals("tp-inactivity-statuses-response")) {
			ctx.throwException(new StringBuffer("Expected constant value \"tp-inactivity-statuses-response\", found \"")
					.append(type).append("\"").toString());
		}
		String version = ctx.attributeText(null, "version");
		if (version == null) {
			version = null;
		}
		if (!version.equals("2")) {
			ctx.throwException(new StringBuffer("Expected constant value \"2\", found \"").append(version).append("\"")
					.toString());
		}
		String guidText = ctx.attributeText(null, "guid");
		if (guidText == null) {
			guidText = null;
		}
		// The guid is assigned to the field directly, bypassing setGuid.
		guid = guidText;
		ctx.popObject();
		return this;
	}
	
	public final TaxPayerInactivityResponse JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		ctx.pushObject(this);
		// The person element is optional; when it is absent, the person is set to null.
		if (ctx.isAt(null, "person")) {
			ctx.parseToStartTag(null, "person");
			MainPerson parsedPerson;
			// If the element has none of the seven person attributes, no person is kept and its
			// child content is not read. Otherwise an already attached person is reused and
			// refilled, or a new one is created through the factory.
			if (!ctx.hasAttribute(null, "rnn") && !ctx.hasAttribute(null, "iin_bin")
					&& !ctx.hasAttribute(null, "name") && !ctx.hasAttribute(null, "inactiveStatus")
					&& !ctx.hasAttribute(null, "capableStatus") && !ctx.hasAttribute(null, "missingStatus")
					&& !ctx.hasAttribute(null, "deadStatus")) {
				parsedPerson = null;
			} else {
				MainPerson current = getPerson();
				if (current == null) {
					current = MainPerson.JiBX_input_binding_newinstance_2_0(ctx);
				}
				parsedPerson = current.JiBX_input_binding_unmarshalAttr_2_0(ctx);
			}
			setPerson(parsedPerson);
			// Child content is read only after setPerson, because the check below goes through
			// getPerson.
			ctx.parsePastStartTag(null, "person");
			if (getPerson() != null) {
				getPerson().JiBX_input_binding_unmarshal_2_0(ctx);
			}
			ctx.parsePastCurrentEndTag(null, "person");
		} else {
			setPerson(null);
		}
		// errorCode is an optional element, and the value becomes null when the element is absent.
		String code = ctx.parseElementText(null, "errorCode", null);
		if (code == null) {
			code = null;
		}
		setErrorCode(code);
		ctx.popObject();
		return this;
	}
	
	/**
	 * Dispatches by index 184 to the unmarshaller registered for this class in the binding
	 * factory.
	 */
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		ctx.getUnmarshaller(184).unmarshal(this, ctx);
	}
}
