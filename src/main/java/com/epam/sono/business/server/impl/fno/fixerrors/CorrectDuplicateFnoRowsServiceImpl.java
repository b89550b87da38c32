/*
 * Repairs stored documents matched by a fixed query, whose XML is kept bzip2-compressed in the
 * document's binaryData. A caller counts or pages through the candidates, then calls
 * createAndFillTemporaryFnoData to copy the document's binary data into a TemporaryFnoData row. It
 * then calls correctDocument, which streams the XML from that copy through
 * CorrectDuplicatedFnoRowHelper and writes the recompressed result back over the document's own
 * binaryData. Because the input is read from the copy, the document blob can be overwritten during
 * the same pass.
 */
package com.epam.sono.business.server.impl.fno.fixerrors;

import com.epam.sono.business.entity.fnodata.fixerrors.TemporaryFnoData;
import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;
import com.epam.sono.business.server.api.fno.fixerrors.CorrectDuplicateFnoRowsService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.util.CorrectDuplicatedFnoRowHelper;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.io.DummyDelegatingInputStream;
import com.epam.sono.business.util.logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.hibernate.LockMode;

public class CorrectDuplicateFnoRowsServiceImpl extends AbstractService implements CorrectDuplicateFnoRowsService {

    private static final Logger LOGGER = Logger.getLogger(CorrectDuplicateFnoRowsServiceImpl.class);

    /**
     * In this MessageFormat template, {0} becomes the select expression (COUNT(d) or d), and each
     * doubled single quote becomes one literal quote in the JPQL. A document qualifies when its
     * code is 300.00, it has binary data, its sender type id is 2, and at least one of the three
     * named fields holds 0.
     */
    private static final String DOCUMENTS_TO_CORRECT_QUERY = "SELECT {0} FROM DocumentSimple d WHERE d.docVersion.doc.code = ''300.00'' AND d.binaryData IS NOT NULL AND d.senderType.id = 2 AND EXISTS (SELECT fld.id from FieldData fld WHERE fld.parentRowData.parentSheetData.parentSheetGroupData.parentFormData.parentFnoData.document.id = d.id AND fld.name IN (''form_300_03_n_a'', ''form_300_07_n_a'', ''form_300_08_n_a'') AND fld.data = ''0'')";

