/*
 * Keeps large FNO document data in the local database through the JPA entity manager, as
 * LargeFnoDBMapping rows bound to document IDs and LargeFNOContent rows whose blob holds the data.
 * A flag splits the contents into download and upload contents. Data goes in from a file or as
 * appended chunks. It comes out to a file, with BZip2 data unpacked, or as 1-based chunks read
 * alongside its size. A content must exist, for example from createLargeFNOContent, before chunks
 * are appended to it, and cleanup deletes contents older than a day.
 */
package com.epam.sono.business.server.impl.fno.localdb;

import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;
import com.epam.sono.business.server.api.fno.localdb.LargeLocalDbService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LargeFNOExportToDatabaseException;
import com.epam.sono.business.util.exception.MissingFnoLargeDataException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.TemporalType;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.io.IOUtils;
import org.hibernate.Hibernate;

/**
 * No method here begins or commits a transaction, and JPA requires an active one around the flush
 * and the bulk delete and update statements.
 */
public class LargeLocalDbServiceImpl extends AbstractService implements LargeLocalDbService {
    /**
     * Downloaded contents not touched for a day are obsolete: they are a copy of server data and
     * can be downloaded again.
     */
    private static final long OBSOLETE_CONTENT_AGE_MS = 24L * 60 * 60 * 1000;

    /**
     * Returns null when the ID is null or nothing matches and createIfNotExists is false; with
     * createIfNotExists a new mapping is persisted even for a null ID, and its document ID then
     * stays null.
     */
    public LargeFnoDBMapping getLargeDBMappingByDocumentId(Long documntId, boolean createIfNotExists) {
        LargeFnoDBMapping mapping = null;
        if (documntId != null) {
            try {
                // getSingleResult throws NoResultException for no row, which is caught below, and
                // NonUniqueResultException for several rows, which is not caught and reaches the
                // caller.
                mapping = (LargeFnoDBMapping) getEntityManager().createQuery("SELECT mp FROM LargeFnoDBMapping mp " +
                        "WHERE mp.documentId = :docID")
                        .setParameter("docID", documntId)
                        .getSingleResult();
            } catch (NoResultException ignored) {
                mapping = null;
            }
        }
        if (mapping == null && createIfNotExists) {
            // create new!
            mapping = new LargeFnoDBMapping();
            mapping.setDocumentId(documntId);
            getEntityManager().persist(mapping);
        }
        return mapping;
    }

    /**
     * Only mappingId is checked; documentId may be null, which leaves the mapping bound to no
     * document.
     */
    public void updateLargeDBMapping(Long mappingId, Long documentId) {
        if (mappingId == null) {
            throw new IllegalArgumentException("Large DB mapping ID must not be null");
        }
        LargeFnoDBMapping mapping = getEntityManager().find(LargeFnoDBMapping.class, mappingId);
        if (mapping == null) {
            throw new IllegalArgumentException(MessageFormat.format("Large DB mapping with ID {0} does not found",
                    mappingId));
        }
        mapping.setDocumentId(documentId);
        getEntityManager().merge(mapping);
    }

    public void markDBMappingAsObsolete(Long mappingId) {
        if (mappingId == null) {
            throw new IllegalArgumentException("Large DB mapping ID must not be null");
        }
        LargeFnoDBMapping mapping = getEntityManager().find(LargeFnoDBMapping.class, mappingId);
        if (mapping == null) {
            throw new IllegalArgumentException(MessageFormat.format("Large DB mapping with ID {0} does not found",
                    mappingId));
        }
        mapping.setObsolete(true);
        getEntityManager().merge(mapping);
    }

