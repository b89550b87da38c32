/*
 * Stubs the EntityManager so createQuery returns a Query proxy whose getResultList gives a
 * one-element list holding the given flag. The test checks that isStateInstitution returns that
 * flag for both TRUE and FALSE.
 */
package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.junit.Test;

/** The state institution check answers the taxpayer's state flag (IS_STATE). */
public class TaxPayerPropertiesServiceImplTest {

    private static Boolean isStateInstitution(final Boolean state) {
        final Query query = (Query) Proxy.newProxyInstance(Query.class.getClassLoader(), new Class<?>[]{Query.class},
                (proxy, m, args) -> "getResultList".equals(m.getName()) ? Collections.singletonList(state) : proxy);
        final EntityManager em = (EntityManager) Proxy.newProxyInstance(EntityManager.class.getClassLoader(), new Class<?>[]{EntityManager.class},
                (proxy, m, args) -> "createQuery".equals(m.getName()) ? query : null);
        TaxPayerPropertiesServiceImpl service = new TaxPayerPropertiesServiceImpl() {
            @Override
            protected EntityManager getEntityManager() {
                return em;
            }
        };
        // The stub ignores the payer id; only the flag in the result list decides the answer.
        return service.isStateInstitution("600400000001");
    }

    @Test
    public void answersTheStateFlag() {
        assertEquals(Boolean.TRUE, isStateInstitution(Boolean.TRUE));
        assertEquals(Boolean.FALSE, isStateInstitution(Boolean.FALSE));
    }
}
