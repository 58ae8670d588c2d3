package com.facebook.mobileconfig.factory;

/**
 * Stand-in for the mobile config library's value source type (outside code that cannot be had
 * here); the app only names it.
 */
public interface MobileConfigValueSource {
}
