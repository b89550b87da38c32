/*
 * Seeds a tax payer, its main Russian name and one tax obligation list that refers to that payer,
 * then searches through VatRepaymentFacade by a name fragment. The list row stores only the payer
 * id, so the name in the result has to come from the payer's name table. A fragment of that name
 * must return the one list with the full name, and a fragment of no stored name must return
 * nothing.
 */
package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationSearchDto;
import com.epam.sono.facade.api.VatRepaymentFacade;

import java.sql.Connection;
import java.util.List;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/** Tax obligation lists: the search finds a list by its payer's name and shows that name, which the list does not store. */
public class TaxObligationListSearchServerTest {

    @Test
    public void listIsFoundByPayerNameAndNamed() throws Exception {
        Properties settings = TestServer.start();
        // The unmanaged data source comes from the container's own JNDI context, which works
        // because the server runs in this JVM.
        DataSource data = (DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged");
        try (Connection c = data.getConnection()) {
            c.createStatement().execute("insert into TAX_PAYER (ID, BIN, RNN, TAX_PAYER_TYPE, LAWYER_TYPE, VERSION)"
                    + " values (8811, '250140000013', '600000250016', 'JURIDICAL_PERSON', 0, 0)");
            c.createStatement().execute("insert into TPAYER_FULLNAME (ID, NAME_LANG, JUR_NAME, IS_MAIN_NAME, TP_ID) values (8811, 'RUS', 'ТОО Заявитель', true, 8811)");
            // TAX_ORG_ID takes the smallest existing tax office id, so the test needs no known
            // office id. The list, the payer and REPAYMENT_ID all reuse 8811.
            c.createStatement().execute("insert into TAX_OBLIGATION_LIST (ID, CREATING_DATE, TAX_PAYER_ID, TAX_ORG_ID, REPAYMENT_ID)"
                    + " values (8811, CURRENT_TIMESTAMP, 8811, (select min(ID) from TAX_ORG), 8811)");
        }
        VatRepaymentFacade facade = (VatRepaymentFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(settings).lookup("ejb/VatRepaymentFacade"), VatRepaymentFacade.class);
        TaxObligationSearchDto search = new TaxObligationSearchDto();
        // "заяв" is a lowercase fragment from the middle of the stored name, which is capitalised
        // and follows a prefix. A match therefore has to ignore case and position.
        search.setName("заяв");
        List<TaxObligationList> found = facade.findTaxObligations(search);
        assertEquals(1, found.size());
        assertEquals("ТОО Заявитель", found.get(0).getTaxPayerName());
        // Only the name changes on the same search object, so the empty result comes from the name
        // alone.
        search.setName("поставщик");
        assertEquals(0, facade.findTaxObligations(search).size());
    }
}
