/*
 * Describes a circle view item with a fill color, a border color and a border width. It is stored
 * in the shared view-item table under discriminator value 3. Each value has two accessor pairs
 * over one field: transient typed accessors for callers, and "Value" accessors that Hibernate maps
 * to columns. JAXB writes the fields as hyphenated attributes, while the JiBX hooks read and write
 * the same three fields as optional camel-case attributes after the parent's attributes.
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
 * View item specifying area circle to be drawn within a parent.
 */
@XmlType(namespace = "http://svn.example/sono/business/entity/fnodom",
   name = "circleType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(
   name = "circle")
@XmlJavaTypeAdapter(ViewItemAdapter.class)
@Entity
@DiscriminatorValue("3")
public class Circle extends ViewItem implements
   IUnmarshallable, IMarshallable {

   private static final long serialVersionUID = 1794072358745116647L;

   public static final String JiBX_bindingList =
      "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

   /**
    * Sets the view-item type so that code reading the type field, not the discriminator, sees a
    * circle.
    */
   public Circle() {
      super();

      setType(ViewItemType.CIRCLE);
   }

   /**
    * @serial The brush color used to fill the shape.
    */
   @XmlAttribute(
      name = "brush-color",
      required = false)
   private Integer brushColor;

   /**
    * @serial The border color.
    */
   @XmlAttribute(
      name = "border-color",
      required = false)
   private Integer borderColor;

   /**
    * @serial The border width.
    */
   @XmlAttribute(
      name = "border-width",
      required = false)
   private BigDecimal borderWidth;

   /**
    * Converts the stored BigDecimal to a Double and passes null through.
    */
   @Transient
   public Double getBorderWidth() {

      if (borderWidth == null)
         return null;

      return borderWidth.doubleValue();
   }

   /**
    * new BigDecimal(double) keeps the exact binary value, so 0.1 is stored as
    * 0.1000000000000000055511151231257827…, not as 0.1.
    */
   public void setBorderWidth(Double width) {

      if (width == null)
         this.borderWidth = null;
      else
         this.borderWidth = new BigDecimal(width.doubleValue());
   }

   /**
    * The column-mapped view of the same field that getBorderWidth converts.
    */
   @Column(
      name = "BORDER_WIDTH",
      nullable = true)
   public BigDecimal getBorderWidthValue() {

      return borderWidth;
   }

   public void setBorderWidthValue(BigDecimal width) {

      this.borderWidth = width;
   }

   /**
    * Transient so that Hibernate maps the field only through getBrushColorValue; both getters
    * return the same field.
    */
   @Transient
   public Integer getBrushColor() {

      return brushColor;
   }

   public void setBrushColor(Integer brushColor) {

      this.brushColor = brushColor;
   }

   @Transient
   public Integer getBorderColor() {

      return borderColor;
   }

   public void setBorderColor(Integer borderColor) {

      this.borderColor = borderColor;
   }

   /**
    * The column-mapped accessors for the brush and border colors share their fields with the
    * transient accessors, so a change through either one is seen by the other.
    */
   @Column(
      name = "BRUSH_COLOR",
      nullable = true)
   public Integer getBrushColorValue() {

      return brushColor;
   }

   public void setBrushColorValue(Integer brushColorValue) {

      this.brushColor = brushColorValue;
   }

   @Column(
      name = "BORDER_COLOR",
      nullable = true)
   public Integer getBorderColorValue() {

      return borderColor;
   }

   public void setBorderColorValue(Integer borderColorValue) {

      this.borderColor = borderColorValue;
   }

   // JiBX binding hooks (mapping index 83).

   public static Circle JiBX_fno_input_binding_newinstance_3_0(UnmarshallingContext ctx)
         throws JiBXException {

      return new Circle();
   }

   /**
    * Reads the parent's attributes first, through the level-2 hook. A missing attribute sets its
    * field to null, and text that is not a number throws NumberFormatException.
    */
   public final Circle JiBX_fno_input_binding_unmarshalAttr_3_0(UnmarshallingContext ctx)
         throws JiBXException {

      ctx.pushTrackedObject(this);

      JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);

      String brushText = ctx.attributeText(null, "brushColor", null);
      brushColor = brushText == null ? null : new Integer(brushText);

      String borderText = ctx.attributeText(null, "borderColor", null);
      borderColor = borderText == null ? null : new Integer(borderText);

      String widthText = ctx.attributeText(null, "borderWidth", null);
      borderWidth = widthText == null ? null : new BigDecimal(widthText);

      ctx.popObject();

      return this;
   }

   /**
    * Delegates to the unmarshaller registered at mapping index 83.
    */
   public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {

      ctx.getUnmarshaller(83).unmarshal(this, ctx);
   }

   /**
    * Writes the parent's attributes first, then each non-null field. A null field is left out, so
    * reading it back through the input hook gives null again.
    */
   public final void JiBX_fno_output_binding_marshalAttr_3_0(MarshallingContext ctx)
         throws JiBXException {

      ctx.pushObject(this);

      MarshallingContext context = ctx;

      JiBX_fno_output_binding_marshalAttr_2_0(ctx);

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

      ctx.getMarshaller(83, "com.epam.sono.business.entity.fnodom.layout.viewitem.Circle").marshal(this, ctx);
   }

   /**
    * Mapping index 83, which JiBX_fno_output_bindingCircle_access.isExtension also accepts.
    */
   public int JiBX_getIndex() {

      return 83;
   }
}
