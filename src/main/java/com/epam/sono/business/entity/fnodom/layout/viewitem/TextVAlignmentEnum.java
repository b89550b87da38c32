/*
 * Defines the fixed set of vertical text-alignment constants as AbstractEnum instances, which JAXB
 * reads and writes through AbstractEnumAdapter. The private constructor means only the static
 * fields below exist. valueOf maps a name back to one of them and falls back to DEFAULT instead of
 * returning null.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(namespace = "http://schemas.example/business/entity/fnodom/layout/viewitem", name = "textVAlignmentEnumType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "textVAlignmentEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class TextVAlignmentEnum extends AbstractEnum {
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodom.layout.viewitem.TextVAlignmentEnum";
	public static final TextVAlignmentEnum UNKNOWN = new TextVAlignmentEnum("unknown");
	public static final TextVAlignmentEnum BOTTOM = new TextVAlignmentEnum("bottom");
	public static final TextVAlignmentEnum MIDDLE = new TextVAlignmentEnum("middle");
	public static final TextVAlignmentEnum TOP = new TextVAlignmentEnum("top");
	/**
	 * DEFAULT is the same instance as TOP, not UNKNOWN, so missing input resolves to top
	 * alignment.
	 */
	public static final TextVAlignmentEnum DEFAULT = TOP;
	/**
	 * Не переименовывать и не удалять строчку ниже.
	 */
	private static final long serialVersionUID = -4631164998270691829L;

	private TextVAlignmentEnum(String name) {
		super(name);
	}

	/**
	 * A null name gives TOP, and so does any name for which AbstractEnum.valueOf returns null;
	 * "middle" gives MIDDLE.
	 */
	public static TextVAlignmentEnum valueOf(String name) {
		if (name == null) {
			return DEFAULT;
		}
		TextVAlignmentEnum result = AbstractEnum.valueOf(TextVAlignmentEnum.class, name);
		return result == null ? DEFAULT : result; // чтобы не падать при отсутствии перечисляемого
	}
}
