/*
 * Declares an empty public class with no fields or methods.
 */
package selromex.util.func;

public class OgnlCopyProperty {
}
