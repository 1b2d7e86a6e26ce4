/*
 * Unchecked exception built from a message, a cause, or both; since it extends RuntimeException,
 * callers need not declare or catch it.
 */
package com.dalrira.striker.sdk.common;

public class ReflectUtils$ReflectException extends RuntimeException {
    private static final long serialVersionUID = 858774075258496016L;

    public ReflectUtils$ReflectException(String message) {
        super(message);
    }

    public ReflectUtils$ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectUtils$ReflectException(Throwable cause) {
        super(cause);
    }
}
