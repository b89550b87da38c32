package com.epam.sono.business.server.impl.logging;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.logging.ConversionActionType;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.facade.api.FnoActionJournalFacade;
import com.epam.sono.facade.api.LoggerFacade;
import com.epam.sono.facade.server.TestServer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Collections;
import java.util.Properties;

import javax.naming.Context;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/** The conversion list journal finds an action by its author, an account without a second name, and shows the name. */
public class ConversionLogAuthorTest {

    @Test
    public void actionIsFoundByAuthorWithoutSecondName() throws Exception {
        Properties settings = TestServer.start();
        long account;
        try (Connection c = ((DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged")).getConnection();
                PreparedStatement s = c.prepareStatement("update ACCOUNT set LAST_NAME = ?, FIRST_NAME = ? where LOGIN = 'Admin'")) {
            s.setString(1, "Тестов");
            s.setString(2, "Иван");
            s.executeUpdate();
            java.sql.ResultSet r = c.createStatement().executeQuery("select ID from ACCOUNT where LOGIN = 'Admin'");
            r.next();
            account = r.getLong(1);
        }
        Context context = TestServer.adminContext(settings);
        FnoActionJournalFacade journal = (FnoActionJournalFacade) PortableRemoteObject.narrow(
                context.lookup("ejb/FnoActionJournalFacade"), FnoActionJournalFacade.class);
        journal.saveConversionAction("260140000022", null, (long) ConversionActionType.DRAFT_IMPORT, account, "");
        LoggerFacade logger = (LoggerFacade) PortableRemoteObject.narrow(context.lookup("ejb/LoggerFacade"), LoggerFacade.class);
        ListModel<Object[]> found = logger.findConversionHistory(Collections.singletonList(
                new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_AUTHOR, ParamType.startWith, "Тестов Иван")), 25);
        assertEquals(1, found.getRows().size());
        assertEquals("Тестов Иван ", found.getRows().get(0)[10]);
    }
}
