/*
 * Defines a fixed set of post types as shared static instances of an AbstractEnum subclass, each
 * pairing a Unicode-escaped display name, handed to the superclass, with a numeric id from 0 to 7.
 * Callers compare against the int id constants or the instances, read the id through
 * getPostTypeId, and look instances up through values and valueOf, which pass PostType.class to
 * the inherited class-keyed helpers. For XML the type goes through AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.guides.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * POST_TYPE table emulation
 */
@XmlType(name = "postType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "postType")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public class PostType extends AbstractEnum {

    /**
     * Fixed serialization id; changing it makes instances serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2075374142089934370L;

    /**
     * Column POST_TYPE_ID of the POST_TYPE table.
     */
    private Integer postTypeId;

    /**
     * Virtual column.
     */
    public static final int ALL_ID = 0;

    /**
     * Ids 1 to 7 follow ALL_ID consecutively, so each instance below gets a distinct id; a new
     * post type needs a new, unused id.
     */
    public static final int CHIEF_OF_DEPARTMENT_ID = 1;

    public static final int CHIEF_OF_DIVISION_ID = 2;

    public static final int MAIN_TAX_INSPECTOR_ID = 3;

    public static final int LEAD_TAX_INSPECTOR_ID = 4;

    public static final int CHIEF_ID = 5;

    public static final int SUB_CHIEF_OF_OFFICE_ID = 6;

    public static final int SUB_CHIEF_OF_DEPARTMENT_ID = 7;

    /**
     * Equals the fully qualified name of this class as text, so moving or renaming the class means
     * updating it by hand.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.guides.enums.PostType";

    /**
     * Instances are created during class initialization in declaration order; the protected
     * constructor keeps creation to this class, its subclasses and the package.
     */
    public static final PostType ALL = new PostType("\u0412\u0441\u0435", ALL_ID);

    public static final PostType CHIEF_OF_DEPARTMENT = new PostType(
            "\u041d\u0430\u0447\u0430\u043b\u044c\u043d\u0438\u043a \u0443\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u044f",
            CHIEF_OF_DEPARTMENT_ID);

    public static final PostType CHIEF_OF_DIVISION = new PostType(
            "\u041d\u0430\u0447\u0430\u043b\u044c\u043d\u0438\u043a \u041e\u0442\u0434\u0435\u043b\u0430",
            CHIEF_OF_DIVISION_ID);

    public static final PostType MAIN_TAX_INSPECTOR = new PostType(
            "\u0413\u043b\u0430\u0432\u043d\u044b\u0439 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0441\u0442",
            MAIN_TAX_INSPECTOR_ID);

    public static final PostType LEAD_TAX_INSPECTOR = new PostType(
            "\u0421\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0441\u0442",
            LEAD_TAX_INSPECTOR_ID);

    public static final PostType CHIEF = new PostType(
            "\u041d\u0430\u0447\u0430\u043b\u044c\u043d\u0438\u043a \u0414\u0435\u043f\u0430\u0440\u0442\u0430\u043c\u0435\u043d\u0442\u0430",
            CHIEF_ID);

    /**
     * The instance name and its id constant name differ here: SUB_CHIEF_TAX_OFFICE carries
     * SUB_CHIEF_OF_OFFICE_ID, value 6.
     */
    public static final PostType SUB_CHIEF_TAX_OFFICE = new PostType(
            "\u0417\u0430\u043c\u0435\u0441\u0442\u0438\u0442\u0435\u043b\u044c \u043d\u0430\u0447\u0430\u043b\u044c\u043d\u0438\u043a\u0430 \u041d\u0430\u043b\u043e\u0433\u043e\u0432\u043e\u0433\u043e \u0443\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u044f",
            SUB_CHIEF_OF_OFFICE_ID);

    public static final PostType SUB_CHIEF_TAX_DEPARTMENT = new PostType(
            "\u0417\u0430\u043c\u0435\u0441\u0442\u0438\u0442\u0435\u043b\u044c \u043d\u0430\u0447\u0430\u043b\u044c\u043d\u0438\u043a\u0430 \u041d\u0430\u043b\u043e\u0433\u043e\u0432\u043e\u0433\u043e \u0434\u0435\u043f\u0430\u0440\u0442\u0430\u043c\u0435\u043d\u0442\u0430",
            SUB_CHIEF_OF_DEPARTMENT_ID);

    /**
     * The name goes to AbstractEnum and the id is kept here; the Integer parameter accepts the int
     * constants by autoboxing.
     */
    protected PostType(String name, Integer postTypeId) {
        super(name);
        this.postTypeId = postTypeId;
    }

    public Integer getPostTypeId() {
        return postTypeId;
    }

    /**
     * Both lookups delegate to the inherited helpers keyed by PostType.class.
     */
    public static PostType[] values() {
        return values(PostType.class);
    }

    public static PostType valueOf(String name) {
        return valueOf(PostType.class, name);
    }
}
