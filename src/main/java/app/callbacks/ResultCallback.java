/*
 * Declares an empty callback interface that has no methods to implement.
 */
package app.callbacks;

public interface ResultCallback {
}
