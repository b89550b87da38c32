/*
 * Extends the basic model with parameters and localisation items for the designer. The code comes
 * from the parameters when they carry one, otherwise from the FNO.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;

public class FnoDomModelDesignerImpl extends FnoDomModelImpl {
	private FnoParameters fnoParameters;
	private LocalisationItems localisationItems;

	/**
	 * Falls back to the FNO's code when the parameters are null or have no code, e.g. after the
	 * one-argument constructor, which leaves fnoParameters null.
	 */
	@Override
	public String getCode() {
		if (fnoParameters!=null && fnoParameters.getCode()!=null){
			return fnoParameters.getCode();
		}else{
			return fno.getCode();
		}
	}
	
	public FnoDomModelDesignerImpl(FNO fno) {
		super(fno);
	}

	public FnoDomModelDesignerImpl(FNO fno, LocalisationItems localisationItems) {
		// Supplies a new FnoParameters instead of leaving the field null.
		this( fno, localisationItems, new FnoParameters());
	}

	public FnoDomModelDesignerImpl(FNO fno, LocalisationItems localisationItems, FnoParameters fnoParameters) {
		super(fno);
		this.localisationItems = localisationItems;
		setFnoParameters(fnoParameters);
	}

	public FnoParameters getFnoParameters() {
		return fnoParameters;
	}

	public void setFnoParameters(FnoParameters fnoParameters) {
		this.fnoParameters = fnoParameters;
	}

	public LocalisationItems getLocalisationItems() {
		return localisationItems;
	}

	public void setLocalisationItems(LocalisationItems localisationItems) {
		this.localisationItems = localisationItems;
	}

	
}
