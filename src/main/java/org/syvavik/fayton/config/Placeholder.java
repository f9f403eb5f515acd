/*
 * Declares an empty public class with no fields or methods.
 */
package org.syvavik.fayton.config;

public class Placeholder {}
