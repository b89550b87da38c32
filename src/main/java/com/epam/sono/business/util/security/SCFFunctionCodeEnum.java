/*
 * Defines five fixed function codes, SCF1 to SCF5, each tied to a localization key, as instances
 * of the shared AbstractEnum type.
 */
package com.epam.sono.business.util.security;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.EnumKeyHolder;

public class SCFFunctionCodeEnum extends AbstractEnum {
	private static final long serialVersionUID = 5155952880752466964L;

    public static final SCFFunctionCodeEnum FNO_REGISTRATION = new SCFFunctionCodeEnum("SCF1", EnumKeyHolder.SCF_FUNCTION_CODE_ENUM_FNO_REGISTRATION);
    public static final SCFFunctionCodeEnum FNO_VIEW = new SCFFunctionCodeEnum("SCF2", EnumKeyHolder.SCF_FUNCTION_CODE_ENUM_FNO_VIEW);
    public static final SCFFunctionCodeEnum FNO_DATA_INPUT = new SCFFunctionCodeEnum("SCF3", EnumKeyHolder.SCF_FUNCTION_CODE_ENUM_FNO_DATA_INPUT);
    public static final SCFFunctionCodeEnum FNO_CORRECTION = new SCFFunctionCodeEnum("SCF4", EnumKeyHolder.SCF_FUNCTION_CODE_ENUM_FNO_CORRECTION);
    public static final SCFFunctionCodeEnum FNO_RECALL = new SCFFunctionCodeEnum("SCF5", EnumKeyHolder.SCF_FUNCTION_CODE_ENUM_FNO_RECALL);

    private ResourceKeyHolder key;

    /**
     * The constructor is private, so the five constants below are the only instances. The name
     * goes to AbstractEnum, and the key is kept for getKey.
     */
    private SCFFunctionCodeEnum(String name, ResourceKeyHolder key) {
        super(name);
        this.key = key;
    }

    public ResourceKeyHolder getKey() {
        return key;
    }

    /**
     * Delegates to AbstractEnum.valueOf, passing this class and the given name. The name is the
     * kind of string handed to the constructor, such as "SCF3".
     */
    public static SCFFunctionCodeEnum valueOf(String name) {
        return AbstractEnum.valueOf(SCFFunctionCodeEnum.class, name);
    }
}
