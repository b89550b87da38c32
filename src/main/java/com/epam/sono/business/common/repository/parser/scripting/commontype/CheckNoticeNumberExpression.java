/*
 * Implements "checkNoticeNumber": returns integer 1 when the child's value, as text, consists
 * entirely of word characters, and 0 otherwise.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.regex.Pattern;

public class CheckNoticeNumberExpression extends SingleFieldParametherPath {

    private static final long serialVersionUID = 3724838731730412568L;

    public static final String FORMULA_NAME = "checkNoticeNumber";

    private static final Pattern WORD_PATTERN;

    static {
        // \w covers ASCII letters, digits and underscore, and + needs at least one character, so
        // "AB_12" gives 1 while "AB-12", "AB 12" and the empty string give 0.
        WORD_PATTERN = Pattern.compile("\\w+");
    }

    public CheckNoticeNumberExpression (String name) {
        super(name);
    }

    /** {@inheritDoc} */
    @Override
    public Object getValue(boolean isNullAllowed) throws NullValueException,
            WrongExpressionTypeException {
        Object rawValue = singleChild.getValue(false);
        String inputValue = String.valueOf(rawValue);
        try {
            if (WORD_PATTERN.matcher(inputValue).matches()) {
                return 1;
            }
        } catch(Exception ex) {
            return 0;
        }
        return 0;
    }

    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.INTEGER;
    }
}
