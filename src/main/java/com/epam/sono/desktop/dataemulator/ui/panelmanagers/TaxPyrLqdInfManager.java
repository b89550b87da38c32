/*
 * Screen for a tax payer liquidation record. It shows only the shared RNN and reason fields, and
 * on commit sends one record built from them to the delegate.
 */
package com.epam.sono.desktop.dataemulator.ui.panelmanagers;

import com.epam.sono.business.entity.integration.TaxPayerInisLiquidationInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class TaxPyrLqdInfManager extends StoreInfoPanelManagerAbstract {

    private final Logger logger = Logger.getLogger(TaxPyrLqdInfManager.class);

    @Override
    public void fillPanel(JPanel contentPanel) {
        super.addDefaultFields(contentPanel);
    }

    @Override
    public void commit() {
        // Only the base fillInfo fills this record, so it carries just the operation date, RNN and
        // reason.
        TaxPayerInisLiquidationInfo vpInfo = new TaxPayerInisLiquidationInfo();
        super.fillInfo(vpInfo);
        List<TaxPayerInisLiquidationInfo> list = new ArrayList<TaxPayerInisLiquidationInfo>();
        list.add(vpInfo);
        inisEmulatorDelegate.storeTaxPayerInisLiquidationInfo(list);
    }
}
