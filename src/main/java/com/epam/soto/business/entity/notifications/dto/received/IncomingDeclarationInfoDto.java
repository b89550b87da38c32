package com.epam.soto.business.entity.notifications.dto.received;

/**
 * Data of a notification about a declaration received by the partner system.
 */
public class IncomingDeclarationInfoDto extends DeclarationInfoDto {
}
