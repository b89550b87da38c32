package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.security.TradingDay;
import com.epam.sono.facade.api.AdministrationFacade;

import java.util.Date;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

/** A trading day taken from the list and saved with a new date leaves the tax office it belongs to as it was. */
public class TradingDayServerTest {

    @Test
    public void savingADayOfTheListKeepsItsTaxOffice() throws Exception {
        Properties settings = TestServer.start();
        AdministrationFacade admin = (AdministrationFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(settings).lookup("ejb/AdministrationFacade"), AdministrationFacade.class);
        TradingDay day = admin.findTradingDays().get(0);
        day.setTradingDay(new Date(day.getTradingDay().getTime() + 24L * 3600 * 1000));
        admin.updateTradingDay(day);
        TradingDay saved = admin.findTradingDayByTaxOrgCode("0101");
        assertEquals(day.getTradingDay(), saved.getTradingDay());
        assertEquals("CA", saved.getTaxOrg().getDepartmentRusName());
    }
}
