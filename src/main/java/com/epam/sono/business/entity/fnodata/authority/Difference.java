/*
 * Records one difference line of a protocol, a form string plus three sums held as text, and maps
 * it three ways: as a JPA entity on AUTH_PROTOCOL_DIFF, as a JAXB element, and through JiBX
 * marshalling hooks. JPA uses getter access, while JAXB and the JiBX methods work on the fields
 * directly. During reading, a JiBX unmarshaller in this package creates the instance and then
 * calls the unmarshal method here to fill the child elements. During writing, a marshaller wraps
 * the marshal method's output in a difference tag. JiBX fills only the four string fields, never
 * the id or the protocol.
 */
package com.epam.sono.business.entity.fnodata.authority;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "differenceType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "difference")
@Entity
@Table(name = "AUTH_PROTOCOL_DIFF")
public class Difference implements Identifiable, IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = 4487965021076488214L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	
	/**
	 * XmlIDREF makes JAXB write only the protocol's identifier in this attribute instead of
	 * nesting the whole protocol, and resolve it back to a Protocol object on read.
	 */
	@XmlAttribute(name = "protocol-id", required = true)
	@XmlIDREF
	private Protocol protocol;
	
	@XmlAttribute(name = "num-fno-str", required = false)
	private String numFnoStr;
	
	@XmlAttribute(name = "payer-sum", required = false)
	private String payerSum;
	
	@XmlAttribute(name = "certifier-sum", required = false)
	private String certifierSum;
	
	@XmlAttribute(name = "diff-sum", required = false)
	private String diffSum;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name="DIFF_ID_GEN", sequenceName="SEQ$AUTH_PROTOCOL_DIFF", allocationSize = 1)
	@GeneratedValue(generator="DIFF_ID_GEN", strategy=GenerationType.SEQUENCE)
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne
	@JoinColumn(name = "AUTH_PROTOCOL_ID", referencedColumnName = "ID", nullable = false)
	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	@Column(name = "NUMBER_FNO_STR")
	public String getNumFnoStr() {
		return numFnoStr;
	}

	public void setNumFnoStr(String numFnoStr) {
		this.numFnoStr = numFnoStr;
	}

	/**
	 * The three sum getters are transient, so JPA does not map them. Their columns are mapped
	 * instead on the Value accessors below, which share the same fields, so setting either form
	 * changes what is persisted.
	 */
	@Transient
	public String getPayerSum() {
		return payerSum;
	}

	public void setPayerSum(String payerSum) {
		this.payerSum = payerSum;
	}

	@Transient
	public String getCertifierSum() {
		return certifierSum;
	}

	public void setCertifierSum(String certifierSum) {
		this.certifierSum = certifierSum;
	}

	@Transient
	public String getDiffSum() {
		return diffSum;
	}

	public void setDiffSum(String diffSum) {
		this.diffSum = diffSum;
	}
	
	@Column(name = "PAYER_SUM")
	public String getPayerSumValue() {
		return this.payerSum;
	}
	
	public void setPayerSumValue(String payerSum) {
		this.payerSum = payerSum;
	}
	
	@Column(name = "CERTIFIER_SUM")
	public String getCertifierSumValue() {
		return this.certifierSum;
	}

	public void setCertifierSumValue(String certifierSum) {
		this.certifierSum = certifierSum;
	}
	
	@Column(name = "DIFFERENCE_SUM")
	public String getDiffSumValue() {
		return this.diffSum;
	}

	public void setDiffSumValue(String diffSum) {
		this.diffSum = diffSum;
	}

	/**
	 * JiBX reads this field to find the binding factories for the class; the factory names are
	 * separated and bracketed by vertical bars.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodata.authority.JiBX_consideration_protocol_binding_inputFactory|com.epam.sono.business.entity.fnodata.authority.JiBX_consideration_protocol_binding_outputFactory|";

	public static Difference JiBX_consideration_protocol_binding_input_newinstance_1_0(UnmarshallingContext ctx)
	        throws JiBXException {
	    return new Difference();
	}

	/**
	 * Reads the four optional child elements in a fixed order, numFnoStr, payerSum, certifierSum
	 * and diffSum. parseElementText returns its default, here null, when an element is absent, so
	 * a missing element leaves its field null. The object stays on the context stack while reading
	 * and is popped before returning.
	 */
	public final Difference JiBX_consideration_protocol_binding_input_unmarshal_1_0(UnmarshallingContext ctx)
	        throws JiBXException {
	    ctx.pushTrackedObject(this);
	    String field0 = ctx.parseElementText(null, "numFnoStr", null);
	    if (field0 == null) {
	        field0 = null;
	    }
	    this.numFnoStr = field0;
	    String field1 = ctx.parseElementText(null, "payerSum", null);
	    if (field1 == null) {
	        field1 = null;
	    }
	    this.payerSum = field1;
	    String field2 = ctx.parseElementText(null, "certifierSum", null);
	    if (field2 == null) {
	        field2 = null;
	    }
	    this.certifierSum = field2;
	    String field3 = ctx.parseElementText(null, "diffSum", null);
	    if (field3 == null) {
	        field3 = null;
	    }
	    this.diffSum = field3;
	    ctx.popObject();
	    return this;
	}

	/**
	 * Delegates to the unmarshaller registered under index 44, the same value JiBX_getIndex
	 * returns, so the two must change together.
	 */
	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
	    ictx.getUnmarshaller(44).unmarshal(this, ictx);
	}

	public final void JiBX_consideration_protocol_binding_output_marshal_1_0(MarshallingContext ctx)
	        throws JiBXException {
	    // Each element is written only when its field is non-null, in the same order the unmarshal
	    // method expects to read them.
	    ctx.pushObject(this);
	    MarshallingContext ctx0 = ctx;
	    if (this.numFnoStr != null) {
	        ctx0 = ctx0.element(0, "numFnoStr", this.numFnoStr);
	    }
	    if (this.payerSum != null) {
	        ctx0 = ctx0.element(0, "payerSum", this.payerSum);
	    }
	    if (this.certifierSum != null) {
	        ctx0 = ctx0.element(0, "certifierSum", this.certifierSum);
	    }
	    if (this.diffSum != null) {
	        ctx0.element(0, "diffSum", this.diffSum);
	    }
	    ctx.popObject();
	}

	/**
	 * Looks up the marshaller by index 44 and this class name before delegating to it.
	 */
	public void marshal(IMarshallingContext ictx) throws JiBXException {
	    ictx.getMarshaller(44, "com.epam.sono.business.entity.fnodata.authority.Difference").marshal(this, ictx);
	}

	/**
	 * Must match the index used by unmarshal and marshal above and the index that the output
	 * access class treats as its extension.
	 */
	public int JiBX_getIndex() {
	    return 44;
	}

}
