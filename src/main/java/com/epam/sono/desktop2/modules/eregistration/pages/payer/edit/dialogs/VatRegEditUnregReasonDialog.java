/*
 * Provides the dialog that changes the unregistration reason recorded for one VAT certificate. The
 * constructor reads the current reason from the registration's event history. The reason combo box
 * offers only reasons that are settable and mappable, and it is preselected from that same
 * history. On save, the base text is validated, a change of reason is required, and the user must
 * confirm. The new reason is then stored through TaxPayerHelper together with a description and a
 * log line that both contain the old and new values.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.dialogs;

import com.epam.sono.app.helper.search.PayerSearchHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.renderers.ComboBoxToolTipRenderer;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Dialog window for editing unregistration reason.
 */
public final class VatRegEditUnregReasonDialog extends AbstractVatRegEditDialog {
    
    private ZwComboBox reasonControl;

    private VatRegistrationOperationReasonEnum reason;

    private Long certId;

    private VatRegistration vatRegistration;

    public VatRegEditUnregReasonDialog(Long certId, VatRegistration vatRegistration) {
        this.certId = certId;
        // The reason found here is the baseline that controlsValidate compares against, and it is
        // also the "old" value in the description and log text.
        reason = PayerSearchHelper.getCertUnRegReason(vatRegistration.getEventsHistory(), certId);
        this.vatRegistration = vatRegistration;
        // All fields are assigned before init(). createReasonBox and the save handler read certId
        // and vatRegistration, so these must be set before the components are built.
        init();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initDynamicComponents() {
        saveBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The && short-circuits, so the same-reason error only appears once the base text
                // has passed validation.
                if (baseArea.validate() && controlsValidate()) {
                    int answer = JOptionPane.showConfirmDialog(main.getJComponent(),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_UNREG_REASON_CONFIRM),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE),
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if (answer == JOptionPane.YES_OPTION) {
                        // Format arguments are the new reason, the entered base text, then the
                        // previous reason, in that order.
                        String descr = String.format(GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_PREVIOUS_UNREG_REASON),
                                EnumDictionary.toString(reasonControl.getSelectedIndexedItem()), baseArea.getText(), EnumDictionary.toString(reason));
                        // Format arguments are RNN, IIN/BIN, base text, old reason, then new
                        // reason, which is a different order from the description above.
                        String logInfo = String.format(GuiBundleHolder.getMessage(DesktopKeyHolder.LOG_INFO_EDIT_UNREG_REASON),
                                vatRegistration.getTaxPayer().getRnn(), vatRegistration.getTaxPayer().getIinBin(), baseArea.getText(), EnumDictionary.toString(reason),
                                EnumDictionary.toString(reasonControl.getSelectedIndexedItem()));
                        // The cast holds because every key put into the combo's map in
                        // createReasonBox is a VatRegistrationOperationReasonEnum.
                        TaxPayerHelper.editCertUnregReason(certId, (VatRegistrationOperationReasonEnum) reasonControl.getSelectedIndexedItem(), descr, logInfo);
                        // Set before die() so the caller can tell, once the dialog closes, that
                        // the registration data changed. Cancel leaves it unset.
                        isNeedUpdate = true;
                        die();
                    }
                }
            }
        });

        cancelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                die();
            }
        });

        // Attaches the inherited save-button listeners, so edits to the text and to the reason
        // both trigger them.
        baseArea.addKeyListener(saveBtnKeyListener);
        reasonControl.addActionListener(saveBtnActionListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initStaticComponents() {
        super.initStaticComponents();
        // Runs after super so this size replaces whatever the base class set. The width matches
        // the combo's fixed width of 600.
        dialog.setSize(new Dimension(600, 300));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createMainBox() {
        main.strut();
        main.add(createReasonBox());
        main.strut();
        main.add(createBaseBox());
        main.strut();
        main.add(createButtonBox());
        main.strut();
    }

    /**
     * Tooltips are collected in the map's sorted key order, which is the order the entries were
     * handed to the combo box. The i-th tip therefore lines up with the i-th item.
     */
    private void createReasonBoxTips(Map<VatRegistrationOperationReasonEnum, ResourceKeyHolder> reasonList, ZwComboBox comboBox) {
        List<String> tips = new ArrayList<String>();
        for (ResourceKeyHolder tip : reasonList.values()) {
            tips.add(GuiBundleHolder.getMessage(tip));
        }
        renderComboBox(tips, comboBox.getComboBox());
    }

    private void renderComboBox(List<String> tips, JComboBox comboBox) {
        ComboBoxToolTipRenderer renderer = new ComboBoxToolTipRenderer();
        comboBox.setRenderer(renderer);
        // The renderer receives its own copy of the list.
        renderer.setTooltips(new ArrayList<String>(tips));
    }

    private ZwBox createReasonBox() {
        ZwBox reasonBox = ContainerFactory.box(false, false);
        ZwLabel reasonLabel = ComponentFactory.label(DesktopKeyHolder.VAT_EDIT_UNREG_REASON);
        // A TreeMap keeps the items sorted by key. If two unregistration reasons map to the same
        // operation reason, they collapse into one entry.
        Map<VatRegistrationOperationReasonEnum, ResourceKeyHolder> map = new TreeMap<VatRegistrationOperationReasonEnum, ResourceKeyHolder>();
        for (VatUnregReasonEnum vatUnregReasonEnum : VatUnregReasonEnum.values(VatUnregReasonEnum.class)) {
            if (vatUnregReasonEnum.isSettable()) {
                try {
                    // A reason with no operation-reason mapping throws
                    // NoRequiredAttributeException. Such reasons are left out of the list and do
                    // not abort the dialog.
                    VatRegistrationOperationReasonEnum vatRegistrationOperationReasonEnum = VatEnumMapper.getVatRegistrationOperationReasonEnum(vatUnregReasonEnum);
                    map.put(vatRegistrationOperationReasonEnum, EnumDictionary.getResKey(vatRegistrationOperationReasonEnum));
                } catch (NoRequiredAttributeException e) {
                    // ignore
                }
            }
        }
        reasonControl = ComponentFactory.comboBox(map);
        reasonControl.setFixWidth(600);
        // Events without a certificate are skipped. If several unregistration events match this
        // certificate, the last one in history order decides the preselection.
        for (VatRegistrationOperationEvent event : vatRegistration.getEventsHistory()) {
            if (event.getVatCertificate() != null && certId.equals(event.getVatCertificate().getId())
                    && VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(event.getOperation())) {
                reasonControl.setSelectedIndexedItem(event.getReasonType());
            }
        }
        createReasonBoxTips(map, reasonControl);
        reasonBox.add(reasonLabel);
        reasonBox.strut();
        reasonBox.add(reasonControl);
        return reasonBox;
    }

    @Override
    protected boolean controlsValidate() {
        // Returning false keeps the dialog open after the error message. Saving the unchanged
        // reason is never allowed.
        if (reasonControl.getSelectedIndexedItem().equals(reason)) {
            JOptionPane.showMessageDialog(getPanel(), GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_SAME_REASON),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE), JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            return true;
        }
    }
}
