/*
 * Single-method contract that validates the declaration described by a ValidationSourceDataDto and
 * returns a ValidationResultDto; failures surface only as unchecked exceptions.
 */
package com.epam.soto.validation.api.validation;

import com.epam.soto.validation.dto.ValidationResultDto;
import com.epam.soto.validation.dto.ValidationSourceDataDto;

public interface DeclarationValidator {
	
	public ValidationResultDto validate (ValidationSourceDataDto validationSourceData) throws RuntimeException;
	
}
