/*
 * Builds copies of DOM model objects. A form is copied by creating a fresh instance of its runtime
 * class through the no-argument constructor. Only the large-form flag is carried over, plus the
 * cloneable value for attachment forms. A widget is copied through its own clone(), then gets the
 * original's id and the ids of matching validate descriptors. Both methods log and return null
 * when no copy can be made, so callers must check the result.
 */
package com.epam.sono.business.entity.fnodom.util;

import java.util.Set;

import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.entity.validation.ValidateDescriptor;
import com.epam.sono.business.util.logging.Logger;

/**
 * Implements cloning methods for the DOM model fields.
 */
public final class DOMCloneUtil {
    private static final Logger LOGGER = Logger.getLogger(DOMCloneUtil.class);

    public static <T extends Form> T clone(T form) {
        T clonedForm;
        try {
            // Reflective instantiation needs an accessible no-argument constructor; otherwise one
            // of the two catches logs the class name and returns null.
            clonedForm = (T) form.getClass().newInstance();
        } catch (InstantiationException e) {
            LOGGER.error("Cannot instantiate form(class={})", form.getClass().getName());
            return null;
        } catch (IllegalAccessException e) {
            LOGGER.error("Cannot access ctor of form(class={})", form.getClass().getName());
            return null;
        }

        // The clone has the same runtime class as the source, so the AttachmentForm cast holds
        // here too.
        if(form instanceof AttachmentForm) {
            ((AttachmentForm)clonedForm).setCloneable(((AttachmentForm)form).isCloneable());
        }

        clonedForm.setLargeForm(form.isLargeForm());

        return clonedForm;
    }

    public static <T extends Widget> T clone(T obj) {
        T result = null;
        try {
            result = (T) obj.clone();
        } catch (CloneNotSupportedException e) {
            LOGGER.error("Cloning object ({}) got CloneNotSupportedException", obj, e);
            return null;
        }        
        // The clone gets the original's id before descriptor ids are matched key by key below.
        result.setId( obj.getId() );
        if( result instanceof Field ) { // carry over the ids of the original's validate descriptors
            Field fieldRes = (Field)result;
            // A key is skipped when its descriptor is null in either map.
            for( String key : fieldRes.getValidateDescriptors().keySet() ) {
                ValidateDescriptor vd = fieldRes.getValidateDescriptors().get( key );
                if( vd != null ) {
                    ValidateDescriptor vd2 = ((Field)obj).getValidateDescriptors().get( key );
                    if( vd2 != null ) {
                        vd.setId( vd2.getId() );
                    }
                }
            }
        }
        
        return result;
    }
}
