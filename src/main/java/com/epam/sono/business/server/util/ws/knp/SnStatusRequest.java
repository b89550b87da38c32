/*
 * Notification payload written in propOrder sequence: three identifier strings, each omitted when
 * null, followed by two integer type codes.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snStatusRequest", propOrder = {
    "iinBin",
    "regNumber",
    "rnn",
    "typeNotification",
    "typeSn"
})
public class SnStatusRequest {

    protected String iinBin;
    protected String regNumber;
    protected String rnn;
    // Both type codes are primitive ints, so they are always written, as 0 when never set. A
    // missing element on reading also leaves 0, so an unset code cannot be told apart from an
    // explicit 0.
    protected int typeNotification;
    protected int typeSn;

    public String getIinBin() {
        return iinBin;
    }

    public void setIinBin(String value) {
        this.iinBin = value;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public void setRegNumber(String value) {
        this.regNumber = value;
    }

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String value) {
        this.rnn = value;
    }

    public int getTypeNotification() {
        return typeNotification;
    }

    public void setTypeNotification(int value) {
        this.typeNotification = value;
    }

    public int getTypeSn() {
        return typeSn;
    }

    public void setTypeSn(int value) {
        this.typeSn = value;
    }

}
