/*
 * Checks a non-empty value against a regular expression, requiring the whole value to match. It
 * picks its message from the expression text unless a caller has supplied one. init compiles the
 * expression into one reusable matcher, which validate resets for each value. The two overridden
 * setters raise a flag that makes getResourceMap return the stored message instead of deriving
 * one.
 */
package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validation field on regular expression.
 *
 */
public class PatternValidator extends AbstractValidator {

    /**
     * Pattern for validation.
     */
    private String pattern;

    /** Matcher is used to validation on regular expression. */
    private Matcher matcher;

    /** Flag which mark if message was set like constant or after mapping. */
    private boolean isSetMessage = false;

    /** Not empty validator use as delegate to validation null or empty value. */
    private NotEmptyValidator notEmptyValidator = new NotEmptyValidator();

    /**
     * {@inheritDoc}
     * 
     * @see Validator#init(Object...)
     */
    @Override
    public void init(Object... params) {
        // The first parameter's text becomes the expression; an invalid expression makes compile
        // throw at init rather than during validation.
        this.pattern = params[0].toString();
        Pattern compiledPattern = Pattern.compile(pattern);
        // The matcher starts on empty input and is only rebound by reset, so no new matcher is
        // built per call.
        matcher = compiledPattern.matcher("");
    }

    /**
     * {@inheritDoc}
     * 
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        // Null and empty input pass, leaving whether a value is required to a separate validator.
        if (notEmptyValidator.validate(val)) {
            matcher.reset(val.toString());
            // matches() requires the whole value to fit: with \d+, "12a" fails even though its
            // prefix matches.
            return matcher.matches();
        } else {
            return true;
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see Validator#getResourceMap()
     */
    @Override
    public Map<ResourceKeyHolder, Object[]> getResourceMap() {
        // Once a message is set explicitly it wins for the rest of this instance's life, because
        // nothing clears the flag.
        if (isSetMessage) {
            return super.getResourceMap();
        }
        ResourceKeyHolder key;
        Object[] params = null;
        // Known expressions are recognized by exact text, so an equivalent expression written
        // differently falls through to the generic message. Reaching this point needs init to have
        // set the pattern.
        if (pattern.equals("\\d+")) {
            key = CommonKeyHolder.VALIDATOR_FIELD_MUST_CONTAIN_ONLY_DIGITS;
        } else if (pattern.equals("[a-zA-Z]*")) {
            key = CommonKeyHolder.VALIDATOR_FIELD_MUST_CONTAIN_ONLY_LATIN_LETTERS;
        } else if (pattern.equals("(\\-?\\d{1,16}+\\.?)|(\\-?\\d{1,16}+\\.\\d{1,2}+)")
                || pattern.equals("(\\d{0,16}+)|(\\-?\\d{1,16}+)|(\\-?\\d{1,16}+\\.\\d{1,2}+)")) {
            key = CommonKeyHolder.VALIDATOR_FIELD_MUST_HAVE_MONEY_FORMAT;
        } else if (pattern.equals("dd.MM.yyyy")) {
            key = CommonKeyHolder.VALIDATOR_FIELD_MUST_HAVE_DATE_FORMAT;
            // Only the date case passes an argument, the pattern itself; every other key gets null
            // arguments.
            params = new Object[] { pattern };
        } else if (pattern.equals("([0]\\.[1-9])|([1-9]\\d?)|([1-9]\\d?\\.\\d)|([1][0]{2})|([1][0]{2}\\.[0])")
                || pattern.equals("([0])|([0]\\.[1-9]?)|([1-9]\\d?)|([1-9]\\d?\\.\\d?)|([1][0]{2})|([1][0]{2}\\.[0]?)")) {
            key = CommonKeyHolder.VALIDATOR_INCORRECT_UNIT_WEIGHT_RANGE;
        } else if (pattern.equals("(\\S+\\s)*\\S+") || pattern.equals("(\\S+\\s?)*")) {
            key = CommonKeyHolder.VALIDATOR_SPACES_RESTRICT;
        } else if (pattern.equals("\\d{12}[INL]{1}\\d{5}")) {
            key = CommonKeyHolder.VALIDATOR_INCORRECT_REGISTRATION_NUMBER;
        } else if (pattern.equals("(?:\\w)*(?:\\p{Alpha})+(?:\\w)*")) {
            key = CommonKeyHolder.VALIDATOR_ONLY_WORD_CHARS_WITH_ONE_LETTER;
        } else {
            // Any expression not listed above gets the generic incorrect-value message.
            key = CommonKeyHolder.VALIDATOR_INPUTED_INCORRECT_VALUE;
        }
        // A new single-entry map is built on each call.
        Map<ResourceKeyHolder, Object[]> map = new HashMap<>();
        map.put(key, params);
        return map;
    }

    /**
     * Overridden so that any message stored by a caller turns off the pattern-based mapping.
     */
    @Override
    public void setResourceMap(Map<ResourceKeyHolder, Object[]> resourceMap) {
        super.setResourceMap(resourceMap);
        // The flag is raised after delegating, so later reads return exactly the stored map.
        isSetMessage = true;
    }

    /**
     * Overridden for the same reason as setResourceMap: an explicit key replaces the derived one.
     */
    @Override
    public void setResourceKey(ResourceKeyHolder tooltipResKey, Object... params) {
        super.setResourceKey(tooltipResKey, params);
        isSetMessage = true;
    }
}
