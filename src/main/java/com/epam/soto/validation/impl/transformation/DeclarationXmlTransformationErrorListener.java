/*
 * Implements the JAXP ErrorListener for one TransformStageEnum given at construction. warning
 * writes the stage and the exception's message and location to a java.util.logging logger, while
 * error and fatalError wrap the original exception in a new TransformerException that names the
 * stage, and throw it.
 */
package com.epam.soto.validation.impl.transformation;

import java.util.logging.Logger;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

/**
 * Error listener of one transformation stage: warnings are logged with the stage, errors stop the
 * transformation.
 */
public class DeclarationXmlTransformationErrorListener implements ErrorListener {

    private final static Logger LOGGER = Logger.getLogger(DeclarationXmlTransformationErrorListener.class.getName());

    private final TransformStageEnum transformStage;

    public DeclarationXmlTransformationErrorListener(TransformStageEnum transformStage) {
        this.transformStage = transformStage;
    }

    @Override
    public void warning(TransformerException exception) {
        LOGGER.warning("Transformation warning! Stage = " + transformStage + ": " + exception.getMessageAndLocation());
    }

    @Override
    public void error(TransformerException exception) throws TransformerException {
        // Throwing here stops the transformation even after a recoverable error, instead of
        // letting the transformer go on.
        throw new TransformerException("Transformation error! Stage = " + transformStage, exception);
    }

    @Override
    public void fatalError(TransformerException exception) throws TransformerException {
        throw new TransformerException("Transformation fatal error! Stage = " + transformStage, exception);
    }
}
