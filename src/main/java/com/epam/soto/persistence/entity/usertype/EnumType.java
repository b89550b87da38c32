package com.epam.soto.persistence.entity.usertype;

import com.epam.sono.business.util.AbstractEnum;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.AssertionFailure;
import org.hibernate.HibernateException;
import org.hibernate.usertype.EnhancedUserType;
import org.hibernate.usertype.ParameterizedType;

/**
 * Hibernate user type that persists {@link AbstractEnum} values either by
 * ordinal or by name, depending on the "mappingType" parameter (and the
 * optional "sqlType" parameter).
 */
public class EnumType implements EnhancedUserType, ParameterizedType,
        Serializable
{
   private static final long serialVersionUID       = 3158408649647050225L;
   /**
    * The logger.
    */
   private static Log        log                    = LogFactory
                                                          .getLog(EnumType.class);
   /**
    * The enum class used by this user type.
    */
   private Class<? extends AbstractEnum> enumClass;
   /**
    * Value of <tt>Types.INTEGER</tt> or <tt>Types.VARCHAR</tt>, depending
    * upon the mapping type parameter specified by the user.
    * 
    * @see mappingType
    */
   private int               sqlType                = Types.INTEGER;

   /**
    * Switch for the debug logging of read and bound values.
    */
   private static final boolean IS_TRACE_ENABLED    = true;
   /**
    * This class's fully qualified name.
    */
   public static final String TYPE_NAME             =
         "com.epam.soto.persistence.entity." + "usertype.EnumType";
   /**
    * Property representing the enum type parameter.
    */
   public static final String ENUM_CLASS            = "enumClass";
   /**
    * Property representing the sql type. The mapping type parameter else.
    */
   public static final String SQL_TYPE              = "sqlType";
   /**
    * Property representing the mapping type.
    */
   public static final String MAPPING_TYPE          = "mappingType";
   /**
    * Value of the mapping type parameter to persist enum to a String column.
    */
   public static final String MAPPING_TYPE_STRING   = "string";
   /**
    * Value of the mapping type parameter to persist enum to an Integer column.
    */
   public static final String MAPPING_TYPE_INTEGER  = "integer";

   /**
    * @see org.hibernate.usertype.UserType#sqlTypes()
    */
   public int[] sqlTypes()
   {
      // Until setParameterValues has run, this reports Types.INTEGER.
      return new int[]{sqlType};
   }

   /**
    * @see org.hibernate.usertype.UserType#returnedClass()
    */
   @SuppressWarnings("unchecked")
   public Class returnedClass()
   {
      return enumClass;
   }

   /**
    * @see org.hibernate.usertype.UserType#equals(java.lang.Object,
    *   java.lang.Object)
    */
   public boolean equals(
         Object x,
         Object y)
   {
      // Values are compared by identity, so two distinct instances with the same name are unequal.
      return x == y;
   }

   /**
    * @see org.hibernate.usertype.UserType#hashCode(java.lang.Object)
    */
   public int hashCode(
         Object x)
   {
      // null hashes to 0, in line with equals treating two nulls as equal.
      return (x == null) ? 0 : x.hashCode();
   }

   /**
    * @see org.hibernate.usertype.UserType#deepCopy(java.lang.Object)
    */
   public Object deepCopy(
         Object value)
   {
      // Values are treated as immutable, so the same instance serves as copy, cache entry and
      // merge result.
      return value;
   }

   /**
    * @see org.hibernate.usertype.UserType#isMutable()
    */
   public boolean isMutable()
   {
      return false;
   }

   /**
    * @see org.hibernate.usertype.UserType#disassemble(java.lang.Object)
    */
   public Serializable disassemble(Object value)
   {
      // The cast requires every mapped value to be Serializable, otherwise ClassCastException is
      // thrown.
      return (Serializable) value;
   }

   /**
    * @see org.hibernate.usertype.UserType#assemble(java.io.Serializable,
    *   java.lang.Object)
    */
   public Object assemble(Serializable cached, Object owner)
   {
      return cached;
   }

   /**
    * @see org.hibernate.usertype.UserType#replace(java.lang.Object,
    *   java.lang.Object, java.lang.Object)
    */
   public Object replace(Object original, Object target, Object owner)
   {
      return original;
   }

   /**
    * @see
    *   org.hibernate.usertype.UserType#nullSafeGet(ResultSet,
    *   String[], java.lang.Object)
    */
   @SuppressWarnings("unchecked")
   public Object nullSafeGet(
         ResultSet rs,
         String[] names,
         Object owner)
   throws SQLException
   {
      Object       object;
      Object[]     values;
      int          ordinal;
      String       name;
      // Get the column named by names[0].
      object = rs.getObject(names[0]);
      // Return null if the result set's current row does not contain any
      // columns for the element mapping, or if one of the columns contains
      // a SQL NULL value.
      //
      if (rs.wasNull())
      {
         // IS_TRACE_ENABLED is a compile-time constant, so setting it false lets the compiler drop
         // these blocks together with their string building. While it is true, log.debug still
         // filters by level.
         if (IS_TRACE_ENABLED)
         {
            log.debug("Returning null as column " + names[0]);
         }
         return null;
      }
      // The branch follows the runtime type of the column value, not sqlType. Any Number is read
      // as an ordinal, and anything else is cast to String and looked up by name.
      if (object instanceof Number)
      {
         values = this.values();
         if (values == null)
         {
            throw new AssertionFailure("enumValues not preprocessed: "
                  + enumClass);
         }
         // intValue truncates, so a DECIMAL 2.7 reads as ordinal 2. The check below then allows 0
         // to length - 1, for example 0..2 for three values.
         ordinal = (((Number) object).intValue());
         if ((ordinal < 0) || (ordinal >= values.length))
         {
            throw new IllegalArgumentException(
                  "Unknown ordinal value for " + "enum " + enumClass + ": "
                     + ordinal);
         }
         if (IS_TRACE_ENABLED)
         {
            log.debug("Returning '" + ordinal + "' as column " + names[0]);
         }
         return values[ordinal];
      }
      name = (String) object;
      if (IS_TRACE_ENABLED)
      {
         log.debug("Returning '" + name + "' as column " + names[0]);
      }
      try
      {
         return this.valueOf(name);
      }
      catch (IllegalArgumentException iae)
      {
         throw new IllegalArgumentException("Unknown name value for "
               + "enum " + enumClass + ": " + name, iae);
      }
   }

   /**
    * @see
    *   org.hibernate.usertype.UserType#nullSafeSet(PreparedStatement,
    *   java.lang.Object, int)
    */
   public void nullSafeSet(PreparedStatement st, Object value,
         int index) throws SQLException
   {
      boolean isOrdinal;
      String  enumString;
      int     ordinal;
      if (value == null)
      {
         if (IS_TRACE_ENABLED)
         {
            log.debug("Binding null to parameter: " + index);
         }
         st.setNull(index, sqlType);
      }
      else
      {
         // isOrdinal throws HibernateException for a sqlType outside its list. An unsupported
         // configured type therefore fails only when a non-null value is bound, because null
         // binding never checks it.
         isOrdinal = this.isOrdinal(sqlType);
         if (isOrdinal)
         {
            ordinal = ((AbstractEnum) value).ordinal();
            if (IS_TRACE_ENABLED)
            {
               log.debug("Binding '" + ordinal + "' to parameter: " +
index);
            }
            // The ordinal is always passed as an Integer, and the target sqlType lets the driver
            // convert it, for example to DOUBLE or NUMERIC.
            st.setObject(index, Integer.valueOf(ordinal), sqlType);
         }
         else
         {
            // a criteria on the property may bind the constant's name as text (STRING_EQUAL)
            enumString = value instanceof AbstractEnum ? ((AbstractEnum) value).name() : value.toString();
            if (IS_TRACE_ENABLED)
            {
               log.debug("Binding '" + enumString + "' to parameter: " +
index);
            }
            st.setObject(index, enumString, sqlType);
         }
      }
   }   

   /**
    * This runs before any read or write. enumClass must name a loadable class, or
    * HibernateException is thrown.
    */
   public void setParameterValues(Properties parameters)
   {
      String enumClassName;

      enumClassName = parameters.getProperty(ENUM_CLASS);
      try
      {
         enumClass = ((Class<? extends AbstractEnum>)
                   Class.forName(enumClassName));
      }
      catch (ClassNotFoundException exception)
      {
         throw new HibernateException("Enum class not found", exception);
      }
      // mappingType is mandatory even when sqlType is also given.
      if (parameters.getProperty(MAPPING_TYPE) == null)
      {
         throw new HibernateException(MAPPING_TYPE
               + " property not specified");
      }
      if (MAPPING_TYPE_STRING.equals(parameters.getProperty(MAPPING_TYPE)))
      {
         sqlType = Types.VARCHAR;
      }
      else
      if (MAPPING_TYPE_INTEGER.equals(parameters.getProperty(MAPPING_TYPE)))
      {
         sqlType = Types.INTEGER;
      }
      else
      {
         throw new HibernateException("Unknown " + MAPPING_TYPE
               + " parameter : " + parameters.getProperty(MAPPING_TYPE));
      }
      // This is applied after the mapping type, so an explicit sqlType overrides it. mappingType
      // is still required and must be valid. Integer.decode accepts forms such as "12" or "0xC".
      if (parameters.getProperty(SQL_TYPE) != null)
      {        
         sqlType = Integer.decode(parameters.getProperty(SQL_TYPE));
      }
   }

   /**
    * @return the enum's values.
    */
    private Object[] values()
    {
       return AbstractEnum.values(enumClass);
    }

   /**
    * @param name
    * @return Enum value by name
    */
   private Object valueOf(String name)
   {
      return AbstractEnum.valueOf(enumClass, name);
   }

   /**
    * @return true if the specified sql type is an ordinal type.
    *   We only support sql types of:
    *
    *   <li> Types.TINYINT
    *   <li> Types.SMALLINT
    *   <li> Types.INTEGER
    *   <li> Types.BIGINT
    *   <li> Types.FLOAT
    *   <li> Types.DOUBLE
    *   <li> Types.DECIMAL
    *   <li> Types.NUMERIC
    *   <li> Types.CHAR
    *   <li> Types.VARCHAR
    *   <li> Types.LONGVARCHAR
    *
    * If a sqlType of Types.CHAR, Types.VARCHAR or Types.LONGVARCHAR
    * is specified, we assume the user wants to persist the string name
    * of the enum. For example, if the enum represents US States:
    *
    *   create table X (... state VARCHAR(20) ...)
    *
    */
   private boolean isOrdinal(int paramType)
   {
      boolean isOrdinal;

      switch(paramType)
      {
         case Types.TINYINT:
         case Types.SMALLINT:
         case Types.INTEGER:
         case Types.BIGINT:
         case Types.FLOAT:
         case Types.DOUBLE:
         case Types.DECIMAL:
         case Types.NUMERIC:
            isOrdinal = true;
            break;
         case Types.CHAR:
         case Types.VARCHAR:
         case Types.LONGVARCHAR:
            isOrdinal = false;
            break;
         // Any other JDBC type, for example Types.DATE, is rejected.
         default:
            throw new HibernateException(
                  "Unable to persist an Enum " +
                  "in a column of SQL Type: " +
                  paramType);
        }
        return isOrdinal;
    }

   public String objectToSQLString(Object value)
   {
      String  enumString;
      int     ordinal;

      if (isOrdinal(sqlType))
      {
         ordinal = ((AbstractEnum) value).ordinal();
         return Integer.toString(ordinal);
      }
      // All other types can be mapped onto text (CHAR, VARCHAR or LONGVARCHAR)
      enumString = ((AbstractEnum) value).name();
      // Ordinals go out as bare number literals, while names are wrapped in single quotes, so
      // ACTIVE becomes 'ACTIVE'.
      return '\'' + enumString + '\'';
   }

   public String toXMLString(Object value)
   {
      String  enumString;
      int     ordinal;

      if (isOrdinal(sqlType))
      {
         ordinal = ((AbstractEnum) value).ordinal();
         return Integer.toString(ordinal);
      }
      // All other types can be mapped onto text (CHAR, VARCHAR or LONGVARCHAR)
      enumString = ((AbstractEnum) value).name();
      // This is the same form as the column value but without quotes, and fromXMLString accepts it
      // back.
      return (enumString);
   }

   public Object fromXMLString(String xmlValue)
   {
      Object[] values;
      int      ordinal;

      try
      {
         // A numeric string is always taken as an ordinal, whatever sqlType is. Only text that
         // does not parse as an int falls back to name lookup, so both forms are accepted.
         ordinal = (Integer.parseInt(xmlValue));
         values  = this.values();
         if (values == null)
         {
            throw new AssertionFailure("enumValues not preprocessed: "
                  + enumClass);
         }
         if ((ordinal < 0) || (ordinal >= values().length))
         {
            throw new IllegalArgumentException(
                  "Unknown ordinal value for " + "enum "
                     + enumClass + ": " + ordinal);
         }
         return values()[ordinal];
      }
      // We must be dealing with the name.
      catch (NumberFormatException e)
      {
         try
         {
            return this.valueOf(xmlValue);
         }
         catch (IllegalArgumentException iae)
         {
            throw new IllegalArgumentException("Unknown name value for "
                  + "enum " + enumClass + ": " + xmlValue, iae);
         }
      }
   }
}
// End EnumType.java
