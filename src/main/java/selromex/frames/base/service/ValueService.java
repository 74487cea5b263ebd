/*
 * Single-method supplier of a string value; implementations decide where it comes from.
 */
package selromex.frames.base.service;

public interface ValueService {
	
	public String getValue();
}
