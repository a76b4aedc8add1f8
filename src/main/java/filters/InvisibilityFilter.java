/*
 * Matches servers whose invisibility setting equals sense; sense false selects servers without
 * invisibility.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class InvisibilityFilter extends HaloFilter {

	public InvisibilityFilter(boolean sense){
		this.sense = sense;
	}

	public boolean match(HaloServer server) {
		if ( server.getInvisibility() == sense ) return true;
		return false;
	}

}
