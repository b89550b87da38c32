/*
 * Adds a gzip Content-Encoding HTTP header to SOAP messages whose operation name appears in a
 * configured list. A static initializer reads a classpath properties file once. Each line is
 * either a fully qualified class name, which adds the names of all its declared methods, or a
 * class name followed by a lower-case method name, which adds just that method. The resulting
 * static methodList is shared by every handler instance and is only read after that. For each
 * message, handleMessage takes the local name of the first SOAP body child and, if the name is
 * listed, puts the header into the context's HTTP request headers.
 */
package com.epam.sono.app.util.soap;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.w3c.dom.Node;

public class SOAPCompressionHandler implements SOAPHandler<SOAPMessageContext> {
	
	private static final String SOAP_COMPRESS_CONFIG_CLIENT = "enable-soap-compression-client.properties";
	private static final Logger LOG = Logger.getLogger(SOAPCompressionHandler.class);
	/**
	 * Simple method names only, merged across classes, so a name listed for one class matches any
	 * request with that operation name.
	 */
	private static Set<String> methodList = new HashSet<String>();

	static {
		loadConfig();
	}
		/**
		 * Runs once from the static block. A missing resource returns early with an empty list;
		 * after an IOException, the lines already read are still processed.
		 */
		private static void loadConfig() {
		Set<String> classList = new HashSet<String>();
		Map<String, Set<String>> methodInFileList = new HashMap<String, Set<String>>();
		BufferedReader buf = null;
		URL url = null;
		try {
		url = SOAPCompressionHandler.class.getClassLoader().getResource(SOAP_COMPRESS_CONFIG_CLIENT);
		if (url == null) {
			LOG.error("SOAP Compression Handler: File doesn't exists (file-name={})", SOAP_COMPRESS_CONFIG_CLIENT);
			LOG.warn("SOAP Compression Handler: Because of file non-existence all requests WON'T be compressed", SOAP_COMPRESS_CONFIG_CLIENT);
			return;
		}
		Reader input = new InputStreamReader(url.openStream());
		buf = new BufferedReader(input);
		String line = null;
		while ((line = buf.readLine()) != null) {
			// it is expected member might be in lower case - the same as method name
			String lastWord = line.substring(line.lastIndexOf(".") + 1);
			if (lastWord.isEmpty()) {
				continue;
			}
			if ( Character.isLowerCase(lastWord.charAt(0)) ) {
				// it is method name
				System.out.println("First letter of last word is in lower case - probably method name. methodName=" + lastWord);
				// strip the name and store it
				String classFullName = line.replace("." + lastWord, "");
				Set<String> localMethodList = methodInFileList.get(classFullName);
				// in case we have classFullName there already add it there, so it will be in class/method list
				if (localMethodList == null) {
					localMethodList = new HashSet<String>();
				}
				localMethodList.add(lastWord.trim());
				methodInFileList.put(classFullName, localMethodList);
			} else {
				// it is class name, add whole string
				System.out.println("First letter of last word is in upper case - probably class name. className=" + lastWord);
				// An upper-case last word, as in 'com.x.Svc', means the whole line is a class
				// name.
				classList.add(line);
			}
		}
		} catch (FileNotFoundException e) {
		LOG.error("SOAP Compression Handler: File doesn't exists (file-name={})", url.toString());
		LOG.warn("SOAP Compression Handler: Because of file non-existence all requests WON'T be compressed", url.toString());
		return;
		} catch (IOException ioe){
		LOG.error("SOAP Compression Handler: Error working with file (file-name={})", url.toString());
		} finally {
		FileUtil.safeClose(buf, "soapClientConfig");
		}
		// remove classes that have explicitly listed methods
		for (String className : methodInFileList.keySet()) {
			if (classList.contains(className)) {
				classList.remove(className);
			}
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("SOAP Compression Handler: == List of methods ==");
			for (Map.Entry<String, Set<String>> element : methodInFileList.entrySet()) {
				StringBuilder buffer = new StringBuilder();
				for (String methodName : element.getValue()) {
					buffer.append(methodName +  " ");
				}
				LOG.debug("SOAP Compression Handler: Class '{}' with methods '{}'", element.getKey(), buffer.toString());
			}
			LOG.debug("SOAP Compression Handler: == List of classes ==");
			for (String className : classList) {
				LOG.debug("SOAP Compression Handler: Class '{}'", className);
			}
		}
		// add explicitly declared methods
		for (Set<String> methodNames : methodInFileList.values()) {
			methodList.addAll(methodNames);
		}
		
		Class<?> clazz = null;
		// add all methods from all classes (we want to handle methods)
		for (String className : classList) {
			try {
				// Loads the class through reflection and adds every declared method name, of any
				// visibility; an unknown class is logged and skipped.
				clazz =  Class.forName(className);
				Method methods[] = clazz.getDeclaredMethods();
				for (Method method : methods) {
					methodList.add(method.getName());
				}
			} catch (ClassNotFoundException e) {
				LOG.error("SOAP Compression Handler: class for name {} not found. Maybe misspelled. However, continue iterating class names", className);
			}
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("SOAP Compression Handler: listing all gathered methods");
			for (String methodName : methodList) {
				LOG.debug("SOAP Compression Handler:     methodName = {}", methodName);
			}
		}
		}

	@Override
	public Set<QName> getHeaders() {
		// Returns null, so this handler claims no SOAP header blocks.
		return null;
	}

	@Override
	public void close(MessageContext context) {
	}

	@Override
	public boolean handleFault(SOAPMessageContext context) {
		// ignore faults now
		return true;
	}

	/**
	 * Retrieves method name of the request
	 * @param context
	 * @return
	 */
	private String getRequestMethodName(final SOAPMessageContext context) {
		Node node = null;
		try {
			final SOAPBody body = context.getMessage().getSOAPBody();
			// In literal/wrapped style the operation is the only body child; other counts are
			// logged, but the first child is still used.
			if (body.getChildNodes().getLength() != 1) {
				LOG.error("SOAP Compression Handler: child nodes in body = {}, but should be 1 (Literal/Wrapped)",
						body.getChildNodes().getLength());
			}
			node = body.getFirstChild();
		} catch (SOAPException e) {
			LOG.error("SOAP Compression Handler: error occured trying find out node name. No compression will be applied", e);
		}
		if (node != null) {
			// getLocalName is null for a non-element first child such as whitespace text, so no
			// header is added.
			return node.getLocalName();
		}
		return null;
	}
	
	
	/**
	 * Enables gzip content encoding for requests whose method is in the configured list
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(final SOAPMessageContext context) {
		// check method, if contains some name that should be compressed - then compress it
		String methodName = getRequestMethodName(context);
		// Names are matched exactly and case-sensitively.
		if ( (methodName != null) && (methodList.contains(methodName))) {
			LOG.debug("SOAP Compression Handler: Enabling compression for method={}", methodName);
			Map<String, List<String>> httpHeaders = (Map<String, List<String>>)context.get(MessageContext.HTTP_REQUEST_HEADERS);
			if ( (httpHeaders == null) ) {
				// A new map is made when there are no headers yet, and it is put back below so the
				// runtime sees it.
				httpHeaders = new HashMap<String, List<String>>();
			}
			// Replaces any earlier Content-Encoding value; returning true lets the chain continue.
			httpHeaders.put("Content-Encoding", Arrays.asList("gzip"));
			context.put(MessageContext.HTTP_REQUEST_HEADERS, httpHeaders);
		} 
		return true;
	}
}
