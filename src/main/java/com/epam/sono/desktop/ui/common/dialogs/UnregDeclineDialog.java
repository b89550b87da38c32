/*
 * Builds the panel where a user enters the reason for a negative decision on a deregistration
 * request, and submits that decision. One constructor takes the taxpayer identifiers from a
 * CDeclaration's form data; the other takes them directly, along with the application date.
 * initStaticComponents builds the read-only identifier fields, the reason area and the decline and
 * cancel buttons into the bordered panel that getPanel returns. Decline submits through
 * TaxPayerHelper.unregDecline and, on success, switches the declaration to review mode and
 * disposes the host dialog. The class is also a window listener that moves focus to the reason
 * area; it needs initStaticComponents to have run before any window event arrives.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Диалоговое окно для отрицательного решения на снятие с учета.
 */
public class UnregDeclineDialog implements IControllerLife, Controller, WindowListener {

    /**
     * ограничение в 255 символов
     */
    private static final int EXPLANATION_TEXT_LENGTH = 255;

    private String rnn;
    private String iin;
    private String regNumber;

    private CDeclaration declaration;

    /**
     * Only the second constructor sets this date; with the first constructor it stays null and is
     * passed to unregDecline as null.
     */
    private Date recieptDate;

    private JDialog dialog;

    private FnoDataDelegate delegate = new FnoDataDelegateImpl();

    /**
     * Основное текстовое поле для причины отказа
     */

    private ZwTextArea reasonText;

    /**
     * Основная панель диалогового окна
     */
    private ZwBorderedPanel main;

    /**
     * Created in createToolbar, and enabled or disabled by the reason area's key listener.
     */
    private ZwButton decline;

    /**
     * rnn and iin come from the first form of the declaration's data. regNumber is the trimmed
     * register number, or "" when there is no document. The declaration is kept so that a
     * successful decline can unlock it.
     */
    public UnregDeclineDialog(CDeclaration declaration, JDialog dialog) {

        this.declaration = declaration;
        this.dialog = dialog;

        rnn = FnoDataHelper.getRnnOnFirstForm(declaration.getFnoModel().getFnoData());
        iin = FnoDataHelper.getIinBinOnFirstForm(declaration.getFnoModel().getFnoData());
        regNumber = declaration.getFnoModel().getFnoData().getDocument() != null ? declaration.getFnoModel().getFnoData().getDocument().getRegisterNumber().trim() : "";
    }

    /**
     * Конструктор по данным налогоплательщика
     *
     * @param regNumber   регистрационный номер документа
     * @param rnn         РНН налогоплательщика
     * @param iinBin      ИИН налогоплательщика
     * @param dialog      диалоговое окно, в котором отображается панель
     * @param recieptDate дата заявления
     */
    public UnregDeclineDialog(String regNumber, String rnn, String iinBin, JDialog dialog, Date recieptDate) {
        // declaration stays null here, so a successful decline skips the unlock and review-mode
        // steps.
        this.regNumber = regNumber;
        this.dialog = dialog;
        this.rnn = rnn;
        this.iin = iinBin;
        this.recieptDate = recieptDate;

    }

    /**
     * Создание кнопок действий внизу диалогового окна
     *
     * @return панель с кнопками действий
     */

