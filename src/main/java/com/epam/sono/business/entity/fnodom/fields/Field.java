/*
 * Represents one input field of a form sheet as a persistent entity that is also read and written
 * as XML, both through JAXB annotations and through JiBX marshalling methods. JAXB reads the Java
 * fields directly, while the JPA mappings sit on the getters. Because of that, @Transient getters
 * such as getHint and getLabel keep their text out of the table, and only the numeric codes are
 * stored. Validation rules live in a map of ValidateDescriptor objects keyed by validator type
 * name. The add, remove and message methods edit that map and point each descriptor back at this
 * field, which the mappedBy relation needs. The JiBX methods handle attributes first and the
 * descriptor map second.
 */
package com.epam.sono.business.entity.fnodom.fields;

import com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields.FieldAdapter;
import com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields.ValDescrAdapter;
import com.epam.sono.business.entity.fnodom.layout.ChildRow;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.entity.validation.ValidateDescriptor;
import com.epam.sono.business.entity.validation.ValidatorType;
import com.epam.sono.business.util.StringUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The three queries return fields with a given name inside FNOs of one document version and state.
 * They differ only in the forms they search: the main form, its attachment forms, or the
 * additional forms of those attachments. Fields of all subclasses share one FIELD table, and the
 * integer TYPE column tells them apart.
 */
@NamedQueries({
        @NamedQuery(name = "Field.findFieldsByNameOnMainForm", query = "SELECT field from FNO fno " +
                "INNER JOIN fno.mainForm form " +
                "INNER JOIN form.sheetGroup.sheets sheet " +
                "LEFT JOIN sheet.fields field " +
                "WHERE field.fieldName =:name AND fno.docVersion.id =:docVersionId AND fno.state =:state"),
        @NamedQuery(name = "Field.findFieldsByNameOnAttachment", query = "SELECT field from FNO fno " +
                "INNER JOIN fno.mainForm.attachmentForms form " +
                "INNER JOIN form.sheetGroup.sheets sheet " +
                "LEFT JOIN sheet.fields field " +
                "WHERE field.fieldName =:name AND fno.docVersion.id =:docVersionId AND fno.state =:state"),
        @NamedQuery(name = "Field.findFieldsByNameOnAdditional", query = "SELECT field from FNO fno " +
                "INNER JOIN fno.mainForm.attachmentForms attForm INNER JOIN attForm.additionalForms form " +
                "INNER JOIN form.sheetGroup.sheets sheet " +
                "LEFT JOIN sheet.fields field " +
                "WHERE field.fieldName =:name AND fno.docVersion.id =:docVersionId AND fno.state =:state")
})
@XmlType(name = "field", namespace = "http://repository.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "field")
@XmlJavaTypeAdapter(FieldAdapter.class)
@Entity
@Table(name = "FIELD")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "TYPE", discriminatorType = DiscriminatorType.INTEGER)
public class Field extends Widget {

    private static final long serialVersionUID = 9010793457315018214L;

    // Hint and label text travel only in XML, because their getters are @Transient; the database
    // keeps just hintCode and labelCode.
    @XmlElement(name = "hint", nillable = true)
    private String hint;

    @XmlAttribute(name = "hint-code", required = false)
    private Long hintCode;

    @XmlElement(name = "label", nillable = true)
    private String label;

    @XmlAttribute(name = "label-code", required = false)
    private Long labelCode;

    @XmlAttribute(name = "kbk", required = false)
    private Long KBK;

    @XmlElement(name = "fieldName", nillable = false)
    private String fieldName;

    @XmlElement(name = "originalFieldName", nillable = true)
    private String originalFieldName;

    @XmlAttribute(name = "editable", required = true)
    private boolean editable = true;

    @XmlAttribute(name = "autocalc", required = true)
    private boolean autocalc;

    @XmlElement(name = "defaultValue", nillable = true)
    private String defaultValue;

    // @XmlIDREF writes the row as the ID of the referenced Row rather than nesting it, and reading
    // back resolves that ID.
    @XmlAttribute(name = "row-id", required = false)
    @XmlIDREF
    private Row row;

    @XmlAttribute(name = "child-row-id", required = false)
    @XmlIDREF
    private ChildRow childRow;

    @XmlAttribute(name = "visible", required = true)
    private boolean isVisible = true;

