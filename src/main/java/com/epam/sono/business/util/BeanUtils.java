package com.epam.sono.business.util;

import com.epam.sono.business.util.exception.ReflectionUsageException;
import com.epam.sono.business.util.logging.Logger;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides the methods which can be used for manipulation with collection of objects.
 *
 */
public final class BeanUtils {
	private static final String PREFIX = "get";

	private static final String ERROR_MESSAGE = " not found.";

	private static final Logger LOG = Logger.getLogger(BeanUtils.class);

	/**
	 * Used only to obtain a class for the logger in the list helpers.
	 */
	private static BeanUtils instance = new BeanUtils();

	private BeanUtils() {
	}

	/**
	 * Gets list of values of some field of the list of transmitted objects.
	 * @param list - list of objects
	 * @param fieldName - name of the field that is used as a source of values
	 * @param firstValue - first value.
	 * @return list of values of some field which was used into argument
	 */
	public static List<String> getListByFieldName(List<?> list, String fieldName, String firstValue) {
		List<String> result = new ArrayList<String>();
		if (list == null) {
			return result;
		}
		if (firstValue != null) {
			result.add(firstValue);
		}
		// An element whose getter is missing, throws, or returns a non-String is logged and
		// skipped. A null element is skipped the same way. The result can therefore hold fewer
		// entries than the list.
		for (Object value : list) {
			try {
				Method method = value.getClass().getMethod(getMethodName(fieldName));
				result.add((String) method.invoke(value));
			} catch (Exception e) {
				Logger.getLogger(instance.getClass()).error(e.getMessage() + ERROR_MESSAGE);
			}
		}
		return result;
	}

	/**
	 * @param list - list of objects
	 * @param firstValue - first value.
	 * @param keyField - name of the field that is used as a source of key
	 * @param valueField - name of the field that is used as a source of value
	 */
	public static Map<Long, String> getIndexedListByFieldsName(List<?> list, String firstValue, String keyField, String... valueField) {
		Map<Long, String> result = new LinkedHashMap<Long, String>();
		if (list == null) {
			return result;
		}
		if (firstValue != null) {
			result.put(new Long(0), firstValue);
		}
		for (Object value : list) {
			try {
				Method keyMethod = value.getClass().getMethod(getMethodName(keyField));
				Long key = (Long) keyMethod.invoke(value);
				String valueF = "";
				// Each field value is followed by a space; for example, fields returning "a" and
				// "b" give "a b ".
				for (int i = 0; i < valueField.length; i++) {
					Method valueMethod = value.getClass().getMethod(getMethodName(valueField[i]));
					valueF += (String) valueMethod.invoke(value)+" ";
				}
				// A duplicate key overwrites the earlier value but keeps the earlier key's
				// position in iteration order.
				result.put(key, valueF);
			} catch (Exception e) {
				Logger.getLogger(instance.getClass()).error(e.getMessage() + ERROR_MESSAGE);
			}
		}
		// Key 0 is placed before the loop so that it leads; it is put again here so that, if an
		// element also produced key 0, the first value replaces that entry's value in place.
		if (firstValue != null) {
			result.put(new Long(0), firstValue);
		}
		return result;
	}

	/**
	 * Gets name of method for some field. e.g. if field has name "agenda" method
	 * name will be getAgenda.
	 */
	private static String getMethodName(String nameField) {
		StringBuffer result = new StringBuffer().append(PREFIX);
		// An empty field name makes substring throw StringIndexOutOfBoundsException, and a null
		// one throws NullPointerException.
		result.append(nameField.substring(0, 1).toUpperCase()).append(nameField.substring(1, nameField.length()));
		return result.toString();
	}

