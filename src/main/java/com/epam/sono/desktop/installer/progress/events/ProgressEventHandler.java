/*
 * Process-wide singleton that relays each progress call to every registered listener, in the order
 * they were added, on the caller's thread. The two confirmDialog overloads combine the answers
 * with a short-circuit and, so listeners after the first refusal are never asked.
 */
package com.epam.sono.desktop.installer.progress.events;

import java.util.ArrayList;

public class ProgressEventHandler {
	private static ProgressEventHandler instance = new ProgressEventHandler();
	
	private ProgressEventHandler(){}
	
	public static ProgressEventHandler getProgressEventHandler(){
		return instance;
	}
	private ArrayList<ProgressListener> progressListeners = new ArrayList<ProgressListener>();
	public void stop(boolean success){
		for(ProgressListener listener:progressListeners){
			listener.stop(success);
		}
	}
	public void setState(String s){
		for(ProgressListener listener:progressListeners){
			listener.setState(s);
		}
	}
	
	public void suspend(){
		for(ProgressListener listener:progressListeners){
			listener.suspend();
		}
	}
	
	public void resume(){
		for(ProgressListener listener:progressListeners){
			listener.resume();
		}
	}
	
	public boolean confirmDialog(){
		// With no listeners the answer is yes. Example: with listeners A then B, if A answers
		// false, B's dialog never shows and the result is false.
		boolean result = true;
		for(ProgressListener listener:progressListeners){
			result = result && listener.confirmDialog();
		}
		return result;
	}
	public boolean confirmDialog(String title,String message){
		boolean result = true;
		for(ProgressListener listener:progressListeners){
			result = result && listener.confirmDialog(title,message);
		}
		return result;
	}
	
	public void stopMessageDialog(){
		for(ProgressListener listener:progressListeners){
			listener.stopMessageDialog();
		}
	}
	
	
	public void addProgressListener(ProgressListener listener){
		progressListeners.add(listener);
	}
	
	public static interface ProgressListener{
		public void stop(boolean success); 
		public void suspend();
		public void resume();
		public boolean confirmDialog();
		public boolean confirmDialog(String title, String message);
		public void setState(String state);
		public void stopMessageDialog();
	}

}
