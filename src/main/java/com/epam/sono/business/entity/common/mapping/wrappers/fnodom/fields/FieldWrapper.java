/*
 * Extends Field with layout and formatting data (font, length, comb, alignment, numeric bounds,
 * list items, reference keys), bound to XML through JAXB field access, so the field annotations,
 * not the accessors, decide the XML shape. Each property is a plain field with a getter and setter
 * and no checks between them. The only behaviour beyond storage is getClassInstance, which turns
 * the stored className string into a Class through ClassUtil. className must therefore be set, by
 * setter or by unmarshalling the class element, before that call.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.fnodom.fields;

import com.epam.sono.business.entity.common.mapping.wrappers.HierarchyWrapper;
import com.epam.sono.business.entity.fnodom.design.Font;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.ListFieldItem;
import com.epam.sono.business.util.ClassUtil;

import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "fieldWrapper")
@XmlType(name = "fieldWrapperType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
public class FieldWrapper extends Field implements HierarchyWrapper {

    /**
     * Fixed serialization id: keep it when editing fields so earlier serialized forms of this
     * class still match.
     */
    private static final long serialVersionUID = 5582856602564463764L;

    @XmlElement(name = "font")
    private Font font;

    /**
     * Boxed so that an unset length stays null and its attribute is left out, unlike the primitive
     * comb, length-fixed and alignment values, which fall back to false or zero when their
     * attribute is absent.
     */
    @XmlAttribute(name = "length")
    private Integer length;

    @XmlAttribute(name = "comb")
    private boolean comb;

    @XmlAttribute(name = "length-fixed")
    private boolean isLengthFixed;

    @XmlAttribute(name = "alignment")
    private int alignment;

    @XmlElement(name = "referenceKey")
    private String referenceKey;

    @XmlElement(name = "referenceColumnKey")
    private String referenceColumnKey;

    @XmlAttribute(name = "is-simple-ref")
    private boolean isReferenceSimple;

    {
        // Sets the simple-reference flag to false before any constructor body runs; unmarshalling
        // overwrites it only when the is-simple-ref attribute is present.
        isReferenceSimple = false;
    }

    /**
     * Each ListFieldItem is nested under one enclosing items element; because this is a Set,
     * output order follows the set's iteration order and equal items appear only once.
     */
    @XmlElementWrapper(name = "items")
    private Set<ListFieldItem> items;

    @XmlAttribute(name = "need-convert")
    private boolean needToConvert;

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public boolean isComb() {
        return comb;
    }

    public void setComb(boolean comb) {
        this.comb = comb;
    }

    public boolean isLengthFixed() {
        return isLengthFixed;
    }

    public void setLengthFixed(boolean isLengthFixed) {
        this.isLengthFixed = isLengthFixed;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public String getReferenceKey() {
        return referenceKey;
    }

    public void setReferenceKey(String referenceKey) {
        this.referenceKey = referenceKey;
    }

    public String getReferenceColumnKey() {
        return referenceColumnKey;
    }

    public void setReferenceColumnKey(String referenceColumnKey) {
        this.referenceColumnKey = referenceColumnKey;
    }

    public boolean isReferenceSimple() {
        return isReferenceSimple;
    }

    public void setReferenceSimple(boolean isReferenceSimple) {
        this.isReferenceSimple = isReferenceSimple;
    }

    public Set<ListFieldItem> getItems() {
        return items;
    }

    public void setItems(Set<ListFieldItem> items) {
        this.items = items;
    }

    public boolean isNeedToConvert() {
        return needToConvert;
    }

    public void setNeedToConvert(boolean needToConvert) {
        this.needToConvert = needToConvert;
    }

    @XmlElement(name = "referenceFile")
    private String referenceFile;

    public String getReferenceFile() {
        return referenceFile;
    }

    public void setReferenceFile(String referenceFile) {
        this.referenceFile = referenceFile;
    }

    @XmlAttribute(name = "group-id")
    private Long groupId;


    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Nullable numeric bounds: a missing min or max attribute leaves the field null rather than
     * zero.
     */
    @XmlAttribute(name = "min")
    private Double min;

    @XmlAttribute(name = "max")
    private Double max;

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    @XmlAttribute(name = "fract-part")
    private Long fractionalPart;

    public Long getFractionalPart() {
        return fractionalPart;
    }

    public void setFractionalPart(Long fractionalPart) {
        this.fractionalPart = fractionalPart;
    }
    /**
     * Class name carried in the class element; getClassInstance reads it.
     */
    @XmlElement(name = "class")
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Delegates to ClassUtil with the stored className string, so the returned Class depends only
     * on that string; ClassUtil decides what comes back for a null or unknown name.
     */
    @Override
    public Class<?> getClassInstance() {
        return ClassUtil.getClassInstance(className);
    }
}
