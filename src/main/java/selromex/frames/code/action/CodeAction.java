/*
 * Action class with no fields or methods, adding nothing beyond Object.
 */
package selromex.frames.code.action;

public class CodeAction {

}
