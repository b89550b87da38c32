/*
 * Models a rectangle item of a layout: fill color, frame color and frame thickness. It shares
 * Line's field layout, dual accessors and JiBX attribute handling. The *Value accessors carry the
 * column mappings and work on the raw fields; the others are transient. Unlike Line,
 * getBorderWidth answers 0 when no width is set, and the class overrides neither equals nor
 * hashCode. The constructor tags each instance as ViewItemType.RECTANGLE.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import com.epam.sono.business.entity.common.mapping.adapters.fnodom.layout.ViewItemAdapter;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Rectangle class.
 */

@XmlType(name = "rectangleType", namespace = "http://vcs.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "rectangle")
@XmlJavaTypeAdapter(value = ViewItemAdapter.class)
@Entity
@DiscriminatorValue("2")
public class Rectangle extends ViewItem implements IUnmarshallable, IMarshallable {

    // Serial.
    private static final long serialVersionUID = -2302987834397966078L;

    // -------------------------------------------------------------------------
    // Persistence fields.
    // -------------------------------------------------------------------------

    @XmlAttribute(name = "brush-color", required = false)
    private Integer brushColor;

    /**
     * Signed ARGB int, shared by getBorderColor and getBorderColorValue.
     */
    @XmlAttribute(name = "border-color", required = false)
    private Integer borderColor;

    /**
     * Held as BigDecimal for the BORDER_WIDTH column. The Double accessors convert at the
     * boundary.
     */
    @XmlAttribute(name = "border-width", required = false)
    private BigDecimal borderWidth;

    // JiBX binding factories this class is bound with.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    /**
     * Constructor.
     */
    public Rectangle() {
        super();
        // The type is set after the base constructor, so the instances JiBX builds through the
        // newinstance factory are RECTANGLE too.
        super.setType(ViewItemType.RECTANGLE);
    }

    // -------------------------------------------------------------------------
    // Methods. Persistence fields.
    // -------------------------------------------------------------------------

    /**
     * Gets filling of rectangle ARGB.
     * 
     * @return the brushColor
     */
    @Transient
    public Integer getBrushColor() {
        // Returns the same field as getBrushColorValue, which holds the BRUSH_COLOR mapping.
        return brushColor;
    }

    /**
     * Sets filling of rectangle, ARGB.
     * 
     * @param brushColor
     *            the brushColor to set
     */
    public void setBrushColor(Integer brushColor) {
        this.brushColor = brushColor;
    }

    /**
     * Gets the frame color, ARGB.
     * 
     * @return the borderColor
     */
    @Transient
    public Integer getBorderColor() {
        return borderColor;
    }

    /**
     * Sets the frame color, ARGB.
     * 
     * @param borderColor
     *            the borderColor to set
     */
    public void setBorderColor(Integer borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Gets the frame thickness; 0 if not set.
     * 
     * @return the borderWidth
     */
    @Transient
    public Double getBorderWidth() {
        // An unset width reads as 0.0, so this getter cannot tell unset from zero.
        // getBorderWidthValue returns the raw null.
        return borderWidth == null ? 0D : borderWidth.doubleValue();
    }

    /**
     * Sets the frame thickness.
     * 
     * @param borderWidth
     *            the borderWidth to set
     */
    public void setBorderWidth(Double borderWidth) {
        // Converts through new BigDecimal(double), which keeps the exact binary value. 2.0 is
        // stored as 2, while 0.1 gets its full binary expansion.
        this.borderWidth = new BigDecimal(borderWidth.doubleValue());
    }

    /**
     * Gets the value of frame thickness.
     * 
     * @return the borderWidthValue
     */
    @Column(name = "BORDER_WIDTH", nullable = true)
    public BigDecimal getBorderWidthValue() {
        // Persistence reads and writes the raw field through this pair, with no conversion or
        // default.
        return borderWidth;
    }

    /**
     * Sets the value of frame thickness.
     * 
     * @param borderWidth
     *            the borderWidthValue to set
     */
    public void setBorderWidthValue(BigDecimal borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * Gets filling of rectangle ARGB.
     * 
     * @return the brushColorValue
     */
    @Column(name = "BRUSH_COLOR", nullable = true)
    public Integer getBrushColorValue() {
        return brushColor;
    }

    /**
     * Sets filling of rectangle, ARGB.
     * 
     * @param brushColorValue
     *            the brushColorValue to set
     */
    public void setBrushColorValue(Integer brushColorValue) {
        this.brushColor = brushColorValue;
    }

    /**
     * Gets the frame color, ARGB.
     * 
     * @return the borderColorValue
     */
    @Column(name = "BORDER_COLOR", nullable = true)
    public Integer getBorderColorValue() {
        return borderColor;
    }

    /**
     * Sets the frame color, ARGB.
     * 
     * @param borderColorValue
     *            the borderColorValue to set
     */
    public void setBorderColorValue(Integer borderColorValue) {
        this.borderColor = borderColorValue;
    }

    // -------------------------------------------------------------------------
    // Object
    // -------------------------------------------------------------------------

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Lists only the two colors, not the width. For example, brush 255 with no border gives
        // ",\n brushColor = {255},\n borderColor = {null}".
        return String.format(",\n brushColor = {%s}" + ",\n borderColor = {%s}",
                getBrushColor(), getBorderColor());
    }

    // -------------------------------------------------------------------------
    // JiBX binding.
    // -------------------------------------------------------------------------

    public static Rectangle JiBX_fno_input_binding_newinstance_3_0(UnmarshallingContext ctx) throws JiBXException {
        // JiBX creates instances here, so each gets the RECTANGLE type from the constructor.
        return new Rectangle();
    }

    public final Rectangle JiBX_fno_input_binding_unmarshalAttr_3_0(UnmarshallingContext ctx) throws JiBXException {
        // Makes this rectangle the current tracked object during the reads. The popObject below
        // must pair with this push.
        ctx.pushTrackedObject(this);
        // Inherited attributes are read before the rectangle's own three.
        JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
        String brushColorText = ctx.attributeText(null, "brushColor", null);
        // Signed decimal text, as written by Integer.toString. An ARGB value with the alpha high
        // bit set reads back negative.
        brushColor = brushColorText == null ? null : new Integer(brushColorText);
        String borderColorText = ctx.attributeText(null, "borderColor", null);
        borderColor = borderColorText == null ? null : new Integer(borderColorText);
        String borderWidthText = ctx.attributeText(null, "borderWidth", null);
        // new BigDecimal(String) restores the value and scale written by BigDecimal.toString.
        borderWidth = borderWidthText == null ? null : new BigDecimal(borderWidthText);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Looks up the unmarshaller by 85, which must equal JiBX_getIndex.
        ctx.getUnmarshaller(85).unmarshal(this, ctx);
    }

    public final void JiBX_fno_output_binding_marshalAttr_3_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // context follows the value each attribute call returns.
        MarshallingContext context = ctx;
        JiBX_fno_output_binding_marshalAttr_2_0(ctx);
        // Null values are omitted, and the reader then leaves them null.
        if (brushColor != null) {
            context = context.attribute(0, "brushColor", brushColor.toString());
        }
        if (borderColor != null) {
            context = context.attribute(0, "borderColor", borderColor.toString());
        }
        if (borderWidth != null) {
            context.attribute(0, "borderWidth", borderWidth.toString());
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Uses 85 with this class name, matching JiBX_getIndex and unmarshal.
        ctx.getMarshaller(85, "com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        // Must match the numbers in marshal and unmarshal.
        return 85;
    }

}