    protected ZwBox createToolbar() {
        // The glue added before the buttons pushes them toward the right end of the box.
        ZwBox buttonPanel = ContainerFactory.box(true, true);
        buttonPanel.glue();

        decline = ComponentFactory.button(DialogsKeyHolder.DECLINE_MAKEDECLINE);

        // Stays disabled until a key release leaves some text in the reason area.
        decline.setEnabled(false);

        buttonPanel.add(decline);

        decline.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Lengths from 1 to 255 inclusive are accepted: 255 characters go through, while
                // an empty text or 256 characters shows a warning that includes the limit.
                if (reasonText.getText().length() <= EXPLANATION_TEXT_LENGTH && reasonText.getText().length() != 0) {

                    // On a BusinessException its message is shown and the method returns, so the
                    // dialog stays open for another try and the declaration is not changed.
                    try {
                        TaxPayerHelper.unregDecline(rnn, regNumber, reasonText.getText(), recieptDate);
                    } catch (BusinessException ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage(), "", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(DialogsKeyHolder.DECLINE_ALLRIGHT), GuiBundleHolder.getMessage(DesktopKeyHolder.DECLINEACTIONLISTENER_UNREG_DECLINEDIALOG_SETTITLE), JOptionPane.INFORMATION_MESSAGE);

                    // Runs only when the declaration constructor was used: it unlocks the
                    // document, puts its model in REVIEW mode and hides its buttons.
                    if (declaration != null) {
                        declaration.unlockCurrentDoc();
                        declaration.getFnoModel().setEditable(EditorMode.REVIEW);
                        declaration.setButtonsVisible(false);
                    }
                    die();
                } else {
                    JOptionPane.showMessageDialog(dialog, GuiBundleHolder.getMessage(DialogsKeyHolder.DECLINE_EXPLANATION_WARNING, EXPLANATION_TEXT_LENGTH), GuiBundleHolder.getMessage(CommonKeyHolder.ERROR), JOptionPane.WARNING_MESSAGE);
                }
            }
        });

        ZwButton cancel = ComponentFactory.button(DialogsKeyHolder.DECLINE_CANCEL);
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                die();
            }
        });
        buttonPanel.add(cancel);

        return buttonPanel;
    }

    /**
     * Создание панели с данными налогоплательщика
     *
     * @return панель с данными налогоплательщика
     */
    private ZwBox createCommonDataPanel() {

        ZLabeledTextField iinComp = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INN, 52);
        ZLabeledTextField rnnComp = ZFactory.labeledTextFieldWithoutBorder(CommonKeyHolder.RNN, 82);

        iinComp.setText(iin);
        rnnComp.setText(rnn);

        ZwLabel lblReasonText = ComponentFactory.label(DialogsKeyHolder.UNREG_DECLINE_EXPLANATION);
        reasonText = ComponentFactory.textArea();
        // Only keyReleased has a body; it runs after each key, so the button follows the text as
        // it is typed or deleted.
        reasonText.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {

            }

            @Override
            public void keyPressed(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {
                // isTextEmpty returns true when the text is not empty, so the decline button is
                // enabled exactly when there is some reason text.
                if (isTextEmpty()) {
                    decline.setEnabled(true);
                } else {
                    decline.setEnabled(false);
                }

            }
        });

        ZwScrollPane reasonScrollPane = ContainerFactory.scrollPane(reasonText);

        ZwBox panel = ContainerFactory.box(true, false);
        ZwBox addPanel = ContainerFactory.box(false, false);


        addPanel.strut(5);
        addPanel.add(iinComp);
        addPanel.add(rnnComp);
        addPanel.strut(5);
        addPanel.add(lblReasonText);
        addPanel.add(reasonScrollPane);
        addPanel.strut(5);

        panel.add(addPanel);
        ZwBox indent = ContainerFactory.box(false, true);
        indent.add(panel);

        return indent;
    }

    /**
     * Returns true only when the text is non-null and not ""; a null text gives false, because
     * "".equals(null) is false and the null check that follows then fails.
     */
    private boolean isTextEmpty() {
        String s = reasonText.getText();
        if (!"".equals(s) && s != null) {
            return true;
        }
        return false;

    }


    /**
     * Init static components
     */
    @Override
    public void initStaticComponents() {

        // createCommonDataPanel runs before createToolbar, so reasonText already exists when the
        // decline handler is wired up.
        main = ContainerFactory.panelBordered();

        ZwBox box = ContainerFactory.box(false, false);

        box.add(createCommonDataPanel());
        box.add(createToolbar());

        box.strut(5);

        main.addCenter(box);
    }

    /**
     * Init dynamic components
     */
    @Override
    public void initDynamicComponents() {
    }

    /**
     * Init data
     */
    @Override
    public void initData() {
    }

    /**
     * Возвращает основную панель диалогового окна
     */
    @Override
    public JPanel getPanel() {
        return (JPanel) main.getJComponent();
    }

    /**
     * Свой метод die() для закрытия окна
     */
    @Override
    public void die() {
        // Disposes only the host dialog that was passed to the constructor; this panel builds no
        // window of its own.
        dialog.dispose();
    }

    /**
     * Установка фокуса на поле причины отказа при открытии окна
     */
    @Override
    public void windowOpened(WindowEvent e) {

        // Both requests are made when the window first opens, and windowActivated repeats one of
        // them each time the window comes back to the front.
        reasonText.getJComponent().requestFocusInWindow();
        reasonText.getJComponent().requestFocus();

    }

    @Override
    public void windowClosing(WindowEvent e) {
    }

    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowActivated(WindowEvent e) {
        reasonText.getJComponent().requestFocus();
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Возвращает текст причины отказа
     *
     * @return текст основного текстового поля
     */
    private String getCheckedReasonsText() {
        StringBuilder sb = new StringBuilder();

        return reasonText.getText();
    }

    /**
     * Вспомогательный метод для обеспечения расстановки точек с запятыми в
     * заготовленном тексте
     *
     * @param reasonsText заготовленный текст
     * @param reason      причина отказа, которая вводится
     * @return причину без изменений, если заготовленный текст пуст, иначе
     * причину со строчной первой буквой и предшествующей точкой с запятой
     */
    private String formatReason(String reasonsText, String reason) {
        // Only the length of reasonsText is checked, so it must not be null; the result is the
        // fragment for the caller to append. For example, an empty reasonsText returns reason as
        // it is, and any other value returns "; " followed by reason with its first letter
        // lowercased.
        return (reasonsText.length() == 0) ? reason : "; " + StringUtil.lowercaseFirstLetter(reason);
    }

}
