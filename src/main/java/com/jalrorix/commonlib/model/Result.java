package com.jalrorix.commonlib.model;

/**
 * One result of an image selection, kept as the web page sends it; no code of the app reads its
 * fields.
 */
public class Result {
}
