/*
 * Declares an empty class with no fields or methods.
 */
package in.nic.mp.shaladarpan.helper;

public class MyExpandableView {
}