    @XmlAttribute(name = "mandatory", required = true)
    private boolean isMandatory;

    @XmlElement(name = "pattern", nillable = true)
    private String pattern;

    @XmlAttribute(name = "max-length", required = false)
    private Integer maxLength;

    @XmlAttribute(name = "min-length", required = false)
    private Integer minLength;

    @XmlElement(name = "stereotype", nillable = true)
    private String stereotype;

    // Keyed by validator type name, matching the validatorTypeName @MapKey on the getter and the
    // keys built in clone.
    @XmlElement(name = "validateDescriptors", nillable = false)
    @XmlJavaTypeAdapter(ValDescrAdapter.class)
    private Map<String, ValidateDescriptor> validateDescriptors;

    @XmlElement(name = "type", nillable = false)
    private FieldType type;

    // Starting from UNKNOWN means getType is non-null on a new instance before any XML or database
    // value is applied.
    public Field() {
        setType(FieldType.UNKNOWN);
    }

    // Stores the type's enum name in FIELD_TYPE, next to the read-only integer TYPE discriminator.
    // If type is null it falls back to "UNKNOWN", so the non-null column always gets a value.
    @Deprecated
    @Column(name = "FIELD_TYPE", nullable = false, length = 16)
    public String getFieldType() {
        return type != null ? type.name() : FieldType.UNKNOWN.name();
    }

