/*
 * Persists a payment-date guide record in the PAYMENT_DATE table and maps it to XML in two ways:
 * JAXB reads the field annotations, and JiBX calls the hook methods at the end. JPA maps the
 * columns through the getters and setters, because @Id is placed on getId and that makes the whole
 * entity use property access. Every column except the sequence-generated ID may be null. The JiBX
 * input hook fills an instance made by the newinstance hook, and the output hook writes back the
 * same fields, leaving out id in both directions.
 */
package com.epam.sono.business.entity.fnodom.dates;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Entity for payment dates.
 */

@Entity
@NamedQueries({
        // Loads every row with no filter and no ORDER BY, so the list comes back in whatever order
        // the database returns.
        @NamedQuery(name = "PaymentDate.findAll",
                query = "SELECT e FROM PaymentDate e"),
})
@XmlRootElement(name = PaymentDate.ENTITY_NAME)
@XmlType(name = PaymentDate.ENTITY_NAME + "Type", namespace = "http://sono.example/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "PAYMENT_DATE")
public class PaymentDate extends FnoGuide implements Identifiable {
    private static final long serialVersionUID = -6451069891297203048L;

    // Names the input and output binding factory classes, with each name set off by pipe
    // characters.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    // Serves as the JAXB root element name and, with the Type suffix, as the schema type name
    // paymentDateType.
    public static final String ENTITY_NAME = "paymentDate";

    // Each constant matches the name of the Java property it refers to, so renaming a field means
    // changing its constant as well.
    public static final String PROPERTY_FORMULA = "formula";
    public static final String PROPERTY_FORMULA_DESCRIPTION = "formulaDescription";
    public static final String PROPERTY_DATE_TYPE = "dateType";

    // JAXB exports this as the required attribute eid, but neither JiBX hook reads or writes it.
    @XmlAttribute(name="eid", required = true)
    private Long id;
    @XmlAttribute(name="full-id", required = false)
    private String fullId;
    @XmlAttribute(name="code", required = false)
    private String code;
    @XmlAttribute(name="version", required = false)
    private Integer version;
    @XmlAttribute(name="year", required = false)
    private Integer year;
    // JAXB writes these two as child elements, not attributes, and because nillable is false a
    // null value is left out rather than written with xsi:nil.
    @XmlElement(name="formula", nillable = false)
    private String formula;
    @XmlElement(name="formulaDescr", nillable = false)
    private String formulaDescription;
    @XmlAttribute(name="type", required = false)
    private String dateType;


    // Each insert takes the next value from the SEQ$PAYMENT_DATE sequence, and allocationSize 1
    // means ids are fetched one at a time rather than reserved in blocks.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "PAYMENT_DATE_SEQ",
            sequenceName = "SEQ$PAYMENT_DATE",
            initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PAYMENT_DATE_SEQ")
    public Long getId() {
        return id;
    }

    @Override
    @Column(name = "FULL_ID", nullable = true)
    public String getFullId() {
        return fullId;
    }

    @Override
    @Column(name = "CODE", nullable = true)
    public String getCode() {
        return code;
    }

    @Override
    @Column(name = "YEAR", nullable = true)
    public Integer getYear() {
        return year;
    }

    @Column(name = "FORMULA", nullable = true)
    public String getFormula() {
        return formula;
    }

    @Column(name = "FORMULA_DESC", nullable = true)
    public String getFormulaDescription() {
        return formulaDescription;
    }

    @Override
    @Column(name = "VERSION", nullable = true)
    public Integer getVersion() {
        return version;
    }
    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "DATE_TYPE", nullable = true)
    public String getDateType() {
        return dateType;
    }


    public void setId(Long id) {
        this.id = id;
    }
    @Override
    public void setFullId(String fullId) {
        this.fullId = fullId;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setYear(Integer year) {
        this.year = year;
    }
    public void setFormula(String formula) {
        this.formula = formula;
    }
    public void setFormulaDescription(String formulaDescription) {this.formulaDescription = formulaDescription;}
    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    // JiBX binding hooks, called by name from the generated binding factories.

    public static PaymentDate JiBX_fno_input_binding_newinstance_2_0(UnmarshallingContext unmarshallingContext) throws JiBXException {
        return new PaymentDate();
    }

    // Reads seven optional attributes into this instance and returns it, with the tracked-object
    // push and the matching pop around the reads. Each read passes null as its default. An absent
    // attribute therefore sets its field to null and replaces any earlier value. version and year
    // are parsed with new Integer, so "7" becomes 7 and text such as "7a" throws
    // NumberFormatException.
    public final PaymentDate JiBX_fno_input_binding_unmarshalAttr_2_0(UnmarshallingContext unmarshallingContext) throws JiBXException {
        unmarshallingContext.pushTrackedObject(this);
        String fullIdText = unmarshallingContext.attributeText(null, "fullId", null);
        if (fullIdText == null) {
            fullIdText = null;
        }
        fullId = fullIdText;
        String codeText = unmarshallingContext.attributeText(null, "code", null);
        if (codeText == null) {
            codeText = null;
        }
        code = codeText;
        String versionText = unmarshallingContext.attributeText(null, "version", null);
        version = versionText == null ? null : new Integer(versionText);
        String yearText = unmarshallingContext.attributeText(null, "year", null);
        year = yearText == null ? null : new Integer(yearText);
        String formulaText = unmarshallingContext.attributeText(null, "formula", null);
        if (formulaText == null) {
            formulaText = null;
        }
        formula = formulaText;
        String formulaDescriptionText = unmarshallingContext.attributeText(null, "formulaDescription", null);
        if (formulaDescriptionText == null) {
            formulaDescriptionText = null;
        }
        formulaDescription = formulaDescriptionText;
        String dateTypeText = unmarshallingContext.attributeText(null, "dateType", null);
        if (dateTypeText == null) {
            dateTypeText = null;
        }
        dateType = dateTypeText;
        unmarshallingContext.popObject();
        return this;
    }

    // Writes an attribute only for a field that is not null. A value left out here comes back as
    // null through the input hook. Numbers are written with toString, the same decimal text the
    // input hook parses. The context returned by attribute is kept for chaining, except after the
    // last call, where nothing follows.
    public final void JiBX_fno_output_binding_marshalAttr_2_0(MarshallingContext marshallingContext) throws JiBXException {
        marshallingContext.pushObject(this);
        MarshallingContext context = marshallingContext;
        if (fullId != null) {
            context = context.attribute(0, "fullId", fullId);
        }
        if (code != null) {
            context = context.attribute(0, "code", code);
        }
        if (version != null) {
            context = context.attribute(0, "version", version.toString());
        }
        if (year != null) {
            context = context.attribute(0, "year", year.toString());
        }
        if (formula != null) {
            context = context.attribute(0, "formula", formula);
        }
        if (formulaDescription != null) {
            context = context.attribute(0, "formulaDescription", formulaDescription);
        }
        if (dateType != null) {
            context.attribute(0, "dateType", dateType);
        }
        // Balances the push at the top so the context's object stack is left as it was found.
        marshallingContext.popObject();
    }
}
