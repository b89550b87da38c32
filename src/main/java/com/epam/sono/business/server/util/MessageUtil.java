package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;
import java.util.Random;

/**
 * Utility class to get unique identifier of message
 *
 */
public final class MessageUtil {

	private MessageUtil() {

	}

	/**
	 * Generates unique Id for message
	 *
	 * @param messageEntity message entity (it doesn't matter whether is it entity or dto)
	 * @return unique string Id
	 */
	public static String getUniqueId(final Identifiable messageEntity) {
		// The id is three uppercase hex parts joined by "-": current millis, the entity's
		// hashCode, and a random value from 0 to 65535. The parts are not zero-padded, so hashCode
		// 255 gives "FF".
		StringBuffer id = new StringBuffer();
		id.append(Long.toHexString(new Date().getTime()));
		id.append("-");
		id.append(Integer.toHexString(messageEntity.hashCode()));
		id.append("-");
		id.append(Integer.toHexString(new Random().nextInt(65536)));
		return id.toString().toUpperCase();
	}
}