    @Deprecated
    public void setFieldType(String fieldType) {
        // A null or empty string maps to UNKNOWN. Any other text goes to FieldType.valueOf, which
        // throws IllegalArgumentException when the text is not the exact name of a constant.
        FieldType type = FieldType.UNKNOWN;
        if (fieldType != null && fieldType.length() > 0) {
            type = FieldType.valueOf(fieldType);
        }
        setType(type);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Transient
    public String getHint() {
        return hint;
    }

    @Column(name = "HINT_CODE", nullable = true)
    public Long getHintCode() {
        return hintCode;
    }

    public void setHintCode(Long hintCode) {
        this.hintCode = hintCode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Transient
    public String getLabel() {
        return label;
    }

    @Column(name = "LABEL_CODE", nullable = true)
    public Long getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(Long labelCode) {
        this.labelCode = labelCode;
    }

    public void setKBK(Long kBK) {
        KBK = kBK;
    }

    @Column(name = "KBK", nullable = true)
    public Long getKBK() {
        return KBK;
    }

    @Column(name = "FIELD_NAME", nullable = false, length = 128)
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    @Column(name = "ORIGINAL_FIELD_NAME", nullable = true, length = 128)
    public String getOriginalFieldName() {
        return originalFieldName;
    }

    public void setOriginalFieldName(String originalFieldName) {
        this.originalFieldName = originalFieldName;
    }

    @Column(name = "EDITABLE", nullable = false)
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Column(name = "AUTOCALC", nullable = false)
    public boolean isAutocalc() {
        return autocalc;
    }

    public void setAutocalc(boolean autocalc) {
        this.autocalc = autocalc;
    }

    @Column(name = "DEFAULT_VALUE", nullable = true, length = 256)
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    // Optional link through LINE_ID. A null row also drops the row position out of equals and
    // hashCode.
    @ManyToOne
    @JoinColumn(name = "LINE_ID", referencedColumnName = "ID", nullable = true)
    public Row getRow() {
        return row;
    }

    public void setRow(Row row) {
        this.row = row;
    }

    @ManyToOne
    @JoinColumn(name = "LINE_CHILD_ID", referencedColumnName = "ID", nullable = true)
    public ChildRow getChildRow() {
        return childRow;
    }

    public void setChildRow(ChildRow childRow) {
        this.childRow = childRow;
    }

    @Column(name = "VISIBLE", nullable = false)
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Column(name = "MANDATORY", nullable = false)
    public boolean isMandatory() {
        return isMandatory;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    @Column(name = "PATTERN", nullable = true)
    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    @Column(name = "MAXLENGTH", nullable = true)
    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    @Column(name = "MINLENGTH", nullable = true)
    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    @Column(name = "STEREOTYPE", nullable = true)
    public String getStereotype() {
        return stereotype;
    }

    public void setStereotype(String stereotype) {
        this.stereotype = stereotype;
    }

    // The map loads eagerly with a join and cascades every operation. DELETE_ORPHAN removes a
    // descriptor row once it is taken out of the map, for example by removeValidateDescriptor.
    @Cascade({CascadeType.DELETE_ORPHAN})
    @OneToMany(mappedBy = "field", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
    @MapKey(name = "validatorTypeName")
    @Fetch(FetchMode.JOIN)
    public Map<String, ValidateDescriptor> getValidateDescriptors() {
        return validateDescriptors;
    }

    public void setValidateDescriptors(Map<String, ValidateDescriptor> validateDescriptors) {
        this.validateDescriptors = validateDescriptors;
    }

    @Transient
    public String getValidationDescriptorMessage(ValidatorType type) {
        // Looks the descriptor up by type.name(). A null map and a missing entry both end in the
        // empty string below.
        ValidateDescriptor descriptor = null;
        if (validateDescriptors != null) {
            descriptor = validateDescriptors.get(type.name());
        }
        if (descriptor != null) {
            // A numeric message code wins over the free text. A descriptor with code 1042 returns
            // "1042", and one with a null code returns its error message, which may itself be
            // null.
            Long messageCode = descriptor.getMessageCode();
            if (messageCode != null) {
                return messageCode.toString();
            }
            return descriptor.getErrorMessage();
        }
        return "";
    }

    @Transient
    public void setValidationDescriptorMessage(ValidatorType type, String message) {
        // An existing descriptor for this type is updated in place. Otherwise a new one is created
        // with only its validator type set.
        ValidateDescriptor descriptor = validateDescriptors.get(type.name());
        if (descriptor == null) {
            descriptor = new ValidateDescriptor();
            descriptor.setValidatorType(type);
        }
        try {
            // "1042" parses to code 1042. "Value required" throws NumberFormatException and clears
            // the code. In both cases the raw text is also kept as the error message.
            long messageCode = Long.parseLong(message);
            descriptor.setMessageCode(messageCode);
        } catch (NumberFormatException e) {
            descriptor.setMessageCode(null);
        }
        descriptor.setErrorMessage(message);
        // Putting the descriptor back under its type key is needed for a new descriptor, and it
        // also links the descriptor back to this field.
        addValidateDescriptor(descriptor);
    }

    @Transient
    public void addValidateDescriptor(ValidateDescriptor validateDescriptor) {
        if (validateDescriptor != null) {
            // The map key comes from getValidatorType().toString(). setField makes this field the
            // owning side that the mappedBy relation persists.
            String type = validateDescriptor.getValidatorType().toString();
            validateDescriptors.put(type, validateDescriptor);
            validateDescriptor.setField(this);
        }
    }

    @Transient
    public void removeValidateDescriptor(ValidatorType validatorType) {
        // With the DELETE_ORPHAN cascade, removing the entry also removes the stored descriptor
        // when the entity is flushed.
        validateDescriptors.remove(validatorType.toString());
    }

    @Override
    public String toString() {
        return MessageFormat.format("Field [fieldType = {0}, fieldName={1}, label={2}] \n", getType(), getFieldName(), getLabel());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // After the superclass copy, every descriptor is cloned and re-pointed at the new field.
        // Otherwise both fields would share descriptor objects whose owner is still the original.
        // A null map stays null, and an empty map becomes a new empty map.
        Field clone = (Field) super.clone();
        if (getValidateDescriptors() != null) {
            Map<String, ValidateDescriptor> cloneValidateDescriptors = new HashMap<String, ValidateDescriptor>();
            Map<String, ValidateDescriptor> descriptors = getValidateDescriptors();
            if (descriptors != null && descriptors.size() > 0) {
                for (Map.Entry<String, ValidateDescriptor> entry : descriptors.entrySet()) {
                    ValidateDescriptor cloneValidateDescriptor = (ValidateDescriptor) entry.getValue().clone();
                    // The copy is re-keyed by its own validatorTypeName, the same key the JPA
                    // @MapKey uses.
                    cloneValidateDescriptors.put(cloneValidateDescriptor.getValidatorTypeName(), cloneValidateDescriptor);
                    cloneValidateDescriptor.setField(clone);
                }
            }
            clone.setValidateDescriptors(cloneValidateDescriptors);
        }
        return clone;
    }

    // The TYPE discriminator is read-only here, because insertable and updatable are false, so the
    // subclass mapping decides the stored integer. The custom enum_type maps it to FieldType
    // through an integer.
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "TYPE", nullable = false, insertable = false, updatable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.fnodom.fields.FieldType"),
            @Parameter(name = "mappingType", value = "integer") })
    public FieldType getType() {
        return type;
    }

    public void setType(FieldType type) {
        this.type = type;
    }

    @Transient
    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    // Joins the owning sheet's page name and this field's name, so page "R1" and field "F10" give
    // "R1.F10". It needs getSheet to be non-null.
    @Transient
    public String getFullName() {
        return getSheet().getPageName() + "." + getFieldName();
    }

    // Prefixes another field name with this field's own page, so field "F20" on page "R1" gives
    // "R1.F20".
    @Transient
    public String specifyByActualPrefixe(String field) {
        return getSheet().getPageName() + "." + field;
    }

    // Prefixes this field's name with the given page instead, so page "R2" and field "F10" give
    // "R2.F10".
    @Transient
    public String specifyByPassedPrefixe(String page) {
        return page + "." + getFieldName();
    }

    @Transient
    public boolean hasPattern() {
        return !StringUtil.isEmptyString(pattern);
    }

    @Transient
    public String valuePattern() {
        // Returns the empty string instead of null whenever hasPattern is false, so callers can
        // use the result directly.
        if(hasPattern()) {
            return pattern;
        }
        else {
            return "";
        }
    }

    @Override
    public int hashCode() {
        // Builds on the superclass hash with the usual 31 multiplier over name, original name,
        // form name and sheet name. The row position is added only when a row is set. It leaves
        // out form multiplicity, which equals does compare, so equal fields still hash the same.
        int result = super.hashCode();
        result = 31 * result + (getFieldName() == null ? 0 : getFieldName().hashCode());
        result = 31 * result + (getOriginalFieldName() == null ? 0 : getOriginalFieldName().hashCode());
        result = 31 * result + (getFormName() == null ? 0 : getFormName().hashCode());
        result = 31 * result + (getSheetName() == null ? 0 : getSheetName().hashCode());

        if (row != null) {
            result = 31 * result + (row.getRowPosition() == null ? 0 : row.getRowPosition().hashCode());
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class must match, so a subclass instance never equals a plain Field with the
        // same values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            if (!super.equals(obj)) {
                return false;
            }
            Field other = (Field) obj;
            if (getFieldName() != null ? !getFieldName().equals(other.getFieldName()) : other.getFieldName() != null) {
                return false;
            }

            if (getOriginalFieldName() != null ? !getOriginalFieldName().equals(other.getOriginalFieldName()) : other.getOriginalFieldName() != null) {
                return false;
            }

            if (getFormName() != null ? !getFormName().equals(other.getFormName()) : other.getFormName() != null) {
                return false;
            }

            if (getFormMultiplicity() != other.getFormMultiplicity()) {
                return false;
            }

            if (getSheetName() != null ? !getSheetName().equals(other.getSheetName()) : other.getSheetName() != null) {
                return false;
            }

            // Rows count as equal by position alone. When both rows are null, or both positions
            // are null, the two fields still match.
            Integer rowNum = getRow() != null ? getRow().getRowPosition() : null;
            Integer objRowNum = other.getRow() != null ? other.getRow().getRowPosition() : null;

            if (rowNum != null ? !rowNum.equals(objRowNum) : objRowNum != null) {
                return false;
            }
            return true;
        }
    }

    // Names the input and output JiBX binding factories that use the marshalling methods below.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    public final Field JiBX_fno_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        // Inherited attributes are read first, and then this class's own attributes are read in
        // the order the output method writes them.
        JiBX_fno_input_binding_unmarshalAttr_1_0(ctx);
        String value;
        value = ctx.attributeText(null, "fieldType");
        // FieldType.valueOf needs the exact constant name. That matches what the output method
        // writes, as long as the enum's toString returns its name.
        setType(value==null?null:FieldType.valueOf(value));
        value = ctx.attributeText(null, "hint", null);
        hint = value==null?null:value;
        value = ctx.attributeText(null, "hintCode", null);
        // Numeric attributes are optional. When present they are parsed with new Long or new
        // Integer, which throw NumberFormatException on non-numeric text.
        hintCode = value==null?null:new Long(value);
        value = ctx.attributeText(null, "label", null);
        label = value==null?null:value;
        value = ctx.attributeText(null, "labelCode", null);
        labelCode = value==null?null:new Long(value);
        value = ctx.attributeText(null, "kbk", null);
        KBK = value==null?null:new Long(value);
        value = ctx.attributeText(null, "fieldName");
        fieldName = value==null?null:value;
        value = ctx.attributeText(null, "originalFieldName", null);
        originalFieldName = value==null?null:value;
        // The four flags are read without a default, so they replace any initial value, including
        // the true defaults of editable and isVisible.
        editable = ctx.attributeBoolean(null, "editable");
        autocalc = ctx.attributeBoolean(null, "autocalc");
        value = ctx.attributeText(null, "defaultValue", null);
        defaultValue = value==null?null:value;
        isVisible = ctx.attributeBoolean(null, "isVisible");
        isMandatory = ctx.attributeBoolean(null, "isMandatory");
        value = ctx.attributeText(null, "pattern", null);
        pattern = value==null?null:value;
        value = ctx.attributeText(null, "maxLength", null);
        maxLength = value==null?null:new Integer(value);
        value = ctx.attributeText(null, "minLength", null);
        minLength = value==null?null:new Integer(value);
        value = ctx.attributeText(null, "stereotype", null);
        stereotype = value==null?null:value;
        return this;
    }

