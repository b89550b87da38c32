/*
 * Two constants naming the types of servlet client.
 */
package com.epam.sono.business.util;

public enum ServletClientTypeEnum {

    NI, NP;

}
