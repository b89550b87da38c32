package com.epam.soto.validation.model.declaration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Fno complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Fno">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="form_328_00" type="{http://ts/validation/model/declaration}Form_328_00Type"/>
 *         &lt;element name="form_328_01" type="{http://ts/validation/model/declaration}Form_328_01Type"/>
 *         &lt;element name="form_328_02" type="{http://ts/validation/model/declaration}Form_328_02Type"/>
 *         &lt;element name="form_328_03" type="{http://ts/validation/model/declaration}Form_328_03Type" minOccurs="0"/>
 *         &lt;element name="form_328_04" type="{http://ts/validation/model/declaration}Form_328_04Type" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="code" use="required"  default="328.00" />
 *       &lt;attribute name="documentId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="formatVersion" use="required"  default="1" />
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Fno", namespace = "http://ts/validation/model/declaration", propOrder = {
    "form32800",
    "form32801",
    "form32802",
    "form32803",
    "form32804S"
})
@XmlRootElement(name = "fno")
public class Fno {

    // Each name in propOrder must match a field name exactly; renaming a field without updating
    // the list makes JAXB context creation fail. propOrder also fixes the marshalled order,
    // form_328_00 through form_328_04.
    @XmlElement(name = "form_328_00", required = true)
    protected FormMain form32800;
    @XmlElement(name = "form_328_01", required = true)
    protected FormCommodities form32801;
    @XmlElement(name = "form_328_02", required = true)
    protected FormSection2 form32802;
    // Optional section, null when absent.
    @XmlElement(name = "form_328_03")
    protected FormSection3 form32803;
    // Holds one entry per repeated form_328_04 element, with no wrapper element. Zero entries is
    // valid.
    @XmlElement(name = "form_328_04")
    protected List<FormApplication> form32804S;
    // Attribute names default to the field names: code, documentId, formatVersion, id and version.
    @XmlAttribute(required = true)
    protected String code;
    @XmlAttribute
    protected String documentId;
    @XmlAttribute(required = true)
    protected String formatVersion;
    @XmlAttribute
    protected String id;
    // Because this is a primitive int, an absent attribute reads as 0, the same as version="0".
    // Only the schema, which marks the attribute required, tells the two apart.
    @XmlAttribute(required = true)
    protected int version;

    /**
     * Gets the value of the form32800 property.
     *
     * @return
     *     possible object is
     *     {@link FormMain }
     *
     */
    public FormMain getForm32800() {
        return form32800;
    }

    /**
     * Sets the value of the form32800 property.
     *
     * @param value
     *     allowed object is
     *     {@link FormMain }
     *
     */
    public void setForm32800(FormMain value) {
        this.form32800 = value;
    }

    /**
     * Gets the value of the form32801 property.
     *
     * @return
     *     possible object is
     *     {@link FormCommodities }
     *
     */
    public FormCommodities getForm32801() {
        return form32801;
    }

    /**
     * Sets the value of the form32801 property.
     *
     * @param value
     *     allowed object is
     *     {@link FormCommodities }
     *
     */
    public void setForm32801(FormCommodities value) {
        this.form32801 = value;
    }

    /**
     * Gets the value of the form32802 property.
     *
     * @return
     *     possible object is
     *     {@link FormSection2 }
     *
     */
    public FormSection2 getForm32802() {
        return form32802;
    }

    /**
     * Sets the value of the form32802 property.
     *
     * @param value
     *     allowed object is
     *     {@link FormSection2 }
     *
     */
    public void setForm32802(FormSection2 value) {
        this.form32802 = value;
    }

    /**
     * Gets the value of the form32803 property.
     *
     * @return
     *     possible object is
     *     {@link FormSection3 }
     *
     */
    public FormSection3 getForm32803() {
        return form32803;
    }

    /**
     * Sets the value of the form32803 property.
     *
     * @param value
     *     allowed object is
     *     {@link FormSection3 }
     *
     */
    public void setForm32803(FormSection3 value) {
        this.form32803 = value;
    }

    /**
     * Gets the value of the form32804S property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the form32804S property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getForm32804s().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FormApplication }
     *
     *
     */
    public List<FormApplication> getForm32804s() {
        // Created on first access, so an Fno without any form_328_04 yields an empty list rather
        // than null. With field access, the getter name has no effect on binding; the XML name
        // comes only from the field annotation.
        if (form32804S == null) {
            form32804S = new ArrayList<>();
        }
        return this.form32804S;
    }

    /**
     * Gets the value of the code property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCode() {
        // Returns "328.00" when the attribute is absent, but the field itself stays null. With
        // field access, marshalling this object therefore still omits the attribute.
        if (code == null) {
            return "328.00";
        } else {
            return code;
        }
    }

    /**
     * Sets the value of the code property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the documentId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDocumentId() {
        return documentId;
    }

    /**
     * Sets the value of the documentId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDocumentId(String value) {
        this.documentId = value;
    }

    /**
     * Gets the value of the formatVersion property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFormatVersion() {
        // Same pattern as getCode: returns "1" for an absent attribute while the field stays null.
        if (formatVersion == null) {
            return "1";
        } else {
            return formatVersion;
        }
    }

    /**
     * Sets the value of the formatVersion property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFormatVersion(String value) {
        this.formatVersion = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the version property.
     *
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     */
    public void setVersion(int value) {
        this.version = value;
    }

}
