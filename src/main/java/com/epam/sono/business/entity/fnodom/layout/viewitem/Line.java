/*
 * Models a line item of a layout: fill color, line color and line thickness. Each value lives in
 * one field reached through two accessor pairs. The transient pair serves callers and gives the
 * width as Double; the *Value pair carries the column mappings and gives the width as BigDecimal.
 * JAXB binds the fields as optional attributes. The JiBX methods read and write the same three
 * values as attributes after those of ViewItem, omitting any that are null. The constructor tags
 * each instance as ViewItemType.LINE.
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
 * Line.
 * 
 * It is used to draw a line using set parameters of thickness and color.
 */

@XmlType(name = "lineType", namespace = "http://vcs.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "line")
@XmlJavaTypeAdapter(value = ViewItemAdapter.class)
@Entity
@DiscriminatorValue("4")
public class Line extends ViewItem implements IUnmarshallable, IMarshallable {

    // Serial.
    private static final long serialVersionUID = 1022889449639262463L;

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
    public Line() {
        super();
        // The type is set after the base constructor, so instances that JiBX makes through the
        // newinstance factory are LINE as well.
        super.setType(ViewItemType.LINE);
    }

    // -------------------------------------------------------------------------
    // Methods. Persistence.
    // -------------------------------------------------------------------------

    /**
     * Gets the line thickness.
     * 
     * @return the borderWidth
     */
    @Transient
    public Double getBorderWidth() {
        // An unset width stays null here, unlike Rectangle.getBorderWidth, which answers 0.
        if (borderWidth == null) {
            return null;
        }
        return borderWidth.doubleValue();
    }

    /**
     * Sets the line thickness.
     * 
     * @param borderWidth
     *            the borderWidth to set
     */
    public void setBorderWidth(Double borderWidth) {
        if (borderWidth == null) {
            this.borderWidth = null;
        }
        else {
            // new BigDecimal(double) keeps the double's exact binary value. 1.5 stays 1.5, but 0.1
            // becomes 0.1000000000000000055511151231257827021181583404541015625, and that full
            // value is what gets stored and compared.
            this.borderWidth = new BigDecimal(borderWidth.doubleValue());
        }
    }

    /**
     * Gets the line thickness value.
     * 
     * @return the borderWidthValue
     */
    @Column(name = "BORDER_WIDTH", nullable = true)
    public BigDecimal getBorderWidthValue() {
        // Persistence reads and writes the field directly through this pair, with no conversion.
        return borderWidth;
    }

    /**
     * Sets the line thickness value.
     * 
     * @param borderWidth
     *            the borderWidthValue to set
     */
    public void setBorderWidthValue(BigDecimal borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * Gets line filling with color ARGB.
     * 
     * @return the brushColor
     */
    @Transient
    public Integer getBrushColor() {
        // Returns the same field as getBrushColorValue. Only that getter is mapped to BRUSH_COLOR.
        return brushColor;
    }

    /**
     * Sets line filling with color ARGB.
     * 
     * @param brushColor
     *            the brushColor to set
     */
    public void setBrushColor(Integer brushColor) {
        this.brushColor = brushColor;
    }

    /**
     * Gets the line color, ARGB.
     * 
     * @return the borderColor
     */
    @Transient
    public Integer getBorderColor() {
        // Returns the same field as getBorderColorValue, which holds the BORDER_COLOR mapping.
        return borderColor;
    }

    /**
     * Sets the line color, ARGB.
     * 
     * @param borderColor
     *            the borderColor to set
     */
    public void setBorderColor(Integer borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Gets line filling with color, ARGB.
     * 
     * @return the brushColorValue
     */
    @Column(name = "BRUSH_COLOR", nullable = true)
    public Integer getBrushColorValue() {
        return brushColor;
    }

    /**
     * Sets line filling with color, ARGB.
     * 
     * @param brushColorValue
     *            the brushColorValue to set
     */
    public void setBrushColorValue(Integer brushColorValue) {
        this.brushColor = brushColorValue;
    }

    /**
     * Gets the line color, ARGB.
     * 
     * @return the borderColorValue
     */
    @Column(name = "BORDER_COLOR", nullable = true)
    public Integer getBorderColorValue() {
        return borderColor;
    }

    /**
     * Sets the line color, ARGB.
     * 
     * @param borderColorValue
     *            the borderColorValue to set
     */
    public void setBorderColorValue(Integer borderColorValue) {
        this.borderColor = borderColorValue;
    }

    // -------------------------------------------------------------------------
    // Object.
    // -------------------------------------------------------------------------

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

        Line line = (Line) o;

        // Compares all three fields after the ViewItem check. BigDecimal.equals counts scale, so
        // widths 1.5 and 1.50 are unequal.
        if (borderColor != null ? !borderColor.equals(line.borderColor) : line.borderColor != null) {
            return false;
        }
        if (borderWidth != null ? !borderWidth.equals(line.borderWidth) : line.borderWidth != null) {
            return false;
        }
        if (brushColor != null ? !brushColor.equals(line.brushColor) : line.brushColor != null) {
            return false;
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds in brush color, border color and width. This order differs from equals, but it
        // covers the same fields, so equal lines hash alike.
        result = 31 * result + (brushColor != null ? brushColor.hashCode() : 0);
        result = 31 * result + (borderColor != null ? borderColor.hashCode() : 0);
        result = 31 * result + (borderWidth != null ? borderWidth.hashCode() : 0);
        return result;
    }

    // -------------------------------------------------------------------------
    // JiBX binding.
    // -------------------------------------------------------------------------

    public static Line JiBX_fno_input_binding_newinstance_3_0(UnmarshallingContext ctx) throws JiBXException {
        // JiBX creates instances here, so each one goes through the constructor and gets the LINE
        // type.
        return new Line();
    }

    public final Line JiBX_fno_input_binding_unmarshalAttr_3_0(UnmarshallingContext ctx) throws JiBXException {
        // Makes this line the current tracked object while its attributes are read. The popObject
        // below must pair with this push.
        ctx.pushTrackedObject(this);
        // Inherited attributes are read first, then the three of Line.
        JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
        String brushColorText = ctx.attributeText(null, "brushColor", null);
        // Parsed as a signed decimal, which matches Integer.toString on write. Opaque white,
        // 0xFFFFFFFF, travels as -1. Hex text would throw NumberFormatException.
        brushColor = brushColorText == null ? null : new Integer(brushColorText);
        String borderColorText = ctx.attributeText(null, "borderColor", null);
        borderColor = borderColorText == null ? null : new Integer(borderColorText);
        String borderWidthText = ctx.attributeText(null, "borderWidth", null);
        // new BigDecimal(String) restores the exact value and scale that BigDecimal.toString
        // wrote, including exponent forms.
        borderWidth = borderWidthText == null ? null : new BigDecimal(borderWidthText);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Looks up the unmarshaller by 84, the value JiBX_getIndex returns.
        ctx.getUnmarshaller(84).unmarshal(this, ctx);
    }

    public final void JiBX_fno_output_binding_marshalAttr_3_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // context starts as ctx and follows the value each attribute call returns.
        MarshallingContext context = ctx;
        JiBX_fno_output_binding_marshalAttr_2_0(ctx);
        // A null attribute is omitted, and the reader leaves a missing one null, so nulls survive
        // a write and read.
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
        // Uses 84 with this class name. The number must stay equal to JiBX_getIndex and the one
        // used in unmarshal.
        ctx.getMarshaller(84, "com.epam.sono.business.entity.fnodom.layout.viewitem.Line").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        // Must match the numbers in marshal and unmarshal.
        return 84;
    }

}
