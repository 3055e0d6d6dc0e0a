/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): how a splash ad was closed.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
