/*
 * Encodes SQL comparison operators as AbstractEnum constants whose names are the query fragments
 * themselves. A filter picks one and uses its name text between a column and the rest of the
 * clause. The leading and trailing spaces let fragments be concatenated without extra padding.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paramTypeType", namespace = "http://ns.example/business/entity/logging")
@XmlRootElement(name = "paramType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class ParamType extends AbstractEnum {

    /**
     * The ? marks where the compared value goes.
     */
    public static final ParamType equal = new ParamType(" = ? ");

    /**
     * Here ? sits inside the quoted pattern, and % marks the open side: startWith matches values
     * that begin with it, contain matches it anywhere, and endWith matches values that end with
     * it.
     */
    public static final ParamType startWith = new ParamType(" like '?%' ");
    public static final ParamType contain = new ParamType(" like '%?%' ");
    public static final ParamType endWith = new ParamType(" like '%?' ");

    /**
     * Strict comparisons, so equal values are excluded.
     */
    public static final ParamType moreThan = new ParamType(" > ? ");
    public static final ParamType lessThan = new ParamType(" < ? ");

    /**
     * Carries no placeholder; the parenthesised value list has to follow the fragment.
     */
    public static final ParamType notIn = new ParamType(" NOT IN ");
    public static final ParamType in = new ParamType(" IN ");


    private static final long serialVersionUID = 5569988302667026579L;

    protected ParamType(String name) {
        super(name);
    }
}
