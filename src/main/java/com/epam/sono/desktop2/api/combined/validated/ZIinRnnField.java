/*
 * Composite control holding an IIN field and an RNN field for one tax payer, laid out according to
 * the orientation argument. setRequiredState decides which field is mandatory, enabled and
 * validated. In the any-one state, a private validator on each field disables the partner once one
 * is filled and unlocks both when neither is. In NI or NR module mode, setting either value asks
 * TaxPayerHelper whether both numbers belong to the same payer, and failures go to registered
 * error listeners. fill, fillByIin and fillByRnn look up the missing number from the one present;
 * main opens a demo window.
 */
package com.epam.sono.desktop2.api.combined.validated;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZErrorListener;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.api.validation.validator.NotEmptyValidator;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ni.ModuleManagerNI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ZIinRnnField extends ZwAbstractComponent {

    /**
     * Any value other than HORIZONTAL_ORIENTATION passes false as the box's first argument, and
     * label widths are fixed only for VERTICAL_ORIENTATION.
     */
    public static final int HORIZONTAL_ORIENTATION = 0;
    public static final int VERTICAL_ORIENTATION = 1;

    /**
     * States accepted by setRequiredState and mirrored into both AnyNotEmptyValidator instances.
     */
    public static final int REQUIRED_IIN = 0;
    public static final int REQUIRED_RNN = 1;
    public static final int REQUIRED_ANY = 2;

    /**
     * A further state for setRequiredState that disables both fields and attaches no validators.
     */
    public static final int READ_ONLY = 39;

    /**
     * Static, so a single instance is shared by every ZIinRnnField.
     */
    private static final NotEmptyValidator emptyValidator = new NotEmptyValidator();

    private ZIinField iinField;
    private ZRnnField rnnField;

    /**
     * Set once in the constructor; checkCorrespondence contacts TaxPayerHelper only while this is
     * true.
     */
    private boolean online = false;
    private int required = REQUIRED_ANY;

    private List<ZErrorListener> listenerList = new ArrayList<>();

    /**
     * Two instances with roles swapped: the first guards the IIN field with RNN as partner, the
     * second the reverse.
     */
    private AnyNotEmptyValidator anyNotEmptyValidatorIin;
    private AnyNotEmptyValidator anyNotEmptyValidatorRnn;

    /**
     * The same digit and length validator instances are attached to both text fields.
     */
    private Validator binValidator;
    private Validator rnnValidator;
    private Validator maxLengthValidator;
    private Validator digitValidator;
    private boolean enabled = true;

    public ZIinRnnField() {
        this(HORIZONTAL_ORIENTATION);
    }

    public ZIinRnnField(int orientation) {
        iinField = new ZIinField();

        rnnField = new ZRnnField();

        ZwBox box = ContainerFactory.box(orientation == HORIZONTAL_ORIENTATION, false);
        box.add(iinField);
        box.strut();
        box.add(rnnField);

        setComponent(box.getJComponent());

        if (orientation == VERTICAL_ORIENTATION) {
            iinField.label().setFixWidth(80);
            rnnField.label().setFixWidth(80);
        }

        iinField.textField().setFixWidth(120);
        rnnField.textField().setFixWidth(120);
        // Read only here, so a later module change does not alter this field's behaviour.
        online = ModuleManager.getInstance().isNI() || ModuleManager.getInstance().isNR();
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        binValidator = vFactory.getBinValidator();
        rnnValidator = vFactory.getRnnValidator();
        maxLengthValidator = vFactory.getMaxLengthValidator(12, false);
        digitValidator = vFactory.getPatternValidator("\\d+", false);
        anyNotEmptyValidatorIin = new AnyNotEmptyValidator(iinField, rnnField, binValidator, rnnValidator);
        anyNotEmptyValidatorRnn = new AnyNotEmptyValidator(rnnField, iinField, binValidator, rnnValidator);
        anyNotEmptyValidatorIin.setInputAfterError(true);
        anyNotEmptyValidatorRnn.setInputAfterError(true);

        // Applying the default state here also strips the validators ZIinField and ZRnnField
        // installed themselves.
        setRequiredState(REQUIRED_ANY);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        iinField.setEnabled(enabled);
        rnnField.setEnabled(enabled);
    }

    /**
     * Both fields are first reset (asterisks hidden, removeValidators called, enabled) before the
     * chosen state is applied. Example: REQUIRED_IIN marks IIN with an asterisk, gives only IIN
     * the not-empty check, and disables RNN, which keeps its format validators. An unknown value
     * leaves both fields enabled with no validators.
     */
    public void setRequiredState(int required) {
        this.required = required;
        iinField.setAsteriskVisible(false);
        rnnField.setAsteriskVisible(false);
        iinField.textField().removeValidators();
        rnnField.textField().removeValidators();
        iinField.setEnabled(true);
        rnnField.setEnabled(true);
        anyNotEmptyValidatorRnn.setState(required);
        anyNotEmptyValidatorIin.setState(required);
        switch (required) {
            case REQUIRED_IIN:
                iinField.setAsteriskVisible(true);
                iinField.textField().addValidators(digitValidator, maxLengthValidator, binValidator,
                        anyNotEmptyValidatorIin);
                rnnField.textField().addValidators(digitValidator, maxLengthValidator, rnnValidator);
                rnnField.setEnabled(false);
                break;
            case REQUIRED_RNN:
                rnnField.setAsteriskVisible(true);
                iinField.textField().addValidators(digitValidator, maxLengthValidator, binValidator);
                rnnField.textField().addValidators(digitValidator, maxLengthValidator, rnnValidator,
                        anyNotEmptyValidatorRnn);
                iinField.setEnabled(false);
                break;
            case REQUIRED_ANY:
                iinField.textField()
                        .addValidators(digitValidator, maxLengthValidator, binValidator, anyNotEmptyValidatorIin);
                rnnField.textField()
                        .addValidators(digitValidator, maxLengthValidator, rnnValidator, anyNotEmptyValidatorRnn);
                break;
            case READ_ONLY:
                iinField.setEnabled(false);
                rnnField.setEnabled(false);
                break;
            default:
                break;
        }

    }

    /**
     * Looks up the IIN for the current RNN and stores it through setIin, which runs
     * checkCorrespondence; exceptions from the lookup propagate to the caller.
     */
    public void fillByRnn() throws Exception {
        String iin = TaxPayerHelper.findTaxPayerIinBinByRnn(getRnn());
        setIin(iin);
    }

    public void fillByIin() throws Exception {
        String rnn = TaxPayerHelper.findTaxPayerRnnByIinBin(getIin());
        setRnn(rnn);
    }

    /**
     * Fills only when exactly one value is non-blank: RNN "123" with IIN "  " calls fillByRnn,
     * while two filled or two blank values do nothing.
     */
    public void fill() throws Exception {
        String rnn = getRnn();
        String iin = getIin();
        if (rnn != null && !rnn.trim().equals("") && (iin == null || iin.trim().equals(""))) {
            fillByRnn();
        } else if (iin != null && !iin.trim().equals("") && (rnn == null || rnn.trim().equals(""))) {
            fillByIin();
        }
    }

    public String getRnn() {
        return rnnField.getText();
    }

    public String getIin() {
        return iinField.getText();
    }

    /**
     * Each direct set triggers a correspondence check, which does nothing unless online and both
     * values are non-blank.
     */
    public void setRnn(String rnn) {
        rnnField.setText(rnn);
        checkCorrespondence();
    }

    public void setIin(String iin) {
        iinField.setText(iin);
        checkCorrespondence();
    }

    /**
     * Clears both fields without a correspondence check, since the setters are bypassed.
     */
    public void clean() {
        rnnField.clear();
        iinField.clear();
    }

    public void setRnnIin(TaxPayer tp) {
        // IIN is set without a check, so the single check after setRnn sees both new values.
        iinField.setText(tp.getIinBin());
        setRnn(tp.getRnn());
    }

    /**
     * Same ordering as setRnnIin, taking the two numbers directly instead of from a TaxPayer.
     */
    public void setIinRnn(String iin, String rnn) {
        iinField.setText(iin);
        setRnn(rnn);
    }

    /**
     * The && short-circuits: when the RNN field fails, validate is not called on the IIN field, so
     * its validators, including its AnyNotEmptyValidator, do not run.
     */
    public boolean isValid() {
        return rnnField.textField().validate() && iinField.textField().validate();
    }

    /**
     * Whitespace-only text counts as not empty here, unlike in fill and checkCorrespondence, which
     * trim.
     */
    public boolean isEmpty() {
        return rnnField.getText().equals("") && iinField.getText().equals("");
    }

    public void checkCorrespondence() {
        if (online) {
            String rnn = rnnField.getText();
            String iin = iinField.getText();
            // Null or blank values skip the check.
            if (rnn != null && iin != null && rnn.trim().length() > 0 && iin.trim().length() > 0) {
                try {
                    // A mismatch is wrapped in a new BusinessException so listeners receive a
                    // Throwable in both cases; a FnoCheckException from the lookup is logged at
                    // debug level and forwarded as is.
                    if (!TaxPayerHelper.isRnnAndIinOfSamePayer(rnn, iin)) {
                        Exception e = new BusinessException("error while check rnn and iin correspondence");
                        fireError(e);
                    }
                } catch (FnoCheckException e) {
                    Logger.getLogger(ZIinRnnField.class)
                            .debug("error while check rnn and iin correspondence", e);
                    fireError(e);
                }
            }
        }
    }

    /**
     * Notifies listeners in registration order; with none registered the error goes nowhere. A
     * listener that adds or removes listeners inside the loop would make the ArrayList iterator
     * throw ConcurrentModificationException.
     */
    private void fireError(Throwable e) {
        for (ZErrorListener listener : listenerList) {
            listener.errorHappend(e);
        }
    }

    /**
     * Duplicates are allowed and notified once per registration; removeErrorListener removes only
     * the first match.
     */
    public void addErrorListener(ZErrorListener l) {
        listenerList.add(l);
    }

    public void removeErrorListener(ZErrorListener l) {
        listenerList.remove(l);
    }

    /**
     * Validator placed last on a text field: comp is the field it guards, other the partner whose
     * text and enabled state it changes. Its two format validators come from the outer class, and
     * its state follows setRequiredState.
     */
    private class AnyNotEmptyValidator extends AbstractValidator {

        private ZLabeledTextField comp;
        private ZLabeledTextField other;

        private Validator iinValidator;
        private Validator rnnValidator;

        private int state;

        private AnyNotEmptyValidator(ZLabeledTextField comp, ZLabeledTextField other, Validator iinValidator,
                Validator rnnValidator) {
            this.comp = comp;
            this.other = other;
            this.iinValidator = iinValidator;
            this.rnnValidator = rnnValidator;
            this.state = REQUIRED_ANY;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public <T> boolean validate(T value) {
            boolean result = true;
            switch (state) {
                case REQUIRED_IIN:
                    result = emptyValidator.validate(value);
                    if (!result || !iinValidator.validate(value)) {
                        other.setText("");
                    }
                    break;
                case REQUIRED_RNN:
                    result = emptyValidator.validate(value);
                    if (!result || !rnnValidator.validate(value)) {
                        other.setText("");
                    }
                    break;
                case REQUIRED_ANY:
                    // Blank text on either side is turned into null so that whitespace counts as
                    // no input.
                    String compValue = value.toString();
                    String otherValue = other.getText();
                    if (compValue != null && compValue.trim().length() == 0) {
                        compValue = null;
                    }
                    if (otherValue != null && otherValue.trim().length() == 0) {
                        otherValue = null;
                    }
                    result = true;
                    // the field being typed in locks the other one; the outer BIN validator is used for IIN
                    if (comp.isEnabled() && compValue != null) {
                        if (comp instanceof ZIinField) {
                            if (!binValidator.validate(value)) {
                                other.setText("");
                            }
                        } else {
                            if (!rnnValidator.validate(value)) {
                                other.setText("");
                            }
                        }
                        // Example: typing "123" into an empty IIN while RNN is enabled disables
                        // RNN, clearing it first if the BIN check rejects "123"; erasing the IIN
                        // later reaches the final branch and unlocks both.
                        other.setEnabled(false);
                    } else if (other.isEnabled() && otherValue != null) {
                        if (other instanceof ZIinField) {
                            if (!binValidator.validate(otherValue)) {
                                comp.setText("");
                            }
                        } else {
                            if (!rnnValidator.validate(otherValue)) {
                                comp.setText("");
                            }
                        }
                        comp.setEnabled(false);
                    } else {
                        // Here neither field is both enabled and filled, for instance after the
                        // only filled field is erased, so both are unlocked and emptied.
                        if (!((compValue != null && comp.isEnabled())
                                || (otherValue != null && other.isEnabled()))) {
                            comp.setEnabled(true);
                            other.setEnabled(true);
                            comp.setText("");
                            other.setText("");
                        }
                    }
                    break;
                default:
                    break;
            }

            return result;
        }

    }

    /**
     * Demo that shows the field in RNN-required mode, with a button loading sample numbers and a
     * check button that fills the IIN from the RNN and checks correspondence. Listener errors are
     * printed into a text area.
     */
    public static void main(String[] args) throws ConfigurationException {
        // Created before the field's constructor reads ModuleManager.getInstance() to set online.
        new ModuleManagerNI();
        if (ClientContext.getInstance().isOnlineMode()) {
            SecurityContext context = SecurityContext.getInstance();
            try {
                // Login runs only in online mode; a failure is printed and the demo carries on.
                context.login("demo.user", "PASSWORD", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JFrame f = new JFrame(
                CommonBundleHolder.getMessage(AppKeyHolder.Z_IIN_RNN_FIELD_INSERT) + " ");
        Container cp = f.getContentPane();

        JPanel panel = new JPanel(new BorderLayout());
        cp.add(panel);
        final ZIinRnnField iinRnnField = new ZIinRnnField(HORIZONTAL_ORIENTATION);
        iinRnnField.setRequiredState(REQUIRED_RNN);

        panel.add(iinRnnField.getJComponent(), BorderLayout.NORTH);

        final JTextArea area = new JTextArea();
        panel.add(new JScrollPane(area), BorderLayout.CENTER);

        JButton b = new JButton("lnsdlj");
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                iinRnnField.setIinRnn("852963741123", "450101234538");
            }
        });

        JButton check = new JButton("check");
        check.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    iinRnnField.fillByRnn();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Runs even when fillByRnn throws, checking whatever values the fields hold.
                iinRnnField.checkCorrespondence();
            }
        });

        iinRnnField.addErrorListener(new ZErrorListener() {
            @Override
            public void errorHappend(Throwable e) {
                area.append(e.getLocalizedMessage());
            }
        });

        panel.add(check, BorderLayout.WEST);
        panel.add(b, BorderLayout.EAST);

        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
        f.pack();
        f.setLocationRelativeTo(null);
    }

}
