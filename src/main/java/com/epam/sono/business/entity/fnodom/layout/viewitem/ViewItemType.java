/*
 * Lists the kinds of view item as AbstractEnum constants, each carrying a persisted name, an
 * integer typeId and a lower-case colName. Each string *_DISCRIMINATOR_VALUE constant holds the
 * same number as the typeId of the constant beside it. Lookups iterate values(), which delegates
 * to AbstractEnum.values. valueOf matches the persisted name, valueByXdpName matches getName(),
 * and nameOf matches the ordinal.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(namespace = "http://schemas.example/business/entity/fnodom/layout/viewitem", name = "viewItemTypeType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "viewItemType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class ViewItemType extends AbstractEnum {
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType";
	private static final long serialVersionUID = 3559174443591864491L;
	public static final String UNKNOWN_DISCRIMINATOR_VALUE	= "0";
	public static final ViewItemType UNKNOWN				= new ViewItemType("UNKNOWN", 0, "unknown"); 									// не переименовывать! пишется в БД!
	public static final String LABEL_DISCRIMINATOR_VALUE		= "1";
	/**
	 * LABEL is constructed with the name "TEXT", so name-based lookups such as valueOf and
	 * equalsByName have to use "TEXT", not "LABEL".
	 */
	public static final ViewItemType LABEL		= new ViewItemType("TEXT", 1, "text");					// не переименовывать! пишется в БД!
	public static final String RECTANGLE_DISCRIMINATOR_VALUE		= "2";
	public static final ViewItemType RECTANGLE		= new ViewItemType("RECTANGLE", 2, "rectangle"); 		// не переименовывать! пишется в БД!
	public static final String CIRCLE_DISCRIMINATOR_VALUE		= "3";
	/**
	 * CIRCLE's colName is "arc", so getName() returns "ARC" and valueByXdpName("arc") returns
	 * CIRCLE.
	 */
	public static final ViewItemType CIRCLE		= new ViewItemType("CIRCLE", 3, "arc"); 					// не переименовывать! пишется в БД!
	public static final String LINE_DISCRIMINATOR_VALUE		= "4";
	public static final ViewItemType LINE		= new ViewItemType("LINE", 4, "line"); 					// не переименовывать! пишется в БД!
	
	private Integer typeId;
	private String colName;
	
	public Integer getTypeId() {
		return typeId;
	}

	/**
	 * Upper-cases colName, so RECTANGLE gives "RECTANGLE" and CIRCLE gives "ARC".
	 */
	public String getName() {
	    return colName.toUpperCase();
	}
	
	public static ViewItemType[] values() {
		return values(ViewItemType.class);
	}
	
	private ViewItemType(String name, Integer typeId, String colName) {
		super(name);
		this.typeId = typeId;
		this.colName = colName;
	}
	
	public static ViewItemType valueOf(String name) {
		return AbstractEnum.valueOf(ViewItemType.class, name);
	}
	
	/**
	 * Compares against ordinal() from AbstractEnum, not typeId. Throws IllegalArgumentException
	 * when no constant matches.
	 */
	public static String nameOf(int ordinal) {
		for (ViewItemType t : values())
			if (t.ordinal() == ordinal)
				return t.name();
		throw new IllegalArgumentException("There are no ViewItemType with type=" + ordinal);
	}
    
    /**
     * Null input, or a value that matches no constant's getName() ignoring case, returns null;
     * "Line" returns LINE.
     */
    public static ViewItemType valueByXdpName(String xdpName) {
        if (xdpName == null) {
            return null;
        }
        for (ViewItemType t : values()) {
            if (t.getName().equalsIgnoreCase(xdpName)) {
                return t;
            }
        }
        return null;
    }
	
	/**
	 * True when this constant's name equals the argument, ignoring case.
	 */
	public boolean equalsByName(String name) {
		// Finds the first constant whose name matches ignoring case and reports whether it is this
		// one; a null argument matches nothing and gives false. For example,
		// LABEL.equalsByName("text") is true but LABEL.equalsByName("label") is false.
		for (ViewItemType t : values())
			if (t.name().equalsIgnoreCase(name))
				return t == this;
		return false;
	}
}
