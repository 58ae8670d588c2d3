package com.facebook.debug.log;

/**
 * Stand-in for the logging library's level callback (outside code that cannot be had here); the
 * app only names it.
 */
public interface BLogLevelCallback {
}
