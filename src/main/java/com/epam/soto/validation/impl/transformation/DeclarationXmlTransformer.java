/*
 * Runs an incoming XML stream through a fixed series of XSLT stages and returns the last stage's
 * output as an in-memory ByteArrayOutputStream. getTransformationMap opens one stylesheet stream
 * per stage and keeps them in run order. transform passes the caller's stream to the first stage,
 * then feeds each stage a copy of the previous stage's buffer. transformStage compiles the
 * stylesheet, parses its source with the reader built by createInputSource, attaches a per-stage
 * error listener and closes both streams it was given. The caller's input stream is closed by the
 * time transform returns, so it cannot be reused.
 */
package com.epam.soto.validation.impl.transformation;

import com.epam.soto.validation.api.transformation.DeclarationTransformer;
import com.epam.soto.validation.exeptions.TransformationException;
import com.epam.soto.validation.exeptions.ValidationSystemException;
import com.epam.soto.validation.utils.TransformationUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Used to transform input data stream to output data stream by processing input data with XLST sequentially
 * Custom error listener based on {@link DeclarationXmlTransformationErrorListener}
 *
 */
public class DeclarationXmlTransformer implements DeclarationTransformer {
    @Override
    public OutputStream transform(InputStream inputStream) throws TransformationException, ValidationSystemException {
        try {
            // This empty buffer is replaced on every loop pass; only an empty stage map would
            // return it as is.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // All stylesheet streams are opened here up front, and each one is closed only when
            // its own stage runs in transformStage.
            Map<TransformStageEnum, InputStream> transformMap = getTransformationMap();
            for (TransformStageEnum transformStage : transformMap.keySet()) {
                // Only the first stage reads the caller's stream directly; each later stage reads
                // what the stage before it wrote.
                if (transformStage == TransformStageEnum.TRANSFORM_STAGE_1) {
                    outputStream = transformStage(transformerFactory,
                            inputStream,
                            transformMap.get(transformStage),
                            transformStage);
                } else {
                    // With two stages, stage 2 reads the buffer produced by stage 1, turned back
                    // into an InputStream by TransformationUtils.
                    outputStream = transformStage(transformerFactory,
                            TransformationUtils.convertOutputStreamToInputStream(outputStream),
                            transformMap.get(transformStage),
                            transformStage);
                }
            }
            return outputStream;
        } finally {
            // transformStage has usually closed this stream already during stage 1; closing here
            // also covers a failure before that stage runs.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                // Because it is thrown from finally, this exception replaces any
                // TransformationException the try block was already throwing.
                throw new ValidationSystemException("Can't close stream in transform!", e);
            }
        }
    }


    /**
     * Used to transform sequentially by stage of transformation
     * @param transformerFactory - instance of transformer factory
     * @param sourceInputStream - input stream of source data
     * @param currentXsltStream - xslt source
     * @param transformStage - current stage of transformation for error logging
     * @return - result of current stage of transformation. Will be used in next iteration as source
     * @throws TransformationException
     */
    private ByteArrayOutputStream transformStage(TransformerFactory transformerFactory,
                                                 InputStream sourceInputStream,
                                                 InputStream currentXsltStream,
                                                 TransformStageEnum transformStage) throws TransformationException, ValidationSystemException {
        try {
            StreamSource xsltSteamSource = new StreamSource(currentXsltStream);
            try {
                // A stylesheet that fails to compile throws a TransformerConfigurationException, a
                // TransformerException subclass, so it is wrapped below like a runtime transform
                // error.
                Transformer transformer = transformerFactory.newTransformer(xsltSteamSource);
                // The listener is given the stage so errors it handles can be tied to the stage
                // that raised them.
                transformer.setErrorListener(new DeclarationXmlTransformationErrorListener(transformStage));
                SAXSource inputDataSource = createInputSource(sourceInputStream);
                // Each stage writes into a fresh buffer, which transform then uses as the source
                // of the next stage.
                OutputStream outputStream = new ByteArrayOutputStream();
                StreamResult result = new StreamResult(outputStream);
                transformer.transform(inputDataSource, result);
                // The cast holds because the stream was created as a ByteArrayOutputStream just
                // above.
                return (ByteArrayOutputStream) outputStream;
            } catch (TransformerException e) {
                // The enum constant's name goes into the message, for example "Stage =
                // TRANSFORM_STAGE_2".
                throw new TransformationException("Transformation operation error! Stage = " + transformStage, e);
            }
        } finally {
            // Both streams are closed whether the transform succeeded or threw, so neither the
            // source nor the stylesheet stream stays open after a stage.
            try {
                if (sourceInputStream != null)
                    sourceInputStream.close();
                if (currentXsltStream != null)
                    currentXsltStream.close();
            } catch (IOException e) {
                throw new ValidationSystemException("Can't close stream in transform stage!", e);
            }
        }
    }

    private SAXSource createInputSource(InputStream inputStream) throws TransformationException {
        try {
            // A new parser factory is configured on every call, so no parser settings are shared
            // between stages.
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // Namespace awareness gives elements their namespace URIs, which stylesheet patterns
            // match against.
            parserFactory.setNamespaceAware(true);
            // These three features stop the parser from resolving external general or parameter
            // entities and from loading an external DTD, so parsing reads only the given stream.
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            XMLReader reader = parserFactory.newSAXParser().getXMLReader();
            // Passing the configured reader in the SAXSource makes the transformer parse with
            // these settings instead of its own default reader.
            return new SAXSource(reader, new InputSource(inputStream));
        } catch (ParserConfigurationException | SAXException e) {
            throw new TransformationException("Can't configure xml reader for transformation!", e);
        }
    }

    /**
     *
     * @return map, represented sequential stages of transformation with corresponding xsl stream
     */
    private Map<TransformStageEnum, InputStream> getTransformationMap() {
        // transform relies on insertion order to run stage 1 before stage 2; a HashMap would not
        // keep that order.
        Map<TransformStageEnum, InputStream> transformMap = new LinkedHashMap<>(); // Guaranteed Order
        transformMap.put(TransformStageEnum.TRANSFORM_STAGE_1, TransformationUtils.getResourceXsltAsStream(
                TransformStageEnum.class,
                TransformStageEnum.TRANSFORM_STAGE_1.getXsltResourceName()));
        transformMap.put(TransformStageEnum.TRANSFORM_STAGE_2, TransformationUtils.getResourceXsltAsStream(
                TransformStageEnum.class,
                TransformStageEnum.TRANSFORM_STAGE_2.getXsltResourceName()));
        return transformMap;
    }
}
