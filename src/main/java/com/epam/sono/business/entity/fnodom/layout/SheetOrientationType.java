/*
 * Defines a closed set of sheet orientations as a typesafe enum built on AbstractEnum, with each
 * constant carrying a name and a numeric index. Callers use the shared constants directly or look
 * one up by name through valueOf, which upper-cases the input and passes the lookup to the
 * inherited class-keyed valueOf. The type is mapped to and from XML through AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.fnodom.layout;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Sheet orientation type.
 */
@XmlType(namespace = "http://svn.example/sono/business/entity/fnodom/layout",
   name = "sheetOrientationTypeType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(
   name = "sheetOrientationType")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public final class SheetOrientationType extends AbstractEnum {

	private static final long serialVersionUID = -7196216487899330000L;

	/**
    * Class name constant.
    */
   public final static String ENUM_CLASS =
      "com.epam.sono.business.entity.fnodom.layout.SheetOrientationType";

   /**
    * The class is final and its constructor private, so these three constants are the only
    * instances and can be compared by reference.
    */
   public static final SheetOrientationType UNKNOWN =
      new SheetOrientationType("UNKNOWN", 0);

   public static final SheetOrientationType VERTICAL =
      new SheetOrientationType("VERTICAL", 1);

   public static final SheetOrientationType HORIZONTAL =
      new SheetOrientationType("HORIZONTAL", 2);

   /**
    * The numeric position is kept beside the name: UNKNOWN 0, VERTICAL 1, HORIZONTAL 2.
    */
   private int index;

   private SheetOrientationType(String value, int index) {

      // The names are all upper case, which lets the upper-casing in valueOf match input of any
      // case.
      super(value);

      this.index = index;
   }

   public int getIndex() {

      return index;
   }

   /**
    * Null maps to UNKNOWN rather than failing. Other names are matched after upper-casing, so
    * "vertical" gives VERTICAL.
    */
   public static SheetOrientationType valueOf(String orientation) {

      if (orientation == null)
         return SheetOrientationType.UNKNOWN;

      // The inherited lookup is keyed on this class, so only the names of this class's constants
      // are searched.
      return valueOf(
         SheetOrientationType.class, orientation.toUpperCase());
   }
}
