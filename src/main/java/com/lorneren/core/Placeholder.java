/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorneren.core;

public class Placeholder {
}
