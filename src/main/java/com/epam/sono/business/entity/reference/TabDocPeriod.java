/*
 * Maps reporting-period rows to a JPA entity and a JAXB element, and carries JiBX marshal and
 * unmarshal methods for several bindings. Each period may belong to a period group, and the id
 * constants let callers name well-known periods without a lookup. JPA uses the getters and JAXB
 * the fields. The JiBX methods read and write only the id, description and both dates, so the
 * period group never passes through them.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 *
 * Периоды сдачи отчетности
 *
 */
@NamedQueries({ @NamedQuery(name = "findDocPeriodList", query = "SELECT c FROM TabDocPeriod c where c.docPeriodGroup.id = :periodGroupId"),
        @NamedQuery(name = TabDocPeriod.FIND_DOC_PERIOD_BY_DESC, query = "SELECT c FROM TabDocPeriod c where c.periodDesc = :periodDesc") })
@XmlType(name = "tabDocPeriodType", namespace = "http://svn.example/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabDocPeriod")
@Entity
@Table(name = "TAB_PERIOD")
public class TabDocPeriod implements Identifiable {
    private static final long serialVersionUID = 6000011435166935355L;
    public static final Long ARBITRARY_PERIOD_ID = 99L;

    // These ids are not calendar positions, because months and quarters share one numbering.
    // January to March are 1 to 3, the first quarter is 4 and April is 5; each later quarter
    // follows its third month, ending with December at 15 and the fourth quarter at 16. The
    // half-years follow at 17 and 18.
    public static final Long FIRST_QUARTER_ID = 4L;
    public static final Long SECOND_QUARTER_ID = 8L;
    public static final Long THIRD_QUARTER_ID = 12L;
    public static final Long FOURTH_QUARTER_ID = 16L;

    public static final Long FIRST_HALF_YEAR_ID = 17L;
    public static final Long SECOND_HALF_YEAR_ID = 18L;

    public static final Long JANUARY_MONTH_ID = 1L;
    public static final Long FEBRUARY_MONTH_ID = 2L;
    public static final Long MARCH_MONTH_ID = 3L;
    public static final Long APRIL_MONTH_ID = 5L;
    public static final Long MAY_MONTH_ID = 6L;
    public static final Long JUNE_MONTH_ID = 7L;
    public static final Long JULY_MONTH_ID = 9L;
    public static final Long AUGUST_MONTH_ID = 10L;
    public static final Long SEPTEMBER_MONTH_ID = 11L;
    public static final Long OCTOBER_MONTH_ID = 13L;
    public static final Long NOVEMBER_MONTH_ID = 14L;
    public static final Long DECEMBER_MONTH_ID = 15L;

    // YEAR_ID is null, so YEAR_ID.equals(x) throws NullPointerException; compare with x == null or
    // a null-safe equals instead.
    public static final Long YEAR_ID = null;

