/*
 * Starts a server through TestServer, looks up the notification facade remotely as the
 * administrator, and runs one NI alert search with it. The test passes as long as the facade
 * returns a non-null result, whatever rows it holds.
 */
package com.epam.sono.facade.server;

import static org.junit.Assert.assertNotNull;

import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.facade.api.NotificationFacade;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

/** The NI client's default notification search (type "notification", the alert classifier) runs on the server's database. */
public class NotificationSearchServerTest {

    @Test
    public void niAlertSearchRuns() throws Exception {
        NotificationFacade facade = (NotificationFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(TestServer.start()).lookup("ejb/NotificationFacade"), NotificationFacade.class);
        // These criteria repeat the NI client's default search. Only the non-null assertion checks
        // the outcome, so an empty result still passes.
        NotificationSearchCriteria criteria = new NotificationSearchCriteria();
        criteria.setAlert(true);
        criteria.setAccountOrgCode("6200");
        criteria.setSearchCase(SearchCaseEnum.NI);
        criteria.setDecisionRestricted(true);
        criteria.setResultCount(10);
        assertNotNull(facade.findNotifications(criteria));
    }
}
