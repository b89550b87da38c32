/*
 * Contract for turning a declaration read from an input stream into an output stream, reporting
 * transformation errors and system errors through two separate checked exceptions.
 */
package com.epam.soto.validation.api.transformation;

import com.epam.soto.validation.exeptions.TransformationException;
import com.epam.soto.validation.exeptions.ValidationSystemException;

import java.io.InputStream;
import java.io.OutputStream;

public interface DeclarationTransformer {
	
	public OutputStream transform(InputStream inputStream) throws TransformationException, ValidationSystemException;
}
