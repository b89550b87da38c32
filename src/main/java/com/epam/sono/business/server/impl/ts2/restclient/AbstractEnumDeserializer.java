/*
 * Turns a JSON string into the matching AbstractEnum subtype, choosing the subtype from the target
 * Type that Gson passes in. The REST client registers one instance per enum class, so that Type is
 * the registered class. The element's text is then handed to AbstractEnum.valueOf together with
 * that class.
 */
package com.epam.sono.business.server.impl.ts2.restclient;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperation;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperationError;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationPresentType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationVersionReason;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.EntityDirection;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.HistoryActionType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;
import com.epam.sono.business.util.AbstractEnum;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 
 * This class deserializes String to concrete implementation of {@link AbstractEnum}
 *
 */
public class AbstractEnumDeserializer implements JsonDeserializer<AbstractEnum> {

	@SuppressWarnings({ "rawtypes", "unchecked", "deprecation" })
	@Override
	public AbstractEnum deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {
		// For a Class this text is "class " plus the qualified name; for example,
		// DeclarationStatus.class gives text ending in ".enums.DeclarationStatus", which the first
		// test matches by substring. Because matching is by substring, a name that contains
		// another listed name must be tested before it.
		String className = type.toString();
		if(className.contains("DeclarationStatus")) {
			return AbstractEnum.valueOf(DeclarationStatus.class, jsonElement.getAsString()); 
		} else if(className.contains("DeclarationPresentType")) {
			return AbstractEnum.valueOf(DeclarationPresentType.class, jsonElement.getAsString());
		} else if(className.contains("DeclarationVersionReason")) {
			return AbstractEnum.valueOf(DeclarationVersionReason.class, jsonElement.getAsString());
		} else if(className.contains("EntityDirection")) {
			return AbstractEnum.valueOf(EntityDirection.class, jsonElement.getAsString());
		} else if(className.contains("DeclarationOperationError")) {
			// checked before DeclarationOperation, whose name it contains
			return AbstractEnum.valueOf(DeclarationOperationError.class, jsonElement.getAsString());			
		} else if(className.contains("DeclarationOperation")) {
			return AbstractEnum.valueOf(DeclarationOperation.class, jsonElement.getAsString());
		} else if(className.contains("HistoryActionType")) {
			return AbstractEnum.valueOf(HistoryActionType.class, jsonElement.getAsString());
		} else if(className.contains("MotivatedRefusalType")) {
			return AbstractEnum.valueOf(MotivatedRefusalType.class, jsonElement.getAsString());
		}
		// A registered type that matches none of the names deserializes to null, leaving the field
		// null instead of raising an error.
		return null;
	}
}
