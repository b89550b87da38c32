/*
 * Shows a modal Swing dialog that either edits a taxpayer's VAT registration and deregistration
 * dates (when isDates is true) or cancels a deregistration (when it is false), in both cases with
 * a typed reason. The private constructor stores the arguments and runs init, which builds the
 * components into fields first and then attaches listeners and validators to them. On save, the
 * reason and the date checks run before a TaxPayerHelper call. Only a successful call sets
 * isNeedUpdate and disposes the dialog. Callers obtain it through getInstance, call show, and read
 * isNeedUpdate once the dialog closes.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.combined.TaxPeriodModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Диалог редактирования информации о регистрации или дерегистрации
 */
public final class VatRegEditFnoDataDialog implements IControllerLife, Controller {

    /**
     * Created in initStaticComponents as a modal dialog owned by the application frame; die hides
     * and disposes it.
     */
    private JDialog dialog;

    private ZwPanel content = ContainerFactory.box(false);

    private ZwBox main = ContainerFactory.box(false, true);

    /**
     * Created only in dates mode by createDateBox, so both choosers stay null when isDates is
     * false.
     */
    private ZwDateChooser regDateChooser;

    private ZwDateChooser removalDateChooser;

    private ZwTextArea baseArea;

    private ZwButton saveBtn;

    private ZwButton cancelBtn;

    /**
     * Chooses the mode: true edits the dates, false cancels the deregistration and shows no date
     * rows.
     */
    private boolean isDates;

    /**
     * The original dates seed the choosers and serve as the baseline in dateChangeValidate. A null
     * unregDate disables the removal chooser and skips its validation.
     */
    private Date regDate;

    private Date unregDate;

    private Long id;

    /**
     * Becomes true only after a helper call succeeds, and it is read through isNeedUpdate.
     */
    private boolean isNeedUpdate = false;

    /**
     * Sets only the initial state of the save button; from then on, setSaveBtnEnabled toggles it
     * from the reason text.
     */
    private boolean isBtnEnable = false;

    /**
     * Passes null for both dates, so in dates mode the removal chooser is disabled and its
     * validation is skipped.
     */
    public static VatRegEditFnoDataDialog getInstance(boolean isDates, Long id) {
        return new VatRegEditFnoDataDialog(isDates, id, null, null);
    }

    public static VatRegEditFnoDataDialog getInstance(boolean isDates, Long id, Date regDate, Date unregDate) {
        return new VatRegEditFnoDataDialog(isDates, id, regDate, unregDate);
    }

    public void show() {
        GuiUtils.centerAndShow(dialog);
    }

    /**
     * The dates and mode must be assigned before init, because component creation reads them.
     */
    private VatRegEditFnoDataDialog(boolean isDates, Long id, Date regDate, Date unregDate) {
        this.isDates = isDates;
        this.regDate = regDate;
        this.unregDate = unregDate;
        this.id = id;
        init();
    }

    /**
     * Hides and disposes the dialog; both the cancel button and a successful save call it.
     */
    @Override
    public void die(){
        dialog.setVisible(false);
        dialog.dispose();
    }

