/*
 * Holds the font settings (colour, name, size, weight, posture, underline) and maps them three
 * ways: to the FONT table through JPA annotations on the getters, to XML through JAXB annotations
 * on the fields, and to XML again through JiBX methods that use shorter attribute names. JPA
 * reaches colour and size only through the ...Value properties, while getFontSize exposes the
 * stored BigDecimal as a Double. The JiBX methods are called by the two font access classes and
 * are tied to them through the mapping index 87 that unmarshal, marshal and JiBX_getIndex share.
 */
package com.epam.sono.business.entity.fnodom.design;

import com.epam.sono.business.entity.Identifiable;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "FONT")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(
	name="fontType",
	namespace="http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodom")
@javax.xml.bind.annotation.XmlRootElement(
	name="font")
public class Font
	implements Identifiable, Cloneable, org.jibx.runtime.IUnmarshallable, org.jibx.runtime.IMarshallable {

	private static final long serialVersionUID = -4188816646927443197L;
  	
  	/**
  	 * JAXB writes the id as the required entity-id attribute; the JiBX methods below neither read
  	 * nor write it.
  	 */
  	@javax.xml.bind.annotation.XmlAttribute(name="entity-id", required=true)
  	private Long id;
  	
  	@javax.xml.bind.annotation.XmlAttribute(name="font-color", required=false)
  	private Integer fontColor;
  	
  	/**
  	 * Under JAXB the name is a nillable child element rather than an attribute, while JiBX reads
  	 * and writes it as the name attribute.
  	 */
  	@javax.xml.bind.annotation.XmlElement(name="fontName", nillable=true)
  	private String fontName;
  	
  	@javax.xml.bind.annotation.XmlAttribute(name="font-size", required=false)
  	private BigDecimal fontSize;
  	
  	@javax.xml.bind.annotation.XmlAttribute(name="font-weight", required=false)
  	private String fontWeight;
  	
  	@javax.xml.bind.annotation.XmlAttribute(name="font-posture", required=false)
  	private String fontPosture;
  	
  	@javax.xml.bind.annotation.XmlAttribute(name="font-underline", required=false)
  	private String fontUnderline;

  	@Id
  	@Column(name = "ID", nullable = false)
  	@SequenceGenerator(name = "FONT_ID_GEN", sequenceName = "SEQ$FONT", allocationSize = 1)
    @GeneratedValue(generator = "FONT_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
	 	this.id = id;
	}

    /**
     * ! Not persisted itself; the column for {@link Font#fontColor} is mapped through the internal property
     * <p><code>fontColorValue</code></p>
     * <p>The Integer wrapper keeps an unset value as null.</p>
     */
  	@Transient
	public Integer getFontColor() {
		return this.fontColor;
	}

	public void setFontColor(Integer fontColor) {
	 	this.fontColor = fontColor;
	}

  	@Column(name = "FONT_NAME", nullable = true, length = 64)
	public String getFontName() {
		return this.fontName;
	}

	public void setFontName(String fontName) {
	 	this.fontName = fontName;
	}

  	@Column(name = "FONT_WEIGHT", nullable = true, length = 8)
	public String getFontWeight() {
		return this.fontWeight;
	}

	public void setFontWeight(String fontWeight) {
	 	this.fontWeight = fontWeight;
	}

  	@Column(name = "FONT_POSTURE", nullable = true, length = 8)
	public String getFontPosture() {
		return this.fontPosture;
	}

	public void setFontPosture(String fontPosture) {
	 	this.fontPosture = fontPosture;
	}

  	@Column(name = "FONT_UNDERLINE", nullable = true, length = 8)
	public String getFontUnderline() {
		return this.fontUnderline;
	}

	public void setFontUnderline(String fontUnderline) {
	 	this.fontUnderline = fontUnderline;
	}

  	 /**
     * ! Not persisted itself; the column for {@link Font#fontSize} is mapped through the internal property
     * <p><code>fontSizeValue</code></p>
     * <p>An unset value stays null.</p>
     */
	@Transient
	public Double getFontSize() {
		if ( fontSize == null ) {
			return null;
		} else {
			return fontSize.doubleValue();
		}
	}

	/**
	 * Wraps the double in a BigDecimal, so setFontSize(12.5) stores 12.5 and setFontSize(null)
	 * clears the size; getFontSize and getFontSizeValue both read this one field.
	 */
	public void setFontSize(Double fontSize) {
		if ( fontSize == null ) {
			this.fontSize = null;
		} else {
			this.fontSize = new BigDecimal(fontSize);
		}
	}
	
	/**
	 * The FONT_SIZE column reads and writes the BigDecimal field as is, without the Double
	 * conversion done by getFontSize.
	 */
	@Column(name = "FONT_SIZE", nullable = true)
	public BigDecimal getFontSizeValue() {
		return fontSize;
	}
	
	public void setFontSizeValue(BigDecimal fontSize) {
		this.fontSize = fontSize;
	}

    /**
     * Maps FONT_COLOR onto the same field that getFontColor returns; a null colour stays null in
     * the column.
     */
    @Column(name = "FONT_COLOR", nullable = true)
    public Integer getFontColorValue() {
        return ( fontColor != null ) ? fontColor : null;
    }

    public void setFontColorValue(Integer fontColor) {
        this.fontColor = fontColor;
    }

    @Override
	public String toString(){
		// String concatenation prints unset values as null, e.g. fontName = null, fontColor =
		// null, and so on.
		return "fontName = " + this.getFontName() + ", fontColor = " + this.getFontColor() + ", "
				+ "fontSize = " + this.getFontSize() + ", fontWeight = " + this.getFontWeight() + ", fontPosture = "+ this.getFontPosture();
	}

    /**
     * Object.clone copies each field by reference, which the fields allow because Integer, String
     * and BigDecimal are immutable; clearing the id makes the copy a new entity that receives a
     * fresh sequence value when persisted.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        final Font clone = (Font) super.clone();
        clone.setId(null);
        return clone;
    }


	/**
	 * Names the input and output JiBX binding factories, each separated by a | delimiter, with one
	 * delimiter at each end of the list.
	 */
	public static final String JiBX_bindingList =
    	            "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory"
                    + "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory"
    	            + "|";
    
    /**
     * Called by the input unmarshaller only when it is given no existing Font to fill.
     */
    public static Font JiBX_fno_input_binding_newinstance_1_0
     (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return new Font();
    }
    /**
     * Reads six unqualified attributes into the fields. A missing attribute yields null and
     * overwrites any earlier value, while id is left untouched. For color="255" size="10.5" the
     * fields become 255 and BigDecimal 10.5; non-numeric colour or size text makes the Integer or
     * BigDecimal constructor throw NumberFormatException.
     */
    public final Font JiBX_fno_input_binding_unmarshalAttr_1_0
     (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Registers this object as the one being filled until the matching popObject below.
        ctx.pushTrackedObject(this);
        String att2 = ctx.attributeText(null, "color", null);
        this.fontColor = att2 == null ? null : new Integer(att2);
        String att3 = ctx.attributeText(null, "name", null);
        this.fontName = (att3 == null ? null : att3);
        String att4 = ctx.attributeText(null, "size", null);
        this.fontSize = att4 == null ? null : new BigDecimal(att4);
        String att5 = ctx.attributeText(null, "weight", null);
        this.fontWeight = (att5 == null ? null : att5);
        String att6 = ctx.attributeText(null, "posture", null);
        this.fontPosture = (att6 == null ? null : att6);
        String att7 = ctx.attributeText(null, "underline", null);
        this.fontUnderline = (att7 == null ? null : att7);
        ctx.popObject();
        return this;
    }
    /**
     * Hands the work to the unmarshaller registered under index 87, the same index JiBX_getIndex
     * reports.
     */
    public void unmarshal(org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        ictx.getUnmarshaller(87).unmarshal(this, ictx);
    }
    /**
     * Writes only non-null fields, in the order color, name, size, weight, posture, underline,
     * with no namespace (index 0); a font with every field null gets no attributes. Each attribute
     * call returns the context to continue with, so the chain is threaded through context.
     */
    public final void JiBX_fno_output_binding_marshalAttr_1_0
     (org.jibx.runtime.impl.MarshallingContext ctx)
     throws org.jibx.runtime.JiBXException {
        ctx.pushObject(this);
        org.jibx.runtime.impl.MarshallingContext context = ctx;
        if (fontColor != null) {
            context = context.attribute(0, "color", fontColor.toString());
        }
        if (fontName != null) {
            context = context.attribute(0, "name", fontName);
        }
        if (fontSize != null) {
            context = context.attribute(0, "size", fontSize.toString());
        }
        if (fontWeight != null) {
            context = context.attribute(0, "weight", fontWeight);
        }
        if (fontPosture != null) {
            context = context.attribute(0, "posture", fontPosture);
        }
        if (fontUnderline != null) {
            context.attribute(0, "underline", fontUnderline);
        }
        ctx.popObject();
    }
    
    /**
     * Looks up the marshaller by index 87 and this class name and passes this object to it.
     */
    public void marshal(org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        ((org.jibx.runtime.IMarshaller)ictx.getMarshaller((int)87, (String)"com.epam.sono.business.entity.fnodom.design.Font")).marshal
        ((Object)this, ictx);
    }
    
    public int JiBX_getIndex() {
        return 87;
    }
}
