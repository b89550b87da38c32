package com.epam.sono.app.model.repdesigner.stereotype;

/**
 * Values are set only in the constructor and there are no setters, so one instance can be shared
 * by every FieldStereotype built from it.
 */
public class FieldStereotypeSettings {
    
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
    
    /**
     * Constructs FieldStereotypeSettings object.
     * @param name stereotype name
     * @param isMandatory whether the field is mandatory
     * @param isLengthFixed whether the field has a fixed length
     * @param minLength minimum field length
     * @param maxLength maximum field length
     * @param pattern validation pattern
     * @param mandatoryErrorMsg error message of isMandatory checking
     * @param lengthFixedErrorMsg error message of length fixed checking
     * @param minLengthErrorMsg error message of minimum field length checking
     * @param maxLengthErrorMsg error message of maximum field length checking
     * @param patternErrorMsg error message of pattern checking
     */
    public FieldStereotypeSettings(String name, boolean isMandatory, boolean isLengthFixed, 
                                   int minLength, int maxLength, String pattern,
                                   String mandatoryErrorMsg, String lengthFixedErrorMsg, 
                                   String minLengthErrorMsg, String maxLengthErrorMsg, 
                                   String patternErrorMsg) {
        // Values are stored as given. Nothing checks that minLength is at most maxLength or that
        // the strings are non-null.
        this.name = name;
        this.isMandatory = isMandatory;
        this.isLengthFixed = isLengthFixed;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.pattern = pattern;
        
        this.mandatoryErrorMsg = mandatoryErrorMsg;
        this.lengthFixedErrorMsg = lengthFixedErrorMsg;
        this.minLengthErrorMsg = minLengthErrorMsg;
        this.maxLengthErrorMsg = maxLengthErrorMsg;
        this.patternErrorMsg = patternErrorMsg;
    }

    /**
     * This name becomes FieldStereotype's name, which alone decides FieldStereotype equality and
     * hashing.
     */
    public String getName() {
        return name;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public boolean isLengthFixed() {
        return isLengthFixed;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getPattern() {
        return pattern;
    }

    public String getMandatoryErrorMsg() {
        return mandatoryErrorMsg;
    }

    public String getLengthFixedErrorMsg() {
        return lengthFixedErrorMsg;
    }

    public String getMinLengthErrorMsg() {
        return minLengthErrorMsg;
    }

    public String getMaxLengthErrorMsg() {
        return maxLengthErrorMsg;
    }

    public String getPatternErrorMsg() {
        return patternErrorMsg;
    }
}
