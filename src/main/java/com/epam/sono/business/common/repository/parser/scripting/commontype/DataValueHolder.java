package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * This interface provides an abstract access to the value of {@link Element}.
 */
public interface DataValueHolder {

    /**
     * @return value contained in the holder
     * @throws NullValueException if value is not defined and holder cannot recognize the value
     */
    Object getValue() throws NullValueException;

    /**
     * @return type of the value
     * @see ExpressionDataType
     */
    ExpressionDataType getValueType();

}
