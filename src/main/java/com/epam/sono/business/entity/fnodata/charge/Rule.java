/*
 * Holds one charge rule for an FNO: a name, formula and condition texts, optional RNN and KNO
 * variants, a form name, a list of Kbk entries, four PaymentDate links and a charge type. JPA maps
 * it to the RULE table through its getters, JAXB reads and writes its fields directly, and the
 * JiBX methods convert it to and from XML by hand. The JiBX read path takes attributes first and
 * child elements second, and the write path keeps the same split and order. The charge type and
 * the deprecated decrease flag share state: setDecrease rewrites chargeType, while setChargeType
 * leaves the flag alone.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Rule modeling the The Law for computing the amount of charge
 *
 * @sono.entity-class
 */
@NamedQueries({
        // Rules point to their FNO only through the plain fnoId column, so the queries that need
        // FNO data join it by id or read it separately. The two DELETE queries are bulk JPQL
        // statements: they run directly in the database, so they do not apply the ALL cascade
        // declared on kbk and do not change Rule instances already loaded in a persistence
        // context.
        @NamedQuery(name = "Rule.findRuleByFnoId",
                query = "SELECT r FROM Rule r WHERE r.fnoId = :fnoid"),
        @NamedQuery(name = "Rule.findFnoFieldsByFnoId",
                query = "SELECT new com.epam.sono.business.entity.fnodata.charge.FieldView(fno.mainForm.formName, sheets.pageName, fields.fieldName) " +
                        "FROM FNO fno " +
                        "JOIN fno.mainForm mainForm " +
                        "JOIN mainForm.sheetGroup sheetGroup " +
                        "JOIN sheetGroup.sheets sheets " +
                        "JOIN sheets.fields fields " +
                        "WHERE fno.id = :fnoid"),
        @NamedQuery(name = "Rule.findFnoViewByFnoId",
                query = "SELECT new com.epam.sono.business.entity.fnodata.charge.FNOView(fno.id, fno.docVersion.doc.code, docVersion.version, docVersion.startDate) " +
                        "FROM FNO fno " +
                        "JOIN fno.docVersion docVersion " +
                        "WHERE fno.id = :fnoid"),
        @NamedQuery(name = "Rule.findPublishedRuleByDocVersion",
                query = "SELECT r FROM Rule r, FNO f WHERE r.fnoId = f.id and f.docVersion =:docVersion and f.state =:state ORDER BY r.formName"),
        @NamedQuery(name = "Rule.deleteRuleByFnoId",
                query = "DELETE FROM Rule r WHERE r.fnoId = :fnoId"),
        @NamedQuery(name = "Rule.deleteRuleByRuleId",
                query = "DELETE FROM Rule r WHERE r.id = :ruleId")
})
@XmlType(namespace = "http://vcs.example/kaz-pnk/sono/business/entity/fnodata", name = "ruleType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "rule")
@Entity
@Table(name = "RULE")
public class Rule implements Identifiable, IUnmarshallable, IMarshallable {
    /**
     * The serialVersionUID field is required for strictly serializable classes.
     */
    private static final long serialVersionUID = -5615344189095608622L;

    // XML identifier for JAXB references. Until setId runs, it holds the identity hash code as
    // text, so it is not stable across runs; after setId(42L) it becomes "Rule.42".
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(this.hashCode());
    // Database key, filled from the RULE_ID_GEN sequence on insert, so it is null for a rule that
    // has not been persisted.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlAttribute(name = "fno-id", required = true)
    private Long fnoId;
    @XmlAttribute(name = "name", required = true)
    private String name;
    @XmlElement(name = "formula", nillable = true)
    private String formula;
    @XmlElement(name = "condition", nillable = true)
    private String condition;
    // Enables the rnnFormula/rnnCondition pair; it defaults to false when the XML omits the
    // attribute, and it is written out only when true.
    @XmlAttribute(name = "rnn", required = true)
    private boolean rnn;
    @XmlElement(name = "rnnFormula", nillable = true)
    private String rnnFormula;
    @XmlElement(name = "rnnCondition", nillable = true)
    private String rnnCondition;
    // Enables the knoFormula/knoCondition pair, with the same false default and
    // write-only-when-true handling as rnn.
    @XmlAttribute(name = "kno", required = true)
    private boolean kno = false;
    @XmlElement(name = "knoFormula", nillable = true)
    private String knoFormula;
    @XmlElement(name = "knoCondition", nillable = true)
    private String knoCondition;
    // Named form_id in the JAXB mapping but formName in the JiBX attributes and in the FORM_NAME
    // column, so the two XML forms differ for the same value.
    @XmlElement(name = "form_id", nillable = true)
    private String formName;

    // Owned by the Kbk side of the mapping; it is null, not empty, when the kbks element is absent
    // from JiBX input.
    @XmlElementWrapper(name = "kbks", nillable = true)
    private List<Kbk> kbk;

    // This link and the three PaymentDate fields after it are optional; each null one is left out
    // of the JiBX output entirely.
    @XmlElement(name = "taxYear", nillable = false)
    private PaymentDate taxYear;
    @XmlElement(name = "nextTaxYear", nillable = false)
    private PaymentDate nextTaxYear;
    @XmlElement(name = "taxRecYear", nillable = false)
    private PaymentDate taxRecordYear;
    @XmlElement(name = "nextTaxRecYear", nillable = false)
    private PaymentDate nextTaxRecordYear;
    // Deprecated flag kept only in memory and XML; it is not persisted, so after a reload from the
    // database it is false whatever chargeType says.
    @XmlElement(name = "isDecrease", nillable = false)
    private boolean isDecrease;
    // Starts as the INCREASE type id, so a new rule counts as an increase until setDecrease or
    // setChargeType changes it.
    @XmlElement(name = "chargeType", nillable = false)
    private Integer chargeType = ChargeType.INCREASE.getTypeId();
    @XmlElement(name = "isChargeList", nillable = false)
    private boolean isChargeList;

    // Annotating the getter gives the entity JPA property access, so the provider loads and stores
    // values through these getters and setters rather than the fields. With allocationSize 1, each
    // insert takes the next value from SEQ$RULE with no cached block of ids.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "RULE_ID_GEN", sequenceName = "SEQ$RULE", allocationSize = 1)
    @GeneratedValue(generator = "RULE_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Runs on every id assignment, including when JPA loads a row, so loaded rules always
        // carry an xmlId built from their key.
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    @Column(name = "FNO_ID", nullable = false)
    public Long getFnoId() {
        return fnoId;
    }

    public void setFnoId(Long fnoId) {
        this.fnoId = fnoId;
    }

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "FORMULA")
    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    @Column(name = "CONDITION")
    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Column(name = "RNN")
    public boolean isRnn() {
        return rnn;
    }

    public void setRnn(boolean p_rnn) {
        this.rnn = p_rnn;
    }

    @Column(name = "RNN_FORMULA")
    public String getRnnFormula() {
        return rnnFormula;
    }

    public void setRnnFormula(String rnnFormula) {
        this.rnnFormula = rnnFormula;
    }

    @Column(name = "RNN_CONDITION")
    public String getRnnCondition() {
        return rnnCondition;
    }

    public void setRnnCondition(String rnnCondition) {
        this.rnnCondition = rnnCondition;
    }

    @Column(name = "KNO")
    public boolean isKno() {
        return kno;
    }

    public void setKno(boolean newKno) {
        this.kno = newKno;
    }

    @Column(name = "KNO_FORMULA")
    public String getKnoFormula() {
        return knoFormula;
    }

    public void setKnoFormula(String newKnoFormula) {
        this.knoFormula = newKnoFormula;
    }

    @Column(name = "KNO_CONDITION")
    public String getKnoCondition() {
        return knoCondition;
    }

    public void setKnoCondition(String newKnoCondition) {
        this.knoCondition = newKnoCondition;
    }

    @Column(name = "FORM_NAME")
    public String getFormName() {
        return formName;
    }

    public void setFormName(String newFormId) {
        this.formName = newFormId;
    }

    // Kbk holds the foreign key through its rule property, so each Kbk in this list must have its
    // rule set to this Rule for the link to be saved. The ALL cascade persists, merges and removes
    // the Kbk rows together with the rule.
    @OneToMany(mappedBy = "rule",
            cascade = {CascadeType.ALL},
            fetch = FetchType.EAGER)
    public List<Kbk> getKbk() {
        return kbk;
    }

    public void setKbk(final List<Kbk> kbk) {
        this.kbk = kbk;
    }

    // Only REFRESH cascades, so persisting or merging a Rule does not save a new PaymentDate; it
    // has to be persisted before the rule refers to it.
    @OneToOne(fetch = FetchType.EAGER, optional = true, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "tax_year_id", referencedColumnName = "id", nullable = true)
    public PaymentDate getTaxYear() {
        return taxYear;
    }

    public void setTaxYear(PaymentDate taxYear) {
        this.taxYear = taxYear;
    }

    @OneToOne(fetch = FetchType.EAGER, optional = true, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "next_tax_year_id", referencedColumnName = "id", nullable = true)
    public PaymentDate getNextTaxYear() {
        return nextTaxYear;
    }

    public void setNextTaxYear(PaymentDate nextTaxYear) {
        this.nextTaxYear = nextTaxYear;
    }

    @OneToOne(fetch = FetchType.EAGER, optional = true, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "tax_record_year_id", referencedColumnName = "id", nullable = true)
    public PaymentDate getTaxRecordYear() {
        return taxRecordYear;
    }

    public void setTaxRecordYear(PaymentDate taxRecordYear) {
        this.taxRecordYear = taxRecordYear;
    }

    @OneToOne(fetch = FetchType.EAGER, optional = true, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "next_tax_record_year_id", referencedColumnName = "id", nullable = true)
    public PaymentDate getNextTaxRecordYear() {
        return nextTaxRecordYear;
    }

    public void setNextTaxRecordYear(PaymentDate nextTaxRecordYear) {
        this.nextTaxRecordYear = nextTaxRecordYear;
    }

    /**
     * @deprecated Using instead {@link #getChargeType()}
     * @return true if the rule is intended for computing the amount of charge decrease, false -- charge increase
     */
    @Transient
    @Deprecated
    public boolean isDecrease() {
        return isDecrease;
    }

    /**
     * @deprecated Using instead {@link #setChargeType(Integer)}
     * @param isDecrease
     */
    @Transient
    @Deprecated
    public void setDecrease(boolean isDecrease) {
        // Sets the flag first and then derives the charge type, so whichever of setDecrease or
        // setChargeType runs last decides chargeType.
        this.isDecrease = isDecrease;

        // Keeps the charge type in step with the decrease flag
        this.chargeType = (isDecrease) ? ChargeType.DECREASE.getTypeId() : ChargeType.INCREASE.getTypeId();
    }

    /**
     *
     * @return type of a charge registry the respective charge document will be assigned to
     */
    @Column(name = "IS_DECREASE")
    public Integer getChargeType() {
        return chargeType;
    }

    /**
     *
     * @param chargeType type of a charge registry the respective charge document will be assigned to
     */
    public void setChargeType(Integer chargeType) {
        // A null argument is ignored and the current type is kept; this lets the JiBX reader pass
        // null for a missing chargeType attribute without clearing the value set from isDecrease.
        if (chargeType == null) {
            return;
        }
        this.chargeType = chargeType;
    }

    @Column(name = "CHARGE_LIST_FLAG")
    public boolean isChargeList() {
        return isChargeList;
    }

    public void setChargeList(boolean chargeList) {
        isChargeList = chargeList;
    }

    @Override
    public String toString() {
        final String str;
        // Falls back to Object's class-and-hash text when the rule has no name yet.
        if (name != null) {
            str = name;
        } else {
            str = super.toString();
        }
        return str;
    }

    // Lists the binding factories this class takes part in, each name wrapped in '|' separators.
    public static final String JiBX_bindingList =
            "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory"
                    +"|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory"
                    +"|";

    public int JiBX_getIndex() {
        // Returns the index that unmarshal and marshal pass to the context to find this class's
        // marshaller and unmarshaller; it must match the index used there.
        return 99;
    }

    public static Rule JiBX_fno_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new Rule();
    }

    // Reads the rule's scalar attributes from the current start tag. Missing text attributes
    // become null and missing booleans become false, which matches the write side, since false
    // flags and null texts are never written. Unlike the other text attributes, name is read
    // without a default value.
    public final Rule JiBX_fno_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        String valu, valu2;

        // Registers this object as the one being built while attributes are read; it is popped
        // again before the method returns.
        ctx.pushTrackedObject(this);
        valu = ctx.attributeText(null, "name");
        if (valu == null) {
            valu = null;
        }
        this.name = valu;
        valu2 = ctx.attributeText(null, "formula", null);
        if (valu2 == null) {
            valu2 = null;
        }
        this.formula = valu2;
        valu2 = ctx.attributeText(null, "condition", null);
        if (valu2 == null) {
            valu2 = null;
        }
        this.condition = valu2;
        this.rnn = ctx.attributeBoolean(null, "isRnn", false);
        valu2 = ctx.attributeText(null, "rnnFormula", null);
        if (valu2 == null) {
            valu2 = null;
        }
        this.rnnFormula = valu2;
        valu2 = ctx.attributeText(null, "rnnCondition", null);
        if (valu2 == null) {
            valu2 = null;
        }
        this.rnnCondition = valu2;
        this.kno = ctx.attributeBoolean(null, "isKno", false);
        valu2 = ctx.attributeText(null, "knoFormula", null);
        if (valu2 == null) {
            valu2 = null;
        }
        this.knoFormula = valu2;
        valu2 = ctx.attributeText(null, "knoCondition", null);
        if (valu2 == null) {
            valu2 = null;
        }
        this.knoCondition = valu2;

        valu2 = ctx.attributeText(null, "formName", null);
        if (valu2 == null) {
            valu2 = null;
        }
        this.formName = valu2;

        // The decrease flag is read and applied before chargeType on purpose. For example,
        // isDecrease="true" with no chargeType leaves the DECREASE type id, while an explicit
        // chargeType attribute overrides it. Non-numeric chargeType text makes new Integer throw
        // NumberFormatException.
        boolean isDecreaseValue = ctx.attributeBoolean(null, "isDecrease", false);
        setDecrease(isDecreaseValue);

        valu2 = ctx.attributeText(null, "chargeType", null);
        Integer chargeTypeValue = (valu2 == null) ? null : new Integer(valu2);
        setChargeType(chargeTypeValue);

        ctx.popObject();
        return this;
    }

    // Reads the optional child elements in a fixed order: taxYear, nextTaxYear, taxRecordYear,
    // nextTaxRecordYear, then kbks. An element that is missing or out of order sets its field to
    // null.
    public final Rule JiBX_fno_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        if (ctx.isAt(null, "taxYear")) {
            PaymentDate valu2;
            ctx.parseToStartTag(null, "taxYear");
            // A PaymentDate element with none of these attributes is read as null rather than as
            // an empty object.
            if (!(ctx.hasAttribute(null, "fullId")
                    || ctx.hasAttribute(null, "code") || ctx.hasAttribute(null, "version")
                    || ctx.hasAttribute(null, "year") || ctx.hasAttribute(null, "formula")
                    || ctx.hasAttribute(null, "formulaDescription") || ctx.hasAttribute(null, "dateType"))) {
                valu2 = null;
            } else {
                // Reuses the PaymentDate already in the field when there is one, so its attributes
                // are read into that existing instance.
                valu2 = (this.taxYear == null ? PaymentDate.JiBX_fno_input_binding_newinstance_2_0(ctx)
                        : this.taxYear);
                valu2 = valu2.JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
            }
            this.taxYear = valu2;
            // The element is treated as empty: after its attributes are read, the parser skips
            // past both its start tag and its end tag.
            ctx.parsePastStartTag(null, "taxYear");
            ctx.parsePastCurrentEndTag(null, "taxYear");
        } else {
            this.taxYear = (PaymentDate) null;
        }
        if (ctx.isAt(null, "nextTaxYear")) {
            PaymentDate valu2;
            ctx.parseToStartTag(null, "nextTaxYear");
            if (!(ctx.hasAttribute(null, "fullId")
                    || ctx.hasAttribute(null, "code") || ctx.hasAttribute(null, "version")
                    || ctx.hasAttribute(null, "year") || ctx.hasAttribute(null, "formula")
                    || ctx.hasAttribute(null, "formulaDescription") || ctx.hasAttribute(null, "dateType"))) {
                valu2 = null;
            } else {
                valu2 = (this.nextTaxYear == null ? PaymentDate.JiBX_fno_input_binding_newinstance_2_0(ctx)
                        : this.nextTaxYear);
                valu2 = valu2.JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
            }
            this.nextTaxYear = valu2;
            ctx.parsePastStartTag(null, "nextTaxYear");
            ctx.parsePastCurrentEndTag(null, "nextTaxYear");
        } else {
            this.nextTaxYear = (PaymentDate) null;
        }
        if (ctx.isAt(null, "taxRecordYear")) {
            PaymentDate valu2;
            ctx.parseToStartTag(null, "taxRecordYear");
            if (!(ctx.hasAttribute(null, "fullId")
                    || ctx.hasAttribute(null, "code") || ctx.hasAttribute(null, "version")
                    || ctx.hasAttribute(null, "year") || ctx.hasAttribute(null, "formula")
                    || ctx.hasAttribute(null, "formulaDescription") || ctx.hasAttribute(null, "dateType"))) {
                valu2 = null;
            } else {
                valu2 = (this.taxRecordYear == null ? PaymentDate.JiBX_fno_input_binding_newinstance_2_0(ctx)
                        : this.taxRecordYear);
                valu2 = valu2.JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
            }
            this.taxRecordYear = valu2;
            ctx.parsePastStartTag(null, "taxRecordYear");
            ctx.parsePastCurrentEndTag(null, "taxRecordYear");
        } else {
            this.taxRecordYear = (PaymentDate) null;
        }
        if (ctx.isAt(null, "nextTaxRecordYear")) {
            PaymentDate valu2;
            ctx.parseToStartTag(null, "nextTaxRecordYear");
            if (!(ctx.hasAttribute(null, "fullId")
                    || ctx.hasAttribute(null, "code") || ctx.hasAttribute(null, "version")
                    || ctx.hasAttribute(null, "year") || ctx.hasAttribute(null, "formula")
                    || ctx.hasAttribute(null, "formulaDescription") || ctx.hasAttribute(null, "dateType"))) {
                valu2 = null;
            } else {
                valu2 = (this.nextTaxRecordYear == null ? PaymentDate.JiBX_fno_input_binding_newinstance_2_0(ctx)
                        : this.nextTaxRecordYear);
                valu2 = valu2.JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
            }
            this.nextTaxRecordYear = valu2;
            ctx.parsePastStartTag(null, "nextTaxRecordYear");
            ctx.parsePastCurrentEndTag(null, "nextTaxRecordYear");
        } else {
            this.nextTaxRecordYear = (PaymentDate) null;
        }
        if (ctx.isAt(null, "kbks")) {
            List valu2tmp;
            ctx.parsePastStartTag(null, "kbks");
            // The wrapper's content goes into the existing kbk list if there is one, otherwise
            // into a new list from the adapter, and the adapter's result replaces the field.
            valu2tmp = (this.kbk == null ? JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx)
                    : this.kbk);
            this.kbk = JiBX_MungeAdapter.JiBX_fno_input_binding_unmarshal_1_19(valu2tmp, ctx);
            ctx.parsePastCurrentEndTag(null, "kbks");
        } else {
            this.kbk = (List) null;
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(99).unmarshal(this, ctx);
    }

    // Writes the scalar attributes in a fixed order. name is always written, texts only when
    // non-null, and booleans only when true. chargeType is written as decimal text from
    // getChargeType.
    public final void JiBX_fno_output_binding_marshalAttr_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext smrsh0;
        boolean valu___2;

        smrsh0 = ctx.attribute(0, "name", this.name);
        if (this.formula != null) {
            smrsh0 = smrsh0.attribute(0, "formula", this.formula);
        }
        if (this.condition != null) {
            smrsh0 = smrsh0.attribute(0, "condition", this.condition);
        }

        valu___2 = this.rnn;
        if (valu___2) {
            smrsh0 = smrsh0.attribute(0, "isRnn", Utility.serializeBoolean(valu___2));
        }

        if (this.rnnFormula != null) {
            smrsh0 = smrsh0.attribute(0, "rnnFormula", this.rnnFormula);
        }
        if (this.rnnCondition != null) {
            smrsh0 = smrsh0.attribute(0, "rnnCondition", this.rnnCondition);
        }
        valu___2 = this.kno;
        if (valu___2) {
            smrsh0 = smrsh0.attribute(0, "isKno", Utility.serializeBoolean(valu___2));
        }
        if (this.knoFormula != null) {
            smrsh0 = smrsh0.attribute(0, "knoFormula", this.knoFormula);
        }
        if (this.knoCondition != null) {
            smrsh0 = smrsh0.attribute(0, "knoCondition", this.knoCondition);
        }

        if (this.formName != null) {
            smrsh0 = smrsh0.attribute(0, "formName", this.formName);
        }

        // Writes the deprecated flag as it stands, which is not changed by setChargeType, so the
        // two attributes can disagree after setChargeType is called.
        valu___2 = this.isDecrease;
        if (valu___2) {
            smrsh0 = smrsh0.attribute(0, "isDecrease", Utility.serializeBoolean(valu___2));
        }

        Integer chargeType = getChargeType();
        if (chargeType != null) {
            smrsh0.attribute(0, "chargeType", chargeType.toString());
        }
        ctx.popObject();
    }

    // Writes each non-null PaymentDate as an empty element carrying only attributes, then the kbks
    // wrapper, in the same order the reader expects them.
    public final void JiBX_fno_output_binding_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        if (this.taxYear != null) {
            PaymentDate ftmp = this.taxYear;
            ctx.startTagAttributes(0, "taxYear");
            ftmp.JiBX_fno_output_binding_marshalAttr_2_0(ctx);
            ctx.closeStartEmpty();
        }
        if (this.nextTaxYear != null) {
            PaymentDate ftmp = this.nextTaxYear;
            ctx.startTagAttributes(0, "nextTaxYear");
            ftmp.JiBX_fno_output_binding_marshalAttr_2_0(ctx);
            ctx.closeStartEmpty();
        }
        if (this.taxRecordYear != null) {
            PaymentDate ftmp = this.taxRecordYear;
            ctx.startTagAttributes(0, "taxRecordYear");
            ftmp.JiBX_fno_output_binding_marshalAttr_2_0(ctx);
            ctx.closeStartEmpty();
        }
        if (this.nextTaxRecordYear != null) {
            PaymentDate ftmp = this.nextTaxRecordYear;
            ctx.startTagAttributes(0, "nextTaxRecordYear");
            ftmp.JiBX_fno_output_binding_marshalAttr_2_0(ctx);
            ctx.closeStartEmpty();
        }
        if (this.kbk != null) {
            List ftmp = this.kbk;

            ctx.startTag(0, "kbks");
            JiBX_MungeAdapter.JiBX_fno_output_binding_marshal_1_62(ftmp, ctx);
            ctx.endTag(0, "kbks");
        }
        ctx.popObject();
    }

    // Looks up the marshaller by the same index as JiBX_getIndex and by this class's name.
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(99, "com.epam.sono.business.entity.fnodata.charge.Rule").marshal(this, ctx);
    }
}
