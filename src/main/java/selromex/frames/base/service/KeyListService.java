/*
 * Maps a Key to a list of CodeName entries.
 */
package selromex.frames.base.service;

import java.util.List;

import selromex.frames.base.model.CodeName;
import selromex.frames.base.tablexml.model.Key;

public interface KeyListService {
	
	public List<CodeName> list(Key key);
	
}
