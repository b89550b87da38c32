/*
 * Models a text item of a layout: the displayed text, a numeric code for it, horizontal and
 * vertical alignment and an optional font. JAXB annotations on the fields bind it to XML,
 * annotated getters map it to the database, and the JiBX methods bind it to XML a second time.
 * JiBX reads a label in two passes: the attribute method runs the inherited _2_0 step before
 * reading its own fields, and the unmarshal method handles the nested font. Writing mirrors this.
 * The constructor tags each instance as ViewItemType.LABEL, and both alignment setters replace
 * null with a default.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import com.epam.sono.business.entity.common.mapping.adapters.fnodom.layout.ViewItemAdapter;
import com.epam.sono.business.entity.fnodom.design.Font;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Label class.
 */

@XmlType(name = "textType", namespace = "http://vcs.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "text")
@XmlJavaTypeAdapter(value = ViewItemAdapter.class)
@Entity
@DiscriminatorValue("1")
public class Label extends ViewItem implements IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 2382040813911123882L;

    /**
     * JAXB writes the font as an optional, nillable child element. Its database link is declared
     * on getFont, not here.
     */
    @XmlElement(name = "font", required = false, nillable = true)
    private Font font;

    /**
     * JAXB writes the text as an element, but JiBX reads and writes it as an attribute named
     * value. It gets no column because getValue is transient.
     */
    @XmlElement(name = "value", required = false, nillable = true)
    private String value;

    /**
     * JAXB names this attribute value-code, while the JiBX methods use valueCode.
     */
    @XmlAttribute(name = "value-code", required = false)
    private Long valueCode;

    /**
     * Stays null on a new Label until setAlignment runs, because the constructor does not set it.
     * The JiBX writer then substitutes DEFAULT.
     */
    @XmlElement(name = "alignment", required = false, nillable = true)
    private TextAlignmentEnum alignment;

    /**
     * Goes through the same null fallback in setVAlignment, but the JiBX writer omits it when null
     * instead of substituting a default.
     */
    @XmlElement(name = "valignment", required = false, nillable = true)
    private TextVAlignmentEnum valignment;

    // JiBX binding factories this class is bound with.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    /**
     * Constructor.
     */
    public Label() {
        // The base constructor runs first and the type is fixed afterwards, so every instance
        // carries LABEL. This includes the ones JiBX builds through the newinstance factory.
        super();
        super.setType(ViewItemType.LABEL);
    }

    // -------------------------------------------------------------------------
    // Methods. Persistence.
    // -------------------------------------------------------------------------

    /**
     * Gets the font of text.
     * 
     * @return the font
     */
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToOne(cascade = { javax.persistence.CascadeType.ALL })
    @JoinColumn(name = "FONT_ID", referencedColumnName = "ID", nullable = true)
    public Font getFont() {
        // Mapped one-to-one on FONT_ID with all JPA cascades plus Hibernate orphan deletion.
        // Saving after setFont replaces the font therefore removes the old Font row.
        return font;
    }

    /**
     * Sets the font.
     * 
     * @param font
     *            the font to set
     */
    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * Gets the text alignment.
     * 
     * @return the alignment
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "ALIGNMENT", nullable = true, length = 16)
    @Type(type = "enum_type", parameters = {
        @Parameter(name = "enumClass", value = TextAlignmentEnum.ENUM_CLASS),
        @Parameter(name = "mappingType", value = "string")
    })
    public TextAlignmentEnum getAlignment() {
        // The ALIGNMENT column goes through the Hibernate type enum_type, configured with
        // TextAlignmentEnum.ENUM_CLASS and a string mapping type.
        return alignment;
    }

    /**
     * Sets the text alignment; null sets the default alignment.
     * 
     * @param alignment
     *            the alignment to set
     */
    public void setAlignment(TextAlignmentEnum alignment) {
        this.alignment = alignment;
        // Null becomes DEFAULT, which TextAlignmentEnum defines as LEFT. For example,
        // setAlignment(null) followed by getAlignment() returns LEFT.
        if (this.alignment == null) {
            this.alignment = TextAlignmentEnum.DEFAULT;
        }
    }

    /**
     * Gets the vertical text alignment.
     * 
     * @return the alignment
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "VALIGNMENT", nullable = true, length = 16)
    @Type(type = "enum_type", parameters = {
        @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.fnodom.layout.viewitem.TextVAlignmentEnum"),
        @Parameter(name = "mappingType", value = "string")
    })
    public TextVAlignmentEnum getVAlignment() {
        return valignment;
    }

    /**
     * Sets the text vertical alignment; null sets the default alignment.
     * 
     * @param vAlignment
     *            the alignment to set
     */
    public void setVAlignment(TextVAlignmentEnum vAlignment) {
        this.valignment = vAlignment;
        // Same fallback for the vertical alignment, using TextVAlignmentEnum.DEFAULT.
        if (this.valignment == null) {
            this.valignment = TextVAlignmentEnum.DEFAULT;
        }
    }

    /**
     * Gets the text.
     * 
     * @return the value
     */
    @Transient
    public String getValue() {
        // Transient, so the text itself has no column; only VALUE_CODE is persisted for it.
        return value;
    }

    /**
     * Sets the text.
     * 
     * @param value
     *            the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the text value code.
     * 
     * @return the valueCode
     */
    @Column(name = "VALUE_CODE", nullable = true)
    public Long getValueCode() {
        return valueCode;
    }

    /**
     * Sets the text value code.
     * 
     * @param valueCode
     *            the valueCode to set
     */
    public void setValueCode(Long valueCode) {
        this.valueCode = valueCode;
    }

    // -------------------------------------------------------------------------
    // Object.
    // -------------------------------------------------------------------------

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Returns a fragment that starts with a comma and newline and names only value and font.
        // For example, value Total with no font gives ",\n value = Total, font = {null}".
        return String.format(",\n value = %s" + ", font = {%s}", getValue(), getFont());
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the fields. The font is then cloned on its own so the copy does not
        // share the Font entity mapped with orphan deletion. A null font stays null.
        final Label clone = (Label) super.clone();
        if (this.getFont() != null) {
            clone.setFont((Font) this.getFont().clone());
        }
        return clone;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        Label label = (Label) o;

        // Beyond the ViewItem check, only alignment and valueCode decide equality, so labels that
        // differ only in text, font or vertical alignment are equal. hashCode uses the same two
        // fields.
        if (getAlignment() != null ? !getAlignment().equals(label.getAlignment())
                : label.getAlignment() != null) {
            return false;
        }
        if (getValueCode() == null ? label.getValueCode() != null : !getValueCode().equals(
                label.getValueCode())) {
            return false;
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds in valueCode, then alignment, with multiplier 31. A null field contributes 0.
        result = 31 * result + (getValueCode() != null ? getValueCode().hashCode() : 0);
        result = 31 * result + (getAlignment() != null ? getAlignment().hashCode() : 0);
        return result;
    }

    // -------------------------------------------------------------------------
    // JiBX binding.
    // -------------------------------------------------------------------------

    public static Label JiBX_fno_input_binding_newinstance_3_0(UnmarshallingContext ctx) throws JiBXException {
        // JiBX creates instances here, so each one passes through the constructor and gets the
        // LABEL type.
        return new Label();
    }

    public final Label JiBX_fno_input_binding_unmarshalAttr_3_0(UnmarshallingContext ctx) throws JiBXException {
        // Makes this label the current tracked object for the reads below. The popObject at the
        // end must pair with this push.
        ctx.pushTrackedObject(this);
        // Inherited attributes are read first, then Label's own.
        JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
        String alignmentText = ctx.attributeText(null, "alignment", null);
        // A missing attribute leads to setAlignment(null) and so to LEFT. An unrecognised name
        // also yields DEFAULT, because TextAlignmentEnum.valueOf falls back to it.
        setAlignment(alignmentText == null ? null : TextAlignmentEnum.valueOf(alignmentText));
        String vAlignmentText = ctx.attributeText(null, "valignment", null);
        setVAlignment(vAlignmentText == null ? null : TextVAlignmentEnum.valueOf(vAlignmentText));
        value = ctx.attributeText(null, "value", null);
        String valueCodeText = ctx.attributeText(null, "valueCode", null);
        // Parsed as a decimal long; non-numeric text makes the Long constructor throw
        // NumberFormatException.
        valueCode = valueCodeText == null ? null : new Long(valueCodeText);
        ctx.popObject();
        return this;
    }

    public final Label JiBX_fno_input_binding_unmarshal_3_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        Font font = this.font;
        // Passes the current font to the unmarshaller registered under 87, the same number the
        // Font marshaller uses below. The returned object replaces the field.
        this.font = (Font) ctx.getUnmarshaller(87).unmarshal(font, ctx);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Entry point for IUnmarshallable. It looks up the unmarshaller by this class's number,
        // which must equal the value of JiBX_getIndex.
        ctx.getUnmarshaller(86).unmarshal(this, ctx);
    }

    public final void JiBX_fno_output_binding_marshalAttr_3_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Base attributes are written before Label's own, in the same order the reader takes them.
        JiBX_fno_output_binding_marshalAttr_2_0(ctx);
        // alignment is always written, with DEFAULT in place of null. The remaining
        // attributes are omitted when null and read back as null.
        MarshallingContext context = ctx.attribute(0, "alignment",
                (alignment == null ? TextAlignmentEnum.DEFAULT : alignment).toString());
        if (valignment != null) {
            // Each attribute call returns a context, which is kept so the chain continues on it.
            context = context.attribute(0, "valignment", valignment.toString());
        }
        if (value != null) {
            context = context.attribute(0, "value", value);
        }
        if (valueCode != null) {
            context.attribute(0, "valueCode", valueCode.toString());
        }
        ctx.popObject();
    }

    public final void JiBX_fno_output_binding_marshal_3_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        Font font = this.font;
        // Uses the same number as the font unmarshaller and names the Font class for the lookup.
        ctx.getMarshaller(87, "com.epam.sono.business.entity.fnodom.design.Font").marshal(font, ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller by 86 and this class name. The number must match JiBX_getIndex
        // and the unmarshal method.
        ctx.getMarshaller(86, "com.epam.sono.business.entity.fnodom.layout.viewitem.Label").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        // Must stay equal to the number used in marshal and unmarshal above.
        return 86;
    }

}
