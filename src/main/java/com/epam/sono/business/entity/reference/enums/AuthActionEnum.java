/*
 * Defines a fixed set of named auth action constants on top of AbstractEnum, each with a numeric
 * status id from 1 to 9. Listing the constants and looking one up by name are passed to
 * AbstractEnum's class-based helpers. There is no lookup by status id here.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;

public final class AuthActionEnum extends AbstractEnum {

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.AuthActionEnum";

    //    статус подтверждения
    public static final AuthActionEnum ACCEPTED = new AuthActionEnum("ACCEPTED", 1);
    //    статус сертификации
    public static final AuthActionEnum CERTIFIED = new AuthActionEnum("CERTIFIED", 2);
    //    статус отклонения
    public static final AuthActionEnum DECLINED = new AuthActionEnum("DECLINED", 3);
    //    статус отправки
    public static final AuthActionEnum SENDED = new AuthActionEnum("SENDED", 4);
    //    статус экспорта
    public static final AuthActionEnum EXPORTED = new AuthActionEnum("EXPORTED", 5);

    public static final AuthActionEnum PRINTED_STUB = new AuthActionEnum("PRINTED_STUB", 6);

    public static final AuthActionEnum PRINTED_PROTOCOL = new AuthActionEnum("PRINTED_PROTOCOL", 7);
    public static final AuthActionEnum PROTOCOL_SENDED = new AuthActionEnum("PROTOCOL_SENDED", 8);
    public static final AuthActionEnum PROTOCOL_SAVED = new AuthActionEnum("PROTOCOL_SAVED", 9);


    private Long statusId;

    /**
     * Private, so code outside this class cannot create instances beyond the nine constants. The
     * Integer id is widened to Long, so a null id fails here with a NullPointerException.
     */
    private AuthActionEnum(String name, Integer statusId) {
        super(name);
        this.statusId = statusId.longValue();
    }

    public Long getStatusId() {
        return statusId;
    }

    /**
     * Typed wrappers over the inherited class-based helpers, so callers get AuthActionEnum results
     * without a cast.
     */
    public static AuthActionEnum[] values() {
        return values(AuthActionEnum.class);
    }

    public static AuthActionEnum valueOf(String name) {
        return valueOf(AuthActionEnum.class, name);
    }

    private static final long serialVersionUID = 3756656914037930797L;
}
