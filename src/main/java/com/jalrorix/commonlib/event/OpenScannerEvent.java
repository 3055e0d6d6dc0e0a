/*
 * Empty class; its type alone carries meaning.
 */
package com.jalrorix.commonlib.event;

public class OpenScannerEvent {
}
