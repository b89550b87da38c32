/*
 * Builds an order request whose initiator has a name, e-mail, post and subdivision, plus one
 * customer pyramid report for a taxpayer. It renders the notification mail through the real
 * Velocity template service. AdministrationService is a dynamic proxy whose methods all answer
 * with an empty list, so the helper runs without a back end. The test checks that the mail goes to
 * the initiator and that the body names the initiator, the subdivision, the taxpayer's IIN/BIN and
 * the report title.
 */
package com.epam.sono.business.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.mail.EmailMessage;
import com.epam.sono.business.entity.registration.vat.dto.ReasonsPyramidRequestDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramid2009Report;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.impl.VelocityTemplateServiceImpl;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/**
 * The mail on "Pyramid" reports ordered for another initiator, from the shipped template and tools.
 */
public class PyramidNotificationMailHelperTest {

    @Test
    public void mailNamesTheInitiatorAndEachReport() {
        CaKgdEmployee initiator = new CaKgdEmployee();
        initiator.setLastName("Иванов");
        initiator.setFirstName("Иван");
        initiator.setEmail("ivanov@localhost");
        Post post = new Post();
        post.setFullName("Главный специалист");
        initiator.setPosition(post);
        Subdivision subdivision = new Subdivision();
        subdivision.setFullName("Отдел НДС");
        initiator.setSubdivision(subdivision);
        ReasonsFormReport reason = new ReasonsFormReport();
        reason.setNameRus("Запрос правоохранительного органа");
        ReasonsPyramidRequestDto request = new ReasonsPyramidRequestDto();
        request.setInitiator(initiator);
        request.setReason(reason);
        AccountLite account = new AccountLite();
        account.setFirstName("Петр");
        account.setLastName("Петров");
        TaxPayer taxPayer = new TaxPayer();
        taxPayer.setIinBin("800101300001");
        PyramidReport report = new CustomerPyramid2009Report();
        report.setTaxPayer(taxPayer);
        report.setAccount(account);
        report.setDiscriminatorValue(2);
        report.setLevelCount(2);
        // Period and report dates are all the current time, and the assertions do not look at
        // them.
        report.setPeriodStartDate(new Date());
        report.setPeriodEndDate(new Date());
        report.setReportDate(new Date());
        // Every call on this proxy returns an empty list whatever the method or arguments, so
        // anything the helper asks the administration service yields nothing.
        AdministrationService administration = (AdministrationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdministrationService.class}, (proxy, method, args) -> Collections.emptyList());

        // The first constructor argument is null, so preparePyramidNotificationMail must not need
        // it.
        EmailMessage mail = new PyramidNotificationMailHelper(null, new VelocityTemplateServiceImpl(), administration)
                .preparePyramidNotificationMail(request, Collections.singletonList(report));

        // The recipients print as a collection with one entry, the initiator's e-mail.
        assertEquals("[ivanov@localhost]", String.valueOf(mail.getTo()));
        String body = mail.getMessageBody();
        // The body is the assertion message, so a failure shows the rendered mail. The name is
        // expected with the last name first.
        assertTrue(body, body.contains("Иванов Иван") && body.contains("Отдел НДС"));
        // The trailing < pins the report title as the whole text up to the next tag, not as the
        // start of a longer phrase.
        assertTrue(body, body.contains("<td>800101300001</td>") && body.contains("Отчет «Пирамида» по покупателям<"));
    }
}