    public static final String ENTITY_NAME = "docPeriod";
    public static final String PROPERTY_PERIOD_GROUP = "docPeriodGroup";
    // This is the name of the named query that binds periodDesc; findDocPeriodList instead binds
    // periodGroupId against the group's id.
    public static final String FIND_DOC_PERIOD_BY_DESC = "TabDocPeriod.findDocPeriodByDesc";

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "periodDesc", nillable = false)
    private String periodDesc;

    // Start and end are kept as nullable strings of up to 5 characters, not as date types, so any
    // date arithmetic is left to callers.
    @XmlElement(name = "startDate", nillable = true)
    private String startDate;

    @XmlElement(name = "endDate", nillable = true)
    private String endDate;

    // With @XmlIDREF, JAXB writes only the referenced group's id into this attribute, which needs
    // the group type to expose an @XmlID property.
    @XmlIDREF
    @XmlAttribute(name = "period-group-id", required = true)
    private TabDocPeriodGroup docPeriodGroup;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "PERIOD_DESC", nullable = false, length = 32)
    public String getPeriodDesc() {
        return periodDesc;
    }

    public void setPeriodDesc(String periodDesc) {
        this.periodDesc = periodDesc;
    }

    @Column(name = "START_DATE", length = 5)
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Column(name = "END_DATE", length = 5)
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    // The join column is not declared non-null, so a period can be stored without a group.
    @ManyToOne
    @JoinColumn(name = "GROUP_ID", referencedColumnName = "ID")
    public TabDocPeriodGroup getDocPeriodGroup() {
        return docPeriodGroup;
    }

    public void setDocPeriodGroup(TabDocPeriodGroup docPeriodGroup) {
        this.docPeriodGroup = docPeriodGroup;
    }

    @Override
    public String toString() {
        // super.toString gives Object's class name and hash, then each field follows on its own
        // line, and the group is printed through its own toString.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(id);
        sb.append("\nperiodDesc=").append(periodDesc);
        sb.append("\nstartDate=").append(startDate);
        sb.append("\nendDate=").append(endDate);
        sb.append("\ndocPeriodGroup=").append(docPeriodGroup);
        sb.append("\n}");
        return sb.toString();
    }

    // --- JiBX binding methods ---

    public final void JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(MarshallingContext ctx) throws JiBXException{
		// pushObject and popObject bracket the writes so the context tracks this object as the
		// current parent. A null field is skipped entirely instead of being written as an empty
		// element, and this binding uses hyphenated names such as period-desc.
		ctx.pushObject(this);
		MarshallingContext context = ctx;
    	//id
		if (this.id != null) { context = context.element(0, "id", this.id.toString()); }
    	//periodDesc
		if (this.periodDesc != null) { context = context.element(0, "period-desc", this.periodDesc); }
    	//startDate
		if (this.startDate != null) { context = context.element(0, "start-date", this.startDate); }
    	//endDate
		if (this.endDate != null) { context.element(0, "end-date", this.endDate); }
		ctx.popObject();
    }

    // Factory the input binding calls to get an empty instance before the unmarshal method fills
    // it.
    public static TabDocPeriod JiBX_ts_declaration_operation_binding_input_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new TabDocPeriod();
    }

    public final TabDocPeriod JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException{
		// Elements are read in the order id, period-desc, start-date, end-date. The null default
		// makes each one optional, leaving the field null. Id text is converted with new Long, so
		// non-numeric text throws NumberFormatException.
		ctx.pushTrackedObject(this);
    	String id = ctx.parseElementText((String)null, "id", null);
    	this.id = (id == null) ? null : new Long(id);
    	String periodDesc = ctx.parseElementText((String)null, "period-desc", null);
    	this.periodDesc = (periodDesc == null) ? null : periodDesc;
    	String startDate = ctx.parseElementText((String)null, "start-date", null);
    	this.startDate = (startDate == null) ? null : startDate;
    	String endDate = ctx.parseElementText((String)null, "end-date", null);
    	this.endDate = (endDate == null) ? null : endDate;
		ctx.popObject();
		return this;
    }

    // Same steps as the other unmarshal method, but this binding expects camelCase names such as
    // periodDesc. These match what the consideration-protocol output method writes, so both
    // directions of that binding use one naming.
    public final TabDocPeriod JiBX_consideration_protocol_binding_input_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException{
		ctx.pushTrackedObject(this);
    	String id = ctx.parseElementText((String)null, "id", null);
    	this.id = (id == null) ? null : new Long(id);
    	String periodDesc = ctx.parseElementText((String)null, "periodDesc", null);
    	this.periodDesc = (periodDesc == null) ? null : periodDesc;
    	String startDate = ctx.parseElementText((String)null, "startDate", null);
    	this.startDate = (startDate == null) ? null : startDate;
    	String endDate = ctx.parseElementText((String)null, "endDate", null);
    	this.endDate = (endDate == null) ? null : endDate;
		ctx.popObject();
		return this;
    }

    // This mirrors the camelCase unmarshal method above. As in the other marshal method, null
    // fields are left out and the group is not written.
    public final void JiBX_consideration_protocol_binding_output_marshal_1_0(MarshallingContext ctx) throws JiBXException{
		ctx.pushObject(this);
		MarshallingContext context = ctx;
    	//id
		if (this.id != null) { context = context.element(0, "id", this.id.toString()); }
    	//periodDesc
		if (this.periodDesc != null) { context = context.element(0, "periodDesc", this.periodDesc); }
    	//startDate
		if (this.startDate != null) { context = context.element(0, "startDate", this.startDate); }
    	//endDate
		if (this.endDate != null) { context.element(0, "endDate", this.endDate); }
		ctx.popObject();
    }
}
