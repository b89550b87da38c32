/*
 * Named set of operations that can be applied to a declaration, built on the project's
 * AbstractEnum base. It covers paper handling, rejection and confirmation, editing, viewing
 * errors, and a request/response pair. Each constant is a static instance created from a name
 * string identical to its field name.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.enums;

import com.epam.sono.business.util.AbstractEnum;

public class DeclarationOperation extends AbstractEnum{
	
	public static final DeclarationOperation RECEIVE_ON_PAPER = new DeclarationOperation("RECEIVE_ON_PAPER");
	public static final DeclarationOperation TREAT_AS_NOT_PRESENTED = new DeclarationOperation("TREAT_AS_NOT_PRESENTED");
	public static final DeclarationOperation REJECT = new DeclarationOperation("REJECT");
	public static final DeclarationOperation CONFIRM = new DeclarationOperation("CONFIRM");
	public static final DeclarationOperation EDIT_CONFIRMED = new DeclarationOperation("EDIT_CONFIRMED");
	public static final DeclarationOperation EDIT_ANY = new DeclarationOperation("EDIT_ANY");
	public static final DeclarationOperation EDIT_REJECTED = new DeclarationOperation("EDIT_REJECTED");
	public static final DeclarationOperation VIEW_DECLARATION_ERRORS = new DeclarationOperation("VIEW_DECLARATION_ERRORS");
	public static final DeclarationOperation ACCEPT_ON_PAPER = new DeclarationOperation("ACCEPT_ON_PAPER");
	public static final DeclarationOperation CITS_REQUEST = new DeclarationOperation("CITS_REQUEST");
	public static final DeclarationOperation CITS_RESPONCE = new DeclarationOperation("CITS_RESPONCE");

    
    /**
     * Protected, so further operations can be created only by subclasses or same-package code. The
     * name is passed to AbstractEnum.
     */
    protected DeclarationOperation(final String name) {
        super(name);
    }
    
 
}
