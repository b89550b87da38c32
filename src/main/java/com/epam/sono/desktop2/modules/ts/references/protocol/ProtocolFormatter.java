package com.epam.sono.desktop2.modules.ts.references.protocol;

/**
 * Turns one protocol part of type P into display text.
 */
public interface ProtocolFormatter<P> {
	String formatProtocolContent(P protocol);
}
