/*
 * Declares logging a method name against a Document or DocumentLight, or a plain message.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;

public interface LogService extends Service {

    void logMsg(Document fno, String methodName);

    void logMsg(DocumentLight form, String methodName);

    void logMsg(String msg);
}
