/*
 * Declares an empty class with no fields or methods.
 */
package org.syvavik.fayton.globals;

public class ReservedHolder {

}
