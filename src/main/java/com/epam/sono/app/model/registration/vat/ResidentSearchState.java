/*
 * Pairs each residency search choice with a nullable non-resident flag, where null means no
 * filter, and finds the choice that matches a given flag.
 */
package com.epam.sono.app.model.registration.vat;

/**
 * Состояние поиска по признаку нерезидента.
 * 
 */
public enum ResidentSearchState {
	RESIDENT(false), NONRESIDENT(true), ALL(null);
	
	private Boolean nonResident;
	
	private ResidentSearchState(Boolean state) {
		this.nonResident = state;
	}
	
	public Boolean getNonResidentState() {
		return nonResident;
	}
	
	/**
	 * получить значение ResidentSearchState по значению Boolean.
	 */
	public static ResidentSearchState getResidentSearchState(Boolean value) {
		for (ResidentSearchState rsState : ResidentSearchState.values()) {
			// Null matches only ALL, whose flag is null.
			if (rsState.getNonResidentState() == value) {
				return rsState;
			}
		}
		return ALL;
	}
}
