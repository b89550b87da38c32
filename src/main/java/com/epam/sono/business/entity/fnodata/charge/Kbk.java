/*
 * Maps a KBK record, a formula string plus a matching condition tied to one Rule, to the KBK table
 * through JPA and to XML through both JAXB annotations and JiBX methods. The named queries list
 * distinct formulas overall or for one fnoId, find the fnoIds whose rules own given formulas, and
 * delete KBKs by their rule's fnoId or rule id. JiBX work runs through index 101: marshal and
 * unmarshal look up the handler registered under that index, and that handler calls the attribute
 * methods here to move formula and condition.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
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
 * Сущность КБК. Связана с объектом "rule" по id
 * 
 * kbk.formula - строчка с КБК
 * kbk.condition - условие для сопоставления с платежным КБК
 * 
 */

@NamedQueries(value = {
		@NamedQuery(name="Kbk.findAllKbk", query="SELECT DISTINCT kbk.formula FROM Kbk kbk ORDER BY kbk.formula"),
		@NamedQuery(name="Kbk.findKbkByFnoID", query="SELECT DISTINCT kbk.formula FROM Kbk kbk JOIN kbk.rule rule WHERE rule.fnoId = :fnoId ORDER BY kbk.formula"),
		@NamedQuery(name="Kbk.findFnoIDsByKbk", query="SELECT DISTINCT rule.fnoId FROM Kbk kbk JOIN kbk.rule rule WHERE kbk.formula IN (:kbkCodes)"),

		@NamedQuery(name="Kbk.deleteKbksByExistsRuleFnoId", query="DELETE FROM Kbk k WHERE EXISTS(SELECT r.id FROM k.rule r WHERE r.fnoId = :fnoId)"),
		@NamedQuery(name="Kbk.deleteKbksByRuleId", query="DELETE FROM Kbk k WHERE k.rule.id = :ruleId")
})
@XmlType(name = "kbkType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "kbk")
@Entity
@Table(name = "KBK")
public class Kbk implements Identifiable, IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = -2056919433061169296L;
	
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	
	// The rule is written to XML as an ID reference rather than as a nested element, so the
	// referenced Rule must expose an XML ID that the reader can resolve.
	@XmlIDREF
	@XmlAttribute(name = "rule-id", required = true)
	private Rule rule;
	
    // In JAXB, formula and condition are child elements, while the JiBX methods below carry them
    // as attributes. The JiBX methods do not read or write id or rule.
    @XmlElement(name = "formula", nillable = true)
	private String formula;

    @XmlElement(name = "condition", nillable = true)
	private String condition;
    
    
    // These mapping annotations sit on getId, so JPA uses property access for the whole entity and
    // reads columns through the getters. Ids come from the SEQ$KBK sequence one value at a time.
    @Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "KBK_ID_GEN", sequenceName = "SEQ$KBK", allocationSize = 1)
	@GeneratedValue(generator = "KBK_ID_GEN", strategy = GenerationType.SEQUENCE)
    
    
    /* (non-Javadoc)
	 * @see com.epam.sono.business.entity.Identifiable#getId()
	 */
	@Override
	public Long getId() {
		return id;
	}
	
	/* (non-Javadoc)
	 * @see com.epam.sono.business.entity.Identifiable#setId(java.lang.Long)
	 */
	@Override
	public void setId(Long id) {
		this.id = id;
		
	}
	
    // Every KBK must have a rule; the RULE_ID foreign key is not nullable.
    @ManyToOne(optional = false)
    @JoinColumn(name = "RULE_ID", referencedColumnName = "ID", nullable = false)
	public Rule getRule() {
		return rule;
	}

	public void setRule(Rule rule) {
		this.rule = rule;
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
	
	@Override
	public String toString() {
		// Falls back to Object's default text when no formula is set.
		return formula != null ? formula : super.toString();
	}
	
	// JiBX специальный код
    // ------------------------------------------------------------------------
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory"
            + "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    public static Kbk
        JiBX_fno_input_binding_newinstance_1_0(
        UnmarshallingContext ctx) throws JiBXException {
        
        return new Kbk();
    }
    
    public final Kbk
        JiBX_fno_input_binding_unmarshalAttr_1_0(
        UnmarshallingContext ctx) throws JiBXException {
        
        String attr0;
        // The object stays on the context's tracked stack while its attributes are read and is
        // popped before returning, so each push must stay paired with a pop.
        ctx.pushTrackedObject(this);
        // A missing attribute yields null, which leaves the field null.
        if ((attr0=ctx.attributeText(null, "formula", null)) == null) attr0 = null;
        this.formula = attr0;
        if ((attr0=ctx.attributeText(null, "condition", null)) == null) attr0 = null;
        this.condition = attr0;
        ctx.popObject();
        return this;
    }
    
    public void unmarshal(IUnmarshallingContext ctx)
        throws JiBXException {
        
        // Hands off to the unmarshaller registered under index 101. That unmarshaller receives
        // this instance as its target, so it fills this object rather than creating a new one.
        ctx.getUnmarshaller(101).
            unmarshal(this, ctx);
    }
    
    public final void
        JiBX_fno_output_binding_marshalAttr_1_0(
        MarshallingContext ctx) throws JiBXException {
        
        MarshallingContext currentContext;
        ctx.pushObject(this);
        currentContext = ctx;
        // Null values are left out instead of being written as empty attributes, so a Kbk with
        // neither formula nor condition produces a bare element.
        if (formula != null) {
            currentContext = currentContext.attribute(0, "formula",
                formula);
        }
        if (condition != null) {
            currentContext.attribute(0, "condition", condition);
        }
        ctx.popObject();
    }
    
    public void marshal(IMarshallingContext ctx)
        throws JiBXException {
        
        // Writing goes through the marshaller found under index 101 for this class name, which
        // emits the element and calls back into the attribute method above.
        ctx.
            getMarshaller(101, "com.epam.sono.business.entity.fnodata.charge.Kbk").
            marshal(this, ctx);
    }
    
    public int JiBX_getIndex()
    {
        return 101;
    }
}
