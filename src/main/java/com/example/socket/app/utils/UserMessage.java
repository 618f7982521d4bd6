/*
 * Mutable holder for one message string, empty by default.
 */
package com.example.socket.app.utils;

public class UserMessage {
	private String message="";
	
	public void setMessage(String ms){
		message=ms;
	}
	
	public String getMessage(){
		return message;
	}

}
