/*
 * Gives JasperReports a bean data source over the sample history entries from
 * FnoNotificationFactory.getTestNotificationHistory, so a report design can be filled with
 * FnoHistoryElement fields.
 */
package com.epam.sono.desktop2.modules.notification.common.fno;

import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;

import java.util.Collection;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRAbstractBeanDataSourceProvider;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class TestDataSourceProvider extends JRAbstractBeanDataSourceProvider {
    
    
    public TestDataSourceProvider( ) {
	// Passing FnoHistoryElement.class lets the base provider expose that bean's properties as
	// report fields.
	super(FnoHistoryElement.class);
    }

    @Override
    public JRDataSource create(JasperReport report) throws JRException {
	
	// Every create call builds fresh sample entries.
	Collection<FnoHistoryElement> collection = FnoNotificationFactory.getTestNotificationHistory();
	
	return new JRBeanCollectionDataSource(collection);	
    }

    /**
     * Nothing is held between create and dispose, so nothing is released here.
     */
    @Override
    public void dispose(JRDataSource dataSource) throws JRException {
    }

}
