/*
 * Declares a final class with no members or behavior.
 */
package org.syvavik.fayton.gpstracker;

public final class EmptyResources {
}
