package com.epam.sono.facade.server;

import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationActionType;
import com.epam.sono.business.entity.notification.constant.AbstractActionTypeConstants;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.facade.api.NotificationFacade;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Date;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

/** NI's print of a notification journals it (the event journal lists it) under the print action, by its name. */
public class NotificationPrintHistoryServerTest {

    @Test
    public void printOfANotificationIsJournalled() throws Exception {
        NotificationFacade facade = (NotificationFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(TestServer.start()).lookup("ejb/NotificationFacade"), NotificationFacade.class);
        FnoReceptionNotification notice = new FnoReceptionNotification();
        notice.setName("notice");
        notice.setFnoRegNumber("030115122026I00001");
        notice.setFnoCode("101.00");
        notice.setNpType(TaxPayerTypeEnum.JURIDICAL_PERSON);
        notice.setCodeNk("0101");
        notice.setCreateDate(new Date());
        facade.saveNotification(notice);
        long id;
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server", "SA", "");
                ResultSet r = c.createStatement().executeQuery("select max(ID) from NOTIFICATIONS")) {
            r.next();
            id = r.getLong(1);
        }
        Notification saved = facade.findNotificationById(id);
        LogNotificationHistory print = new LogNotificationHistory();
        print.setNotification(saved);
        print.setActionType(new NotificationActionType());
        print.getActionType().setId(AbstractActionTypeConstants.PRINT_NOTIF_ACTION_ID);
        print.setChangeDate(new Date());
        facade.saveNotificationHistory(print);
        assertTrue(facade.findAllNotificationHistory(id).stream()
                .anyMatch(h -> h.getActionType().getId() == AbstractActionTypeConstants.PRINT_NOTIF_ACTION_ID
                        && "ПЕЧАТЬ".equals(h.getActionType().getNameRus())));
    }
}