    /**
     * Returns whatever the named query selectObsoleteMappings yields, or an empty list when it
     * yields nothing.
     */
    public List<LargeFnoDBMapping> getUnboundLargeDBMappings() {
        List<LargeFnoDBMapping> result;
        try {
            result = getEntityManager().createNamedQuery("LargeFnoDBMapping.selectObsoleteMappings")
                    .getResultList();
        } catch (NoResultException nre) {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * A bulk JPQL delete bypasses the persistence context, so an instance of this mapping already
     * loaded in the entity manager stays there; a null mapping fails before any SQL runs.
     */
    public void removeLargeDBMapping(LargeFnoDBMapping mapping) {
        getEntityManager()
                .createQuery("DELETE FROM LargeFnoDBMapping mp WHERE mp.id = :id")
                .setParameter("id", mapping.getId())
                .executeUpdate();
    }

    /**
     * Keeps an existing content of the document. Download contents get the server size, upload
     * contents a cleared upload-started flag; both get the current operation date.
     */
    public LargeFNOContent createLargeFNOContent(Long documentId, boolean forDownloading, Long sizeOnServer) {
        // Looking up first makes repeated calls for one document and direction reuse a single row:
        // two calls with forDownloading false return the same content, each time with
        // uploadStarted reset and a fresh operation date.
        LargeFNOContent content = getLargeFNOContent(documentId, forDownloading);
        if (content == null) {
            content = new LargeFNOContent();
            content.setDocumentId(documentId);
            content.setForDownloading(forDownloading);
            getEntityManager().persist(content);
        }
        if (forDownloading) {
            content.setSizeOnServer(sizeOnServer);
        } else {
            content.setUploadStarted(false);
        }
        content.setOperationDate(new Date());
        return content;
    }

    /**
     * The file replaces the data of the document's upload content.
     */
    public LargeFNOContent exportLargeFNOContentFromFile(Long documentId, String fileName)
            throws LargeFNOExportToDatabaseException {
        // A missing or unreadable file makes FileInputStream throw before any content is created,
        // and the IOException becomes a LargeFNOExportToDatabaseException.
        File file = new File(fileName);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            LargeFNOContent content = createLargeFNOContent(documentId, false, null);
            // The blob length comes from file.length(), so the file must keep that length until
            // the flush reads it.
            content.setLargeFNOContent(Hibernate.createBlob(in, file.length()));
            // The stream is read on flush, so it is closed only after it.
            getEntityManager().flush();
            return content;
        } catch (IOException e) {
            throw new LargeFNOExportToDatabaseException(MessageFormat.format(
                    "Failed to export large FNO data of the document [docId={0}] from the file {1}", documentId, fileName), e);
        } finally {
            // Runs on success and on failure; on success it comes after the flush, so the stream
            // is still open while the blob is read.
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Adds the chunk after the stored data; a content without data gets a new blob of the chunk.
     */
    public void appendLargeFNOContent(Long documentId, byte[] chunk, boolean forDownloading, Long sizeOnServer)
            throws BusinessException {
        // Appending needs an existing content; a missing content or a null chunk raises
        // IllegalArgumentException.
        LargeFNOContent content = getLargeFNOContent(documentId, forDownloading);
        if (content == null || chunk == null) {
            throw new IllegalArgumentException(MessageFormat.format(
                    "No large FNO content or chunk: docId={0}, forDownloading={1}", documentId, forDownloading));
        }
        Blob data = content.getLargeFNOContent();
        try {
            // Example: 1000 stored bytes and a 200-byte chunk give a new blob of length 1200 that
            // reads the old stream and then the chunk; with no stored data the chunk alone gives a
            // 200-byte blob.
            if (data == null) {
                content.setLargeFNOContent(Hibernate.createBlob(chunk));
            } else {
                // A blob read by a query cannot be written in place on the local DB, so the content
                // gets a new blob of the stored data followed by the chunk.
                content.setLargeFNOContent(Hibernate.createBlob(new SequenceInputStream(data.getBinaryStream(),
                        new ByteArrayInputStream(chunk)), data.length() + chunk.length));
            }
        } catch (SQLException e) {
            // A SQLException from the stored blob is wrapped in an unchecked exception, not in
            // BusinessException.
            throw new RuntimeException("Failed to append large FNO content of the document with id=" + documentId, e);
        }
        // Download contents take the latest server size on every chunk, and every append refreshes
        // the operation date.
        if (forDownloading) {
            content.setSizeOnServer(sizeOnServer);
        }
        content.setOperationDate(new Date());
    }

    @SuppressWarnings("unchecked")
    public LargeFNOContent getLargeFNOContent(Long documentId, boolean forDownloading) {
        List<LargeFNOContent> contents = getEntityManager()
                .createNamedQuery("LargeFNOContent.findByDocumentAndDownload")
                .setParameter("docId", documentId)
                .setParameter("downloaded", forDownloading)
                .getResultList();
        // Returns the first row the named query yields for the document and direction, or null
        // when it yields none.
        return contents.isEmpty() ? null : contents.get(0);
    }

    @SuppressWarnings("unchecked")
    public List<Long> getLargeFnoDocumentIdsToUpload() {
        return getEntityManager().createNamedQuery("LargeFNOContent.findByDocumentsToUpload")
                .setParameter("downloaded", false)
                .getResultList();
    }

    @SuppressWarnings("unchecked")
    public List<LargeFNOContent> findLargeFNOContentsToUpload() {
        return getEntityManager().createNamedQuery("LargeFNOContent.findLargeFNOContentsForUploading")
                .getResultList();
    }

    @SuppressWarnings("unchecked")
    public List<LargeFNOContent> findContentsToSendByDocIds(List<Long> documentIds) {
        // A null or empty ID list returns an empty list without running the query.
        if (documentIds == null || documentIds.isEmpty()) {
            return Collections.emptyList();
        }
        return getEntityManager().createNamedQuery("LargeFNOContent.findLargeFNOContentsToUploadByDocs")
                .setParameter("docIds", documentIds)
                .getResultList();
    }

    /**
     * Writes the downloaded data of the document to the file, unpacking BZip2 data, and deletes the
     * content afterwards when deleteOnWrite is set.
     */
    public void loadDownloadedLargeFNODataToFile(Long documentId, String fileName, boolean deleteOnWrite)
            throws BusinessException {
        // Only the download content is read; an absent content or one without a blob raises
        // MissingFnoLargeDataException.
        LargeFNOContent content = getLargeFNOContent(documentId, true);
        if (content == null || content.getLargeFNOContent() == null) {
            throw new MissingFnoLargeDataException();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(content.getLargeFNOContent().getBinaryStream());
            byte[] signature = new byte[3];
            in.mark(signature.length);
            int read = in.read(signature);
            in.reset();
            // matches gets the count actually read, so an empty blob, where read returns -1, is
            // copied as it is and gives an empty file.
            if (BZip2CompressorInputStream.matches(signature, read)) {
                in = new BZip2CompressorInputStream(in);
            }
            out = new FileOutputStream(fileName);
            IOUtils.copyLarge(in, out);
        } catch (IOException e) {
            throw new BusinessException(MessageFormat.format(
                    "Failed to write large FNO data of the document [docId={0}] to the file {1}", documentId, fileName), e);
        } catch (SQLException e) {
            throw new BusinessException(MessageFormat.format(
                    "Failed to read large FNO data of the document [docId={0}]", documentId), e);
        } finally {
            // Closing the outer stream also closes the blob stream it wraps.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        // Reached only after a successful copy, because both failure paths throw, so a content is
        // not deleted when writing failed.
        if (deleteOnWrite) {
            deleteLargeFNOContent(content.getId());
        }
    }

    /**
     * Blob positions are 1-based.
     */
    public byte[] getChunkOfLargeFNOContent(Long contentId, Long position, Integer length) throws BusinessException {
        // Example: for a 10000-byte blob, position 8193 and length 4096 return bytes 8193 to
        // 10000, which is 1808 bytes, since Blob.getBytes returns up to length bytes.
        Blob data = findLargeFNOContent(contentId).getLargeFNOContent();
        if (data == null) {
            throw new IllegalArgumentException("No large data available for the content with id=" + contentId);
        }
        try {
            return data.getBytes(position, length);
        } catch (SQLException e) {
            throw new RuntimeException(MessageFormat.format("Failed to read large FNO content [id={0}, position={1}, length={2}]",
                    contentId, position, length), e);
        }
    }

    public Long getLargeFNODataSize(Long contentId) throws BusinessException {
        Blob data = findLargeFNOContent(contentId).getLargeFNOContent();
        try {
            // A content without a blob reports size 0 instead of failing.
            return data == null ? 0L : data.length();
        } catch (SQLException e) {
            throw new RuntimeException("Failed to get the size of large FNO content with id=" + contentId, e);
        }
    }

    public void deleteLargeFNOContent(Long contentId) {
        // Bulk delete by ID; an unknown ID deletes nothing and raises no error.
        getEntityManager().createNamedQuery("LargeFNOContent.deleteLargeFNOContent")
                .setParameter("id", contentId)
                .executeUpdate();
    }

    public void deleteObsoleteLargeFNOContents() {
        // Example: a call at 12:00 gives a cutoff of 12:00 the day before, and TIMESTAMP keeps the
        // time of day in the bound value.
        getEntityManager().createNamedQuery("LargeFNOContent.deleteObsoleteLargeFNOContents")
                .setParameter("date", new Date(System.currentTimeMillis() - OBSOLETE_CONTENT_AGE_MS), TemporalType.TIMESTAMP)
                .executeUpdate();
    }

    public void updateUploadStarted(Long contentId, boolean uploadStarted) {
        // This is a bulk update, so a LargeFNOContent already loaded in the entity manager keeps
        // its old uploadStarted value until it is reloaded.
        getEntityManager().createNamedQuery("LargeFNOContent.updateLargeFNOContentUploadStarted")
                .setParameter("uploadStarted", uploadStarted)
                .setParameter("id", contentId)
                .executeUpdate();
    }

    private LargeFNOContent findLargeFNOContent(Long contentId) {
        // A null ID counts as not found without calling find.
        LargeFNOContent content = contentId == null ? null : getEntityManager().find(LargeFNOContent.class, contentId);
        if (content == null) {
            throw new IllegalArgumentException("Large FNO content is not found by id=" + contentId);
        }
        return content;
    }
}
