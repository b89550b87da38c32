/*
 * Console form of the installer UI. Log lines, state changes and the final status go to log4j at
 * info level, and suspend and resume do nothing. Confirmations are printed to standard output and
 * answered from standard input.
 */
package com.epam.sono.desktop.installer.progress.ui;

import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

public class ConsoleUI extends DBInstToolUI{
	
	private static final Logger log = Logger.getLogger(ConsoleUI.class);
	
	
	@Override
	public void init() {
		log.info("Console UI was initialized successfully.");
	}
	@Override
	public void log(String s) {
		log.info("DBInstTool Log: "+s);
	}
	@Override
	public void setState(String s) {
		log.info("New state: "+s);
	}
	@Override
	public void suspend() {
		
	}
	@Override
	public void resume() {
		
	}
	
	@Override
	public boolean confirmDialog(){
		System.out.println("ATTENTION! THERE ARE DANGEROUS STATEMENTS.");
		return confirmDialog("ATTENTION! THERE ARE DANGEROUS STATEMENTS.", "Continue to execute statements?");
	}

	@Override
	public boolean confirmDialog(String title, String message){
		System.out.println(title);
		try {
			// A read error counts as no.
			return willContinue(message);
		} catch (IOException e) {
			return false;
		}
	}

		@Override
		public void stopMessageDialog() {
			// The line separator is passed as the message argument, so the text can span several
			// lines on this platform.
			System.out.println(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INVALID_CONVERSION, System.getProperty("line.separator")));
			
		}
	
	/**
	 * Asks again until the reply is exactly one of Y, y, N or n, or input ends. Anything else, including
	 * surrounding spaces, recurses for another prompt.
	 */
	private static boolean willContinue(String message) throws IOException{
		System.out.println(message+" [Yy/Nn]:");
		// A new reader wraps System.in on every prompt, including each retry.
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		String answer = reader.readLine();
		if (answer == null) {
			// End of input answers no and ends the retries.
			return false;
		}
		// Example: "yes" has length 3 and prompts again, since only one-character replies reach
		// the switch.
		if (answer.length()==1){
			switch(answer.toCharArray()[0]){
				case 'Y' : return true;
				case 'y' : return true;
				case 'N' : return false;
				case 'n' : return false;
				default : return willContinue(message);
			}
		}else{
			return willContinue(message);
		}
		
	}
	public void stop(boolean success) {
		if (success) {
			log.info("DB Inst Tool stopped with success.");
		} else {
			log.info("DB Inst Tool stopped with failure.");
		}
		
	}

}
