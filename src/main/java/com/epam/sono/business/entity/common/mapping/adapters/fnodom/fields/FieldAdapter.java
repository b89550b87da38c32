/*
 * Plugs Field into the reflection-based HierarchyConverter so any Field subclass round-trips
 * through a FieldWrapper. After unmarshalling, it sets the back-references that the XML does not
 * carry, pointing each validation descriptor and each list item at its owning field.
 */
package com.epam.sono.business.entity.common.mapping.adapters.fnodom.fields;

import com.epam.sono.business.entity.common.mapping.adapters.HierarchyConverter;
import com.epam.sono.business.entity.common.mapping.wrappers.fnodom.fields.FieldWrapper;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.ListField;
import com.epam.sono.business.entity.fnodom.fields.ListFieldItem;
import com.epam.sono.business.entity.validation.ValidateDescriptor;
import com.epam.sono.business.util.exception.ReflectionUsageException;

import java.util.Map;

public class FieldAdapter extends HierarchyConverter<FieldWrapper, Field> {

    @Override
    protected FieldWrapper createWrapperInstance() {
        return new FieldWrapper();
    }

    /**
     * Overriden unmarshall - set fields in validation descriptors and listfieldItems objects
     * if field is actually a {@code ListField}
     */
    @Override
    public Field unmarshal(FieldWrapper wrapper) throws ReflectionUsageException {

        // The parent creates the concrete Field subclass from the stored class name and copies the
        // properties into it; it returns null for a null wrapper.
        Field result = super.unmarshal(wrapper);

        if (result != null) {
            // Descriptors come back without their owner, so each non-null one is linked to the
            // result field here.
            Map<String, ValidateDescriptor> map = result.getValidateDescriptors();
            if (map != null) {
                for (Map.Entry<String, ValidateDescriptor> entry : map.entrySet()) {
                    ValidateDescriptor descr = entry.getValue();
                    if (descr != null) {
                        descr.setField(result);
                    }
                }
            }
        }

        // instanceof is false for null, so a null result skips this step; for a ListField, each
        // item gets its parent list set.
        if (result instanceof ListField) {
            ListField listField = (ListField) result;

            if (listField.getItems() != null) {
                for (ListFieldItem lf : listField.getItems()) {
                    lf.setListField(listField);
                }
            }
        }
        return result;
    }
}