    /**
     * {@inheritDoc}
     */
    @Override
    public TemporaryFnoData createAndFillTemporaryFnoData(DocumentSimple document) {
        TemporaryFnoData tmpFnoData;

        // create or fetch temporary fno data
        try {
            // Reuses the TemporaryFnoData row already linked to this document, and persists a new
            // one only when none is found.
            tmpFnoData = (TemporaryFnoData) getEntityManager().createQuery("SELECT tfd FROM TemporaryFnoData tfd WHERE tfd.documentId = :documentId")
                    .setParameter("documentId", document.getId())
                    .getSingleResult();
        } catch (NoResultException ignored) {
            tmpFnoData = new TemporaryFnoData();
            tmpFnoData.setDocument(document);
            getEntityManager().persist(tmpFnoData);
        }

        // update temporary binary data
        getEntityManager().createQuery("UPDATE TemporaryFnoData tfd SET tfd.temporaryFnoData = " +
                "(SELECT d.binaryData FROM DocumentSimple d WHERE d.id = :documentId) WHERE tfd.id = :tempFnoDataId")
                .setParameter("documentId", document.getId())
                .setParameter("tempFnoDataId", tmpFnoData.getId())
                .executeUpdate();

        // reload
        getEntityManager().refresh(tmpFnoData);
        // The entity was refreshed after the bulk UPDATE above, which copies the blob inside the
        // database and bypasses the persistence context. Without that refresh, its
        // temporaryFnoData would not show the copied data.
        return tmpFnoData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getNumberOfDocumentsForCorrection() {
        // Any failure of the count query is logged and turned into a null result instead of an
        // exception.
        try {
            Query query = getEntityManager().createQuery(MessageFormat.format(DOCUMENTS_TO_CORRECT_QUERY, "COUNT(d)"));
            return (Long) query.getSingleResult();
        } catch (Exception e) {
            LOGGER.error("Failed to get number of the documents for correction", e);
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DocumentSimple> getListOfDocumentsForCorrection(int firstResultIdx, int maxResults) {
        // Pages through the same matching documents, with firstResultIdx zero-based and maxResults
        // capping the page size.
        Query query = getEntityManager().createQuery(MessageFormat.format(DOCUMENTS_TO_CORRECT_QUERY, "d"));
        query.setFirstResult(firstResultIdx);
        query.setMaxResults(maxResults);
        return query.getResultList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void correctDocument(DocumentSimple document, TemporaryFnoData tmpFnoData) throws BusinessException {
        // Expects tmpFnoData to have been filled for this document by
        // createAndFillTemporaryFnoData, since it reads the copy and overwrites document's
        // binaryData. Any failure is wrapped in a BusinessException carrying the document id.
        BufferedInputStream unzipper = null;
        BufferedOutputStream zipper = null;
        XMLStreamReader xmlReader = null;
        XMLStreamWriter xmlWriter = null;
        try {

            // load document
            document = (DocumentSimple) getSession().load(DocumentSimple.class, document.getId(), LockMode.UPGRADE);

            // The document was reloaded just above with LockMode.UPGRADE, a pessimistic write
            // lock, before its blob is replaced. Output is bzip2-compressed into that blob
            // starting at position 1, the first byte of a JDBC Blob.
            unzipper = new BufferedInputStream(new BZip2CompressorInputStream(new DummyDelegatingInputStream(tmpFnoData.getTemporaryFnoData().getBinaryStream())));
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            // stored documents must not pull in external entities
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            xmlReader = inputFactory.createXMLStreamReader(unzipper, "UTF-8");
            zipper = new BufferedOutputStream(new BZip2CompressorOutputStream(document.getBinaryData().setBinaryStream(1L)));
            xmlWriter = XMLOutputFactory.newInstance().createXMLStreamWriter(zipper, "UTF-8");

            // streaming process with decompressing / compressing and updating the corrupted rows on the fly. read xml from temporary storage, compress and saving into the documents table
            correctAndWriteToTemporaryStorage(xmlReader, xmlWriter);
        } catch (Exception e) {
            throw new BusinessException("Correct operation failed for document with ID: " + document.getId(), e);
        } finally {
            // Resources are closed in order: reader, writer, compressed output, then input.
            // Closing the BZip2 output stream writes its final block. Close failures are only
            // logged.
            if (xmlReader != null) {
                try {
                    xmlReader.close();
                } catch (XMLStreamException xse) {
                    LOGGER.error("Unable to close xml reader", xse);
                }
            }
            if (xmlWriter != null) {
                try {
                    xmlWriter.close();
                } catch (XMLStreamException xse) {
                    LOGGER.error("Unable to close xml writer", xse);
                }
            }
            if (zipper != null) {
                try {
                    zipper.close();
                } catch (IOException ioe) {
                    LOGGER.error("Unable to close bynary stream", ioe);
                }
            }
            if (unzipper != null) {
                try {
                    unzipper.close();
                } catch (IOException ioe) {
                    LOGGER.error("Unable to close bynary stream", ioe);
                }
            }
        }
    }

    /**
     * Copies the XML event by event. Elements for which helper.canElementBeOmmited returns true
     * are written unchanged, and the rest are handed to the helper, which writes through the same
     * xmlWriter.
     */
    private void correctAndWriteToTemporaryStorage(XMLStreamReader xmlReader, XMLStreamWriter xmlWriter) throws XMLStreamException {

        // Stack of open element names, newest first, used to find the element enclosing a
        // CHARACTERS event and the one an END_ELEMENT closes.
        LinkedList<String> elementNames = new LinkedList<>();
        int eventType;
        CorrectDuplicatedFnoRowHelper helper = new CorrectDuplicatedFnoRowHelper(xmlWriter);

        // The declaration is written once here, and the reader's own START_DOCUMENT event is not
        // copied.
        xmlWriter.writeStartDocument("UTF-8", "1.0");

        while (xmlReader.hasNext()) {

            eventType = xmlReader.next();

            if (eventType == XMLStreamConstants.START_ELEMENT) {
                // Pushed before the continue below, so every START_ELEMENT has a matching pop at
                // its END_ELEMENT whichever branch handles it.
                elementNames.addFirst(xmlReader.getLocalName());


                if (!helper.canElementBeOmmited(xmlReader.getLocalName())) {
                    // Attributes reach the helper keyed by local name, and namespace prefixes are
                    // not kept.
                    Map<String, String> attributes = new HashMap<>();
                    for (int i = 0; i < xmlReader.getAttributeCount(); i++) {
                        attributes.put(xmlReader.getAttributeLocalName(i), xmlReader.getAttributeValue(i));
                    }
                    helper.startElementFound(xmlReader.getLocalName(), attributes);
                    continue;
                }

                // Only local names are written, for elements and attributes alike.
                xmlWriter.writeStartElement(xmlReader.getLocalName());
                for (int i = 0; i < xmlReader.getAttributeCount(); i++) {
                    xmlWriter.writeAttribute(xmlReader.getAttributeLocalName(i), xmlReader.getAttributeValue(i));
                }
            } else if (eventType == XMLStreamConstants.END_ELEMENT) {

                if (!helper.canElementBeOmmited(elementNames.getFirst())) {
                    helper.endElementFound(elementNames.getFirst());
                } else {
                    xmlWriter.writeEndElement();
                }

                // The pop comes after the helper or writer call, since both branches need the
                // closing element's name.
                elementNames.removeFirst();
            } else if (eventType == XMLStreamConstants.CHARACTERS) {

                if (!helper.canElementBeOmmited(elementNames.getFirst())) {
                    helper.elementContentFound(elementNames.getFirst(), xmlReader.getText());
                } else {
                    xmlWriter.writeCharacters(xmlReader.getText());
                }
            }
        }

        // Only start, end and characters events are copied. The flush pushes buffered output into
        // zipper, and the compressed stream is finished when correctDocument closes it.
        xmlWriter.flush();
    }

}
