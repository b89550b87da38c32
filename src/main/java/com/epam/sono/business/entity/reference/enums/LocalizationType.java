/*
 * Defines a fixed set of localization kinds (HEADER, LABEL, HINT, ERROR) as AbstractEnum
 * constants, each carrying a numeric typeId, and binds them to XML through JAXB with
 * AbstractEnumAdapter. Lookups go through values(), which asks the inherited values(Class) for the
 * instances. name(String) resolves by name and falls back to ERROR; valueOf(Integer) and
 * nameOf(int) resolve by ordinal and throw when nothing matches. parseName turns text into an int
 * and falls back to LABEL's ordinal. The constants are declared last, but the static methods only
 * reach them at call time, after class initialization has built them.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for localizationType.
 * <p>
 * Типы кодов локализации
 * </p>
 */
@XmlType(name = "localizationTypeType", namespace = "http://ns.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "localizationType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class LocalizationType extends AbstractEnum {

	private static final long serialVersionUID = 6770202406237393652L;

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.LocalizationType";

	/**
	 * Numeric code given at construction and kept apart from the ordinal; the lookups below
	 * compare ordinal(), never this value.
	 */
	private Integer typeId;

	/**
	 * @return typeId
	 */
	public Integer getTypeId() {
		return typeId;
	}

	/**
	 * @param name
	 * @param typeId
	 */
	private LocalizationType(String name, Integer typeId) {
		super(name);
		this.typeId = typeId;
	}

	/**
	 * Parses a numeric type; falls back to the LABEL ordinal.
	 *
	 * @param name
	 * @return
	 */
	public static int parseName(String name) {
		// Null or unparseable text yields LABEL's ordinal rather than an exception: " 2 " trims to
		// 2, while "abc" lands in the catch. The parsed number is not checked against the existing
		// constants, so "99" comes back as 99.
		if (name == null) {
			return LABEL.ordinal();
		}

		try {
			return Integer.parseInt(name.trim());
		} catch (NumberFormatException nfe) {
			return LABEL.ordinal();
		}
	}

	/**
	 * Looks up a type by name; unknown names give ERROR.
	 *
	 * @param aname
	 * @return
	 */
	public static LocalizationType name(String aname) {
		// Linear scan with a case-sensitive equals on each stored name; a null aname never matches
		// and so also returns ERROR.
		for (LocalizationType m : values()) {
			if (m.name().equals(aname))
				return m;
		}
		return LocalizationType.ERROR;
	}

	/**
	 * @return
	 */
	public static LocalizationType[] values() {
		return values(LocalizationType.class);

	}

	/**
	 * @param i
	 * @return
	 */
	public static LocalizationType valueOf(Integer i) {
		// Null maps to null, but a non-null index with no matching ordinal throws instead of
		// falling back the way name(String) does.
		if (i == null) {
			return null;
		}

		for (LocalizationType e : values()) {
			if (e.ordinal() == i.intValue()) {
				return e;
			}
		}
		throw new IllegalArgumentException("There are no LocalizationType with such index.");
	}

	/**
	 * @param name
	 * @return
	 */
	public static LocalizationType valueOf(String name) {

		return valueOf(LocalizationType.class, name);
	}

	/**
	 * @param ordinal
	 * @return
	 */
	public static String nameOf(int ordinal) {
		// Same ordinal scan as valueOf(Integer), but it returns only the name, so
		// nameOf(LABEL.ordinal()) gives "LABEL".
		for (LocalizationType t : values()) {
			if (t.ordinal() == ordinal) {
				return t.name();
			}
		}
		throw new IllegalArgumentException("There are no LocalizationType with type=" + ordinal);
	}

	/**
	 * Заголовок
	 */
	public static final LocalizationType HEADER = new LocalizationType("HEADER", 0);

	/**
	 * Лейбл
	 */
	public static final LocalizationType LABEL = new LocalizationType("LABEL", 1);

	/**
	 * Подпись
	 */
	public static final LocalizationType HINT = new LocalizationType("HINT", 2);

	/**
	 * Ошибки
	 */
	public static final LocalizationType ERROR = new LocalizationType("ERROR", 3);

}
