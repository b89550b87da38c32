/*
 * Hibernate custom type that stores enum constants implementing AbstractNatTypeEnum in one VARCHAR
 * column, using each constant's value() string. The concrete enum class must be set first, through
 * the enumType mapping parameter or setEnumType, because reads scan that class's constants.
 * Writing stores value(); reading finds the constant whose value() equals the column text. The
 * values are treated as immutable, so the copy, cache and merge methods pass them through
 * unchanged.
 */
package com.epam.sono.migration.entity.usertypes;

import com.epam.sono.migration.entity.enums.AbstractNatTypeEnum;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

public class NatTypeEnumUserType implements UserType, ParameterizedType {

    /**
     * One VARCHAR column per mapped property.
     */
    private final static int[] TYPES = { Types.VARCHAR };

    private Class<?> enumType;

    /**
     * Same key string that setParameterValues reads from the mapping parameters.
     */
    public static final String EMUM_TYPE_PARAMETER = "enumType" ;

    @Override
    public void setParameterValues(Properties parameters) {
        String className = (String) parameters.get("enumType") ;
        try {
            // An unknown class name is rethrown as IllegalArgumentException carrying that name, so
            // mapping errors surface when the type is configured.
            enumType = Class.forName(className) ;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Failed to load NAT type enumeration class for: " + className) ;
        }
    }

    public void setEnumType(String className) throws ClassNotFoundException {
        this.enumType = Class.forName(className) ;
    }

    @Override
    public int[] sqlTypes() {
        return TYPES;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class returnedClass() {
        return enumType ;
    }

    @Override
    public boolean equals(Object x, Object y){
        // Identity also treats two nulls as equal and a null against a constant as different.
        return x == y; // enum constants are singletons, so identity comparison is enough
    }

    @Override
    public int hashCode(Object obj) {
        // Assumes a non-null value; a null here throws NullPointerException.
        return obj.hashCode();
    }

    @Override
    public Object deepCopy(Object value) {
        // Returning the same instance is enough since isMutable reports false.
        return value ;
    }

    @Override
    public boolean isMutable() {
        return false ;
    }

    @Override
    public Serializable disassemble(Object value) {
        // Every Java enum is Serializable, so the cast holds for the enum constants this type
        // handles.
        return (Serializable) value ;
    }

    @Override
    public Object assemble(Serializable cached, Object owner) {
        return cached ;
    }

    @Override
    public Object replace(Object original, Object target, Object owner){
        return original ;
    }

    @Override
    public Object nullSafeGet(ResultSet resultSet, String[] names, Object owner) throws SQLException {
        // Only the first column is read; SQL NULL or an unmatched string both come back as null.
        return forValue(resultSet.getString(names[0])) ;
    }

    @Override
    public void nullSafeSet(PreparedStatement statement, Object value, int index) throws SQLException {
        if(value == null){
            statement.setNull(index, Types.VARCHAR);
        } else {
            // The value must be an AbstractNatTypeEnum; its value() text, not the constant name,
            // is stored.
            statement.setString(index, ((AbstractNatTypeEnum) value).value());
        }
    }

    private AbstractNatTypeEnum forValue(String value) {
        if (value == null) {
            return null;
        }
        // Linear scan of the configured enum; e.g. column text "2" returns the constant whose
        // value() is "2", with the first match winning if two share a value.
        for (AbstractNatTypeEnum enumConst : (AbstractNatTypeEnum[]) enumType.getEnumConstants()) {
            if (value.equals(enumConst.value())) {
                return enumConst;
            }
        }
        // Unknown codes are read as absent rather than raising an error.
        return null ;
    }
}
