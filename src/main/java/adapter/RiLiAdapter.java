/*
 * Declares the class RiLiAdapter, which has no fields or methods.
 */
package adapter;

public class RiLiAdapter {
}
