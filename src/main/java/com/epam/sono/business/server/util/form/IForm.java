/*
 * Contract for a form filled through its own builder type, then exposing its bytes, status,
 * filling status, sender, media type and charge readiness.
 */
package com.epam.sono.business.server.util.form;

import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.server.util.form.builder.IFormBuilder;
import com.epam.sono.business.util.exception.business.FormBuildException;

public interface IForm<Builder extends IFormBuilder> {
	IForm createFilledForm(Builder builder) throws FormBuildException;

	byte[] getData();

	Long getStatus();

	DocFillingStatusEnum getFillingStatus();

	Long getSender();

	Long getMediaType();

	boolean isChargeReady();
}
