/*
 * Carries the outcome of a login attempt as a result code string together with the account
 * involved. The result field is a plain String, and this class does not limit it to the listed
 * constants, so code reading it should compare it to them with equals.
 */
package com.epam.sono.business.entity.security.dto;

import com.epam.sono.business.entity.security.AccountLite;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://repository.example/sono/business/entity/security/dto", name = "loginResultDtoType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "loginResultDto")
public class LoginResultDto implements Serializable {

    private static final long serialVersionUID = -1190532776954513117L;

    /**
     * Each code's value equals its constant name, so the result element shows the code in readable
     * form.
     */
    public static final String LOGIN_NOT_EXISTS = "LOGIN_NOT_EXISTS";
    public static final String INCORRECT_PASSWORD = "INCORRECT_PASSWORD";
    public static final String ACCOUNT_BLOCKED = "ACCOUNT_BLOCKED";
    public static final String PASSWORD_EXPIRED = "PASSWORD_EXPIRED";
    public static final String NEED_CHANGE_PASSWORD = "NEED_CHANGE_PASSWORD";
    public static final String SUCCESSFUL = "SUCCESSFUL";
    public static final String IP_ADDRESS_BLOCKED = "IP_ADDRESS_BLOCKED";

    @XmlElement(name = "result", required=true)
    private String result;

    /**
     * required=true only marks the element as mandatory in a generated schema; the setter accepts
     * null, and a null account, not being nillable, is left out when marshalled.
     */
    @XmlElement(name = "account", required=true)
    private AccountLite account;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public AccountLite getAccount() {
        return account;
    }

    public void setAccount(AccountLite account) {
        this.account = account;
    }

}
