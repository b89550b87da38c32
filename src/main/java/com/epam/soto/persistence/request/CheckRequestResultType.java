/*
 * The kinds of problem a request check can report.
 */
package com.epam.soto.persistence.request;

public enum CheckRequestResultType {
    REQUEST_ALREADY_EXISTS,
    REQUEST_TYPE_MISMATCHED,
    REQUEST_TYPE_2_OR_3_AND_DECLARATION_NOT_EXISTS
}
