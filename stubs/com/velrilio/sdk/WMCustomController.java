package com.velrilio.sdk;

/**
 * Stand-in for the ad SDK's privacy controller (outside code); an app subclasses it to change what
 * the SDK may read. The stand-in SDK reads nothing.
 */
public class WMCustomController {
}
