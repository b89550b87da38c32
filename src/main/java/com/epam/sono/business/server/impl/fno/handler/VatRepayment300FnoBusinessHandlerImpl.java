/*
 * Starts VAT repayment for a fully filled form 300 declaration and records the outcome in a
 * repayment journal row. processFno creates the row, runs handleFno and stores a result code: 0
 * for normal and alternative results, 1 for a warning, 2 for an error and 4 for any other
 * exception. handleFno skips documents that already have repayments, or whose declaration type is
 * not primary, regular or liquidation. It then reads the sum and the receptor name, and starts a
 * repayment only for a sum above zero. Documents not sent from the taxpayer cabinet are then
 * passed to attachment processing, and a failure there is logged into a new journal row.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.registration.vat.VatRepFnoJournal;
import com.epam.sono.business.server.api.FnoFieldCodeService;
import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.fno.handler.VatRepayment300FnoBusinessHandler;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.FnoProcessingError;
import com.epam.sono.business.util.exception.FnoProcessingNormal;
import com.epam.sono.business.util.exception.FnoProcessingWarning;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.VatRepaymentKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VatRepayment300FnoBusinessHandlerImpl extends AbstractService implements VatRepayment300FnoBusinessHandler {

    private static final Logger LOG =
        Logger.getLogger(VatRepayment300FnoBusinessHandlerImpl.class);

    /**
     * Declaration type ids accepted by handleFno; the set is filled once when the class loads.
     */
    private static Set<Long> typesSet = new HashSet<Long>();
    static {
        typesSet.add(DeclarationTypeEnum.PRIMARY.getTypeId());
        typesSet.add(DeclarationTypeEnum.REGULAR.getTypeId());
        typesSet.add(DeclarationTypeEnum.LIQUIDATION.getTypeId());
    }

    private VatRepaymentService getVatRepaymentService() {
        return getService(VatRepaymentService.class);
    }

    private PyramidReportService getPyramidReportService() {
        return getService(PyramidReportService.class);
    }

    private FnoFieldCodeService getFnoFieldCodeService() {
        return getService(FnoFieldCodeService.class);
    }

    @Override
    public void processFno(DocumentLight document) {

        // Documents that are not fully filled return before a journal row is created, so they
        // leave no journal record.
        if (document.getFillingStatus() != DocFillingStatusEnum.FULLY) {
            LOG.info(
                "Start FNO 300 processing for documentId={} is refused because it not fully filled",
                document.getId());
            return;
        }

        // The row is created before processing, so every outcome below updates the same journal
        // id; "300.00" is the form code stored with it.
        VatRepFnoJournal journal = getVatRepaymentService().saveVatRepFnoJournal(document.getId(), "300.00");
        try {
            LOG.info("Start FNO 300 processing for documentId={}", document.getId());

            // handleFno signals each skip case with FnoProcessingNormal. That case is journaled
            // with code 0 and its message, the same code as a successful run.
            handleFno(document, journal.getId());

            LOG.info("Finish FNO 300 processing");
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(),
                                                            0,
                                                            CommonBundleHolder
                                                                .getMessage(VatRepaymentKeyHolder.FNO300_RESULT_NORMAL),
                                                            null);
            LOG.info("Normal result by FNO 300 processing");

        } catch (FnoProcessingNormal e) {
            LOG.info("Alternative result by FNO 300 processing", e);
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 0, e.getMessage(), null);
        } catch (FnoProcessingWarning e) {
            LOG.warn("Warning by FNO 300 processing", e);
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 1, null, e);
        } catch (FnoProcessingError e) {
            LOG.error("Error by FNO 300 processing", e);
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 2, null, e);
        } catch (Exception e) {
            LOG.error("Error while processing document with id={}\n{}", document.getId(), e);
            getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 4, null, e);
        }

        try {
            // This step runs whatever the outcome above, including after a processing error.
            if (!document.getSenderType().getId().equals(TabSenderType.CABINET_NP.getId())) {
                // documents not sent from the taxpayer cabinet go to attachment processing
                getPyramidReportService().sendDocumentForAttachmentProcessing(document);
            }
        } catch (Exception e) {
            LOG.error("Error while FNO 300 attachment processing", e);
            // A fresh journal row records the attachment failure, so the first row keeps the
            // processing result.
            VatRepFnoJournal repFnoJournal =
                getVatRepaymentService().saveVatRepFnoJournal(document.getId(), "300.00");
            getVatRepaymentService()
                .updateVatRepFnoJournal(repFnoJournal.getId(), 4, null, e);
        }
    }

    public void handleFno(DocumentLight document, Long journalId)
        throws FnoProcessingNormal, FnoProcessingWarning, FnoProcessingError {

        LOG.info("Handle VAT repayment FNO 300...");
        // The field code for the sum depends on the document version: form 300 and
        // field_300_00_030 are resolved per version.
        String fieldSum =
            getFnoFieldCodeService()
                .getFnoCode(document.getDocVersion().getVersion().toString(), "300", "field_300_00_030");
        // Any existing repayment for this document turns the run into a normal no-op, so
        // reprocessing does not start a second repayment.
        Long count =
            (Long) getEntityManager().createQuery("select count(*) from VatRepayment v where v.document.id="
                + document.getId()).getSingleResult();

        if (count.intValue() > 0) {
            throw new FnoProcessingNormal("There are already " + count.intValue()
                + " VAT repayments with documentId=" + document.getId());
        }

        Long typeId = document.getDeclarationType().getId();
        LOG.info("Declaration type id={}", typeId);

        if (!typesSet.contains(typeId)) {
            throw new FnoProcessingNormal("Document typeId=" + typeId
                + " but allowed only " + typesSet);
        }

        // One call fetches both the sum field and receptor_name. A key that is not in the map
        // yields null from get.
        Map<String, String> fieldsMap =
            getVatRepaymentService().getFieldsMap(document.getId(), fieldSum,
                                                  "receptor_name");
        String value = fieldsMap.get(fieldSum);
        LOG.info("Repayment value: {}", value);
        String receptorName = fieldsMap.get("receptor_name");
        LOG.info("Receptor name: {}", receptorName);

        BigDecimal sum = convertBigDecimal(value);

        if (sum == null) {
            throw new FnoProcessingNormal("Error while converting repayment sum " + value + " to number");
        }

        // Rejects zero and negative sums. compareTo ignores scale, so "0.00" counts as zero and is
        // rejected.
        if (sum.compareTo(new BigDecimal(0)) <= 0) {
            throw new FnoProcessingNormal("Repayment sum must be greater than zero, but found: "
                + sum);
        }

        // Begin VAT repayment with the sum and receptor name
        getVatRepaymentService().beginVatRepayment(document, sum, receptorName, document.getPayerRnn(), journalId);

        LOG.info("Handle VAT repayment FNO 300...Ok");
    }

    /**
     * Returns null for blank or unparsable text instead of throwing. "1500.00" parses, while "1
     * 500,00" and " 15" fail BigDecimal parsing, because it accepts neither spaces nor commas, and
     * give null.
     */
    private BigDecimal convertBigDecimal(String value) {
        LOG.info("Format String '{}' to BigDecimal", value);

        if (StringUtil.isEmptyStringTrim(value)) {
            LOG.info("Cannot convert null String to BigDecimal");
            return null;
        }

        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            LOG.error("Cannot convert String '{}' to BigDecimal with cause {}", value, e);
            return null;
        }
    }
}
