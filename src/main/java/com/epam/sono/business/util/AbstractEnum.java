package com.epam.sono.business.util;

import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;
import com.epam.sono.business.util.mapping.factory.AbstractEnumFactory;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Provides better workflow with enumeration type inside custom classes.
 *
 * Equality is identity based, so every constant is a single registered instance.
 *
 * This class should be inherited for the enumeration type definition.
 *
 * Each constant is registered per enumeration class under a unique name;
 * constants can be looked up with {@link #valueOf(Class, String)} and listed
 * with {@link #values(Class)}.
 */
@XmlType(factoryClass = AbstractEnumFactory.class, factoryMethod = "createAbstractEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)

public abstract class AbstractEnum implements Serializable, Comparable {

	private static final long serialVersionUID = -8552634831539813068L;

	// Ordinal of this enumeration object value.

	private final int ordinal;
	// Name of the enumeration object value.
	private final String name;

	/**
	 * A Map of all enumeration values of any enum types
	 * in the system (allowing for as many as Integer.MAX_VALUE values in each).
	 */
	private static Map <Class<? extends AbstractEnum>, List<AbstractEnum>> enumDirectory = new HashMap<Class<? extends AbstractEnum>,
			List<AbstractEnum>>();


	/**
	 * Sole constructor for disabling creation of new objects of AbstractEnum.
	 */
	protected AbstractEnum() {// Always fails: every constant needs a name
		throw new NullPointerException ("enum name can't be null");
	}

	/**
	 * Creates a constant and registers it under its enumeration class.
	 * Names must be unique within one enumeration class.
	 * @param name - name of the object value
	 * */
	protected AbstractEnum(String name) {
		if (null == name) {
			throw new NullPointerException ("enum name can't be null");
		}
		// getClass() here is the concrete subclass, so constants are registered and checked for
		// duplicates per concrete class. The check must run before the add below.
		if (null != getEnumByName(getClass(),name)) {
			throw new IllegalArgumentException("Enum name must be unique : " + name);
		}
		this.name = name;
		// The ordinal is the list size before this constant is added, so it always equals its
		// index in the list. For example, the third constant of a class gets 2. readResolve relies
		// on this.
		this.ordinal = getEnumMap(getClass()).size();
		getEnumMap(getClass()).add(this);
	}

	/**
	 * Creates the list for a class the first time that class is seen; the method never returns
	 * null.
	 */
	private List<AbstractEnum> getEnumMap(Class <? extends AbstractEnum> theEnumClass) {
		List <AbstractEnum> result = enumDirectory.get(theEnumClass);
		if (null == result) {
			result = new ArrayList<AbstractEnum>();
			enumDirectory.put(theEnumClass, result);
		}
		return result;
	}

	/**
	 * Returns the ordinal of this enumeration object value
	 * (Its position at time of creation time, if this enumeration object value was the n-th AbstractEnum created for a specific type of enum).
	 */
	@Deprecated
	public final int ordinal() {
		return ordinal;
	}

	/**
	 * Returns the name of this enumeration object value.
	 */
	public final String name() {
		return name;
	}


	/**
	 * Compares this enumeration object value with the specified object for order.
	 * Returns a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
	 */
	public final int compareTo(Object o) {
		AbstractEnum other = (AbstractEnum)o;
		AbstractEnum self = this;
		// Only constants of the exact same class can be compared; a subclass counts as a different
		// class.
		if (self.getClass() != other.getClass()){
			throw new ClassCastException();
		}
		// Ordinals are non-negative list indexes, so this subtraction cannot overflow.
		return self.ordinal - other.ordinal;
	}


	/**
	 * Returns a string representation of this enumeration object value.
	 */
	public String toString() {
		return name;
	}


	/**
	 * Returns true only if the given object is this very instance.
	 */
	public final boolean equals(Object other) {
		return this==other;
	}


	/**
	 * Returns a hash code for this enumeration object value.
	 */
	public final int hashCode() {
		// Identity hash, matching the identity-based equals.
		return System.identityHashCode(this);
	}


	/**
	 * Throws CloneNotSupportedException.  This guarantees that enums are never cloned, which is necessary to preserve their "singleton" status.
	 */
	protected final Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * Returns an array containing the constants of this enum type, in the order they're declared.  This method may be used to iterate over the constants.
	 */
	public static <E extends AbstractEnum> E[] values(Class<E> theEnumClass) {
		loadEnum(theEnumClass);
		// Array.newInstance creates an array of the concrete enum class, so the cast to E[] holds
		// at run time.
		return (E[]) enumDirectory.get(theEnumClass).toArray((AbstractEnum[]) Array.newInstance(theEnumClass, enumDirectory.get(theEnumClass).size()));
	}

/**
 * Attempts to load an AbstractEnum class if it is not already loaded.
 * If so loading the class causes its static code to run and instances to be created.
 * @param theEnumClass - the Enumerated type required to iterate over
 */
	private static void loadEnum(Class theEnumClass) {
		// Class.forName runs the class's static initializers, which construct its constants and
		// fill the directory. This only happens while no list is registered for the class.
		if (!enumDirectory.containsKey(theEnumClass)) {
			try {
				Class.forName(theEnumClass.getName());
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException("", e);
			}
		}
	}


	/**
	 * Returns the enum constant of the specified enum type with the specified name.
	 * @param theEnumClass - the Enumerated type required to iterate over
	 * @param name - constant name
	 * @param <E> - parametrized type. Class object of the given Enumeration should be passed as first parameter
	 * @return the enumeration object value
	 */
	public static <E extends AbstractEnum> E valueOf(Class<E> theEnumClass, String name) {
		E result = getEnumByName(theEnumClass, name);
		if (null != result) {
			return result;
		}
		throw new IllegalArgumentException("No enum const " + theEnumClass +"." + name);
	}

	private static <E extends AbstractEnum> E getEnumByName(Class<E> theEnumClass, String name) {
		if (null == name) {
			throw new NullPointerException ("Name is null");
		}
		E result = null;
		loadEnum(theEnumClass);
		// A class may still have no constants after loading; the lookup then returns null instead
		// of throwing.
		if (null != enumDirectory.get(theEnumClass)) {
			for (AbstractEnum en : enumDirectory.get(theEnumClass)) {
				if (name.equals(en.name)) {
					result = (E)en;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Replaces a deserialized instance with the registered constant
	 * of the same class and ordinal.
	 */
	protected final Object  readResolve() throws ObjectStreamException {
		// Returns the registered constant at the stored ordinal, so identity equality still holds
		// after deserialization.
		return enumDirectory.get(getClass()).get(ordinal);
   }
}
