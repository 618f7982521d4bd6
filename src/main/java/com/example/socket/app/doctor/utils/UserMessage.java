/*
 * Mutable holder for one message string, which is empty until it is set.
 */
package com.example.socket.app.doctor.utils;

public class UserMessage {
	private String message = "";

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
