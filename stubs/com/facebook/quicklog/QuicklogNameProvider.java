package com.facebook.quicklog;

/**
 * Stand-in for QPL's marker name provider (outside code that cannot be had here); the app only
 * names it.
 */
public interface QuicklogNameProvider {
}
