/*
 * Unchecked exception for packing errors; each of its four constructors only passes the message
 * and/or cause on to RuntimeException.
 */
package com.fennorix.featmessage.protocol.pack.exception;

/**
 * 打包异常
 */
public class PackException extends RuntimeException {
	public PackException(){};
	public PackException(String message){
		super(message);
	};
	public PackException(String message, Throwable throwable){
		super(message, throwable);
	};
	public PackException(Throwable throwable){
		super(throwable);
	};
}
