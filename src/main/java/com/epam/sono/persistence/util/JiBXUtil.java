package com.epam.sono.persistence.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * The Class JiBXUtil.
 */
public class JiBXUtil {

    /**
     * Instantiates a new ji bx util.
     */
    private JiBXUtil() {
        // Do nothing
    }

    /**
     * Unmarshal document.
     * 
     * @param <T> the generic type
     * @param is the is
     * @param bindingName the binding name
     * @param clazz the clazz
     * @param encoding the encoding
     * @return the t
     * @throws JiBXException the ji bx exception
     */
    public static <T> T unmarshalDocument(InputStream is, String bindingName, Class<? extends T> clazz, String encoding)
            throws JiBXException {
        // The factory is looked up by binding name together with the target class, so both must
        // match a compiled binding or JiBX throws a JiBXException here.
        IBindingFactory bfact = BindingDirectory.getFactory(bindingName, clazz);
        IUnmarshallingContext uctx = bfact.createUnmarshallingContext();
        // Unchecked cast: if the document's root type does not fit T, the ClassCastException shows
        // up at the caller's assignment, not here.
        return (T) uctx.unmarshalDocument(is, encoding);
    }

    /**
     * Unmarshal document.
     * 
     * @param <T> the generic type
     * @param is the is
     * @param bindingName the binding name
     * @param clazz the clazz
     * @return the t
     * @throws JiBXException the ji bx exception
     */
    public static <T> T unmarshalDocument(InputStream is, String bindingName, Class<? extends T> clazz)
            throws JiBXException {

        // A null encoding leaves the choice of character set to the unmarshaller.
        return unmarshalDocument(is, bindingName, clazz, null);
    }

    /**
     * Unmarshal document.
     * 
     * @param <T> the generic type
     * @param msg the msg
     * @param bindingName the binding name
     * @param clazz the clazz
     * @param encoding the encoding
     * @return the t
     * @throws JiBXException the ji bx exception
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public static <T> T unmarshalDocument(String msg, String bindingName, Class<? extends T> clazz, String encoding)
            throws JiBXException, UnsupportedEncodingException {
        ByteArrayInputStream is;

        // The string is turned into bytes with the same charset that is passed on to the parser,
        // so the bytes and the declared encoding agree; with no encoding UTF-8 is used for both.
        if (encoding != null) {
            is = new ByteArrayInputStream(msg.getBytes(encoding));
        } else {
            encoding = "UTF-8";
            is = new ByteArrayInputStream(msg.getBytes(encoding));
        }

        return unmarshalDocument(is, bindingName, clazz, encoding);
    }

    /**
     * Unmarshal document.
     * 
     * @param <T> the generic type
     * @param msg the msg
     * @param bindingName the binding name
     * @param clazz the clazz
     * @return the t
     * @throws JiBXException the ji bx exception
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public static <T> T unmarshalDocument(String msg, String bindingName, Class<? extends T> clazz) throws JiBXException,
            UnsupportedEncodingException {

        return unmarshalDocument(msg, bindingName, clazz, null);
    }

    /**
     * Marshal document.
     * 
     * @param <T> the generic type
     * @param data the data
     * @param os the os
     * @param bindingName the binding name
     * @param encoding the encoding
     * @throws JiBXException the ji bx exception
     */
    public static <T> void marshalDocument(T data, OutputStream os, String bindingName, String encoding)
            throws JiBXException {
        // The binding is chosen by the runtime class of data, so a subclass needs its own binding,
        // and null data fails here.
        IBindingFactory bfact = BindingDirectory.getFactory(bindingName, data.getClass());
        IMarshallingContext mctx = bfact.createMarshallingContext();
        // The null standalone argument leaves that attribute out of the XML declaration; the
        // stream is not closed here.
        mctx.marshalDocument(data, encoding, null, os);
    }
}
