package com.epam.sono.app.util.process;

import com.epam.sono.app.util.locator.EJBServiceLocator;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * Runs static methods of the application, in a separate process when the
 * application is standalone.
 */
public final class SonoProcessUtil {
	private static final Logger LOGGER = Logger.getLogger(SonoProcessUtil.class);
	/**
	 * Shows if the application runs on windows
	 */
	public static boolean isWindows = System.getProperty("os.name").startsWith("Windows");

	private SonoProcessUtil() {
	}

	/**
	 * Run the static method for the application.
	 * 
	 * @param clazz
	 *            a class name that contains the method
	 * @param method
	 *            a static method name
	 * @return a result of the method execution
	 * @throws IOException
	 *             occurs if any execution exception happens
	 */
	public static String runMethod(String clazz, String method) throws IOException {
		if (EJBServiceLocator.isStandalone) {
			return runClass(SonoProcessUtil.class.getName(), clazz, method);
		} 
		// not standalone: the method runs in the current process
		try {
			return runClassInternal(clazz, method);
		} catch (Exception e) {
			Writer trace = new StringWriter();
			PrintWriter printWriter = new PrintWriter(trace);
			e.printStackTrace(printWriter);
			throw new IOException(trace.toString());
		}
	}

	/**
	 * Runs the main method of a class in a new process started by the client
	 * run script.
	 * 
	 * @param clazz
	 *            - class to execute
	 * @param args
	 *            - command line arguments
	 * @return result string (last line)
	 * @throws IOException
	 */
	public static String runClass(String clazz, String... args) throws IOException {
		List<String> arguments = new ArrayList<String>();
		if (isWindows) {
			arguments.add("run_client.bat");
		} else {
			arguments.add("/bin/sh");
			arguments.add("run_client.sh");
		}
		arguments.add(clazz);
		arguments.addAll(Arrays.asList(args));
		return ProcessUtil.runCommandWithLastLineResult(new File("."), arguments);
	}

	/**
	 * This method is used when application tries to execute another class in
	 * another process.
	 * 
	 * @param args
	 *            command line arguments
	 */
	public static void main(String[] args) {
		try {
			String clazz = args[0];
			String methodName = args[1];
			String res = runClassInternal(clazz, methodName);
			LOGGER.debug("process result : {}", res);
			System.out.println(res);
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
			PrintWriter o = null;
			try {
				o = new PrintWriter(new FileOutputStream("error.log", true));

				e.printStackTrace(o);
				o.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			System.exit(-1);
		}
	}

	private static String runClassInternal(String clazz, String methodName) throws Exception {
		Method method = Class.forName(clazz).getDeclaredMethod(methodName);
		method.setAccessible(true);
		Object res = method.invoke(null);
		return String.valueOf(res);
	}
}