	/**
	 * Sorts the map on ascending.
	 *
	 * @param map -
	 *            Map which has to be sorted
	 */
	public static void sortMapOnAscending(Map<Long, String> map) {
		List<Map.Entry<Long, String>> taxOrgList = new ArrayList<Map.Entry<Long, String>>(map.entrySet());
		// Entries with a null value sort before those with a non-null value.
		Collections.sort(taxOrgList, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
                Map.Entry<Long,String> o1Entry = (Map.Entry<Long,String>)o1;
                Map.Entry<Long,String> o2Entry = (Map.Entry<Long,String>)o2;
				Comparable CompObj1 = (o1Entry).getValue();
				Comparable CompObj2 = (o2Entry).getValue();

				if (null == CompObj1) {
					return -1;
				}
				if (null == CompObj2) {
					return 1;
				}
				return CompObj1.compareTo(CompObj2);
			}
		});
		// The map is refilled in sorted order, which is only kept if the map preserves insertion
		// order, as LinkedHashMap does.
		map.clear();
		Iterator<Map.Entry<Long, String>> iterator = taxOrgList.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, String> entry = iterator.next();
			map.put(entry.getKey(), entry.getValue());
		}
	}

    /**
     * Lists bean property names.
     *
     * @param clazz Class to list property names for
     * @param readWrite
     *            <code>true<code> to list only properties that have read and write methods,
     *            <code>false<code> to list only properties that have read methods (no write condition)
     * @param excluded Collection of property names to exclude from listing. Parameter may be null if no exclusion necessary
     * @return Map of {@link java.beans.PropertyDescriptor} objects which correspond to given class properties. Property name is key.
     * @throws ReflectionUsageException Reflection API thrown some exception that indicates incorrect Reflection API usage
     */
	public static Map<String, PropertyDescriptor> getPropertyNames(Class<?> clazz, boolean readWrite,
                                                                   Collection<String> excluded)
            throws ReflectionUsageException {
	    BeanInfo bi = null;
	    try {
            bi = Introspector.getBeanInfo(clazz);
            } catch (IntrospectionException e) {
                LOG.warn("Introspection exception on class" + clazz.getName(), e);
                throw new ReflectionUsageException("Introspection exception on class" + clazz.getName());
            }
        PropertyDescriptor[] descrs = bi.getPropertyDescriptors();
	    Map<String, PropertyDescriptor> map = new HashMap< String, PropertyDescriptor >();
	    if (null != descrs) {
	        for (PropertyDescriptor descr : descrs) {
	            // Introspector also reports the read-only "class" property. It is therefore listed
	            // when readWrite is false and dropped when readWrite is true.
	            if (null == descr.getReadMethod()) {
	                continue;
	            }
		        if (readWrite && null == descr.getWriteMethod()) {
	                continue;
	        }
		    if (null != excluded && excluded.contains(descr.getName())) {
                continue;
            }
		    map.put(descr.getName(), descr);
	        }
	    }
        return map;
	}


    /**
     * Processes given object and gets its properties values.
     *
     * @param obj Object to return values for
     * @param readWrite
     *            <code>true<code> to list only properties that have read and write methods,
     *            <code>false<code> to list only properties that have read methods (no write condition)
     * @param excluded Collection of property names to exclude from listing. Parameter may be null if no exclusion necessary
     * @return Map of property values of given object keyed by property name
     * @throws ReflectionUsageException Reflection API thrown some exception that indicates incorrect Reflection API usage
     */
	public static Map<String, Object> getPropertyValues(Object obj, boolean readWrite, Collection<String> excluded)
            throws ReflectionUsageException {
	    if (null == obj) {
	        throw new NullPointerException("obj parameter is null");
	    }
        BeanInfo bi = null;
        try {
        bi = Introspector.getBeanInfo(obj.getClass());
        } catch (IntrospectionException e) {
            LOG.warn("Introspection exception on class" + obj.getClass().getName(), e);
            throw new ReflectionUsageException("Introspection exception on class" + obj.getClass().getName());
        }
        PropertyDescriptor[] descrs = bi.getPropertyDescriptors();
        Map<String, Object> map = new HashMap< String, Object >();
        if (null != descrs) {
            // This is reassigned on every pass before it is stored, so no value carries over
            // between properties.
            Object value = null;
            for (PropertyDescriptor descr : descrs) {
                if (null == descr.getReadMethod()) {
                    continue;
                }
                if (readWrite && null == descr.getWriteMethod()) {
                    continue;
                }
                if (null != excluded && excluded.contains(descr.getName())) {
                    continue;
                }
                try {
                    value = descr.getReadMethod().invoke(obj);
                } catch (IllegalArgumentException e) {
                    LOG.warn("Method not accessible through Java Language access methodname=" + descr.getReadMethod().getName(), e);
                    throw new ReflectionUsageException("Method not accessible through Java Language access methodname=" + descr.getReadMethod().getName(), e);
                } catch (IllegalAccessException e) {
                    LOG.warn("IllegalAccessException methodname=" + descr.getReadMethod().getName(), e);
                    throw new ReflectionUsageException("IllegalAccessException methodname=" + descr.getReadMethod().getName(), e);
                } catch (InvocationTargetException e) {
                    LOG.warn("Underlying method throws an exception methodname=" + descr.getReadMethod().getName(), e);
                    throw new ReflectionUsageException("Underlying method throws an exception methodname=" + descr.getReadMethod().getName(), e);
                }
                map.put(descr.getName(), value);
            }
        }
        return map;
    }

    /**
     * Copies properties values from one object to other.
     * Only properties that have names equal in both objects are copied
     *
     * @param from Source object to copy properties from
     * @param to Target object to copy properties to
     * @param excludedProperties Collection of property names to exclude while copying. Parameter may be null if no exclusion necessary
     * @throws ReflectionUsageException Reflection API thrown some exception that indicates incorrect Reflection API usage
     */
	public static void copyProperties(Object from, Object to, Collection<String> excludedProperties)
            throws ReflectionUsageException {
	    // Only properties with both a getter and a setter on both objects are copied. A value of
	    // the wrong type makes invoke throw IllegalArgumentException, which is wrapped below.
	    Map<String, Object> values = getPropertyValues(from, true, excludedProperties);
        Map<String, PropertyDescriptor> names = getPropertyNames(to.getClass(), true,  null);
        Method method = null;
        for (Map.Entry<String, PropertyDescriptor> entry : names.entrySet()) {
            if (values.containsKey(entry.getKey()) ) {
                method = entry.getValue().getWriteMethod();
                try {
                method.invoke(to, values.get(entry.getKey()));
                } catch (IllegalArgumentException e) {
                    LOG.warn("Method not accessible through Java Language access methodname=" + method.getName(), e);
                    throw new ReflectionUsageException("Method not accessible through Java Language access methodname=" + method.getName(), e);
                } catch (IllegalAccessException e) {
                    LOG.warn("IllegalAccessException methodname=" + method.getName(), e);
                    throw new ReflectionUsageException("IllegalAccessException methodname=" + method.getName(), e);
                } catch (InvocationTargetException e) {
                    LOG.warn("Underlying method throws an exception methodname=" + method.getName(), e);
                    throw new ReflectionUsageException("Underlying method throws an exception methodname=" + method.getName(), e);
            }
            }
        }
    }
    /**
     * Gets some property of object, which should have corresponding getter-
     * method.
     *
     * @param property -
     *            name of property. For example, name "age" of the property
     *            assumes existence of the method getAge() in the bean.
     * @param obj
     *            - the POJO which should have the appropriate getter method
     * @return - return value for given property, or null if the getter call failed
     *
     */
    public static Object getPropertyValue(String property, Object obj) throws NoSuchMethodException {
        Object result = null;
        Method method = null;

        if (null == property) {
            throw new NullPointerException("Name of property is null");
        }

        if (null == obj) {
            throw new NullPointerException("Object to get value from is null");
        }

        // get name of method for bean, which is called
        String methodName = PREFIX + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        // An empty property makes charAt throw StringIndexOutOfBoundsException before any lookup.
        try {
            method = obj.getClass().getMethod(methodName);
        } catch (SecurityException e) {
            LOG.error("Access to method {} restricted", methodName);
            // This is an Error, not the declared NoSuchMethodException, so callers catching only
            // the latter won't see it.
            throw new NoSuchMethodError("Access restricted");
        } catch (NoSuchMethodException e) {
            throw e;
        }

        // Invocation failures are only logged, so a null result can mean either that the getter
        // returned null or that the call failed.
        try {
            result = method.invoke(obj);
        } catch (IllegalArgumentException e) {
            LOG.error("IllegalArgumentException occured calling {} on instance {}", methodName, obj);
        } catch (IllegalAccessException e) {
            LOG.error("IllegalAccessException occured calling {} on instance {}", methodName, obj);
        } catch (InvocationTargetException e) {
            LOG.error("InvocationTargetException occured calling {} on instance {}", methodName, obj);
        }

        return result;
    }

}
