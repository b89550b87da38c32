/*
 * Models a chief or founder in the person-inactivity data, stored as a PERSON_INACTIVITY row with
 * its own DTYPE value, and filled from XML through the JiBX methods at the end. A MainPerson
 * reaches its chief and founders as objects of this class, and each one carries the lists of
 * persons it is chief or founder for, which MainPerson.hasInactivityRelations walks. Unmarshalling
 * happens in two calls per element: attributes through unmarshalAttr, then the nested chiefFor and
 * founderFor lists through unmarshal.
 */
package com.epam.sono.business.entity.integration.vatReg;

import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "PERSON_INACTIVITY")
@DiscriminatorColumn(name = "DTYPE", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("CHIEF_OR_FOUNDER")
public class ChiefOrFounder extends Person {
	
	private static final long serialVersionUID = 3409355080882144845L;
	
	/**
	 * Inverse side of the chief link on Person, so JPA fills it from that link, and editing this
	 * list alone does not change what is stored.
	 */
	private List<Person> chiefFor;	
	private List<Person> founderFor;
	/**
	 * Owning side of the link that MainPerson.founders maps back to, kept in the FOUNDED_ID
	 * column.
	 */
	private MainPerson foundedPerson;
	
	/**
	 * @return the persons for which this person chief for.
	 */
	@OneToMany(mappedBy = "chief",cascade = { CascadeType.PERSIST}, fetch = FetchType.EAGER)
	public List<Person> getChiefFor() {
		return chiefFor;
	}

	/**
	 * @param chiefFor the persons for which this person chief for.
	 */
	public void setChiefFor(List<Person> chiefFor) {
		this.chiefFor = chiefFor;
	}

	/**
	 * @return the persons for which this person founder for.
	 */
	@OneToMany(mappedBy = "founder",cascade = { CascadeType.PERSIST}, fetch = FetchType.EAGER)
	public List<Person> getFounderFor() {
		return founderFor;
	}

	/**
	 * @param founderFor the persons for which this person founder for.
	 */
	public void setFounderFor(List<Person> founderFor) {
		this.founderFor = founderFor;
	}
	
	/**
	 * @return person founded by this ChiefOrFounder.
	 */
	@ManyToOne(cascade = { CascadeType.PERSIST}, fetch = FetchType.EAGER)
	@JoinColumn(name="FOUNDED_ID", referencedColumnName = "ID")
	public MainPerson getFoundedPerson() {
		return foundedPerson;
	}

	/**
	 * @param foundedPerson - person founded by this ChiefOrFounder.
	 */
	public void setFoundedPerson(MainPerson foundedPerson) {
		this.foundedPerson = foundedPerson;
	}
	
	/**
	 * @return true if this person has not active status.
	 */
	@Transient
	@Override
	public boolean isInactive(){
		// Starts from the inherited result and can only raise it to true; the constant-first
		// equals keeps a null status from throwing. For example, a base result of false with a
		// dead status equal to DEAD_DEATH gives true.
		boolean result = super.isInactive();
		if (CAPABLE_CONVICTED.equals(getCapableStatus())
				|| CAPABLE_INCAPABLE.equals(getCapableStatus())
				|| CAPABLE_LIMITED_COMPETENT.equals(getCapableStatus())) {
			result = true;
		}
		
		if (MISSING_WANTED.equals(getMissingStatus())
				|| MISSING_UNACCOUNTED.equals(getMissingStatus())) {
			result = true;
		}
		if (DEAD_DEATH.equals(getDeadStatus())
				|| DEAD_DECLARATION.equals(getDeadStatus())) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Names the binding factory class the JiBX runtime looks up for this class.
	 */
	public static final String JiBX_bindingList =
    "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";
public static ChiefOrFounder JiBX_input_binding_newinstance_2_0(
    UnmarshallingContext ctx)
    throws JiBXException
{
    return new ChiefOrFounder();
}
public final ChiefOrFounder JiBX_input_binding_unmarshalAttr_2_0(
    UnmarshallingContext ctx)
    throws JiBXException
{
    // The object sits on the context stack only while the inherited attribute unmarshalling runs,
    // and is popped before returning.
    ctx.pushTrackedObject(this);
    JiBX_input_binding_unmarshalAttr_1_0(ctx);
    ctx.popObject();
    return this;
}
public final ChiefOrFounder JiBX_input_binding_unmarshal_2_0(
    UnmarshallingContext ctx)
    throws JiBXException
{
    ctx.pushObject(this);
    // A missing chiefFor element sets the list to null instead of keeping an earlier one; if the
    // element is present, an existing list is refilled, otherwise a new one is made. chiefFor is
    // read before founderFor because each isAt check looks only at the current element.
    setChiefFor((!ctx.isAt(null, "chiefFor") ? null :
        JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_99(
        getChiefFor()!=null ? getChiefFor() :
        JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx), ctx)));
    setFounderFor((!ctx.isAt(null, "founderFor") ? null :
        JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_100(
        getFounderFor()!=null ? getFounderFor() :
        JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx), ctx)));
    ctx.popObject();
    return this;
}
}
