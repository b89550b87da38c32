/*
 * Describes a preset for a report-designer field. A Stereotype value picks a field type and a
 * FieldStereotypeSettings preset, and the constructor copies the preset's values into mutable
 * fields. Callers can then overwrite those values with setters, or with initFromField, which pulls
 * the mandatory flag, lengths, pattern and validator error messages from a Field. differ works the
 * other way round and reports whether a Field's values depart from this object's. Identity rests
 * on the display name alone: equals, hashCode and toString all use name.
 */
package com.epam.sono.app.model.repdesigner.stereotype;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.validation.ValidateDescriptor;
import com.epam.sono.business.entity.validation.ValidatorType;

public class FieldStereotype {

    /**
     * Preset key. Its name() is what getStereotype returns and what FieldStereotypeFactory matches
     * by name.
     */
    private Stereotype stereotype;

    private FieldType fieldType;

    private String name;

    private boolean isMandatory;
    
    private boolean isLengthFixed;
    
    private int minLength;
    
    private int maxLength;
    
    private String pattern;

    private String mandatoryErrorMsg;
    
    private String lengthFixedErrorMsg;
    
    private String minLengthErrorMsg;
    
    private String maxLengthErrorMsg;
    
    private String patternErrorMsg;
    
    public FieldStereotype(Stereotype stereotype) {
        this.stereotype = stereotype;
        initData();
    }

    /**
     * Called once from the constructor, and every branch sets both fieldType and settings. A
     * Stereotype constant not listed falls to default, which gives UNKNOWN type and
     * DEFAULT_SETTINGS; a null stereotype makes the switch throw NullPointerException.
     */
    private void initData() {
        FieldStereotypeSettings settings;
        switch (stereotype) {
            case TEXT_EMPTY:
                fieldType = FieldType.TEXT;
                settings = FieldStereotypeConst.TEXT_EMPTY_SETTINGS;
                break;
            case TEXT_FIO:
                fieldType = FieldType.TEXT;
                settings = FieldStereotypeConst.TEXT_FIO_SETTINGS;
                break;
            case NUMERIC_EMPTY:
                fieldType = FieldType.NUMERIC;
                settings = FieldStereotypeConst.NUMERIC_EMPTY_SETTINGS;
                break;
            case NUMERIC_RNN:
                fieldType = FieldType.NUMERIC;
                settings = FieldStereotypeConst.NUMERIC_RNN_SETTINGS;
                break;
            case NUMERIC_OKED:
                fieldType = FieldType.NUMERIC;
                settings = FieldStereotypeConst.NUMERIC_OKED_SETTINGS;
                break;
            case NUMERIC_TCCODE:
                fieldType = FieldType.NUMERIC;
                settings = FieldStereotypeConst.NUMERIC_TCCODE_SETTINGS;
                break;
            case NUMERIC_SUM:
                fieldType = FieldType.NUMERIC;
                settings = FieldStereotypeConst.NUMERIC_SUM_SETTINGS;
                break;
            case NUMERIC_PERCENT:
                fieldType = FieldType.NUMERIC;
                settings = FieldStereotypeConst.NUMERIC_PERCENT_SETTINGS;
                break;
            case DATE_EMPTY:
                fieldType = FieldType.DATE;
                settings = FieldStereotypeConst.DATE_EMPTY_SETTINGS;
                break;
            case DATE_REPORTDATE:
                fieldType = FieldType.DATE;
                settings = FieldStereotypeConst.DATE_REPORTDATE_SETTINGS;
                break;
            default:
                fieldType = FieldType.UNKNOWN;
                settings = FieldStereotypeConst.DEFAULT_SETTINGS;
        }

        // Values are copied out of the shared preset, so later setters change only this instance
        // and leave the FieldStereotypeConst constants as declared.
        name = settings.getName();
        isMandatory = settings.isMandatory();
        isLengthFixed = settings.isLengthFixed();
        minLength = settings.getMinLength();
        maxLength = settings.getMaxLength();
        pattern = settings.getPattern();
        
        mandatoryErrorMsg = settings.getMandatoryErrorMsg();
        lengthFixedErrorMsg = settings.getLengthFixedErrorMsg();
        minLengthErrorMsg = settings.getMinLengthErrorMsg();
        maxLengthErrorMsg = settings.getMaxLengthErrorMsg();
        patternErrorMsg = settings.getPatternErrorMsg();
    }

