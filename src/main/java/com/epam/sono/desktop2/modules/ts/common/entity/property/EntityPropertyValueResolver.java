package com.epam.sono.desktop2.modules.ts.common.entity.property;

import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;

/**
 * Interface for getting values from entity fields by corresponding column name
 *
 * @param <E> entity type parameter
 */
public interface EntityPropertyValueResolver<E> {
    /**
     * Returns the raw field value for the column. It may be of any type, or null.
     */
    Object getValueByColumn(E entity, ColumnEnum columnEnum);
}
