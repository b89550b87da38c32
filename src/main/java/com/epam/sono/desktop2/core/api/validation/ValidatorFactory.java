/*
 * Builds configured Validator instances for fields through one shared factory object. Each getter
 * creates a fresh validator and passes its parameter through init or setResourceKey before setting
 * the inputAfterError flag, so no validator object is shared between calls. Some methods return
 * arrays that combine a strict full-value pattern with a looser typing pattern whose error is
 * hidden. Two helpers attach the validators they build directly to a ZwTextComponent, or to a new
 * ComponentValidator for a password field. Every public method is synchronized on the single
 * instance.
 */
package com.epam.sono.desktop2.core.api.validation;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.ZwTextComponent;
import com.epam.sono.desktop2.core.api.validation.validator.BeforeDateValidator;
import com.epam.sono.desktop2.core.api.validation.validator.BinValidator;
import com.epam.sono.desktop2.core.api.validation.validator.DateOnlyValidator;
import com.epam.sono.desktop2.core.api.validation.validator.DateValidator;
import com.epam.sono.desktop2.core.api.validation.validator.EmailValidator;
import com.epam.sono.desktop2.core.api.validation.validator.FixedLengthValidator;
import com.epam.sono.desktop2.core.api.validation.validator.MaxLengthValidator;
import com.epam.sono.desktop2.core.api.validation.validator.MinLengthValidator;
import com.epam.sono.desktop2.core.api.validation.validator.MinSymbolsForFieldValidator;
import com.epam.sono.desktop2.core.api.validation.validator.NoDoubleSpaceValidator;
import com.epam.sono.desktop2.core.api.validation.validator.NotEmptyValidator;
import com.epam.sono.desktop2.core.api.validation.validator.NumberValidator;
import com.epam.sono.desktop2.core.api.validation.validator.PatternValidator;
import com.epam.sono.desktop2.core.api.validation.validator.RnnBinIinValidator;
import com.epam.sono.desktop2.core.api.validation.validator.RnnValidator;
import com.epam.sono.desktop2.core.api.validation.validator.StrictNotEmptyValidator;
import com.epam.sono.desktop2.core.api.validation.validator.StructureFieldValidator;
import com.epam.sono.desktop2.core.api.validation.validator.SumGroupValidator;

import java.util.Date;

public final class ValidatorFactory {

