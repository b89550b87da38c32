/*
 * Script context that keeps only the latest result, formatted to a string by its ValueFormat.
 */
package com.epam.sono.business.server.impl.chargescript;

import com.epam.sono.business.common.repository.parser.scripting.commontype.Context;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ResultListener;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.DefaultValueFormat;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.ValueFormat;

public class ExecutionContext implements Context {
    private String value = null;
    private int mode = 0;

    private ValueFormat valueFormat = new DefaultValueFormat();

    /**
     * Keeps the DefaultValueFormat; the other constructor leaves mode at 0.
     */
    public  ExecutionContext(int mode) {
        this.mode = mode;
    }

    /**
     * A null format makes assumeResult throw NullPointerException.
     */
    public ExecutionContext(ValueFormat valueFormat) {
        this.valueFormat = valueFormat;
    }


    public void addResultListener(ResultListener listener) {

    }

    /**
     * Each call overwrites the previous result; returnResult gives null until the first call.
     */
    public void assumeResult(Object result) {
        value = valueFormat.formatValue(result);
    }

    public void removeResultListener(ResultListener listener) {

    }

    public String returnResult() {
        return value;
    }
}
