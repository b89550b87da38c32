/*
 * Runs an external command and reports its output. runCommand starts the process with stderr
 * merged into stdout, feeds every output line to a parser, then waits for the exit code. The
 * parser records the last line and the concatenated full output. runCommandWithLastLineResult
 * returns the last line on exit code 0 and otherwise throws IOException carrying the full output.
 */
package com.epam.sono.app.util.process;

import com.epam.sono.business.util.logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 
 * Helpers for running external processes.
 */
@SuppressWarnings("javadoc")
final class ProcessUtil {
	private static final Logger LOGGER = Logger.getLogger(ProcessUtil.class);

	private ProcessUtil() {
	}

	private abstract static class AbstractLineParser {
		private String lastLine;

		protected abstract void parseLine(String line) throws IOException;

		public void parse(String line) throws IOException {
			lastLine = line;
			parseLine(line);
		}

		public String getLastLine() {
			return lastLine;
		}
	}

	private static class SingleResultParser extends AbstractLineParser {
		private StringBuilder fullResult = new StringBuilder();

		@Override
		protected void parseLine(String line) throws IOException {
			// Lines are joined with no separator, so "a" and "b" give "ab".
			fullResult.append(line);
		}

		public String getFullResult() {
			return fullResult.toString();
		}
	}

	private static void getProcessOutput(Process p, AbstractLineParser parser) throws IOException {
		String line;
		BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		// The output is read to end of stream before waitFor, so the process does not stall on a
		// full output pipe.
		while ((line = br.readLine()) != null) {
			parser.parse(line);
		}
	}

	private static int waitForAndDestroyProcess(Process p) {
		// An interrupt is logged and the wait retried, so this returns only once the process has
		// exited.
		while (true) {
			try {
				int i = p.waitFor();
				p.destroy();
				return i;
			} catch (InterruptedException e) {
				LOGGER.error("Error during waiting process", e);
			}
		}
	}

	private static int runCommand(File workingDirectory, List<String> commandLine, AbstractLineParser parser) throws IOException {
		ProcessBuilder pb = new ProcessBuilder(commandLine);
		if (workingDirectory != null) {
			pb.directory(workingDirectory);
		}
		if (LOGGER.isDebugEnabled()) {
			StringBuilder sb = new StringBuilder();
			for (String arg : pb.command()) {
				sb.append(arg).append(" ");
			}
			LOGGER.debug("working dir : {}", pb.directory() != null ? pb.directory().getAbsolutePath() : new File("").getAbsolutePath());
			LOGGER.debug("executing : {}", sb.toString());
		}
		// Merging stderr into stdout means error messages also reach the parser and can become the
		// last line.
		pb.redirectErrorStream(true);
		Process p = pb.start();
		getProcessOutput(p, parser);
		return waitForAndDestroyProcess(p);
	}

	public static String runCommandWithLastLineResult(File workingDirectory, List<String> commandLine) throws IOException {
		SingleResultParser parser = new SingleResultParser();
		int code = runCommand(workingDirectory, commandLine, parser);
		// Null when the process printed nothing.
		String result = parser.getLastLine();
		if (code == 0) {
			return result;
		}
		throw new IOException("Process returns " + code + " and result is : " + parser.getFullResult());
	}
}
