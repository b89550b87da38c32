package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.persistence.EntityManager;

import org.junit.Test;

import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;

/** The tax obligation data page asks the server whether a list's status may change; the client's copy holds no children. */
public class TaxObligationCanChangeStatusTest {

    @Test
    public void readsTheStoredListWithItsChildren() {
        final TaxObligationList stored = new TaxObligationList();
        stored.setId(2501L);
        TaxObligationList child = new TaxObligationList();
        child.setParent(stored);
        stored.setChildren(Collections.singleton(child));
        final EntityManager em = (EntityManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EntityManager.class},
                (proxy, m, args) -> "find".equals(m.getName()) && Long.valueOf(2501L).equals(args[1]) ? stored : null);
        VatRepaymentServiceImpl service = new VatRepaymentServiceImpl() {
            @Override
            protected EntityManager getEntityManager() {
                return em;
            }
        };
        TaxObligationList sent = new TaxObligationList();
        sent.setId(2501L);
        // a child without a reason keeps the head list from changing its status
        assertFalse(service.canChangeStatus(sent));
    }
}
