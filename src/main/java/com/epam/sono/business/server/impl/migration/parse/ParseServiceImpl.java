/*
 * Turns stored document records into parsed FnoData objects and can persist the result. A document
 * whose source class is NAT and whose transform flag is unset is first converted by the
 * transformation service. For that, its XML is read from the inline text or the binary reference
 * and cut after the first closing document tag. The version comes from the record or from the
 * document element's version attribute. The converted text then replaces the document data and the
 * flag is set, so the same Document object is not converted twice. The SONO_DATA parser then
 * unmarshals the document data, and parseAndSave links the result back to the document and
 * persists it.
 */
package com.epam.sono.business.server.impl.migration.parse;

import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.SourceClassEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.migration.parse.ParseService;
import com.epam.sono.business.server.api.migration.process.MigrationDoclistService;
import com.epam.sono.business.server.api.migration.transform.TransformationService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.CharBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;

/**
 * Parse service implementation.
 * 
 */

public class ParseServiceImpl extends AbstractService implements ParseService {

    /** Logger. */
    private static final Logger LOGGER = Logger.getLogger(ParseServiceImpl.class);
    /** Pattern to find end of document data. */
    private static final Pattern END_OF_DOCUMENT = Pattern.compile("</document\\s*>");

    @Override
    public FnoData parseOnly(Long docId) throws TransformerException, BusinessException {
        Document doc = getDocumentService().findDocumentById(docId);

        return parseOnly(doc);
    }

    @Override
    public FnoData parseOnly(Document doc) throws TransformerException, BusinessException {
        LOGGER.debug("Parsing document....", new Object[] {});

        // Both the transform flag and the data are changed on the passed object, so callers see
        // the converted text afterwards. Later calls on the same object skip straight to parsing.
        if (SourceClassEnum.NAT.equals(doc.getSourceType().getSourceClass()) && !doc.isTransformFlag()) {
            LOGGER.debug("  Transformig before parsing...", new Object[] {});
            String docData = transform(doc);
            doc.setDocData(docData);
            doc.setTransformFlag(true);
            LOGGER.debug("  Transformig... OK", new Object[] {});
        }

        LOGGER.debug("  Parsing using JiBX...", new Object[] {});
        XMLParser p = XMLParser.getInstance(ParserType.SONO_DATA);
        // Only the inline document text is unmarshalled here, never the binary reference, so NAT
        // documents rely on the step above to fill it.
        FnoData data = (FnoData) p.unmarshal(new StringReader(doc.getDocData()));
        LOGGER.debug("Parsing document... OK", new Object[] {});

        return data;
    }
    
    @Override
    public void transformDoc(Document doc) throws TransformerException, BusinessException {
        LOGGER.debug("  Transformig document....", new Object[] {});
        // Same guard as in parseOnly, so running this before parseOnly leaves parseOnly nothing to
        // convert.
        if (SourceClassEnum.NAT.equals(doc.getSourceType().getSourceClass()) && !doc.isTransformFlag()) {
            String docData = transform(doc);
            doc.setDocData(docData);
            doc.setTransformFlag(true);
        }
        LOGGER.debug("  Transformig document... OK", new Object[] {});
    }

    @Override
    public Document parseAndSave(Document doc) throws BusinessException, TransformerException {
        FnoData data = parseOnly(doc);

        LOGGER.debug("Saving updated document...", new Object[] {});
        // The parsed data is tied to the source document before persist, and only the parsed data
        // is handed to persist. The returned document carries any conversion made in parseOnly.
        data.setDocument(doc);
        getEntityManager().persist(data);
        LOGGER.debug("Saving document... OK", new Object[] {});

        return doc;
    }
    
    /**
     * Reads document data and cuts it right after the closing document tag.
     */
    private Reader getShrunkDocumentData(Document doc) throws BusinessException {
        CharBuffer content;
        
        // Inline text takes precedence over the binary reference when both are present.
        if (doc.getDocDataRef() == null && doc.getDocData() == null) {
            throw new BusinessException("Document data is empty, cannot shrink it");
        } else if (doc.getDocData() != null) {
            content = CharBuffer.wrap(doc.getDocData());
        } else {
            InputStream is = null;
            try {
                // Any failure while opening or reading the stream is wrapped in a
                // BusinessException. The stream is closed in finally, and a failure to close it is
                // only logged.
                int dataSize = (int) doc.getDocDataRef().length();
                is = doc.getDocDataRef().getBinaryStream();
                content = getService(MigrationDoclistService.class).readDocumentData(is, dataSize);                
            } catch (Exception e) {
                throw new BusinessException("Document data reading failed", e);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    LOGGER.error("Failed to close document stream", e, new Object[] {});
                }
            }
        }
        Matcher matcher = END_OF_DOCUMENT.matcher(content);
        if (!matcher.find()) {
            throw new BusinessException("Document is not properly ended");
        }
        int shrinkPosition = matcher.start() + matcher.group(0).length();
        
        // toString returns only the characters between the buffer's position and this limit.
        content.limit(shrinkPosition);
        
        return new StringReader(content.toString());
    }

    private String transform(Document doc) throws TransformerException, BusinessException {
        String transformedDocData = null;
        // With neither inline text nor a binary reference, null is returned, and callers store
        // that null as the document data.
        if (doc.getDocDataRef() != null || doc.getDocData() != null) {
            StringWriter sw = new StringWriter();
            // A version stored on the record wins. Otherwise the version attribute of the first
            // document element is read, and a missing or non-numeric attribute makes parseInt
            // throw, so the version becomes null.
            Integer version = doc.getDocVersion().getVersionNAT();
            try {
                version = version != null ? version : Integer.parseInt(TagEntryFinder.getInstance().findAttrValue(new InputSource(getShrunkDocumentData(doc)),
                                                    "document", "version"));
            } catch (NumberFormatException e) {
                // no readable version, transform without it
                version = null;
            }
            // A fresh shrunk reader is built again because the one given to the SAX lookup above
            // has already been consumed.
            getTransformationService().transform(new StreamSource(getShrunkDocumentData(doc)), 
                                                 new StreamResult(sw),
                                                 doc.getDocVersion().getDoc().getCode(),
                                                 version);
            transformedDocData = sw.toString();
        }
        return transformedDocData;
    }

    private DocumentService getDocumentService() {
        return getService(DocumentService.class);
    }
    
    private TransformationService getTransformationService() {
        return getService(TransformationService.class);        
    }
}
