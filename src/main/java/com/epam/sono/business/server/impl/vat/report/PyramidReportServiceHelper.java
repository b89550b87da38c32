/*
 * Packages lists of report rows into a bzip2-compressed tar archive held in memory, and works out
 * which document status ids the pyramid report uses. getStatuses takes the ids from a
 * semicolon-separated server configuration parameter and falls back to a fixed default set.
 * compressObjectList splits a list into chunks of ENTRY_MAX_ROWS_COUNT, serializes each chunk
 * through getEntryStream, and writes each result as one tar entry.
 */
package com.epam.sono.business.server.impl.vat.report;

import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.registration.vat.repayment.report.PackedObjectsDto;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

public class PyramidReportServiceHelper {


    private static final Logger LOG = Logger.getLogger(PyramidReportServiceHelper.class);
    //максимальное количество строк в одном элементе архива
    private static int ENTRY_MAX_ROWS_COUNT = 1000;

    /**
     * A missing or unreadable parameter leaves the value null, which gives the defaults. Tokens
     * that are not numbers are skipped one at a time, so "1;x;3" gives [1, 3]. If no token parses,
     * the defaults are returned as well.
     */
    public static List<Long> getStatuses() {
        String pyramidStatusesList = null;
        try {
            pyramidStatusesList = new ServerConfiguration().getParameter(ServerConfiguration.ServerConfigurationParameter.PYRAMID_REPORT_STATUSES_LIST);
        } catch (ConfigurationParameterException e) {
            //do nothing. not all parameters can be defined
            LOG.info("not define parameter {}", ServerConfiguration.ServerConfigurationParameter.PYRAMID_REPORT_STATUSES_LIST);
        } catch (ConfigurationException e) {
            //write error to logs
            LOG.error("Server configuration parameters: contextPath={} not found", e, ServerConfiguration.ServerConfigurationParameter.PYRAMID_REPORT_STATUSES_LIST);
        }
        if (pyramidStatusesList == null) {
            return getDefaultPyramidStatuses();
        } else {
            StringTokenizer st = new StringTokenizer(pyramidStatusesList, ";");
            List<Long> list = new ArrayList<>();
            while (st.hasMoreTokens()) {
                try {
                    list.add(Long.valueOf(st.nextToken()));
                } catch (NumberFormatException e) {
                    LOG.warn("pyramid report status list has wrong format: {}", pyramidStatusesList);
                }
            }
            return list.isEmpty() ? getDefaultPyramidStatuses() : list;
        }

    }

    /**
     * Returns 21 status ids from a fixed-size Arrays.asList list, so callers cannot add or remove
     * entries.
     */
    public static List<Long> getDefaultPyramidStatuses() {
        return Arrays.asList(
                DocStatusEnum.ACCEPTED.getStatusId(),
                DocStatusEnum.SENDING.getStatusId(),
                DocStatusEnum.SENDED.getStatusId(),
                DocStatusEnum.PROCESSED.getStatusId(),
                DocStatusEnum.ERROR.getStatusId(),
                DocStatusEnum.REVERSED.getStatusId(),
                DocStatusEnum.XML_ERROR.getStatusId(),
                DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
                DocStatusEnum.PROCESSED_ERROR.getStatusId(),
                DocStatusEnum.REVERSED_ERROR.getStatusId(),
                DocStatusEnum.WAITING_CHARGING.getStatusId(),
                DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
                DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(),
                DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId(),
                DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(),
                DocStatusEnum.TEMPORARILY_DELAY.getStatusId(),
                DocStatusEnum.DELAY_LIQUIDATION.getStatusId(),
                DocStatusEnum.SUM_LESS_0.getStatusId(),
                DocStatusEnum.EMPTY_FIELDS_DELAY.getStatusId(),
                DocStatusEnum.EMPTY_RNN.getStatusId(),
                DocStatusEnum.CHARGE_DEFFERED_ERROR.getStatusId()
        );
    }


    /**
     * Returns the archive bytes and the total number of list elements, not the number of entries.
     * An empty list produces an archive with no entries.
     */
    public PackedObjectsDto compressObjectList(List list) throws IOException {

        //делим на части по ENTRY_MAX_ROWS_COUNT
        //поток и архив
        ByteArrayOutputStream contentStream = new ByteArrayOutputStream();
        // The tar stream writes through bzip2 into contentStream, so the compressed bytes exist
        // only after the tar stream is closed.
        TarArchiveOutputStream tarStream = new TarArchiveOutputStream(new BZip2CompressorOutputStream(contentStream));

        // The int division has already truncated before Math.round, so this is a ceiling. For
        // example, 2500 rows give 2 + 1 = 3 entries holding rows 0-999, 1000-1999 and 2000-2499.
        int entryCount = Math.round(list.size() / ENTRY_MAX_ROWS_COUNT) + (list.size() % ENTRY_MAX_ROWS_COUNT > 0 ? 1 : 0);
        for (int i = 0; i < entryCount; i++) {
            ByteArrayOutputStream bos = getEntryStream(list, i);
            long unPackedSize = bos.toByteArray().length;
            String entryPackName = String.valueOf(i);
            TarArchiveEntry entry = new TarArchiveEntry(entryPackName);
            // The tar header records the size before the data is written. Writing a different
            // number of bytes makes closeArchiveEntry fail.
            entry.setSize(unPackedSize);
            tarStream.putArchiveEntry(entry);
            tarStream.write(bos.toByteArray() );
            tarStream.closeArchiveEntry();
            bos.close();
        }
        // finish writes the end-of-archive records, and close flushes the remaining bzip2 data
        // into contentStream. Both must come before toByteArray, or the bytes would be truncated.
        tarStream.finish();
        tarStream.close();

        PackedObjectsDto dto = new PackedObjectsDto();
        dto.setPackedBytes(contentStream.toByteArray ());
        dto.setElementCount(list.size());
        contentStream.close();
        return dto;
    }

    /**
     * Serializes the rows of one chunk as a single list object. Every element must be
     * Serializable, or writeObject throws.
     */
    private ByteArrayOutputStream getEntryStream(List list, int entryNumber) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        List tempList = new LinkedList();
        // The upper bound is capped at list.size(), so the last chunk can be shorter than
        // ENTRY_MAX_ROWS_COUNT.
        for (int i = entryNumber * ENTRY_MAX_ROWS_COUNT; i < Math.min((entryNumber + 1) * ENTRY_MAX_ROWS_COUNT, list.size()); i++) {
            tempList.add(list.get(i));
        }
        oos.writeObject(tempList);
        // Flushes the object stream's buffer into bos before the caller reads its bytes.
        oos.flush();
        return bos;
    }
}
