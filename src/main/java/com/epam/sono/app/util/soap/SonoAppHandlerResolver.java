/*
 * Singleton HandlerResolver that gives each port a chain holding only a new
 * SOAPCompressionHandler.
 */
package com.epam.sono.app.util.soap;

import java.util.Arrays;
import java.util.List;

import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.handler.PortInfo;

public class SonoAppHandlerResolver implements HandlerResolver {
	private static SonoAppHandlerResolver resolver;

    private SonoAppHandlerResolver() {
    }
    
    public static synchronized SonoAppHandlerResolver getInstance() {
    	if(resolver == null) {
    		resolver = new SonoAppHandlerResolver();
    	}
    	return resolver;
    }
    
    public List<Handler> getHandlerChain(PortInfo portInfo) {
    	// Each call builds a fresh handler, but all of them share the static method list.
    	Handler soapComp = new SOAPCompressionHandler();
	    return Arrays.asList(soapComp);
    }
}
