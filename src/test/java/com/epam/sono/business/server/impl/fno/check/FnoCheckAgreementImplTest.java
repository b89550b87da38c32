package com.epam.sono.business.server.impl.fno.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

/** A document of a payer whose VAT agreement is suspended does not pass the agreement check for an ordinary user. */
public class FnoCheckAgreementImplTest {

    private static CheckFnoOutcome check(final VatCertificateStatusEnum status) throws Exception {
        ServerContext context = new ServerContext();
        context.setLogin("inspector620501");
        context.getServiceCache().put(VatRegistrationService.class.getName(), (VatRegistrationService) Proxy.newProxyInstance(
                VatRegistrationService.class.getClassLoader(), new Class<?>[]{VatRegistrationService.class},
                (proxy, m, args) -> "findVatCertificateStatus".equals(m.getName()) && "600411234567".equals(args[0]) ? status : null));
        FnoCheckAgreementImpl checker = new FnoCheckAgreementImpl();
        checker.setContext(context);
        Document doc = new Document();
        doc.setPayerRnn("600411234567");
        CheckFnoOutcome outcome = new CheckFnoOutcome();
        checker.executeChain(new CheckAcceptFnoIncome(doc), outcome);
        return outcome;
    }

    @Test
    public void suspendedAgreementFailsAndValidPasses() throws Exception {
        CheckFnoOutcome suspended = check(VatCertificateStatusEnum.SUSPENDED);
        assertFalse(suspended.isChainSuccess());
        assertEquals(Collections.singletonList("Действие соглашения о постановке на учёт по НДС приостановлено"), suspended.getMessages());
        assertTrue(check(VatCertificateStatusEnum.IS_VALID).isChainSuccess());
    }
}
