/*
 * Direction of an entity, incoming or outgoing, built on AbstractEnum.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.enums;

import com.epam.sono.business.util.AbstractEnum;

public class EntityDirection extends AbstractEnum {
	
	public static final EntityDirection INCOMING=new EntityDirection("INCOMING");
	public static final EntityDirection OUTGOING=new EntityDirection("OUTGOING");
	
	 public EntityDirection(final String name) {
        super(name);
        n=name;
    }

    private String n;

	/**
	 * Returns the name saved in n at construction, so the text is always the constant's name.
	 */
	@Override
	public String toString(){
		return n;
	}

}