    /**
     * Private so that getInstance is the only way to obtain the factory.
     */
    private ValidatorFactory() {
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created when this nested class is first loaded,
     * which happens on the first getInstance call, and class initialization makes that creation
     * thread-safe without extra locking.
     */
    private static class SingletonValidatorFactory {

        private static final ValidatorFactory INSTANCE = new ValidatorFactory();
    }

    public static ValidatorFactory getInstance() {
        return SingletonValidatorFactory.INSTANCE;
    }

    /**
     * Each call returns a new NotEmptyValidator, so callers that need the same check on two fields
     * get two independent objects.
     */
    public synchronized Validator getNotEmptyValidator(boolean inputAfterError) {
        Validator validator = new NotEmptyValidator();
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    public synchronized Validator getStrictNotEmptyValidator(boolean inputAfterError) {
        Validator validator = new StrictNotEmptyValidator();
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    public synchronized Validator getNumberValidator(boolean inputAfterError) {
        Validator validator = new NumberValidator();
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    /**
     * The limit reaches the validator through init(int), the same route used by the min-length,
     * min-symbols and fixed-length builders below.
     */
    public synchronized Validator getMaxLengthValidator(int length, boolean inputAfterError) {
        Validator validator = new MaxLengthValidator();
        validator.init(length);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    public synchronized Validator getMinLengthValidator(int length, boolean inputAfterError) {
        Validator validator = new MinLengthValidator();
        validator.init(length);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    public synchronized Validator getMinSymbolsForFieldValidator(int length, boolean inputAfterError) {
        Validator validator = new MinSymbolsForFieldValidator();
        validator.init(length);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    public synchronized Validator getFixedLengthValidator(int length, boolean inputAfterError) {
        Validator validator = new FixedLengthValidator();
        validator.init(length);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    /**
     * Delegates to getPatternValidator; synchronized methods are reentrant, so the nested call on
     * the same lock does not block.
     */
    public synchronized Validator getOnlyLatinLetters(boolean inputAfterError) {
        return getPatternValidator(ValidatorConstants.PARAM_ONLY_LATIN_LETTERS, inputAfterError);
    }

    public synchronized Validator getStructureFieldValidator(boolean inputAfterError) {
        Validator validator = new StructureFieldValidator();
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    public synchronized Validator getEmailValidator(boolean inputAfterError) {
        Validator validator = new EmailValidator();
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    /**
     * The regex is stored through init; it can be any constant from ValidatorConstants or a
     * caller's own pattern.
     */
    public synchronized Validator getPatternValidator(String pattern, boolean inputAfterError) {
        Validator validator = new PatternValidator();
        validator.init(pattern);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }
    
    public synchronized Validator getNoDoubleSpaceValidator(boolean inputAfterError) {
        Validator validator = new NoDoubleSpaceValidator();
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    /**
     * Unlike most builders here, the RNN, BIN and combined RNN/BIN/IIN builders take no flag and
     * always set inputAfterError to true.
     */
    public synchronized Validator getRnnValidator() {

        Validator validator = new RnnValidator();
        validator.setInputAfterError(true);
        return validator;

    }

    public synchronized Validator getBinValidator() {

        Validator validator = new BinValidator();
        validator.setInputAfterError(true);
        return validator;

    }

    public synchronized Validator getRnnBinIInValidator() {

        Validator validator = new RnnBinIinValidator();
        validator.setInputAfterError(true);
        return validator;

    }

    /**
     * Returns the strict pattern first and the typing pattern second. The typing one is built with
     * the flag false and its error hidden, so a partial entry such as "1234" is accepted. The
     * strict one is built with true and needs all 12 digits, the letter and 5 digits.
     */
    public synchronized Validator[] getRnFnoValidator() {

        Validator inputPatternValidator = getPatternValidator(ValidatorConstants.PARAM_RN_FNO_TO_INPUT, false);
        inputPatternValidator.setHideError(Boolean.TRUE);
        Validator finalPatternValidator = getPatternValidator(ValidatorConstants.PARAM_RN_FNO, true);
        return new Validator[]{finalPatternValidator, inputPatternValidator};

    }

    /**
     * Same two-stage arrangement for FNO codes: "12" or "123." pass the typing pattern, while only
     * a full value such as "123.45" or "12345" passes the strict one.
     */
    public synchronized Validator[] getFnoCodeValidator() {

        Validator inputPatternValidator = getPatternValidator(ValidatorConstants.PARAM_FNO_CODE_TO_INPUT, false);
        inputPatternValidator.setHideError(Boolean.TRUE);
        Validator finalPatternValidator = getPatternValidator(ValidatorConstants.PARAM_FNO_CODE, true);
        return new Validator[]{finalPatternValidator, inputPatternValidator};

    }

    /**
     * Builds five validators in this array order: not empty, no excess spaces, starts with a
     * letter, allowed characters, no repeated separator. The last three each get their own
     * resource key, so every pattern failure maps to a distinct message.
     */
    public synchronized Validator[] getRoleNameValidators() {

        Validator emptyValidator = getNotEmptyValidator(true);
        Validator noExcessSpaceValidator = noExcessSpaceValidator();
        Validator checkSymbolsValidator = getPatternValidator(ValidatorConstants.PARAM_ONLY_RUSSIAN_LETTERS, true);
        checkSymbolsValidator.setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_ROLE_NAME);
        Validator checkBeginFromLetterValidator = getPatternValidator(ValidatorConstants.BEGIN_ONLY_LETTERS, true);
        checkBeginFromLetterValidator.setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_BEGIN_ROLE_NAME);
        Validator noDoubleSymbolsValidator = getPatternValidator(ValidatorConstants.PARAM_NOT_DOUBLE_SYMBOLS, true);
        noDoubleSymbolsValidator.setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_DOUBLE_SYMBOLS);
        return new Validator[]{emptyValidator, noExcessSpaceValidator, checkBeginFromLetterValidator, checkSymbolsValidator, noDoubleSymbolsValidator};

    }

    /**
     * The date builders pass the format pattern, plus optional bound dates or a message key, to
     * the matching init overload before the flag is set.
     */
    public synchronized DateValidator getDateValidator(String pattern, boolean inputAfterError) {
        DateValidator validator = new DateValidator();
        validator.init(pattern);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    public synchronized BeforeDateValidator getBeforeDateValidator(String pattern, boolean inputAfterError) {
        BeforeDateValidator validator = new BeforeDateValidator();
        validator.init(pattern);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    /**
     * Overload that also hands a message key to init.
     */
    public synchronized BeforeDateValidator getBeforeDateValidator(String pattern,
                                                                   boolean inputAfterError,
                                                                   ResourceKeyHolder messageKey) {
        BeforeDateValidator validator = new BeforeDateValidator();
        validator.init(pattern, messageKey);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    /**
     * Adds an upper date to the same init call.
     */
    public synchronized BeforeDateValidator getBeforeDateValidator(String pattern, boolean inputAfterError,
                                                                   ResourceKeyHolder messageKey, Date upperDate) {
        BeforeDateValidator validator = new BeforeDateValidator();
        validator.init(pattern, messageKey, upperDate);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    public synchronized DateOnlyValidator getDateOnlyValidator(String pattern, boolean inputAfterError) {
        DateOnlyValidator validator = new DateOnlyValidator();
        validator.init(pattern);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    /**
     * Passes a lower bound date along with the pattern.
     */
    public synchronized DateValidator getDateValidator(String pattern, boolean inputAfterError, Date lowerDate) {
        DateValidator validator = new DateValidator();
        validator.init(pattern, lowerDate);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    /**
     * Passes both a lower and an upper bound date to init.
     */
    public synchronized DateValidator getDateValidator(String pattern, boolean inputAfterError, Date lowerDate, Date upperDate) {
        DateValidator validator = new DateValidator();
        validator.init(pattern, lowerDate, upperDate);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    /**
     * The same min and max values go both to the constructor and, together with the message key,
     * to setResourceKey.
     */
    public synchronized Validator getSumGroupValidator(ResourceKeyHolder messageResKey, double sumMin, double sumMax, boolean inputAfterError) {
        Validator validator = new SumGroupValidator(sumMin, sumMax);
        validator.setResourceKey(messageResKey, sumMin, sumMax);
        validator.setInputAfterError(inputAfterError);
        return validator;
    }

    /**
     * Attaches validators to the field instead of returning them. With allowEmpty the order is
     * final spaces pattern, typing double-space check, then max length. Otherwise a not-empty
     * check comes first and the typing check precedes the final pattern. The typing and max-length
     * checks are built with the flag false, the final pattern and not-empty with true.
     */
    public synchronized void addLengthValidatorWithRestrictionsOnSpaces(ZwTextComponent field, int length, boolean allowEmpty) {

        Validator spacesInputValidator = getNoDoubleSpaceValidator(false);
        Validator spacesFinalValidator = getPatternValidator(ValidatorConstants.PARAM_SPACES_RESTRICT, true);
        Validator maxLengthValidator = getMaxLengthValidator(length, false);

        if (allowEmpty) {
            field.addValidators(spacesFinalValidator, spacesInputValidator, maxLengthValidator);
        } else {
            Validator notEmptyValidator = getNotEmptyValidator(true);
            field.addValidators(notEmptyValidator, spacesInputValidator, spacesFinalValidator, maxLengthValidator);
        }

    }

    /**
     * Uses the same pattern as the final spaces check above: words separated by single whitespace,
     * with no leading or trailing space.
     */
    public synchronized Validator noExcessSpaceValidator() {

        return getPatternValidator(ValidatorConstants.PARAM_SPACES_RESTRICT, true);

    }

    /**
     * Unlike the text-field helper, this creates a new ComponentValidator, registers the password
     * field's underlying JComponent with it and returns it for the caller to keep. No space rules
     * are added here, only max length, preceded by a not-empty check when allowEmpty is false.
     */
    public synchronized ComponentValidator setLengthValidator(ZwPasswordField field, int length, boolean allowEmpty) {
        ComponentValidator componentValidator = ComponentValidator.getNewInstance();
        Validator maxLengthValidator = getMaxLengthValidator(length, false);

        if (allowEmpty) {
            componentValidator.addValidators(field.getJComponent(), maxLengthValidator);
        } else {
            Validator notEmptyValidator = getNotEmptyValidator(true);
            componentValidator.addValidators(field.getJComponent(), notEmptyValidator, maxLengthValidator);
        }
        return componentValidator;

    }

}