    /**
     * Returns the enum constant's name, not the display name held in name.
     */
    public String getStereotype() {
        return stereotype.name();
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public void setLengthFixed(boolean isLengthFixed) {
        this.isLengthFixed = isLengthFixed;
    }

    public boolean isLengthFixed() {
        return isLengthFixed;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    public void setMandatoryErrorMsg(String mandatoryErrorMsg) {
        this.mandatoryErrorMsg = mandatoryErrorMsg;
    }

    public String getMandatoryErrorMsg() {
        return mandatoryErrorMsg;
    }

    public void setLengthFixedErrorMsg(String lengthFixedErrorMsg) {
        this.lengthFixedErrorMsg = lengthFixedErrorMsg;
    }

    public String getLengthFixedErrorMsg() {
        return lengthFixedErrorMsg;
    }

    public void setMinLengthErrorMsg(String minLengthErrorMsg) {
        this.minLengthErrorMsg = minLengthErrorMsg;
    }

    public String getMinLengthErrorMsg() {
        return minLengthErrorMsg;
    }

    public void setMaxLengthErrorMsg(String maxLengthErrorMsg) {
        this.maxLengthErrorMsg = maxLengthErrorMsg;
    }

    public String getMaxLengthErrorMsg() {
        return maxLengthErrorMsg;
    }

    public void setPatternErrorMsg(String patternErrorMsg) {
        this.patternErrorMsg = patternErrorMsg;
    }

    public String getPatternErrorMsg() {
        return patternErrorMsg;
    }

    /**
     * Always copies the mandatory flag. lengthFixed is copied only when the field is an
     * InputField; min length, max length and pattern are copied only when non-null, so a null
     * keeps the preset value. Error messages are then copied by validator type for MANDATORY,
     * MINLENGTH, MAXLENGTH and PATTERN, and other types are ignored. lengthFixedErrorMsg is never
     * set here, and if two descriptors share a type, the one iterated last wins.
     */
    public void initFromField(Field field) {
        setMandatory(field.isMandatory());
        if (field instanceof InputField) {
            InputField inputField = (InputField) field;
            setLengthFixed(inputField.isLengthFixed());
        }
        if (field.getMinLength() != null) {
            setMinLength(field.getMinLength());
        }
        if (field.getMaxLength() != null) {
            setMaxLength(field.getMaxLength());
        }
        if (field.getPattern() != null) {
            setPattern(field.getPattern());
        }

        for (ValidateDescriptor vd : field.getValidateDescriptors().values()) {
            // Validator types are matched by their name() strings.
            if (vd.getValidatorType().name().equals(ValidatorType.MANDATORY.name())) {
                setMandatoryErrorMsg(vd.getErrorMessage());
            }
            if (vd.getValidatorType().name().equals((ValidatorType.MINLENGTH.name()))) {
                setMinLengthErrorMsg(vd.getErrorMessage());
            }
            if (vd.getValidatorType().name().equals((ValidatorType.MAXLENGTH.name()))) {
                setMaxLengthErrorMsg(vd.getErrorMessage());
            }
            if (vd.getValidatorType().name().equals(ValidatorType.PATTERN.name())) {
                setPatternErrorMsg(vd.getErrorMessage());
            }
        }
    }

    /**
     * Returns true if any value the Field carries departs from this object. A field whose
     * stereotype is null is always reported as not differing. Null min length, max length or
     * pattern on the Field are skipped, as in initFromField.
     */
    public boolean differ(Field field) {
        boolean differ = false;
        if (field.getStereotype() != null) {
            if (field.isMandatory() != isMandatory()) {
                differ = true;
            }
            if (field instanceof InputField) {
                InputField inputField = (InputField) field;
                if (inputField.isLengthFixed() != isLengthFixed()) {
                    differ = true;
                }
            }
            // The Integer from the field is unboxed here, so this is a numeric comparison, not a
            // reference comparison.
            if ((field.getMinLength() != null) && (field.getMinLength() != getMinLength())) {
                differ = true;
            }
            if ((field.getMaxLength() != null) && (field.getMaxLength() != getMaxLength())) {
                differ = true;
            }
            if ((field.getPattern() != null) && (!field.getPattern().equals(getPattern()))) {
                differ = true;
            }

            for (ValidateDescriptor vd : field.getValidateDescriptors().values()) {
                // The descriptor's error message is dereferenced, so a null message throws
                // NullPointerException.
                if ((vd.getValidatorType().equals(ValidatorType.MANDATORY)) && 
                    (!vd.getErrorMessage().equals(getMandatoryErrorMsg()))) {
                    differ = true;
                }
                if ((vd.getValidatorType().equals(ValidatorType.MINLENGTH)) && 
                    (!vd.getErrorMessage().equals(getMinLengthErrorMsg()))) {
                    differ = true;
                }
                if ((vd.getValidatorType().equals(ValidatorType.MAXLENGTH)) && 
                    (!vd.getErrorMessage().equals(getMaxLengthErrorMsg()))) {
                    differ = true;
                }
                if ((vd.getValidatorType().equals(ValidatorType.PATTERN)) && 
                    (!vd.getErrorMessage().equals(getPatternErrorMsg()))) {
                    differ = true;
                }
            }
        }
        // There is no early return: every check runs even after a difference is found, and the
        // result is the same either way.
        return differ;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int hashCode() {
        // Hash and equality use name only, so two instances from different stereotypes that share
        // a display name are equal. Calling setName on an instance held in a hash-based collection
        // changes its hash and makes it unfindable there.
        return name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FieldStereotype)) {
            return false;
        }
        return name.equals(((FieldStereotype) obj).getName());
    }
    
}
