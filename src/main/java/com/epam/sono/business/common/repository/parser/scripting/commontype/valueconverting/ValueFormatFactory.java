/*
 * Creates and caches one formatter per ValueFormat subclass. Each is built through its public
 * constructor taking a ValueFormat, with a shared DefaultValueFormat passed in as the fallback. A
 * null class maps to that default formatter. Reflection failures become IllegalArgumentException,
 * or IllegalStateException when the constructor itself throws. A static shared instance is
 * available from getFactory.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class ValueFormatFactory {

	private Map<Class, ValueFormat> map = new HashMap<Class, ValueFormat>();

	private DefaultValueFormat defaultValueFormat = new DefaultValueFormat(null);

	public ValueFormatFactory() {
		// Registering under the null key makes getValueFormat(null) return the default formatter
		// instead of failing on null.
		map.put(null, defaultValueFormat);
	}

	private static ValueFormatFactory factory = new ValueFormatFactory();

	public ValueFormat getValueFormat(Class classArgument) {
		// Cached instances are reused on later calls for the same class.
		ValueFormat product = map.get(classArgument);
		if (product == null) {
			try {
				// A class outside the ValueFormat hierarchy fails here with ClassCastException.
				Class<? extends ValueFormat> castedClass = classArgument.asSubclass(ValueFormat.class);
				Constructor<? extends ValueFormat> constructor = castedClass.getConstructor(ValueFormat.class);
				product = constructor.newInstance(defaultValueFormat);
				map.put(classArgument, product);
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException(new StringBuilder().append(" Class : ").
						append(classArgument.getName()).
						append(" does not contain constructor ").
						append(" with paramether ValueFormat").
						toString());
			} catch (ClassCastException e) {
				throw new IllegalArgumentException(" This class is not presents the descendant of ValueFormat : " +
						classArgument.getName());
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(" Some problem on instancing of "+classArgument.getName()+" .", e);
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException(" Constructor " +
						classArgument.getName() +
						" with paramether ValueFormat is not visible.");
			} catch (InstantiationException e) {
				throw new IllegalArgumentException(" Class "+classArgument.getName()+
						" declared as abstract.");
			}
		}
		return product;
	}

	public static ValueFormatFactory getFactory() {
		return factory;
	}

}
