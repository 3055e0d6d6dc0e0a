/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): how much it logs.
 */
package com.wj.mobads.manager.model;

public enum LogLevel {
    DEFAULT, SIMPLE, HIGH
}
