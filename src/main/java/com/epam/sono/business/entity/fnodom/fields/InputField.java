/*
 * Holds the layout and reference settings shared by input fields and maps them three ways: JAXB
 * annotations on the fields for XML, JPA and Hibernate annotations on the getters for the
 * database, and hand-written JiBX methods for a second XML form. Each JiBX method first calls the
 * ancestor's _2_0 counterpart and then handles this level, and attributes are read or written
 * before element content. The two XML forms use different names, for example length-fixed in JAXB
 * versus isLengthFixed in JiBX, and JAXB maps the reference keys as elements where JiBX uses
 * attributes. clone deep-copies the font so copies do not share it.
 */
package com.epam.sono.business.entity.fnodom.fields;

import com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields.FieldAdapter;
import com.epam.sono.business.entity.fnodom.design.Font;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "inputFieldType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "inputField")
@XmlJavaTypeAdapter(FieldAdapter.class)
@Entity
@DiscriminatorValue(value = "9")
public abstract class InputField extends Field {

	private static final long serialVersionUID = 6807774145974284800L;

	@XmlElement(name = "font", nillable = true)
	protected Font font;

	/**
	 * Boxed so an absent length stays null; the LENGTH column allows null and JiBX writes the
	 * attribute only when set.
	 */
	@XmlAttribute(name = "length", required = false)
	protected Integer length;

	@XmlAttribute(name = "comb", required = true)
	protected boolean comb;
	
	@XmlAttribute(name = "length-fixed", required = true)
	protected boolean isLengthFixed;

	@XmlAttribute(name = "alignment", required = true)
	protected int alignment;
	
	@XmlElement(name = "referenceKey", nillable = true)
	private String referenceKey;
	
	@XmlElement(name = "referenceColumnKey", nillable = true)
	private String referenceColumnKey;
	
	@XmlAttribute(name = "is-simple-ref", required = true)
	private boolean isReferenceSimple;
	
	public InputField() {
		isReferenceSimple = false;
	}
	
