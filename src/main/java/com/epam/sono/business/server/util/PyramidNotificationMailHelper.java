/*
 * Builds the HTML notification mail sent when pyramid reports are formed for a request.
 * preparePyramidNotificationMail formats the subject from the initiator's names and renders a
 * Velocity template with a data object built from the reason and the reports. It then addresses
 * the mail to the initiator and to each account holding the pyramid receiver function. The data
 * object carries the creator taken from the first report's account, the initiator, the reason, and
 * one row per report.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.mail.EmailMessage;
import com.epam.sono.business.entity.registration.vat.dto.NotificationPyramidMailDto;
import com.epam.sono.business.entity.registration.vat.dto.NotificationPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.ReasonsPyramidRequestDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.dto.AccountSearchParamsDto;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.VelocityTemplateService;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PyramidNotificationMailHelper {

	private static final String MAIL_HEADER_TEMPATE = "«Формирование отчета «Пирамида» (%s %s %s)»";
	private static final String MAIL_TEMPLATE_PATH = "notification/pyramid/pyramidCreate.vm";
	private static final String MAIL_DATA_PARAMETER = "mailParameter";
	private static final String ITEM_CUSTOMER_PYRAMID_REPORT = "Отчет «Пирамида» по покупателям до 01.01.2009";
	private static final String ITEM_SUPPLIER_PYRAMID_REPORT = "Отчет «Пирамида» по поставщикам до 01.01.2009";
	private static final String ITEM_CUSTOMER_PYRAMID_REPORT_2009 = "Отчет «Пирамида» по покупателям";
	private static final String ITEM_SUPPLIER_PYRAMID_REPORT_2009 = "Отчет «Пирамида» по поставщикам";
	
	private GuidesService guidesService;	
	private VelocityTemplateService velocityTemplateService;
	private AdministrationService administrationService;
	
	public PyramidNotificationMailHelper(GuidesService guidesService, VelocityTemplateService velocityTemplateService, AdministrationService administrationService) {
		this.velocityTemplateService = velocityTemplateService;
		this.guidesService = guidesService;
		this.administrationService = administrationService;
	}
	
	public EmailMessage preparePyramidNotificationMail(ReasonsPyramidRequestDto reason, List<PyramidReport> pyramidReports) {
		EmailMessage emailMessage = new EmailMessage();

		NotificationPyramidMailDto data = prepareData(reason, pyramidReports);

		// The initiator must be set; its last, first and middle names fill the three placeholders
		// in that order, and a missing name prints as null.
		emailMessage.setSubject(String.format(MAIL_HEADER_TEMPATE,
				reason.getInitiator().getLastName(),
				reason.getInitiator().getFirstName(),
				reason.getInitiator().getMiddleName()));
		Map<String, Object> parameters = new HashMap<>();
		// The template reads all its data through this one key.
		parameters.put(MAIL_DATA_PARAMETER, data);
		String htmlBody = this.velocityTemplateService.generateData(MAIL_TEMPLATE_PATH, parameters);

		emailMessage.setMessageBody(htmlBody);
		emailMessage.setHtml(true);
		
		List<String> emailTo = prepareMailTo(reason);
		for (String mail : emailTo) {
			emailMessage.addTo(mail);
		}
		return emailMessage;
	}
	
	private List<String> prepareMailTo(ReasonsPyramidRequestDto reason) {
		List<String> result = new ArrayList<>();
		String mail = reason.getInitiator().getEmail(); 
		// Null or blank addresses are skipped, here and for the receivers below.
		if (mail != null && mail.length() > 0) {
			result.add(mail);
		}
		List<FunctionCodeEnum> accessList = new ArrayList<FunctionCodeEnum>();
		accessList.add(FunctionCodeEnum.R_VAT_NOTIFICATION_PYRAMID_RECEIVER);
		// Accounts are found by function alone, with empty search parameters. Addresses are
		// appended without removing duplicates, so an initiator who also holds the receiver
		// function is listed twice.
		List<Account> overseers = administrationService.findAccountsByFunctions(new AccountSearchParamsDto(), accessList);
		for (Account account : overseers) {
			if (account.getEmail() != null && account.getEmail().length() > 0) {
				result.add(account.getEmail());
			}
		}
		return result;
	}
	
	private NotificationPyramidMailDto prepareData(ReasonsPyramidRequestDto reason, List<PyramidReport> pyramidReports) {
		NotificationPyramidMailDto mailDto = new NotificationPyramidMailDto();
		// The creator comes from the first report only, so pyramidReports must not be empty;
		// get(0) throws IndexOutOfBoundsException otherwise.
		AccountLite account = pyramidReports.get(0).getAccount();
		// Each mail gets a fresh random UUID as its id.
		mailDto.setId(UUID.randomUUID().toString());
		mailDto.setCreatorFirstName(account.getFirstName());
		// A missing second name, position or division becomes an empty string, so the template
		// never receives null for these creator fields.
		mailDto.setCreatorSecondName(account.getSecondName() == null ? "" : account.getSecondName());
		mailDto.setCreatorLastName(account.getLastName());
		if (account.getPositionId() != null) {
			Post post = guidesService.getPositionById(account.getPositionId());
			mailDto.setCreatorPosition(post != null ? post.getFullName() : ""); //$NON-NLS-1$
		} else {
			mailDto.setCreatorPosition(""); //$NON-NLS-1$
		}
		if (account.getSubdivisionId() != null) {
			Subdivision subdivision = guidesService.getSubdivisionById(account.getSubdivisionId());
			mailDto.setCreatorDivision(subdivision != null ? subdivision.getFullName() : ""); //$NON-NLS-1$
		} else {
			mailDto.setCreatorDivision(""); //$NON-NLS-1$
		}

		mailDto.setInitiatorFirstName(reason.getInitiator().getFirstName());
		// The initiator's position and subdivision are dereferenced directly and so must be set; a
		// null middle name is passed on as null.
		mailDto.setInitiatorSecondName(reason.getInitiator().getMiddleName());
		mailDto.setInitiatorLastName(reason.getInitiator().getLastName());
		mailDto.setInitiatorPosition(reason.getInitiator().getPosition().getFullName());
		mailDto.setInitiatorDivision(reason.getInitiator().getSubdivision().getFullName());
		mailDto.setReason(reason.getReason().getNameRus());

		// Rows keep the order of pyramidReports.
		List<NotificationPyramidReportDto> pyramidRequests = new ArrayList<>();
		for (PyramidReport report : pyramidReports) {
			NotificationPyramidReportDto reportDto = new NotificationPyramidReportDto();
			// getRnn and getIinBin values that are null become empty strings; the level count is
			// rendered as a decimal string.
			reportDto.setRnn(report.getTaxPayer().getRnn() == null ? "" : report.getTaxPayer().getRnn());
			reportDto.setIinBin(report.getTaxPayer().getIinBin() == null ? "" : report.getTaxPayer().getIinBin());
			reportDto.setReportType(getReportTypeDescription(report.getReportType()));
			reportDto.setLevelCount(Integer.toString(report.getLevelCount()));
			// Period bounds use the short date format and the report date the full one.
			reportDto.setStartDate(DateFormat.simpleFormat(report.getPeriodStartDate()));
			reportDto.setEndDate(DateFormat.simpleFormat(report.getPeriodEndDate()));
			reportDto.setReportDate(DateFormat.fullFormat(report.getReportDate()));
			pyramidRequests.add(reportDto);
		}

		mailDto.setPyramidRequests(pyramidRequests);
		return mailDto;
	}
	
	private String getReportTypeDescription(PyramidReportType reportType) {
		// reportType must not be null, since equals is called on it; types other than these four
		// give a null description.
		if (reportType.equals(PyramidReportType.BY_CUSTOMERS)) {
			return ITEM_CUSTOMER_PYRAMID_REPORT;
		} else if (reportType.equals(PyramidReportType.BY_CUSTOMERS_2009)) {
			return ITEM_CUSTOMER_PYRAMID_REPORT_2009;
		} else if (reportType.equals(PyramidReportType.BY_SUPPLIERS)) {
			return ITEM_SUPPLIER_PYRAMID_REPORT;
		} else if (reportType.equals(PyramidReportType.BY_SUPPLIERS_2009)) {
			return ITEM_SUPPLIER_PYRAMID_REPORT_2009;
		}
		return null;		
	}
	
}
