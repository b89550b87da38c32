/*
 * Models the person whose inactivity is being checked, stored in the same PERSON_INACTIVITY table
 * under the MAIN_PERSON discriminator and linked to a TaxPayer through TP_ID. It holds the
 * founders list and, through the inherited chief, reaches the ChiefOrFounder objects, whose own
 * chiefFor and founderFor lists hasInactivityRelations walks one level deep. The JiBX methods at
 * the end fill the chief and founders from XML after the inherited attributes are read.
 * hasNoChiefIIN and isInactive test fields already loaded and run no queries of their own.
 */
package com.epam.sono.business.entity.integration.vatReg;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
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
@DiscriminatorValue("MAIN_PERSON")
public class MainPerson extends Person {
	
	private static final long serialVersionUID = 2292537032824976378L;
	
	private List<ChiefOrFounder> founders;
	private TaxPayer taxPayer;
	
	/**
	 * @return the founders of this person.
	 */
	@OneToMany(mappedBy = "foundedPerson",cascade = { CascadeType.PERSIST}, fetch = FetchType.EAGER)
	public List<ChiefOrFounder> getFounders() {
		return founders;
	}

	/**
	 * @param founders the founders of this person.
	 */
	public void setFounders(List<ChiefOrFounder> founders) {
		this.founders = founders;
	}
	
	/**
	 * @return TaxPayer entity corresponding to this MainPerson.
	 */
	@ManyToOne(cascade = { CascadeType.PERSIST}, targetEntity=TaxPayer.class)
	@JoinColumn(name = "TP_ID")
	public TaxPayer getTaxPayer() {
		return taxPayer;
	}

	/**
	 * @param taxPayer - TaxPayer entity corresponding to this MainPerson.
	 */
	public void setTaxPayer(TaxPayer taxPayer) {
		this.taxPayer = taxPayer;
	}
	
	/**
	 * @return for a natural person, whether it is inactive; otherwise true if its chief, any of its
	 *         founders, or any person they are chief or founder for has not active status.
	 */
	@Transient
	public boolean  hasInactivityRelations(boolean isNaturalPerson){
		// A natural person is judged only by its own status. For any other person, its own status
		// is not checked, only those of its relations.
		if(isNaturalPerson) {
			return isInactive();
		}
		// Checks the chief, then every person the chief is chief or founder for, and returns true
		// at the first inactive one. Null lists are skipped, so a person with no chief and no
		// founders gives false.
		if(getChief()!=null){
			if(getChief().isInactive()){
				return true;
			}
			if(getChief().getChiefFor()!=null){
				for(Person chiefFor : getChief().getChiefFor()){
					if(chiefFor.isInactive()){
						return true;
					}
				}
			}
			if(getChief().getFounderFor()!=null){
				for(Person founderFor : getChief().getFounderFor()){
					if(founderFor.isInactive()){
						return true;
					}
				}
			}
		}
		// Same walk for each founder. For example, founders holding one active founder whose
		// chiefFor list contains a dead person gives true at that inner person.
		if(getFounders()!=null){
			for(ChiefOrFounder founder : getFounders()){
				if(founder.isInactive()){
					return true;
				}
				if(founder.getChiefFor()!=null){
					for(Person founderChiefFor : founder.getChiefFor()){
						if(founderChiefFor.isInactive()){
							return true;
						}
					}
				}
				if(founder.getFounderFor()!=null){
					for(Person founderFounderFor : founder.getFounderFor()){
						if(founderFounderFor.isInactive()){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * @return true if this person chief has no IIN/BIN
	 */
	@Transient
	public boolean hasNoChiefIIN(){
		// Gives false when there is no chief at all, so true means only that a chief exists whose
		// IIN/BIN is null.
		if(getChief()!=null){
			if(getChief().getTaxPayerIinBin()==null){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @return true if person status has not active status.
	 */
	@Transient
	@Override
	public boolean isInactive(){
		// Same rules as ChiefOrFounder.isInactive, applied on top of the inherited result.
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

	
	public static final String JiBX_bindingList =
    "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";
public static MainPerson JiBX_input_binding_newinstance_2_0(
    UnmarshallingContext ctx)
    throws JiBXException
{
    return new MainPerson();
}
public final MainPerson JiBX_input_binding_unmarshalAttr_2_0(
    UnmarshallingContext ctx)
    throws JiBXException
{
    ctx.pushTrackedObject(this);
    JiBX_input_binding_unmarshalAttr_1_0(ctx);
    ctx.popObject();
    return this;
}
public final MainPerson JiBX_input_binding_unmarshal_2_0(
    UnmarshallingContext ctx)
    throws JiBXException
{
    ctx.pushObject(this);
    // A chief start tag with none of the seven listed attributes yields a null chief. The chief's
    // nested lists are then read only if a chief was set, and the end tag is consumed either way.
    // If there is no chief element, any earlier chief is cleared.
    if (ctx.isAt(null, "chief")) {
        ctx.parseToStartTag(null, "chief");
        setChief((!ctx.hasAttribute(null, "rnn") && !ctx.hasAttribute(null,
            "iin_bin") && !ctx.hasAttribute(null, "name") && !ctx.hasAttribute(
            null, "inactiveStatus") && !ctx.hasAttribute(null,
            "capableStatus") && !ctx.hasAttribute(null, "missingStatus") &&
            !ctx.hasAttribute(null, "deadStatus") ? null :
            (getChief()!=null?getChief():ChiefOrFounder
            .JiBX_input_binding_newinstance_2_0(ctx))
            .JiBX_input_binding_unmarshalAttr_2_0(ctx)));
        ctx.parsePastStartTag(null, "chief");
        if (getChief() != null) {
            getChief().JiBX_input_binding_unmarshal_2_0(ctx);
        }
        ctx.parsePastCurrentEndTag(null, "chief");
    } else {
        setChief(null);
    }
    // Founder elements are read after the chief. If none follow, the founders list becomes null;
    // otherwise an existing list is refilled or a new one is made.
    setFounders((!ctx.isAt(null, "founder") ? null :
        JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_101(
        getFounders()!=null ? getFounders() :
        JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx), ctx)));
    ctx.popObject();
    return this;
}
}
