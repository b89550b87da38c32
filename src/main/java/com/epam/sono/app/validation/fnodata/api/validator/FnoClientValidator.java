/*
 * Contract for checks run on an FnoData model; each call returns the errors it found as a
 * collection.
 */
package com.epam.sono.app.validation.fnodata.api.validator;

import com.epam.sono.app.validation.fnodata.api.error.IFnoClientValidatorError;
import com.epam.sono.business.entity.fnodata.FnoData;

import java.util.Collection;

public interface FnoClientValidator {

    public Collection<IFnoClientValidatorError> validate(FnoData fnoModel);

}
