package com.epam.sono.app.helper.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.delegate.TaxPayerRegistrationDelegate;
import com.epam.sono.app.model.registration.history.HistoryItem;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationActorEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEvent;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The e-exchange member's history page lists the agreement's events. */
public class ERegistrationHelperTest {

    @Test
    public void mainDismissalWithoutUnregistrationCodeIsListed() throws Exception {
        EEAgreementOperationEvent event = new EEAgreementOperationEvent();
        event.setOperation(EEAgreementOperationEnum.ANNULED);
        event.setEventDate(new Date());
        event.setActorType(EEAgreementOperationActorEnum.AUTOMATIC_ACTION);
        event.setReasonType(EEAgreementOperationReasonEnum.INIS_MAIN_DISMS_MESSAGE);
        event.setReasonDescription("INIS_MSG=77;");
        final EEAgreement agreement = new EEAgreement();
        agreement.setHistory(Collections.singleton(event));
        Field delegate = ERegistrationHelper.class.getDeclaredField("payerDelegate");
        delegate.setAccessible(true);
        delegate.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {TaxPayerRegistrationDelegate.class},
                (proxy, method, args) -> agreement));

        List<HistoryItem> items = ERegistrationHelper.getExchangeMemberHistory(5L);
        assertEquals(1, items.size());
        assertTrue(items.get(0).getReason(), items.get(0).getReason().endsWith(" 77)"));
    }
}
