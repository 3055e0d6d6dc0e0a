package com.jalrorix.commonlib.model;

/**
 * Part of a web command's data, kept as the server sends it; no code of the app reads its fields.
 */
public class OrderMessageEntity {
}
