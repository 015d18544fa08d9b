/*
 * Unchecked wrapper that keeps a message and its underlying cause.
 */
package ixnevel;

public class IxneVelException extends RuntimeException {
	public IxneVelException (String message, Throwable cause) {
		super(message, cause);
	}
}
