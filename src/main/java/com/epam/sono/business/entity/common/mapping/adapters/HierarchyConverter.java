package com.epam.sono.business.entity.common.mapping.adapters;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.wrappers.HierarchyWrapper;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.ClassUtil;
import com.epam.sono.business.util.exception.ReflectionUsageException;
import com.epam.sono.business.util.logging.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Supporting class for serialization hierarchy of things (fields, structures etc.) with one parent.
 * <p/>
 * Problem: to serialize, for example, one particular field type instance f we have to list
 * all particular-typed field attributes. Hierarchy of entities f is belongs to
 * can have a lot of classes in it(e.g. AbstractField->ListField->RadioButtonsField etc.)
 * But only class of f attributes are knownn at the compile-time. So we need to write code
 * for serialization of any entities in hierarchy and some kind of dispatcher base on runtime class.
 * <p/>
 * This class stores the entity runtime class name in the wrapper and copies properties
 * through reflection; on unmarshalling the entity is re-created from the stored class name.
 * Entity should be inherited from Identifiable (e.g. field), while wrapper - from abstract HierarchyWrapper.
 * So user should know only superclass entity and corresponding wrapper type. Child classes
 * provide the wrapper instance by implementing createWrapperInstance.
 *
 * @param <TWrapper>
 * @param <T>
 * @see {@code Field, ListField} as examples of HierarchyConverter usage.
 */
public abstract class HierarchyConverter<TWrapper extends HierarchyWrapper,

        T extends Identifiable> extends XmlAdapter<TWrapper, T> {

    protected static final Logger LOG = Logger.getLogger(HierarchyConverter.class);

    /**
     * Creates the wrapper instance that receives the entity's properties on marshalling.
     */
    protected abstract TWrapper createWrapperInstance();

    /**
     * Default implementation does not exclude any properties.
     *
     * @return null, meaning no properties are excluded.
     */
    protected Collection<String> getExcludedProperties() {
        return null;
    }

    /**
     * Resolves the entity type this converter handles; falls back to Identifiable.
     */
    private Class<?> getEntityBaseClass() {
        // Reads T from this class's direct superclass declaration. For example, FieldAdapter
        // extends HierarchyConverter<FieldWrapper, Field> gives Field.
        Type type = this.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() == HierarchyConverter.class) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length == 2 && args[1] instanceof Class) {
                return (Class<?>) args[1];
            }
        }
        // A deeper subclass, or a type variable instead of a class, falls back to Identifiable,
        // which accepts any entity.
        return Identifiable.class;
    }

    @Override
    public TWrapper marshal(T entity) throws ReflectionUsageException {

        if (entity == null) {
            return null;
        }

        TWrapper wrapper = this.createWrapperInstance();

        // The runtime class name is stored so unmarshal can recreate the exact subclass, not just
        // T.
        wrapper.setClassName(entity.getClass().getName());

        try {
            // Both directions pass the same excluded names, so a property skipped here is also
            // skipped on unmarshal.
            BeanUtils.copyProperties(entity, wrapper, this.getExcludedProperties());
        } catch (ReflectionUsageException e) {
            LOG.error("Cant serialize in xml entity (class={}, id={}) through reflection",
                    entity.getClass().getName(), entity.getId());
            // The exception is rethrown after logging, so the caller gets the failure rather than
            // a half-filled wrapper.
            throw e;
        }

        return wrapper;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T unmarshal(final TWrapper wrapper) throws ReflectionUsageException {
        if (wrapper == null) {
            return null;
        }

        T field = null;

        try {
            Class<?> entityClass = ClassUtil.getClassInstance(wrapper.getClassName());
            Class<?> baseClass = this.getEntityBaseClass();
            // The class name comes from the XML. It must resolve, and it must be a subtype of both
            // T and Identifiable, before anything is instantiated.
            if (entityClass == null || !baseClass.isAssignableFrom(entityClass)
                    || !Identifiable.class.isAssignableFrom(entityClass)) {
                String logMsg = "Class=" + wrapper.getClassName()
                        + " is not a subtype of " + baseClass.getName();
                LOG.error(logMsg);
                throw new ReflectionUsageException(logMsg);
            }
            // This needs an accessible no-arg constructor. Failures are turned into
            // ReflectionUsageException below.
            field = (T) entityClass.newInstance();
        } catch (InstantiationException e) {
            String logMsg = "Cannot create instance of class="
                    + wrapper.getClassName() + ". Check no-arg ctor existance";
            LOG.error(logMsg);
            throw new ReflectionUsageException(logMsg);

        } catch (IllegalAccessException e) {
            String logMsg = "Cannot access field of class="
                    + wrapper.getClassName() + " constructor";
            LOG.error(logMsg);
            throw new ReflectionUsageException(logMsg);
        }

        // This call sits outside the try, so its ReflectionUsageException propagates without the
        // log entry that marshal adds.
        BeanUtils.copyProperties(wrapper, field, this.getExcludedProperties());

        return field;
    }
}
