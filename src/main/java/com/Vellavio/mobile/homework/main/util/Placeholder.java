/*
 * Declares an empty class with no fields or methods.
 */
package com.Vellavio.mobile.homework.main.util;

public class Placeholder {
}
