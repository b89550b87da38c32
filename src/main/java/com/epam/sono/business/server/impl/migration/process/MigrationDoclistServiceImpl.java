/*
 * Builds and updates migrated Document entities from legacy document-list records, and reads raw
 * document content that may be bzip2-compressed. processCreate fills a new Document from the
 * record using a MigrationStrategy chosen by the record's class and a MigrationConvertService,
 * sets its status, and stores its XML either as is or after XSL transformation. It then calls
 * typify for checkable or undefined document types and aggregate for every document, which links
 * additional declarations to their primary one. processUpdate only copies the native status and
 * re-resolves the document status. readDocumentData stands apart from these: it checks for a text
 * marker at the start of the stream and decodes either the decompressed or the plain bytes into a
 * CharBuffer.
 */
package com.epam.sono.business.server.impl.migration.process;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.migration.MigrationConvertService;
import com.epam.sono.business.server.api.migration.process.MigrationDoclistService;
import com.epam.sono.business.server.api.migration.strategy.MigrationStrategy;
import com.epam.sono.business.server.api.migration.strategy.MigrationStrategyFactoryService;
import com.epam.sono.business.server.api.migration.transform.TransformationService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.DocListEfno;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.Date;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

public class MigrationDoclistServiceImpl extends AbstractService implements MigrationDoclistService {

    private static final Logger LOGGER = Logger.getLogger(MigrationDoclistServiceImpl.class);
    /**
     * Total length in bytes of the compression marker at the start of compressed content; the
     * 8-character prefix is followed by 24 more bytes that readDocumentData skips before the bzip2
     * data begins.
     */
    private static final int ZIP_MARKER_LENGTH = 32;
    private static final String ZIP_MARKER_PREFIX = ":zipped:";

