package com.epam.sono.business.server.impl.ts.registration.convertor;

import com.epam.soto.persistence.entity.data.RegistrationType;

/**
 * 
 * This interface represents a converter of registration types in different systems.
 * 
 */
public interface RegistrationTypeConverter<S,T> {

	/**
	 * Converts registration type from source system to a corresponding type in soto
	 * @param sourceRegistrationType registration type in source system
	 * @param taxPayerType type of a tax payer
	 * @return if given registration type can be applied to the tax payer RegistrationType is converted corresponding type. 
	 * Otherwise null is returned
	 */
	RegistrationType getRegistrationType(S sourceRegistrationType, T taxPayerType);
}
