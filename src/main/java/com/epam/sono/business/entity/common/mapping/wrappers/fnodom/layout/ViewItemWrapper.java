/*
 * Extends ViewItem with drawing data (class name, brush and border colours, border width, font,
 * alignment, text value and value code), bound to XML by JAXB field access. Simple settings go
 * into attributes, and structured or text data go into nillable elements. The getters and setters
 * only store values. getClassInstance resolves the stored className through ClassUtil, so
 * className must be set before it is called.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.fnodom.layout;

import com.epam.sono.business.entity.common.mapping.wrappers.HierarchyWrapper;
import com.epam.sono.business.entity.fnodom.design.Font;
import com.epam.sono.business.entity.fnodom.layout.viewitem.TextAlignmentEnum;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.util.ClassUtil;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "viewItemWrapper")
@XmlType(name = "viewItemWrapper", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
public class ViewItemWrapper extends ViewItem implements HierarchyWrapper {

    /**
     * Marked required in the generated schema; getClassInstance depends on this name.
     */
    @XmlAttribute(name = "class-name", required = true)
    private String className;

    /**
     * Colours are boxed Integers so an unset colour stays null and its attribute is omitted
     * instead of reading as zero.
     */
    @XmlAttribute(name = "brush-color", required = false)
    private Integer brushColor;

    @XmlAttribute(name = "border-color", required = false)
    private Integer borderColor;

    @XmlAttribute(name = "border-width", required = false)
    private Double borderWidth;

    /**
     * Nillable elements: a null font, alignment or value is written as an element marked xsi:nil
     * rather than dropped.
     */
    @XmlElement(name = "font", nillable = true)
    private Font font;

    @XmlElement(name = "alignment", nillable = true)
    private TextAlignmentEnum alignment;

    @XmlElement(name = "value", nillable = true)
    private String value;

    @XmlAttribute(name = "value-code", required = false)
    private Long valueCode;

    public Integer getBrushColor() {
        return brushColor;
    }

    public void setBrushColor(Integer brushColor) {
        this.brushColor = brushColor;
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Integer borderColor) {
        this.borderColor = borderColor;
    }

    public Double getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(Double borderWidth) {
        this.borderWidth = borderWidth;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public TextAlignmentEnum getAlignment() {
        return alignment;
    }

    public void setAlignment(TextAlignmentEnum alignment) {
        this.alignment = alignment;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getValueCode() {
        return valueCode;
    }

    public void setValueCode(Long valueCode) {
        this.valueCode = valueCode;
    }

    /**
     * Fixed serialization id: keep it when fields change so that serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 336381149275814813L;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns whatever ClassUtil yields for the stored className; a null name is passed through
     * unchanged.
     */
    @Override
    public Class<?> getClassInstance() {
        return ClassUtil.getClassInstance(className);
    }

}
