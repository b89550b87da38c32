/*
 * Dialog that asks for the registration number of the new declaration replacing a recalled one. On
 * OK the listener refuses the recalled number itself, then isValid looks up the declaration by
 * number and the recall document by number, payer, department and the declaration's Cno. Only when
 * both are found does it set the OK flag and hide the dialog. After show returns, callers read
 * isOk and, if it is true, getNewDocId and getNewDeclaration.
 */
package com.epam.sono.desktop2.modules.ts.recall.register;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegateImpl;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.shell.np.SonoClientNP;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.Declaration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ReplaceFnoKindChooseDialog extends ZwDialog {

    private ZwButton ok;
    private ZwButton cancel;
    private static final int LABEL_WIDTH = 140;
    private static final int TEXT_FIELD_WIDTH = 250;
    private ZLabeledTextField regNumberField;
    /**
     * Stays false until an OK press passes both checks, so Cancel leaves it false.
     */
    private boolean setOk;
    // ID нового документа, найденного по введённому регистрационному номеру
    private Long newDocId;
    /**
     * Payer of the recalled document; it narrows the document lookup in isValid.
     */
    private String oldPayerRnn;
    // Регистрационный номер старого документа
    private String oldRegNumber;
    /**
     * Set on every OK press that gets past the first checks, even if the later document lookup
     * fails, so read it only when isOk is true.
     */
    private Declaration newDeclaration;

    public ReplaceFnoKindChooseDialog(String payerRnn, String regnumber) {
        super(
            SonoClientNP.getApplicationFrame(),
            GuiBundleHolder.getMessage(TSKeyHolder.RECALL_DIALOG_ENTER_NEW_DECLARATION_NUMBER),
            true);
        // The payer and number are stored after the components are built; this is harmless because
        // the listener reads them only when a button is clicked.
        initComponents();
        this.oldPayerRnn = payerRnn;
        this.oldRegNumber = regnumber;
    }

    private void initComponents() {
        ok = ComponentFactory.button(DesktopKeyHolder.DECLARATIONOPENDIALOG_CHOOSE_BTTN);
        cancel = ComponentFactory.button(CommonKeyHolder.CANCEL);

        ZwPanel panel = ContainerFactory.panel();
        panel.setLayout(new BorderLayout());
        ValidatorFactory vFactory = ValidatorFactory.getInstance();


        ZwBox box = ContainerFactory.box(false, false);
        regNumberField =
            ZFactory.labeledTextField(FnoCompletionKeyHolder.FNOREGNUMBERDIALOG_REG_NUMBER_LABEL);

        regNumberField.textField().setEditable(true);
        regNumberField.label().setFixWidth(LABEL_WIDTH);
        regNumberField.textField().setFixWidth(TEXT_FIELD_WIDTH);

        // Limits the number to at most 18 letters, digits or underscores and marks it as required.
        regNumberField.textField().addValidators(vFactory.getMaxLengthValidator(18, false),
            vFactory.getPatternValidator("[\\w\\d]*", false),
            vFactory.getNotEmptyValidator(true));

        box.add(regNumberField);

        ZwPanel bottom = ContainerFactory.panel();
        bottom.setLayout(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(ok);
        bottom.add(cancel);
        panel.getJComponent().add(bottom.getJComponent(), BorderLayout.SOUTH);
        panel.getJComponent().add(box.getJComponent(), BorderLayout.CENTER);

        add(panel);
        setSize(new Dimension(440, 100));

        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // One listener serves both buttons; it tells them apart by comparing the source
                // with the OK button's component.
                JComponent comp = (JComponent) e.getSource();
                boolean isValid = true;

                if (comp.equals(ok.getJComponent())) {
                    // The recalled number itself is refused with a warning before any lookup, and
                    // the dialog stays open.
                    if (regNumberField.getText().equals(oldRegNumber)) {
                        JOptionPane.showMessageDialog(ok.getJComponent(), GuiBundleHolder
                            .getMessage(TSKeyHolder.RECALL_NEW_DOC_REG_NUMBER_EQUAL_RECALL_REG_NUMBER),
                            GuiBundleHolder.getMessage(TSKeyHolder.RECALL_NOT_FIND_NEW_DOC_TITLE, new Object()),
                            JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    isValid = isValid(regNumberField.getText());
                    // When the lookup fails, an error names the entered number and the dialog
                    // stays open so it can be corrected.
                    if (!isValid) {
                        JOptionPane.showMessageDialog(ok.getJComponent(), GuiBundleHolder
                        .getMessage(TSKeyHolder.RECALL_NOT_FIND_NEW_DOC, regNumberField.getText()),
                            GuiBundleHolder.getMessage(TSKeyHolder.RECALL_NOT_FIND_NEW_DOC_TITLE, new Object()),
                            JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    setOk = true;
                } else {
                    setOk = false;
                }

                // Only a successful OK or Cancel reaches this line, and isValid is true on both
                // paths, so both hide the dialog.
                ReplaceFnoKindChooseDialog.this.setVisible(!isValid);
            }
        };

        ok.addActionListener(listener);
        cancel.addActionListener(listener);
    }

    // Ищет декларацию по регистрационному номеру, если нашел ищет документ по новому
    // регистрационному номеру отзыва, если нашел, запоминает его
    private boolean isValid(String regNumber) {
        // Empty text fails without calling either lookup.
        if (regNumber.length() == 0) {
            return false;
        }

        newDeclaration = SotoDelegate.getDeclarationFacade().findDeclarationByNumber(regNumber);

        if (null == newDeclaration) {
            return false;
        }
        String accountDepartmentCode =
            TSConstantsHelper.getInstance().getDepartmentCode();
        TsRecallDelegate delegate = new TsRecallDelegateImpl();
        // The document must match the new number, the old payer, the current department code and
        // the declaration's Cno together.
        newDocId =
            delegate.findDocumentIdByRecallNewRegNum(regNumber, oldPayerRnn, accountDepartmentCode,
                newDeclaration.getCno());
        // A declaration found without a matching recall document still counts as not found.
        if (null == newDocId) {
            return false;
        }

        return true;
    }

    public void show() {
        // Centres and shows the dialog held by the ZwDialog base.
        GuiUtils.centerAndShow(dialog);
    }

    public boolean isOk() {
        return setOk;
    }

    public Long getNewDocId() {
        return newDocId;
    }

    public Declaration getNewDeclaration() {
        return newDeclaration;
    }
}