	/**
	 * Cascade ALL saves and deletes the font together with this field; FONT_ID may be null when
	 * there is no font.
	 */
	@Cascade(CascadeType.DELETE_ORPHAN)
    @OneToOne(cascade = javax.persistence.CascadeType.ALL) 
    @JoinColumn(name = "FONT_ID", referencedColumnName = "ID", nullable = true)	
	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}
	
    @Column(name = "LENGTH_FIXED", nullable = false)	
	public boolean isLengthFixed() {
		return isLengthFixed;
	}

	public void setLengthFixed(boolean isLengthFixed) {
		this.isLengthFixed = isLengthFixed;
	}

    @Column(name = "LENGTH")	
	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}
	
    @Column(name = "COMB", nullable = false)	
	public boolean isComb() {
		return comb;
	}

	public void setComb(boolean comb) {
		this.comb = comb;
	}

    @Column(name = "ALIGNMENT", nullable = false)	
	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
	
    @Column(name = "REFERENCE_KEY", nullable = true)	
	public String getReferenceKey() {
		return referenceKey;
	}

	public void setReferenceKey(String referenceKey) {
		this.referenceKey = referenceKey;
	}

    @Column(name = "REFERENCE_COLUMN_KEY", nullable = true)	
	public String getReferenceColumnKey() {
		return referenceColumnKey;
	}

	public void setReferenceColumnKey(String referenceColumnKey) {
		this.referenceColumnKey = referenceColumnKey;
	}
	
	@Column(name = "REFERENCE_IS_SIMPLE", nullable = false)
	public boolean isReferenceSimple() {
		return isReferenceSimple;
	}

	public void setReferenceSimple(boolean isReferenceSimple) {
		this.isReferenceSimple = isReferenceSimple;
	}

	@Override
	public String toString() {
		// Adds only comb and font to the parent text; the other settings of this level are left
		// out.
		return super.toString() + ",\n isComb = " + isComb() + ", font = {" + getFont() + "}";
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone gives a shallow copy, so without the next step the copy and the original
		// would share one Font and edits to one would show in the other.
		InputField cloned = (InputField) super.clone();
		if (this.getFont() != null) {
			cloned.setFont((Font) this.getFont().clone());
		}
		return cloned;
	}
	
	/**
	 * Pipe-delimited list of the binding factory class names for the input and output bindings,
	 * with a pipe at each end.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory"
		+ "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory" + "|";

	/**
	 * Unmarshalling attribute values, including those of base class ancestors.
	 * 
	 * @param ictx unmarshalling context
	 * @return this object for convenience when implementing setValue() methods
	 */
	public final InputField JiBX_fno_input_binding_unmarshalAttr_3_0(UnmarshallingContext ictx) throws JiBXException {
		// unmarshalling of ancestors fields
		JiBX_fno_input_binding_unmarshalAttr_2_0(ictx);
		// Reused for each optional text attribute; null means the attribute is absent.
		String tempText = null;

		// <xs:attribute name="length" type="xs:int" use="optional"/>
		tempText = ictx.attributeText((String) null, "length", (String) null);
		// Absent gives null; text such as "12" becomes 12, and non-numeric text throws
		// NumberFormatException from the Integer constructor.
		length = tempText == null ? null : new java.lang.Integer(tempText);

		// <xs:attribute name="comb" type="xs:boolean" use="required"/>
		comb = ictx.attributeBoolean((String) null, "comb", false);

		// <xs:attribute name="isLengthFixed" type="xs:boolean"
		// use="required"/>
		isLengthFixed = ictx.attributeBoolean((String) null, "isLengthFixed", false);

		// <xs:attribute name="alignment" type="xs:int" use="required"/>
		alignment = ictx.attributeInt((String) null, "alignment");
		
		// <xs:attribute name="referenceKey" type="xs:String" use="optional"/>
		tempText = ictx.attributeText((String) null, "referenceKey", (String) null);
		// An absent attribute leaves the key null, which the marshaller in turn omits.
		referenceKey = (tempText == null ? null : tempText);
		
		// <xs:attribute name="referenceColumnKey" type="xs:String" use="optional"/>
		tempText = ictx.attributeText((String) null, "referenceColumnKey", (String) null);
		referenceColumnKey = (tempText == null ? null : tempText);
		
		// <xs:attribute name="isReferenceSimple" type="xs:boolean" use="required"/>
		isReferenceSimple = ictx.attributeBoolean((String) null, "isReferenceSimple", false);
		
		// The boolean attributes are read with default false, so a false value omitted on output
		// comes back as false.
		return this;
	}

	/**
	 * Unmarshalling element content, including that of base class ancestors.
	 * 
	 * @param ictx unmarshalling context
	 * @return this object for convenience when implementing setValue() methods
	 */
	public final InputField JiBX_fno_input_binding_unmarshal_3_0(UnmarshallingContext ictx) throws JiBXException {
		// unmarshalling of ancestors fields
		JiBX_fno_input_binding_unmarshal_2_0(ictx);

		// optional font element
		this.font = (Font) (!ictx.getUnmarshaller(87).isPresent(ictx) ? null
			: ictx.getUnmarshaller(87).unmarshal(this.font, ictx));

		// The font line above sets font to null when the next element is not a font, so reusing an
		// existing object drops its previous font; otherwise that font is passed in to be filled.
		return this;
	}

	/**
	 * Marshalling attribute values, including those of base class ancestors.
	 */
	public final void JiBX_fno_output_binding_marshalAttr_3_0(MarshallingContext octx) throws JiBXException {
		// Each attribute call returns the context to use next, so mCtx is reassigned along the
		// chain.
		MarshallingContext mCtx = octx;
		// marshalling of ancestors fields
		JiBX_fno_output_binding_marshalAttr_2_0(mCtx);

		// <xs:attribute name="length" type="xs:int" use="optional"/>
		if (length != null) {
			// Written only when set, matching the null the reader gives for an absent length.
			mCtx = mCtx.attribute(0, "length", length.toString());
		}

		// <xs:attribute name="comb" type="xs:boolean" use="required"/>
		if (comb) {
			// False is never written; the reader's default of false restores it, so the round trip
			// still holds.
			mCtx = mCtx.attribute(0, "comb", Utility.serializeBoolean(comb));
		}

		// <xs:attribute name="isLengthFixed" type="xs:boolean"
		// use="required"/>
		if (isLengthFixed) {
			mCtx = mCtx.attribute(0, "isLengthFixed", Utility.serializeBoolean(isLengthFixed));
		}

		// <xs:attribute name="alignment" type="xs:int" use="required"/>
		mCtx = mCtx.attribute(0, "alignment", Utility.serializeInt(alignment));
		
		// <xs:attribute name="referenceKey" type="xs:String" use="optional"/>
		if (referenceKey != null) {
			mCtx = mCtx.attribute(0,  "referenceKey", referenceKey);
		}
		
		// <xs:attribute name="referenceColumnKey" type="xs:string" use="optional"/>
		if (referenceColumnKey != null) {
			mCtx = mCtx.attribute(0,  "referenceColumnKey", referenceColumnKey);
		}
		
		// <xs:attribute name="isReferenceSimple" type="xs:boolean" use="required"/>
		if (isReferenceSimple) {
			// Only written when true, like comb and isLengthFixed; as the last attribute its
			// returned context is not kept.
			mCtx.attribute(0, "isReferenceSimple", Utility.serializeBoolean(isReferenceSimple));
		}
	}

	/**
	 * Marshalling element content, including that of base class ancestors.
	 */
	public final void JiBX_fno_output_binding_marshal_3_0(MarshallingContext octx) throws JiBXException {
		// marshalling of ancestors fields
		JiBX_fno_output_binding_marshal_2_0(octx);

		// optional font element
		if (this.font != null) {
			// Marshaller slot 87 is the same one the reader uses for the font element; a null font
			// writes nothing, which the reader turns back into null.
			Font font = this.font;
			((IMarshallingContext) octx)
				.getMarshaller(87, "com.epam.sono.business.entity.fnodom.design.Font")
					.marshal(font, octx);
		}
	}
}
