/*
 * Type-safe enumeration built on AbstractEnum with twelve named registry operations. It checks at
 * class load that ENUM_CLASS matches the real class name.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

public class RegistryOperation extends AbstractEnum  {

    private static final long serialVersionUID = 3822372553369569777L;

    public static final RegistryOperation UPLOAD_REGISTRY = new RegistryOperation("UPLOAD_REGISTRY");
    public static final RegistryOperation COLLECT_DECL_REG = new RegistryOperation("COLLECT_DECL_REG");
    public static final RegistryOperation COLLECT_REQ_REG = new RegistryOperation("COLLECT_REQ_REG");
    public static final RegistryOperation MARK_FOR_PROCESS = new RegistryOperation("MARK_FOR_PROCESS");
    public static final RegistryOperation MARK_AS_SENT = new RegistryOperation("MARK_AS_SENT");
    public static final RegistryOperation CANCEL = new RegistryOperation("CANCEL");
    public static final RegistryOperation SET_NEED_RETRY = new RegistryOperation("SET_NEED_RETRY");
    public static final RegistryOperation BUILD = new RegistryOperation("BUILD");
    public static final RegistryOperation RESET = new RegistryOperation("RESET");
    public static final RegistryOperation BUILD_ID_REG = new RegistryOperation("BUILD_ID_REG");
    public static final RegistryOperation PROCESS_REQ_REG = new RegistryOperation("PROCESS_REQ_REG");
    public static final RegistryOperation CHECK = new RegistryOperation("CHECK");

    /**
     * Declared after the constants, but as a compile-time constant it is inlined, so the static
     * check below sees its value no matter where it is declared.
     */
    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.RegistryOperation";

    static {
        String cl = RegistryOperation.class.getName();
        if (!cl.equals(ENUM_CLASS)) {
            throw new IllegalStateException("invalid ENUM_CLASS=" + ENUM_CLASS + ", " + cl + " expected");
        }
    }

    /**
     * Constants are created only here or in subclasses; each one passes its own name to
     * AbstractEnum.
     */
    protected RegistryOperation(String name) {
        super(name);
    }
}
