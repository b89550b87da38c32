/*
 * Runs a field's configured validators against a value, split into two passes. check runs only
 * validators whose isIntermediate() is false, and intermediateCheck runs only those where it is
 * true. Each ValidateDescriptor's validator type is resolved through ValidatorFactory. The first
 * failing validator throws ValidateException with that descriptor's message, so which message is
 * reported depends on the iteration order of the descriptor map.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.validation.ValidateDescriptor;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.logging.Logger;

/**
 * Throws ValidateException and intermediate error
 *
 * @see ValidateException
 */
public class FieldChecker {

    private static final Logger LOGGER = Logger.getLogger(FieldChecker.class);

    private FieldChecker() {
    }

    //для не промежуточных ошибок
    public static void check(Field field, String value) throws ValidateException {
        // A field with a null descriptor map passes without checks.
        if (field.getValidateDescriptors() != null) {
            for (ValidateDescriptor vd : field.getValidateDescriptors().values()) {
                Validator v = ValidatorFactory.getValidator(vd.getValidatorType());
                if (!v.isIntermediate() && !v.validate(field, value)) {
                    throwValidateException(vd, field.getFieldName());
                }
            }
        }
    }

    //для промежуточных ошибок
    public static void intermediateCheck(Field field, String value) throws ValidateException {
        if (field.getValidateDescriptors() != null) {
            for (ValidateDescriptor vd : field.getValidateDescriptors().values()) {
                Validator v = ValidatorFactory.getValidator(vd.getValidatorType());
                // Among the validators shown, only MaxLengthValidator reports itself as
                // intermediate, so this pass is the one that enforces maximum length.
                if (v.isIntermediate() && !v.validate(field, value)) {
                    throwValidateException(vd, field.getFieldName());
                }
            }
        }
    }

    private static void throwValidateException (ValidateDescriptor vd, String fieldName) throws ValidateException{
        String errorMessage = vd.getErrorMessage();
        // A descriptor with no message still fails the check: the problem is logged and the
        // exception carries an empty message.
        if (StringUtil.isNullObject(errorMessage)) {
            LOGGER.error("Incorrect form: validate descriptor {} of field {} has no error message ", vd.getValidatorType(),
                    fieldName);
            errorMessage = "";
        }
        throw new ValidateException(errorMessage);
    }
}
