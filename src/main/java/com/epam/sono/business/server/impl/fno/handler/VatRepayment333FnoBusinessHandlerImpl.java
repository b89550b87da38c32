/*
 * Handles a 333 form that answers an earlier rejection notification, and builds the reference data
 * kept with that form. processFno wraps handleFno in the same journal scheme as the 332 handler.
 * handleFno finds the rejection notification through one of two number fields, then finds the
 * referenced document and its VAT repayment process. It refuses or accepts the process according
 * to the consent field, and records the 333 outcome through the repayment service.
 * saveNotificationData runs separately and builds an F333Reference from three sources: the form's
 * reception notification, the payer's valid VAT registration and the period dates of the
 * referenced form 300. It persists that reference and re-signs the reception notification.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.ReductiveVatRepaymentRejection;
import com.epam.sono.business.entity.notification.VatRepaymentPilotRejection;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.f333.F333Reference;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.registration.vat.VatRepFnoJournal;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.FnoFieldCodeService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.fno.handler.VatRepayment333FnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.AbstractFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno300FieldConst;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno333FieldConst;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoProcessingError;
import com.epam.sono.business.util.exception.FnoProcessingNormal;
import com.epam.sono.business.util.exception.FnoProcessingWarning;
import com.epam.sono.business.util.logging.Logger;
import com.firstlinesoftware.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VatRepayment333FnoBusinessHandlerImpl extends AbstractFnoBusinessHandler 
		implements VatRepayment333FnoBusinessHandler {
	private static final Logger LOG = Logger.getLogger(VatRepayment333FnoBusinessHandlerImpl.class);

	private static final String NORMAL_RESULT = "Normal result: common VAT repayment process accepted";

	private static final String ALTERNATIVE_RESULT = "Alternative result: common VAT repayment process rejected";

	private VatRepaymentService getVatRepaymentService() {
		return getService(VatRepaymentService.class);
	}

	@Override
	public void processFno(FnoData fnoData) throws BusinessException {
		// Saved before the try so that normal, alternative, warning and error outcomes all update
		// this entry; codes 0, 0, 1 and 2 are written below.
		final VatRepFnoJournal journal = getVatRepaymentService()
				.saveVatRepFnoJournal(fnoData.getDocument().getId(), fnoData.getCode());

		try {
			LOG.info("Start FNO 333 processing for documentId={}", fnoData.getDocumentId());
			handleFno(fnoData, journal.getId());
			LOG.info("Finish FNO 333 processing");

			getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 0,
					NORMAL_RESULT, null);

			LOG.info("Normal result by FNO 333 processing");
		} catch (final FnoProcessingNormal e) {
			LOG.error("Alternative result by FNO 333 processing", e);
			getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 0, e.getMessage(),
					null);
		} catch (final FnoProcessingWarning e) {
			LOG.error("Warning by FNO 333 processing", e);
			getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 1, null, e);
		} catch (final FnoProcessingError e) {
			LOG.error("Error by FNO 333 processing", e);
			getVatRepaymentService().updateVatRepFnoJournal(journal.getId(), 2, null, e);
		}
	}

	private void handleFno(FnoData fnoData, Long journalId)
			throws FnoProcessingNormal, FnoProcessingWarning, FnoProcessingError {
		LOG.info("Handle VAT repayment FNO 333...");

		// The three values are read by document id in one call, and each is looked up from the map
		// by its constant name below.
		Map<String, String> fieldsMap = getVatRepaymentService().getFieldsMap(fnoData.getDocument().getId(),
				Fno333FieldConst.FNO_REGISTRATION_NUMBER,
				Fno333FieldConst.NOTIF_ID_PP,
				Fno333FieldConst.FNO_CONSENT);

		Notification notification;

		String regNumber1 = fieldsMap.get(Fno333FieldConst.FNO_REGISTRATION_NUMBER);
		String regNumber2 = fieldsMap.get(Fno333FieldConst.NOTIF_ID_PP);
		// A non-blank registration number (after trimming) selects the reductive rejection lookup;
		// otherwise the other field is used as it is, even when it is blank.
		if (!StringUtil.isEmptyStringTrim(regNumber1)) {
			String regNumber = regNumber1;
			LOG.info("Search ReductiveVatRepaymentRejection notification by regNumber=" + regNumber);
			notification = getVatRepaymentService().findRejectionNotification(regNumber);
		}else {
			String regNumber = regNumber2;
			LOG.info("Search VatRepaymentControlInvoiceRejection notification by regNumber=" + regNumber);
			notification = getVatRepaymentService().findVatRepaymentPilotRejection(regNumber);
		}
		LOG.info("Notification found with id=" + notification.getId());

		Long documentId = notification.getFnoDocId();
		LOG.info("Search document by id=" + documentId);
		DocumentLight document = getService(DocumentService.class).findDocumentLightById(documentId);

		LOG.info("Search comon processed FNO 333 by documentId={}", documentId);
		// Finds the repayment process for the document the rejection notification came from,
		// filtered by the payer RNN of the 333.
		VatRepayment process = getVatRepaymentService().findVatRepaymentStatusByFno333(document, fnoData.getDocument().getPayerRnn());

		// Acts only when the status matches the kind of notification: a reductive rejection needs
		// VAT_WAIT_FORM_333_SIMPLE and a pilot rejection needs VAT_WAIT_FORM_333_PILOT. Any other
		// case goes to the else branch.
		if (process != null
				&& ((notification instanceof ReductiveVatRepaymentRejection && VatRepaymentStatus.VAT_WAIT_FORM_333_SIMPLE.equals(process.getRepaymentStatus()))
						|| (notification instanceof VatRepaymentPilotRejection && VatRepaymentStatus.VAT_WAIT_FORM_333_PILOT.equals(process.getRepaymentStatus())))
				) {
			String consent = fieldsMap.get(Fno333FieldConst.FNO_CONSENT);
			LOG.info("Consent flag is : {}", consent);

			// Boolean.valueOf is true only for "true" in any letter case, so "TRUE" accepts while
			// null, blank, "1" or "yes" all lead to refusal.
			if (Boolean.valueOf(consent) == false) {
				getVatRepaymentService().updateVatRepaymentStatusByFno333(process, fnoData.getDocument().getPayerRnn(), VatRepaymentStatus.FORM_300_REFUSED);

				getVatRepaymentService().updateVatRep333(document, false, 0, notification.getId());
				
				// The status change and the 333 record are made before the throw; processFno then
				// stores code 0 with ALTERNATIVE_RESULT instead of NORMAL_RESULT.
				throw new FnoProcessingNormal(ALTERNATIVE_RESULT);
			}

			getVatRepaymentService().updateVatRepaymentStatusByFno333(process, fnoData.getDocument().getPayerRnn(), VatRepaymentStatus.FORM_300_ACCEPTED);

			getVatRepaymentService().updateVatRep333(document, true, null, notification.getId());
		} else {
			// No waiting process or a mismatched status: the process status is left untouched and
			// the 333 is recorded as not accepted with code 1.
			getVatRepaymentService().updateVatRep333(document, false, 1, notification.getId());
		}

		LOG.info("Process VAT repayment FNO 333...Ok");
	}

	@Override
	public void saveNotificationData(final Document doc,  FnoData dataObject) {
		// Does nothing unless the document is a 333 form whose filling status is FULLY.
		if (FnoCodeEnum.VAT_REPAYMENT_333.getCode().equals(doc.getCode())
				&& DocFillingStatusEnum.FULLY.equals(doc.getFillingStatus())){

			SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

			F333Reference reference = new F333Reference();
			NotificationService notificationService = getService(NotificationService.class);
			Notification f333Notification = null;
			// Only the first reception notification is used; it is attached to the reference and
			// kept so it can be re-signed at the end.
			List<FnoReceptionNotification> notifications = notificationService
					.findNotificationsByDocIds(FnoReceptionNotification.class, doc.getId());
			if (notifications != null && !notifications.isEmpty()) {
				f333Notification = notifications.get(0);
				reference.setNotification(notifications.get(0));
			}

			VatRegistration vatRegistration = getService(VatRegistrationService.class).findValidVatRegistration(doc.getPayerRnn());
			reference.setCertificateSeries(vatRegistration.getCertificate().getSeries());
			reference.setCertificateNumber(vatRegistration.getCertificate().getNumber());
			reference.setCertificateDate(vatRegistration.getRegistrationDate());

			Set<FieldData> fieldDatas = null;
			try {
				// Any missing level in the path to the first sheet's fields is rethrown as a
				// RuntimeException that names the document id.
				fieldDatas = dataObject.getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(0).getFieldDatas();
			} catch (Exception exc){
				throw new RuntimeException(String.format("Failed to get data for doc %s", doc.getId()), exc);
			}

			Notification fno300Notification = null;
			// The first non-empty registration-number or pilot-id field in the set's iteration
			// order decides the lookup. This differs from handleFno, which always prefers the
			// registration number.
			for (FieldData data : fieldDatas) {
				if (data.getName().equals(Fno333FieldConst.FNO_REGISTRATION_NUMBER) || data.getName().equals(Fno333FieldConst.NOTIF_ID_PP)){
					if (StringUtils.isEmpty(data.getData())){
						continue;
					}
					if (data.getName().equals(Fno333FieldConst.FNO_REGISTRATION_NUMBER)) {
						fno300Notification = getVatRepaymentService().findRejectionNotification(data.getData());
					}else {
						fno300Notification = getVatRepaymentService().findVatRepaymentPilotRejection(data.getData());
					}
					break;
				}
			}

			Long doc300Id = fno300Notification.getFnoDocId();

			FnoDataService fnoDataService = getService(FnoDataService.class);
			FnoData fno300Data = fnoDataService.findFnoDataByDocId(doc300Id);

			try {
				// Field names are resolved for the version of the referenced form 300, so the two
				// logical keys below map to that version's actual names.
				Map<String, String> fields = getService(FnoFieldCodeService.class).getFnoCodes(fno300Data.getVersion().toString(),
						"300", Fno300FieldConst.FNO_DATE_FIELDS);

				String periodStartField = fields.get("field_300_00_034_5_1");
				String periodEndField = fields.get("field_300_00_034_5_2");

				// Only form_300_00 is scanned, across all of its sheet groups and sheets; a later
				// matching field overwrites an earlier date.
				for (FormData formData : fno300Data.getFormDatas()) {
					if ("form_300_00".equals(formData.getName())){
						for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
							for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
								for (FieldData fieldData : sheetData.getFieldDatas()) {
									if (fieldData.getName().equals(periodStartField)){
										reference.setPeriodStart(dateFormat.parse(fieldData.getData()));
									}else if (fieldData.getName().equals(periodEndField)){
										reference.setPeriodEnd(dateFormat.parse(fieldData.getData()));
									}
								}
							}
						}
					}
				}
			} catch (Exception exc){
				// Parse failures and lookup failures are both wrapped in this exception, carrying
				// the form 300 document id.
				throw new RuntimeException(String.format("Failed to read data from form 300 id %s", doc300Id), exc);
			}


			// The reference is persisted before the reception notification is re-signed.
			getEntityManager().persist(reference);

			if (f333Notification != null) {
				// Re-signing is skipped when no reception notification was found for the document.
				getService(NotificationService.class).resign(f333Notification.getId());
			}
		}
	}
}