    /** {@inheritDoc} */
    @Override
    public Document processUpdate(DocListCommon entity, Document document) {
        // The status mapping depends on the strategy returned for the record's concrete class.
        MigrationStrategyFactoryService basicStrategyService = getService(MigrationStrategyFactoryService.class);
        MigrationStrategy strategy = basicStrategyService.getMigrationStrategyFor(entity.getClass());
        TabDocStatus newStatus = strategy.resolveDocumentStatus(entity);

        // The raw native status is kept alongside the resolved status; the document is updated in
        // place and the same instance is returned.
        document.setDocNatStatus(entity.getStatus());
        getService(DocumentService.class).updateDocumentStatus(document, newStatus);

        return document;

    }
    /** {@inheritDoc} */
    @Override
    public Document processCreate(DocListCommon entity, AccountLite account, boolean isTransformNeed) throws BusinessException {
        // ================= Begin: Initialization ======================================================================
        LOGGER.debug("  Creating new document...");
        MigrationConvertService convertService = getService(MigrationConvertService.class);
        MigrationStrategyFactoryService basicStrategyService = getService(MigrationStrategyFactoryService.class);

        /** Define migration strategy */
        MigrationStrategy strategy = basicStrategyService.getMigrationStrategyFor(entity.getClass());

        /** Receive period */
        TabDocPeriod docPeriod = convertService.getDocPeriod(entity);

        // The period may be null; only logging depends on it here, and the arbitrary-period branch
        // below checks it again.
        if (docPeriod != null) {
            LOGGER.debug("    Period ID : {}", String.valueOf(docPeriod.getId()));
        }

        /** Receive document version */
        TabDocVersion docVersion = strategy.resolveDocumentVersion(entity);
        // docVersion and its doc are dereferenced without a null check, so the strategy must
        // always resolve a version with a linked doc; that doc's type is read again after the data
        // step.
        LOGGER.debug("    Doc version : {}.{}", docVersion.getDoc().getCode(), docVersion.getVersion());

        /** Receive source type */
        TabSourceType docSourceType = convertService.getDocSource(entity);

        /** Create new document */
        Document document = new Document();
        document.setDocNatId(entity.getId());
        LOGGER.debug("    Nat ID : {}", document.getDocNatId());
        document.setDocNatStatus(entity.getStatus());
        document.setDocPeriod(docPeriod);

        // Only EFNO records whose period is the arbitrary one carry explicit start and end dates;
        // for all other records the period alone defines the range.
        if (entity instanceof DocListEfno && docPeriod != null &&
            docPeriod.getId() == TabDocPeriod.ARBITRARY_PERIOD_ID) {

            DocListEfno efnoDoc = (DocListEfno)entity;
            document.setPeriodStartDate(efnoDoc.getFromDate());
            document.setPeriodEndDate(efnoDoc.getToDate());
            LOGGER.debug("    Period start date : {}", document.getPeriodStartDate());
            LOGGER.debug("    Period end date : {}", document.getPeriodEndDate());
        }

        // The native type string is stored as is, while the version resolved by the strategy is
        // stored separately.
        document.setDocNatType(entity.getDocType());
        document.setDocVersion(docVersion);
        document.setSourceType(docSourceType);

        // A null or blank report year leaves the document's report year unset. A plain integer
        // such as "2010" is used directly. Otherwise a value like "07.0" matches the pattern, its
        // group "07" gives 7, and 2000 is added to yield 2007. Anything else, for example "12.0",
        // is logged and stored as null.
        if (entity.getReportYear() != null && entity.getReportYear().trim().length() > 0) {
            Integer reportYear = null;
            try {
                reportYear = Integer.valueOf(entity.getReportYear());
            } catch (NumberFormatException ex) {
                // There can be some exceptions on this step
                Matcher m = Pattern.compile("(0\\d)\\.0").matcher(entity.getReportYear());

                if (m.matches()) {
                    reportYear = Integer.valueOf(m.group(1)) + 2000;
                } else {
                    LOGGER.warn("Unknown report year: {}, document ID: {}", entity.getReportYear(), entity.getGlobalId());
                }


            }
            document.setReportYear(reportYear);
            LOGGER.debug("    Report year : {}", document.getReportYear());
        }

        String rnn = entity.getRnn();
        document.setPayerRnn(rnn);
        LOGGER.debug("    RNN : {}", rnn);

        // The IIN/BIN is looked up from the RNN through the tax payer registry, and whatever the
        // lookup returns is stored.
        String iin = getService(TaxPayerRegistryService.class).findTaxPayerIinBinByRnn(rnn);
        document.setPayerIin(iin);
        LOGGER.debug("    IIN/BIN : {}", iin);

        String taxCode = entity.getTaxCode();

        // A missing or blank tax code on the record falls back to the tax code of the record's
        // user, which must then be non-null.
        if (taxCode == null || taxCode.trim().length() == 0) {
            taxCode = entity.getUser().getTaxCode();
        }

        TaxOrg taxOrg = getService(GuidesService.class).getTaxOrgByCodeNK(taxCode);
        document.setTaxOrg(taxOrg);
        document.setSubmitDate(entity.getSendDate());
        document.setAcceptDate(entity.getRecieveDate());
        // The register number depends on the resolved tax org and source type, so both are set up
        // before this call.
        document.setRegisterNumber(strategy.resolveRegisterNumber(entity, taxOrg, docSourceType));

        // The same account is recorded as both inspector and operator of the migrated document.
        document.setAccountInspector(account);
        document.setAccountOperator(account);

        String contractNumber = convertService.getContractNumber(entity);
        Date contractDate = convertService.getContractDate(entity);

        // Contract data is stored only when both number and date are available; a lone value is
        // dropped.
        if (contractNumber != null && contractDate != null) {
            document.setContractNumberStr(contractNumber);
            document.setContractDate(contractDate);
            LOGGER.debug("    Contract date : {}", document.getContractDate());
            LOGGER.debug("    Contract number : {}", document.getContractNumberStr());
        }

        // Status is applied through DocumentService, before document data and declaration data are
        // filled.
        TabDocStatus status = strategy.resolveDocumentStatus(entity);
        getService(DocumentService.class).updateDocumentStatus(document, status);

        document.setMediaType(convertService.getMediaType(entity));
        document.setInputType(convertService.getInputType(entity));
        document.setSenderType(convertService.getSenderType(entity));

        // ================= End: Initialization ========================================================================

        String docData;

        // With transformation, the stored XML is the XSL output and the transform flag is set;
        // otherwise the record's original document text is stored unchanged.
        if (isTransformNeed) {
            // ================= Begin: XSL transformation ==============================================================
            LOGGER.debug("  Transformation needed -> transfroming");
            docData = transform(entity);
            document.setTransformFlag(true);
            // ================= End: XSL transformation ================================================================
        } else {
            LOGGER.debug("  No transformation -> saving as is");
            docData = entity.getDocument();
            document.setTransformFlag(false);
        }

        document.setDocData(docData);

        // The doc type comes from the version resolved by the strategy, not from the record's
        // native type string.
        TabDocType docType = document.getDocVersion().getDoc().getDocType();

        // ================= Begin: Declaration external data definition ================================================
        if (docType != null && !docType.getTypeCheckableFlag()) {
            // Documents whose type is flagged as not checkable are treated as statements and skip
            // typify, so no declaration type is assigned to them here and aggregate numbers them
            // as statements.
            LOGGER.debug("    Document type is uncheckable -> Agrregate statement");
        } else {
            LOGGER.debug("    Document type is undefined or checkable -> Typify and aggregate declaration");

            // Calculates : Declaration type, Declaration sub-types, Notice data
            typify(document, entity);

        }

        // aggregate runs for every document and reads the declaration type that typify may have
        // set, so it must come after typify.
        aggregate(document, entity);
        // ================= End: Declaration external data definition ==================================================

        return document;
    }

