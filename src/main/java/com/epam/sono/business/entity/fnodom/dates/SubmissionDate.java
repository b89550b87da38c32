/*
 * Persists a submission-date guide record in SUBMISSION_DATE and exposes it to JAXB through its
 * field annotations and to JiBX through hook methods and the IMarshallable and IUnmarshallable
 * interfaces. The named queries look up rows by code, version, year and tax period. One of them
 * builds FnoSubmitInfo objects for submission dates on or after a given date. The submission date
 * is stored as text, not as a date type, so that query has to parse it. For JiBX, marshal and
 * unmarshal hand the object to the handler registered under index 100, the same number
 * JiBX_getIndex returns.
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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The lookups compare with =, which in SQL never matches NULL, so findForDocument and
 * findByCodeAndPeriod cannot return rows whose tax period is null; findForYearDocument reaches
 * those rows with IS NULL. findByCodeAndPeriod does not filter on version, so it can return
 * several versions of one document.
 */
@Entity
@NamedQueries({
        // findForFnoInfo first trims surrounding whitespace from submDate, then trims surrounding
        // single quotes, where the doubled quote in the literal stands for one. It then parses the
        // rest with the pattern dd.mm.yyyy and compares the result with :currDate. Rows come back
        // sorted by code, year and tax period, with the highest version first within each group.
        // Every FnoSubmitInfo built gets false as its last constructor argument.
        @NamedQuery(name = "SubmissionDate.findAll",
                query = "SELECT e FROM SubmissionDate e"),
        @NamedQuery(name = "SubmissionDate.findForDocument",
                query = "SELECT e FROM SubmissionDate e " +
                        "WHERE e.code =:code AND e.version =:version " +
                        "AND  e.year =:year AND e.taxPeriod =:taxPeriod"),
        @NamedQuery(name = "SubmissionDate.findByCodeAndVersion",
                query = "SELECT subDate FROM SubmissionDate subDate " +
                        "WHERE (subDate.code = :code) and (subDate.version = :version)"),
        @NamedQuery(name = "SubmissionDate.findByCodeAndPeriod",
                query = "SELECT e FROM SubmissionDate e " +
                        "WHERE e.code =:code AND  e.year =:year AND e.taxPeriod =:taxPeriod"),
        /**
         * Submission dates of a given code, version and year that have no tax period.
         */
        @NamedQuery(name = "SubmissionDate.findForYearDocument",
                query = "SELECT e FROM SubmissionDate e " +
                        "WHERE e.code =:code AND e.version =:version " +
                        "AND e.year =:year AND e.taxPeriod IS NULL"),
        @NamedQuery(name = "SubmissionDate.findForFnoInfo",
                query = "SELECT new com.epam.sono.business.entity.fnodom.FnoSubmitInfo" +
                        "(sd.code, sd.submDate, sd.taxPeriod, sd.year, false) " +
                        "FROM SubmissionDate sd " +
                        "WHERE sd.code IN (:fnoCodes) " +
                        "AND TO_DATE(TRIM(BOTH '''' FROM (TRIM (BOTH from sd.submDate))), 'dd.mm.yyyy') >= :currDate " +
                        "ORDER BY sd.code ASC, sd.year ASC, sd.taxPeriod ASC, sd.version DESC")
})
@XmlType(name = SubmissionDate.ENTITY_NAME + "Type", namespace = "http://sono.example/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "SUBMISSION_DATE")
@XmlRootElement(name = SubmissionDate.ENTITY_NAME)
public class SubmissionDate extends FnoGuide implements Identifiable, IUnmarshallable, IMarshallable {
    private static final long serialVersionUID = 3007706116994631904L;

    // Names the input and output binding factory classes, each set off by pipe characters.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    public static final String ENTITY_NAME = "submissionDate";
    public static final String PROPERTY_SUBM_DATE = "submDate";
    public static final String PROPERTY_DESCR = "descr";
    public static final String PROPERTY_TAX_PERIOD = "taxPeriod";
    public static final Integer TAX_PERIOD_YEAR = 17;

    // This is the XML identifier that other elements can reference. It is computed once from
    // hashCode() when the object is constructed, before any setter runs, so it does not change
    // when fields change later. It has no getter, so property access leaves it out of the table,
    // and the JiBX hooks ignore it too.
    @XmlID
    @XmlAttribute(name="id")
    private String xmlId = String.valueOf(this.hashCode());

    // JAXB exports this as entity-id, while both JiBX hooks leave it out.
    @XmlAttribute(name="entity-id", required = true)
    private Long id;
    @XmlAttribute(name="full-id", required = false)
    private String fullId;
    @XmlAttribute(name="code", required = false)
    private String code;
    @XmlAttribute(name="version", required = false)
    private Integer version;
    @XmlAttribute(name="year", required = false)
    private Integer year;
    // Plain text. findForFnoInfo only works with values that read as dd.mm.yyyy once whitespace
    // and single quotes are trimmed.
    @XmlAttribute(name="subm-date", required = false)
    private String submDate;
    @XmlElement(name="descr", nillable = false)
    private String descr;

    @XmlAttribute(name="tax-period", required = false)
    private Integer taxPeriod;

    // Each insert takes the next value from SEQ$SUBMISSION_DATE, one at a time because
    // allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SUBMISSION_DATE_SEQ", sequenceName = "SEQ$SUBMISSION_DATE",
            initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SUBMISSION_DATE_SEQ")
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
    @Column(name = "VERSION", nullable = true)
    public Integer getVersion() {
        return version;
    }

    @Override
    @Column(name = "YEAR", nullable = true)
    public Integer getYear() {
        return year;
    }
    @Column(name = "SUBM_DATE", nullable = true)

    public String getSubmDate() {
        return submDate;
    }

    @Column(name = "TAX_PERIOD", nullable = true)
    public Integer getTaxPeriod() {
        return taxPeriod;
    }

    @Column(name = "DESCR", nullable = true)
    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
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

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public void setSubmDate(String submDate) {
        this.submDate = submDate;
    }

    public void setTaxPeriod(Integer taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    // JiBX binding hooks, called by name from the generated binding factories.

    public static SubmissionDate JiBX_fno_input_binding_newinstance_2_0(UnmarshallingContext unmarshallingContext) throws JiBXException {
        return new SubmissionDate();
    }

    // Fills this instance from the current element's attributes and returns it, with the
    // tracked-object push and pop around the reads. The first four reads use the two-argument
    // attributeText, which in JiBX treats the attribute as required and throws JiBXException when
    // it is absent. The last three pass null as their default, so a missing subm-date, descr or
    // tax-period sets that field to null.
    public final SubmissionDate JiBX_fno_input_binding_unmarshalAttr_2_0(UnmarshallingContext unmarshallingContext) throws JiBXException {
        unmarshallingContext.pushTrackedObject(this);
        String fullIdText = unmarshallingContext.attributeText(null, "full-id");
        if (fullIdText == null) {
            fullIdText = null;
        }
        fullId = fullIdText;
        String codeText = unmarshallingContext.attributeText(null, "code");
        if (codeText == null) {
            codeText = null;
        }
        code = codeText;
        String versionText = unmarshallingContext.attributeText(null, "version");
        // new Integer turns "3" into 3 and throws NumberFormatException for text that is not an
        // integer.
        version = versionText == null ? null : new Integer(versionText);
        String yearText = unmarshallingContext.attributeText(null, "year");
        year = yearText == null ? null : new Integer(yearText);
        String submDateText = unmarshallingContext.attributeText(null, "subm-date", null);
        if (submDateText == null) {
            submDateText = null;
        }
        submDate = submDateText;
        String descrText = unmarshallingContext.attributeText(null, "descr", null);
        if (descrText == null) {
            descrText = null;
        }
        descr = descrText;
        String taxPeriodText = unmarshallingContext.attributeText(null, "tax-period", null);
        // Same parsing rule as version and year, except that a missing tax-period yields null
        // instead of an exception.
        taxPeriod = taxPeriodText == null ? null : new Integer(taxPeriodText);
        unmarshallingContext.popObject();
        return this;
    }

    // Asks the context for the unmarshaller registered under index 100, which matches
    // JiBX_getIndex, and has it fill this object.
    public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
        unmarshallingContext.getUnmarshaller(100).unmarshal(this, unmarshallingContext);
    }

    // full-id, code, version and year are written with no null check, and version and year are
    // converted with toString, so both must be set before marshalling. Any of the last three
    // fields that is null is simply skipped.
    public final void JiBX_fno_output_binding_marshalAttr_2_0(MarshallingContext marshallingContext) throws JiBXException {
        marshallingContext.pushObject(this);
        MarshallingContext context = marshallingContext.attribute(0, "full-id", fullId).attribute(0, "code", code)
                .attribute(0, "version", version.toString()).attribute(0, "year", year.toString());
        if (submDate != null) {
            context = context.attribute(0, "subm-date", submDate);
        }
        if (descr != null) {
            context = context.attribute(0, "descr", descr);
        }
        if (taxPeriod != null) {
            context.attribute(0, "tax-period", taxPeriod.toString());
        }
        // Balances the push at the top so the context's object stack is left unchanged.
        marshallingContext.popObject();
    }

    // Looks up the marshaller by index 100 and this class's fully qualified name, then lets it
    // write this object.
    public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
        marshallingContext.getMarshaller(100, "com.epam.sono.business.entity.fnodom.dates.SubmissionDate").marshal(this, marshallingContext);
    }

    // Reports the index under which the binding registers this class's handlers. marshal and
    // unmarshal hard-code the same 100, so all three must change together.
    public int JiBX_getIndex() {
        return 100;
    }
}
