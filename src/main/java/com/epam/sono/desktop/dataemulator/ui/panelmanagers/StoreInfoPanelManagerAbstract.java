/*
 * Base class for screens that store one tax payer record. It adds the shared RNN field and reason
 * box, and copies them into the record together with the current time. Subclasses call
 * addDefaultFields from fillPanel and fillInfo from commit, in that order. Otherwise fillInfo
 * meets null fields.
 */
package com.epam.sono.desktop.dataemulator.ui.panelmanagers;

import com.epam.sono.app.delegate.InisDataEmulatorDelegateImpl;
import com.epam.sono.business.entity.integration.AbstractTaxPayerInfo;
import com.epam.sono.business.entity.integration.StorableOperationReasonEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class StoreInfoPanelManagerAbstract implements PanelManager {

    protected JTextField rnnFld;
    protected JComboBox storableOpReasonCbx;

    protected final InisDataEmulatorDelegateImpl inisEmulatorDelegate = new InisDataEmulatorDelegateImpl();

    @Override
    public abstract void fillPanel(JPanel panel);

    /**
     * Adds four components, which make two rows of the two-column grid. Only after this call are
     * rnnFld and storableOpReasonCbx no longer null.
     */
    protected void addDefaultFields(JPanel panel) {
        panel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.STOREINFOPANELMANAGERABSTRACT_PANEL_RNN)));
        panel.add(rnnFld = new JTextField());
        panel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.STOREINFOPANELMANAGERABSTRACT_PANEL_REASON)));
        panel.add(storableOpReasonCbx = new JComboBox(StorableOperationReasonEnum.values()));
    }

    @Override
    public abstract void commit();

    /**
     * The operation date is taken when the record is committed, not when the panel was filled. The
     * cast holds because the combo box holds only the enum's constants.
     */
    protected void fillInfo(AbstractTaxPayerInfo info) {
        info.setOperationDate(Calendar.getInstance().getTime());
        info.setTaxPayerRnn(rnnFld.getText());
        info.setStorableOperationReason((StorableOperationReasonEnum) storableOpReasonCbx.getSelectedItem());
    }
}