    /**
     * Sets the declaration type and its sub-type set when the converter yields a declaration type;
     * when it yields null, the document is left untouched and is later handled as a statement.
     */
    private void typify(Document document, DocListCommon entity) {
        MigrationConvertService convertService = getService(MigrationConvertService.class);

        TabDeclarationType declarationType = convertService.getDeclarationType(entity);

        if (declarationType != null) {
            document.setDeclarationType(declarationType);
            LOGGER.debug("    Declaration type : {}", declarationType.getTypeDesc());

            Set<TabDeclarationType> declarationSubTypes = convertService.getDeclarationSubTypes(entity);

            // The main declaration type is added to its own sub-type set, so the stored set always
            // contains it; the set returned by the converter is changed in place and must be
            // modifiable.
            declarationSubTypes.add(declarationType);

            String noticeNumber = convertService.getNoticeNumber(entity);
            Date noticeDate = convertService.getNoticeDate(entity);

            // A notice sub-type and notice data are added only when both notice number and date
            // are present.
            if (noticeNumber != null && noticeDate != null) {
                TabDeclarationType noticeType = getService(TabService.class).findDeclarationType(DeclarationTypeEnum.NOTICE);
                declarationSubTypes.add(noticeType);

                document.setNoticeNumberStr(noticeNumber);
                document.setNoticeDate(noticeDate);
                LOGGER.debug("    Notice date : {}", document.getNoticeDate());
                LOGGER.debug("    Notice number : {}", document.getNoticeNumberStr());
            }

            LOGGER.debug("    Declaration sub-types : ");
            for (TabDeclarationType subType : declarationSubTypes) {
                LOGGER.debug("      Sub-type : {}", subType.getTypeDesc());
            }
            document.setDeclarationSubTypes(declarationSubTypes);
        }
    }

    /**
     * Links an additional declaration to its primary document and numbers it, or numbers a
     * statement directly; a primary declaration gets neither a parent nor an add number here.
     */
    private void aggregate(Document document, DocListCommon entity) throws NoPrimaryDeclarationException {
        DocumentRelationService docService = getService(DocumentRelationService.class);
        TabDeclarationType declarationType = document.getDeclarationType();

        if (declarationType != null) {
            // ================= Search primary document ====================================================================
            // If this document is following for initial one, then search that one
            if (!declarationType.getPrimaryFlag()) {
                LOGGER.debug("    Defining primary document...");
                Document primaryDoc;

                // The presence of a parent global ID selects this branch, and the parent is then
                // loaded by the record's source type code and its referenced doc list ID.
                if (entity.getRefGlobalId() != null) {
                    Long refNatId = entity.getRefDocListId();
                    LOGGER.debug("      Link to the parent document is : {}", entity.getRefGlobalId());
                    primaryDoc = getService(MigrationConvertService.class).getPreviousDocument(entity.getSourceTypeCode(), refNatId);
                } else {
                    LOGGER.debug("      Link to the parent document is not defined");
                    // This method should return non-null value in case of document existence in database,
                    // otherwise method throws NoPrimaryDeclarationException
                    Long primaryDocId = docService.findPrimaryDocumentId(document);
                    // getReference yields a proxy for the primary document by ID without loading
                    // its state; only its ID is read below.
                    primaryDoc = getEntityManager().getReference(Document.class, primaryDocId);
                }

                LOGGER.debug("      Defining next number for additional declaration...");
                // The add number is computed from the primary document's ID, and the parent link
                // is set after it.
                document.setDocAddNumber(docService.findNextAddNumber(primaryDoc.getId()));
                LOGGER.debug("      Defining next number... OK ({})", document.getDocAddNumber());

                document.setParentDocument(primaryDoc);
                LOGGER.debug("    Defining primary document... OK");
            }
            // ================= End : Search primary document ==============================================================
        } else {
            LOGGER.debug("      Defining next number for statement...");
            // Statements are numbered from the document itself rather than from a primary
            // document.
            document.setDocAddNumber(docService.findNextAddNumber(document));
            LOGGER.debug("      Defining next number... OK ({})", document.getDocAddNumber());
        }
    }

    /**
     * Runs the XSL transformation on the record's XML and returns the result as a string; a
     * TransformerException is logged and wrapped in BusinessException.
     */
    private String transform(DocListCommon entity) throws BusinessException {
        TransformationService transformator = getService(TransformationService.class);
        StringWriter resultData = new StringWriter();

        // The document code is the three characters at positions 1 to 3 of the native type, and
        // the version is the integer after its last dot: for a type "A100.03" the code is "100"
        // and the version is 3. A null type gives code "" and version null, and a non-numeric
        // suffix leaves the version null.
        String documentCode = entity.getDocType() != null ? entity.getDocType().substring(1, 4) : "";

        // Version is taken from the part of the document type after the last dot
        Integer version = null;

        if (entity.getDocType() != null) {
            int posLast = entity.getDocType().lastIndexOf(".");
            if (posLast >= 0) {
                try {
                    version = Integer.parseInt(entity.getDocType().substring(posLast + 1));
                } catch (NumberFormatException nfe) { }
            }
        }

        try {
            transformator.transform(
                new StreamSource(new StringReader(entity.getDocument())),
                new StreamResult(resultData), documentCode, version);

        } catch (TransformerException e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(e);
        }
        String result = resultData.toString();

        return result;
    }

