package com.lorletix.deviceconfigclient.shared;

/**
 * Stand-in for the device config client's propagation kinds (outside code that cannot be had
 * here): how a config value reached the device.
 */
public enum ValuePropagationMechanism {
    FETCH,
    GET_DEVICE,
    NONE
}
