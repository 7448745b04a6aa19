/*
 * Declares an empty listener interface, so implementers need to provide no methods.
 */
package app.listeners;

public interface ItemClickListener {
}
