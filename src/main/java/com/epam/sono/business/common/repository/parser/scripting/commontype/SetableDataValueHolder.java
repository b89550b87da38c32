package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * Data type can be set beyond the DataValueHolders.
 */
public interface SetableDataValueHolder extends DataValueHolder {
    /**
     * Lets the value type be fixed after the holder has been created.
     */
    void setDataType(ExpressionDataType dataType);
}
