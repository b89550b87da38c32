package com.epam.sono.desktop2.modules.ts.common.entity.property;

import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Decorator for formatting returned values
 *
 * @param <E> entity type
 */
public class EntityPropertyValuerResolverFormattedWrapper<E> implements EntityPropertyValueResolver<E> {

    /**
     * "HH" is the 24-hour clock, so 14:30 prints as "14:30".
     */
    private DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    private EntityPropertyValueResolver<E> propertyValueResolver;

    public EntityPropertyValuerResolverFormattedWrapper(EntityPropertyValueResolver<E> propertyValueResolver) {
        this.propertyValueResolver = propertyValueResolver;
    }

    /**
     * Returns formatted values of returned from another same methods
     * By default formatting only date type values by dd.MM.yyyy HH:mm pattern
     *
     * @param entity     entity for extracting values
     * @param columnEnum column name
     * @return returns object where dates type instances formatted by dd.MM.yyyy HH:mm pattern
     */
    @Override
    public Object getValueByColumn(E entity, ColumnEnum columnEnum) {
        Object value = propertyValueResolver.getValueByColumn(entity, columnEnum);

        // Only Date values are formatted. All other values, including null, are returned
        // unchanged.
        if (value instanceof Date) {
            value = dateFormat.format((Date) value);
        }

        return value;
    }

    /**
     * Sets formatter that will be use
     *
     * @param dateFormat date format that will be use
     */
    public void setDateFormat(DateFormat dateFormat) {
        // Applies to later calls. It must not be null when the resolver returns a Date.
        this.dateFormat = dateFormat;
    }

    /**
     * Sets value resolver that will be decorated
     *
     * @param propertyValueResolver value resolver that will be decorated
     */
    public void setPropertyValueResolver(EntityPropertyValueResolver<E> propertyValueResolver) {
        // Replaces the decorated resolver for later calls. It must not be null when
        // getValueByColumn runs.
        this.propertyValueResolver = propertyValueResolver;
    }
}
