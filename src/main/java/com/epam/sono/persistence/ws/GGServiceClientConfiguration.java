package com.epam.sono.persistence.ws;

import java.lang.reflect.Field;
import java.net.URL;

/**
 * The Class GGServiceClientConfiguration.
 */
public class GGServiceClientConfiguration implements Cloneable {

    /** The wsdl url. */
    private URL wsdlURL;

    /** The sender id. */
    private String senderId;

    /** The method. */
    private String method;

    /** The password. */
    private String password;

    /** The transformation. */
    private String transformation;

    /** The key type. */
    private String keyType;

    /** The key value. */
    private String keyValue;

    /**
     * Gets the wsdl url.
     *
     * @return the wsdl url
     */
    public URL getWsdlURL() {
        return wsdlURL;
    }

    /**
     * Sets the wsdl url.
     *
     * @param wsdlURL the new wsdl url
     */
    public void setWsdlURL(URL wsdlURL) {
        this.wsdlURL = wsdlURL;
    }

    /**
     * Gets the sender id.
     *
     * @return the sender id
     */
    public String getSenderId() {
        return senderId;
    }

    /**
     * Sets the sender id.
     *
     * @param senderId the new sender id
     */
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * Gets the method.
     *
     * @return the method
     */
    public String getMethod() {
        return method;
    }

    /**
     * Sets the method.
     *
     * @param method the new method
     */
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Gets the password.
     *
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the password.
     *
     * @param password the new password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Gets the transformation.
     *
     * @return the transformation
     */
    public String getTransformation() {
        return transformation;
    }

    /**
     * Sets the transformation.
     *
     * @param transformation the new transformation
     */
    public void setTransformation(String transformation) {
        this.transformation = transformation;
    }

    /**
     * Gets the key type.
     *
     * @return the key type
     */
    public String getKeyType() {
        return keyType;
    }

    /**
     * Sets the key type.
     *
     * @param keyType the new key type
     */
    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    /**
     * Gets the key value.
     *
     * @return the key value
     */
    public String getKeyValue() {
        return keyValue;
    }

    /**
     * Sets the key value.
     *
     * @param keyValue the new key value
     */
    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nwsdlURL=")
                .append(wsdlURL).append("\nsenderId=").append(senderId).append("\nmethod=").append(method)
                .append("\npassword=").append(password == null ? null : "****").append("\ntransformation=").append(transformation)
                .append("\nkeyType=").append(keyType).append("\nkeyValue=").append(keyValue == null ? null : "****").append("\n}");
        return sb.toString();
    }

    /**
     * Clone and merge.
     *
     * @param configuration the configuration
     * @return the gG service client configuration
     */
    public GGServiceClientConfiguration cloneAndMerge(GGServiceClientConfiguration configuration) {
        // Returns a copy of this configuration in which every non-null field of the argument
        // replaces the copied value. Example: this has senderId A and password P, and the argument
        // has only senderId B; the result has senderId B and password P. Neither input is changed.
        try {
            // The copy is shallow, so the URL and strings are shared with this object.
            GGServiceClientConfiguration clone = (GGServiceClientConfiguration) clone();
            // Private fields can be read here without setAccessible because the reflective caller
            // is the declaring class itself.
            for (Field field : configuration.getClass().getDeclaredFields()) {
                try {
                    Object o = field.get(configuration);
                    // Null fields in the argument mean "keep the base value", so a field cannot be
                    // cleared through a merge.
                    if (o != null) {
                        field.set(clone, o);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
            return clone;
        } catch (CloneNotSupportedException ignored) {
        }
        // Reached only if clone() throws; Object.clone does not throw for a class that implements
        // Cloneable.
        return null;
    }

}
