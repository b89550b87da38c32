/*
 * Writes any AbstractEnum as a JSON string holding its name(), the same text that
 * AbstractEnumDeserializer reads back through getAsString and valueOf.
 */
package com.epam.sono.business.server.impl.ts2.restclient;

import com.epam.sono.business.util.AbstractEnum;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 
 * This class serialize concrete implementations of {@link AbstractEnum} to String
 *
 */
public class AbstractEnumSerializer implements JsonSerializer<AbstractEnum> {

	@SuppressWarnings({ "deprecation" })
	@Override
	public JsonElement serialize(AbstractEnum src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src.name());
	}
}
