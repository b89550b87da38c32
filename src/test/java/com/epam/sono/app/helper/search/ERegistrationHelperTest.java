/*
 * Exercises ERegistrationHelper's static getExchangeMemberHistory and getExchangeMemberInfo on an
 * EEAgreement built in each test. answer replaces the helper's static payerDelegate with a proxy
 * that returns that agreement from every call, whatever the method or arguments, so member id 5
 * only reaches the proxy. Each test calls answer before the helper method, because the static
 * field otherwise keeps whatever proxy was set last.
 */
package com.epam.sono.app.helper.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.delegate.TaxPayerRegistrationDelegate;
import com.epam.sono.app.model.registration.exchange.EEMemberInfo;
import com.epam.sono.app.model.registration.history.HistoryItem;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationActorEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEvent;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;

/** The e-exchange member's info and history pages show the agreement's payer and events. */
public class ERegistrationHelperTest {

    @Test
    public void mainDismissalWithoutUnregistrationCodeIsListed() throws Exception {
        // The event is an automatic annulment whose reason is a main-dismissal message from INIS.
        EEAgreementOperationEvent event = new EEAgreementOperationEvent();
        event.setOperation(EEAgreementOperationEnum.ANNULED);
        event.setEventDate(new Date());
        event.setActorType(EEAgreementOperationActorEnum.AUTOMATIC_ACTION);
        event.setReasonType(EEAgreementOperationReasonEnum.INIS_MAIN_DISMS_MESSAGE);
        // The description carries INIS_MSG=77. The helper is expected to take 77 out of it and
        // show it at the end of the displayed reason, inside parentheses.
        event.setReasonDescription("INIS_MSG=77;");
        EEAgreement agreement = new EEAgreement();
        agreement.setHistory(Collections.singleton(event));
        answer(agreement);

        List<HistoryItem> items = ERegistrationHelper.getExchangeMemberHistory(5L);
        assertEquals(1, items.size());
        // The reason text doubles as the failure message, so a failed run shows the text actually
        // built.
        assertTrue(items.get(0).getReason(), items.get(0).getReason().endsWith(" 77)"));
    }

    @Test
    public void endDateWithoutActiveRegistrationIsTheLatestRegistrations() throws Exception {
        TaxPayer payer = new TaxPayer();
        payer.setType(TaxPayerTypeEnum.JURIDICAL_PERSON);
        payer.setNonResident(false);
        // LinkedHashSet keeps insertion order, so the later registration, from 300000 to 400000
        // ms, comes first and the earlier one second.
        payer.setInisRegistrations(new LinkedHashSet<InisRegistration>());
        // Both registrations have an unregistration date, so neither is active.
        payer.getInisRegistrations().add(registration(new Date(300000L), new Date(400000L)));
        payer.getInisRegistrations().add(registration(new Date(100000L), new Date(200000L)));
        EEAgreement agreement = new EEAgreement();
        agreement.setTaxPayer(payer);
        answer(agreement);

        EEMemberInfo info = ERegistrationHelper.getExchangeMemberInfo(5L);
        // With no active registration, both start and end dates are expected from the registration
        // with the latest dates, 300000 and 400000 ms.
        assertEquals(new Date(300000L), info.getRegistrationStartDate());
        assertEquals(new Date(400000L), info.getRegistrationEndDate());
    }

    /**
     * Builds a closed registration by business place, with both its registration and
     * unregistration dates set.
     */
    private static InisRegistration registration(Date start, Date end) {
        InisRegistration registration = new InisRegistration();
        registration.setRegistrationType(InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE);
        registration.setRegistrationDate(start);
        registration.setUnRegistrationDate(end);
        return registration;
    }

    private void answer(final EEAgreement agreement) throws Exception {
        Field delegate = ERegistrationHelper.class.getDeclaredField("payerDelegate");
        delegate.setAccessible(true);
        // The field is static, so set takes null as its target.
        delegate.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {TaxPayerRegistrationDelegate.class},
                (proxy, method, args) -> agreement));
    }
}
