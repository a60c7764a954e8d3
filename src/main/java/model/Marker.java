/*
 * Declares an empty final class with no fields and no methods beyond those of Object.
 */
package model;

public final class Marker {
}