    public final Field JiBX_fno_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        // the binding's unmarshaller at index 196 reads the descriptor map
        Map descriptors;
        if (ctx.getUnmarshaller(196).isPresent(ctx)) {
            // The current map is handed to the unmarshaller, which may fill and return it. When
            // the element is absent, the field is set to null instead of keeping its previous map.
            descriptors = validateDescriptors;
            descriptors = (Map) ctx.getUnmarshaller(196).unmarshal(descriptors, ctx);
        } else {descriptors = null;}
        validateDescriptors = descriptors;
        return this;
    }

    public final void JiBX_fno_output_binding_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
        // Mirrors the input method. fieldType, fieldName and the four flags are always written,
        // while every nullable value is written only when set, so after a round trip an absent
        // value reads back as null.
        JiBX_fno_output_binding_marshalAttr_1_0(ctx);
        // Writes the type's toString text, which the input method turns back into a constant with
        // FieldType.valueOf.
        ctx.attribute(0, "fieldType", type.toString());
        if (hint != null) {
            ctx.attribute(0, "hint", hint);
        }
        if (hintCode != null) {
            ctx.attribute(0, "hintCode", hintCode.toString());
        }
        if (label != null) {
            ctx.attribute(0, "label", label);
        }
        if (labelCode != null) {
            ctx.attribute(0, "labelCode", labelCode.toString());
        }
        if (KBK != null) {
            ctx.attribute(0, "kbk", KBK.toString());
        }
        ctx.attribute(0, "fieldName", fieldName);
        if (originalFieldName != null) {
            ctx.attribute(0, "originalFieldName", originalFieldName);
        }
        // Utility.serializeBoolean turns each flag into the text form that attributeBoolean reads
        // back on input.
        ctx.attribute(0, "editable", Utility.serializeBoolean(editable));
        ctx.attribute(0, "autocalc", Utility.serializeBoolean(autocalc));
        if (defaultValue != null) {
            ctx.attribute(0, "defaultValue", defaultValue);
        }
        ctx.attribute(0, "isVisible", Utility.serializeBoolean(isVisible));
        ctx.attribute(0, "isMandatory", Utility.serializeBoolean(isMandatory));
        if (pattern != null) {
            ctx.attribute(0, "pattern", pattern);
        }
        if (maxLength != null) {
            ctx.attribute(0, "maxLength", maxLength.toString());
        }
        if (minLength != null) {
            ctx.attribute(0, "minLength", minLength.toString());
        }
        if (stereotype != null) {
            ctx.attribute(0, "stereotype", stereotype);
        }
    }

    public final void JiBX_fno_output_binding_marshal_2_0(MarshallingContext ctx) throws JiBXException {
        // A null map writes nothing, which the input side reads back as a null map.
        if (validateDescriptors != null) {
            ctx.getMarshaller(196, "java.util.Map").marshal(validateDescriptors, ctx);
        }
    }
}