    @Override
    public void initData() {
        // Nothing to do
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    /**
     * Every component used here comes from initStaticComponents, so this must run after it; the
     * date choosers are touched only under isDates because they are null otherwise.
     */
    @Override
    public void initDynamicComponents() {

        saveBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Both checks must pass before any save. dateChangeValidate shows its own warning
                // and returns false when nothing changed.
                if (baseArea.validate() && dateChangeValidate()) {
                    if (isDates) {

                        try {
                            // The registration date must pass its validator. If a deregistration
                            // date exists, that date must also pass, and the registration date
                            // must not be later than it; equal dates are accepted.
                            if (regDateChooser.validate() && (unregDate == null || (removalDateChooser.validate() && regDateChooser.getDate().compareTo(removalDateChooser.getDate()) <= 0))) {
                                             // Both chooser dates are sent, including the removal
                                             // chooser's value when that chooser is disabled.
                                             TaxPayerHelper.editVatRegDates(id, regDateChooser.getDate(), removalDateChooser.getDate(), baseArea.getText());
                                             isNeedUpdate = true;
                                             die();
                            } else
                                if (unregDate != null && removalDateChooser.validate() && regDateChooser.getDate().compareTo(removalDateChooser.getDate()) <= 0) {
                                     // Reached when the removal date is present, valid and not
                                     // earlier than the registration date, so the first check
                                     // failed on the registration chooser's own validation.
                                     JOptionPane.showMessageDialog
                                           (getPanel(),
                                            GuiBundleHolder.getMessage(DesktopKeyHolder.VATREGEDITDATEDIALOG_MSG_FORMAT_DATE_NOT_CHANGE),
                                            GuiBundleHolder.getMessage(DesktopKeyHolder.VATREGEDITDATEDIALOG_TITLE_DATES),
                                            JOptionPane.WARNING_MESSAGE);
                                     } else {
                                         // Covers a removal date that fails validation or is
                                         // earlier than the registration date, and a failing
                                         // registration date when there is no deregistration date.
                                         JOptionPane.showMessageDialog
                                               (getPanel(),
                                                GuiBundleHolder.getMessage(DesktopKeyHolder.VATREGEDITDATEDIALOG_MSG_FORMAT_DATE_INCORRECT_PERIOD_BOUNDS),
                                                GuiBundleHolder.getMessage(DesktopKeyHolder.VATREGEDITDATEDIALOG_TITLE_DATES),
                                                JOptionPane.WARNING_MESSAGE);
                                     }
                        } catch (NoObjectException e1){
                            // Each of the three exceptions is shown as a warning with an empty
                            // title and leaves the dialog open with isNeedUpdate unchanged, so the
                            // user can retry.
                            JOptionPane.showMessageDialog(getPanel(), e1.getMessage(),
                                                          "", JOptionPane.WARNING_MESSAGE);
                        } catch (ActionNotPermittedException e1){
                            JOptionPane.showMessageDialog(getPanel(), e1.getMessage(),
                                                          "", JOptionPane.WARNING_MESSAGE);
                        } catch (SecurityException e1){
                            JOptionPane.showMessageDialog(getPanel(), e1.getMessage(),
                                                          "", JOptionPane.WARNING_MESSAGE);
                        }

                        } else {
                                try {
                                        // Cancel mode sends only the id and the reason, with no
                                        // dates.
                                        TaxPayerHelper.cancelVatUnRegistration(id, baseArea.getText());
                                        isNeedUpdate = true;
                                        die();
                                } catch (NoObjectException e1){
                                    JOptionPane.showMessageDialog(getPanel(), e1.getMessage(),
                                                                  "", JOptionPane.WARNING_MESSAGE);
                                } catch (ActionNotPermittedException e1){
                                    JOptionPane.showMessageDialog(getPanel(), e1.getMessage(),
                                                                  "", JOptionPane.WARNING_MESSAGE);
                                } catch (SecurityException e1){
                                    JOptionPane.showMessageDialog(getPanel(), e1.getMessage(),
                                                                  "", JOptionPane.WARNING_MESSAGE);
                                }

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

        if (isDates) {

            // Changing either date only re-evaluates whether the reason is filled in; date
            // correctness is checked on save.
            regDateChooser.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    setSaveBtnEnabled();
                }
            });

            removalDateChooser.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    setSaveBtnEnabled();
                }
            });

            // Computes the first day of next month. For example, on 31 January, adding a month
            // gives 28 or 29 February (Calendar clamps the day), and setting the day to the
            // minimum gives 1 February.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

            // The validator accepts dates from 01.01.1992 up to the first day of next month. This
            // is narrower than the chooser's selectable range, which ends at
            // TaxPeriodModel.MAX_ALLOWED_DATE.
            Validator dateValidatorVatRegistration = ValidatorFactory.getInstance()
                            .getDateValidator("dd.MM.yyyy",
                                              true,
                                              DateUtil.parseDate("01.01.1992", DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS),
                                              calendar.getTime());

            this.regDateChooser.addValidators(dateValidatorVatRegistration);
            // The removal date is validated only when a deregistration date existed, which matches
            // the removal chooser being disabled otherwise.
            if (this.unregDate != null) {
                this.removalDateChooser.addValidators(dateValidatorVatRegistration);
            }
        }

        // Only key release updates the save button, by which time the typed character is already
        // in the text.
        this.baseArea.addKeyListener(new KeyListener() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Nothing to do
            }

            @Override
            public void keyReleased(KeyEvent e) {
                setSaveBtnEnabled();
            }

            @Override
            public void keyTyped(KeyEvent e) {
                // Nothing to do
            }
        });

        // Limits the reason to 255 characters; baseArea.validate() checks this on save.
        baseArea.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(255, false));
    }

    @Override
    public void initStaticComponents() {
        // The title defaults to the cancel text and is replaced when the dialog edits dates.
        String title = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREGEDITDATEDIALOG_TITLE_CANCEL);
        if (isDates) {
            title = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREGEDITDATEDIALOG_TITLE_DATES);
        }
        // The third argument makes the dialog modal, so showing it holds input in the owner frame
        // until it is closed.
        dialog = new JDialog(AbstractSonoClient.getApplicationFrame(),
                             title, true);
        dialog.setSize(new Dimension(350,300));
        dialog.setResizable(false);
        // createMainBox fills the component fields before main is attached and before
        // initDynamicComponents uses them.
        createMainBox();
        content.add(main);
        dialog.add(content.getJComponent());
    }

    @Override
    public JPanel getPanel() {
        // Used as the parent component for every warning message shown by this dialog.
        return (JPanel)content.getJComponent();
    }

    /**
     * Static components must exist before dynamic listeners and validators are attached to them.
     */
    private void init() {
        initData();
        initStaticComponents();
        initDynamicComponents();
    }

    /**
     * Date rows are added only in dates mode, followed by the reason area and the buttons, with
     * struts for spacing between them.
     */
    private void createMainBox() {
        main.strut();
        if (isDates) {
            main.add(createDateBox(true));
            main.strut();
            main.add(createDateBox(false));
            main.strut();
        }
        main.add(createBaseBox());
        main.strut();
        main.add(createButtonBox());
        main.strut();
    }

    /**
     * Builds one labelled date row and, as a side effect, assigns regDateChooser when isReg is
     * true or removalDateChooser otherwise; each chooser starts at the original date.
     */
    private ZwBox createDateBox(boolean isReg) {
        ZwBox outerBox = ContainerFactory.box(true, false);
        ZwBox dateBox = ContainerFactory.box(true, false);
        ZwLabel dateLbl;
        if (isReg) {
            dateLbl = ComponentFactory.label(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_REG_DATE);
        } else {
            dateLbl = ComponentFactory.label(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_COLUMN_CERTIFICATE_UNREG_DATE);
        }
        dateBox.add(dateLbl);
        dateBox.glue();
        if (isReg) {
            regDateChooser = ComponentFactory.dateChooser(regDate);
            regDateChooser.setSelectableDateRange(DateUtil.parseDate("01.01.1992", DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS),
                                                  TaxPeriodModel.MAX_ALLOWED_DATE);
            dateBox.add(regDateChooser);
        } else {
            removalDateChooser = ComponentFactory.dateChooser(unregDate);
            removalDateChooser.setSelectableDateRange(DateUtil.parseDate("01.01.1992", DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS),
                                                      TaxPeriodModel.MAX_ALLOWED_DATE);
            if (unregDate == null) {
                removalDateChooser.setEnabled(false);
            }
            dateBox.add(removalDateChooser);
        }
        // The row is fixed at 230 by 20, and the trailing glue in outerBox pushes it to the left.
        dateBox.setFixSize(new Dimension(230, 20));
        outerBox.add(dateBox);
        outerBox.glue();

        return outerBox;
    }

    private ZwBox createBaseBox() {
        ZwBox baseBox = ContainerFactory.box(false, false);
        ZwLabel baseLbl = ComponentFactory.label(DesktopKeyHolder.HISTORYCONTROLLERCONST_TABLE_COLUMN_REASON);
        baseBox.add(baseLbl);
        baseBox.strut();

        // Assigns baseArea, which initDynamicComponents later uses for listeners and the length
        // validator.
        baseArea = ComponentFactory.textArea();
        ZwScrollPane pane = ContainerFactory.scrollPane(baseArea);
        baseBox.add(pane);

        return baseBox;
    }

    private ZwBox createButtonBox() {
        ZwBox baseBox = ContainerFactory.box(true, false);
        // Leading glue right-aligns the buttons; save starts disabled until a reason is typed.
        baseBox.glue();
        saveBtn = ComponentFactory.button(CommonKeyHolder.SAVE);
        saveBtn.setEnabled(isBtnEnable);
        cancelBtn = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        baseBox.add(saveBtn);
        baseBox.strut();
        baseBox.add(cancelBtn);

        return baseBox;
    }

    /**
     * Enables save only while the reason text is non-empty, so a text of length zero keeps it
     * disabled regardless of the dates.
     */
    private void setSaveBtnEnabled() {
        if (baseArea.getText().length() > 0) {
            saveBtn.setEnabled(true);
        } else {
            saveBtn.setEnabled(false);
        }
    }

    /**
     * In dates mode, this returns false and warns when the registration date is empty or unchanged
     * and the removal date is disabled, empty or unchanged. For example, if the stored
     * registration date is kept and there is no deregistration date, it warns. In cancel mode it
     * always returns true.
     */
    private boolean dateChangeValidate() {
           if (isDates &&
               (regDateChooser.getDate() == null ||
               regDateChooser.getDate().equals(regDate)) &&
               (!removalDateChooser.isEnabled() ||
               removalDateChooser.getDate() == null ||
               removalDateChooser.getDate().equals(unregDate))) {
               JOptionPane.showMessageDialog
               (getPanel(),
                GuiBundleHolder.getMessage(DesktopKeyHolder.VATREGEDITDATEDIALOG_MSG_FORMAT_DATE_NOT_CHANGE),
                "",
                JOptionPane.WARNING_MESSAGE);
               return false;
           }
           return true;
       }
}