    /**
     * Reads the first bytes as a possible marker. When they equal the prefix, the rest of the
     * 32-byte marker is skipped and the remaining stream is bzip2-decompressed and decoded as
     * UTF-8; otherwise the whole stream is decoded as UTF-8. The returned buffer is positioned for
     * reading from its start, and any failure is rethrown as BusinessException.
     */
    public CharBuffer readDocumentData(InputStream contentStream, int contentLength) throws BusinessException {
        Reader documentReader = null;
        BZip2CompressorInputStream unzipper = null;

        Charset utf8 = Charset.forName("UTF-8");
        // The marker buffer holds 8 bytes, the length of the prefix, since the prefix is ASCII.
        byte[] markerBytes = new byte[ZIP_MARKER_PREFIX.length()];

        // The marker is compared as a string, so the read bytes are decoded back to a string

        CharsetDecoder decoder = utf8.newDecoder();

        // Do not report failures
        decoder.onMalformedInput(CodingErrorAction.IGNORE);
        decoder.onUnmappableCharacter(CodingErrorAction.IGNORE);

        try {
            int read = contentStream.read(markerBytes);
            // For a short stream read may be less than 8, and only the bytes actually read are
            // decoded.
            String markerStr = new String(markerBytes, 0, read, utf8.name());

            CharBuffer documentBuffer;


            if (markerStr.equals(ZIP_MARKER_PREFIX)) {
                CharBufferWriter output = new CharBufferWriter(8192);
                // The 8 prefix bytes were already read, so 24 more are skipped to reach the start
                // of the bzip2 data.
                long bytesToSkip = ZIP_MARKER_LENGTH - ZIP_MARKER_PREFIX.length();

                long skipped = contentStream.skip(bytesToSkip);
                // This check runs only when Java assertions are enabled.
                assert skipped == bytesToSkip : "Unable to skip zip marker prefix";

                unzipper = new BZip2CompressorInputStream(contentStream);
                documentReader = new InputStreamReader(unzipper, decoder);

                output.writeFrom(documentReader);

                // Wraps the writer's internal array without copying it
                documentBuffer = output.getBuffer();
            } else {
                // The buffer is sized from the declared content length times the decoder's maximum
                // chars per byte, which is 1.0 for UTF-8, so a contentLength of 1000 gives a
                // 1000-char buffer.
                int bufferSize = (int) (contentLength * decoder.maxCharsPerByte());
                documentBuffer = CharBuffer.allocate(bufferSize);
                // A minimum buffer capacity of -1 lets the channel reader use its default.
                documentReader = Channels.newReader(Channels.newChannel(contentStream), decoder, -1);

                // The marker bytes were already consumed from the stream, so their decoded text is
                // put back at the front of the buffer.
                documentBuffer.append(markerStr);

                // Reading stops at end of stream (-1) or when a call adds no characters (0).
                while (documentReader.read(documentBuffer) > 0) {
                    // Let's read
                }
                // flip sets the limit to the chars written and the position to 0 so the caller
                // reads from the start.
                documentBuffer.flip();
            }

            return documentBuffer;
        } catch (Exception e) {
            throw new BusinessException("Failed to read document data", e);
        } finally {
            // Either stream may still be null when an error occurs before it is created.
            FileUtil.safeClose(unzipper, "unzipper", documentReader, "documentReader");
        }
    }

    /**
     * Collects every character from a Reader into the inherited growable array and exposes it as a
     * CharBuffer; readerBuffer is a fixed chunk of the initial size used for each read.
     */
    private class CharBufferWriter extends CharArrayWriter {
        private char[] readerBuffer;

        public CharBufferWriter(int initialSize) {
            super(initialSize);
            readerBuffer = new char[initialSize];
        }

        public CharBuffer getBuffer() {
            // Position is 0 and limit is count, while capacity is the full length of buf, which
            // may be larger than count.
            return CharBuffer.wrap(buf, 0, count);
        }

        public void writeFrom(Reader reader) throws IOException {
            int read;

            // Loops until read returns -1; a read of 0 writes nothing and the loop continues.
            while ((read = reader.read(readerBuffer)) >= 0) {
                write(readerBuffer, 0, read);
            }
        }
    }
}
