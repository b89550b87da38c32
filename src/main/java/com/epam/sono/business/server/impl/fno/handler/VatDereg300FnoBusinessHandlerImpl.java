/*
 * Keeps a table copy of form 300 headers, works out from each fully filled form 300 whether it
 * reports any VAT activity, and later uses those copies to deregister taxpayers without a
 * decision. processFno first stores or refreshes the Document300 row. It then reads the
 * version-specific VAT field codes, checks their values for a non-zero number and writes that flag
 * to the activity index. processDeregWODecision computes a date window back from yesterday, loads
 * matching Document300 rows through a named query and passes each one to
 * ComplexVatRegistrationService, marking it processed on success.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.entity.fnodata.Document300;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.server.api.ApplicationDBLoggingService;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.FnoFieldCodeService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.fno.handler.VatDereg300FnoBusinessHandler;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno300FieldConst;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class VatDereg300FnoBusinessHandlerImpl extends AbstractService implements VatDereg300FnoBusinessHandler {
    private static final Logger LOG = Logger.getLogger(VatDereg300FnoBusinessHandlerImpl.class);

    /*
    Возвращает сервис, с помощью которого производится обработка ФНО и заполнение журнала обработки.
     */
    private VatRepaymentService getVatRepaymentService() {
        return getService(VatRepaymentService.class);
    }

    private VatRegistrationService getVatRegistrationService() {
        return getService(VatRegistrationService.class);
    }

    private ApplicationDBLoggingService getApplicationDBLoggingService() {
        return getService(ApplicationDBLoggingService.class);
    }

    private FnoFieldCodeService getFnoFieldCodeService() {
        return getService(FnoFieldCodeService.class);
    }

    @Override
    public void processFno(DocumentLight document) {
        if (document.getFillingStatus() != DocFillingStatusEnum.FULLY) {
            LOG.info("Start FNO 300 processing for documentId={} is refused because it not fully filled", document.getId());
            return;
        }
        try {
            updateDocument300(document);
            // The VAT field codes depend on the document version, so the version string is passed
            // along to look them up.
            boolean hasNdsActivity = getHasNdsActivity(document.getId(), document.getDocVersion().getVersion().toString());
            getVatRegistrationService().updateDocumentActivityIndex(document.getId(), document.getDocPeriod().getId(), document.getReportYear(), document.getTaxPayer().getId(), hasNdsActivity);
        } catch (Exception e) {
            LOG.error("Error while FNO 300 nds index updating", e);
        }
    }

    //Обновляем табоидную копию хэдера формы 300 для выборки при отмене регистрации без решения
    @Override
    public void updateDocument300(DocumentLight document) {
        Document300 document300 = null;
        try {
            document300 = getEntityManager().find(Document300.class, document.getId());
            // An existing row is refreshed in place from the incoming document. Only a document
            // without a row gets a new Document300 persisted, so repeated processing keeps one row
            // per document id.
            if (document300 != null) {
                //Сохраняем данные о декларации
                document300.merge(document);
                getEntityManager().merge(document);
            } else {
                document300 = new Document300(document);
                getEntityManager().persist(document300);
            }
        } catch (Exception e) {
            LOG.error("Error while FNO 300 status updating", e);
        }

    }

    private boolean getHasNdsActivity(Long docId, String docVersion) {

        // Field codes can be renamed per document version. The map holds only renamed codes, so a
        // name missing from it is looked up under its original name.
        Map<String, String> renamedCodesMap = getFnoFieldCodeService()
                .getFnoCodes(docVersion, "300", Fno300FieldConst.FNO_300_NDS_FIELDS);

        ArrayList<String> renamedCodes = new ArrayList<>(Fno300FieldConst.FNO_300_NDS_FIELDS.length);
        for (String originalName : Fno300FieldConst.FNO_300_NDS_FIELDS) {
            renamedCodes.add(
                    renamedCodesMap.containsKey(originalName) ? renamedCodesMap.get(originalName) : originalName);
        }
        Map<String, String> ndsFieldsMap = getVatRepaymentService().getFieldsMap(docId,
                renamedCodes.toArray(new String[renamedCodes.size()]));

        // A null value or a value that is not a plain number is skipped. The loop returns on the
        // first value that passes, so an empty map, or one where nothing passes, yields false.
        for (String fieldValue : ndsFieldsMap.values()) {
            // Any zero, such as "0", "0.00" or "-0", counts as no activity,
            // "12,5" is accepted as a number, and "1 000" is ignored.
            if (fieldValue != null && fieldValue.matches("^-?[0-9]+((\\.|,)[0-9]+)?$") && new BigDecimal(fieldValue.replace(',', '.')).signum() != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void processDeregWODecision(int startPeriod, int endPeriod) {
        LOG.debug("processing deregistration without decision");
        Calendar previosCalendar = GregorianCalendar.getInstance();
        //берём период (указанный параметрами) относительно вчерашней даты
        previosCalendar.add(Calendar.DAY_OF_MONTH, -1);
        // The end bound starts from yesterday, is moved by -endPeriod through
        // TabService.calculateDateRegardHolidays, and is then cut by DateUtil.sliceToEndDate.
        Date endDate = DateUtil.sliceToEndDate(getService(TabService.class).calculateDateRegardHolidays(previosCalendar.getTime(), -endPeriod));
        Timestamp endTimestamp = new Timestamp(endDate.getTime());
        //Начало периода
        Calendar startCalendar = GregorianCalendar.getInstance();
        startCalendar.setTime(endDate);
        // The start bound is counted back from the end bound in plain calendar days, not through
        // TabService. With startPeriod 30 and an end bound on 31 March, it lands on 1 March before
        // getting the same sliceToEndDate cut.
        startCalendar.add(Calendar.DAY_OF_MONTH, -startPeriod);
        Date startDate = DateUtil.sliceToEndDate(startCalendar.getTime());
        Timestamp startTimestamp = new Timestamp(startDate.getTime());

        //получаем ФНО 300 за указанный период
        Query query = getEntityManager().createNamedQuery("Document.selectForUnregWithoutDecision");
        query.setParameter("startDate", startTimestamp);
        query.setParameter("endDate", endTimestamp);

        List<Document300> result = query.getResultList();
        getApplicationDBLoggingService().addLog(VatDereg300FnoBusinessHandler.class.getSimpleName(), "start vat rereg: " + startTimestamp.toString() + " : " + endTimestamp.toString());

        //Теперь для каждой декларации пытаемся отменить регистрацию
        for (Document300 document : result) {
            // Each document is handled on its own: an exception is logged with the document id and
            // the loop moves on to the next one.
            try {
                getApplicationDBLoggingService().addLog(document.getId().toString(), VatDereg300FnoBusinessHandler.class.getSimpleName(), "start vat rereg");

                getService(ComplexVatRegistrationService.class).unregisterWithoutDecision(document);

                // Reached only when unregisterWithoutDecision returns normally, so a document
                // whose deregistration throws is not set to PROCESSED.
                document.setProcessStatus(Document300.PROCESSED);
                getEntityManager().merge(document);
            } catch (Exception e) {
                LOG.error("Error in deregistration tax payer without decision for docId: {}", e, document.getId());
                getApplicationDBLoggingService().addLog(document.getId().toString(), VatDereg300FnoBusinessHandler.class.getSimpleName(), e.getMessage());
            }
        }
    }
}
