/*
 * Converts the friendly-fire setting string to an enum once, then matches servers whose setting
 * equals it when sense is true, or differs when false.
 */
package filters;

import enums.FriendlyFireEnum;

import model.HaloFilter;
import model.HaloServer;

public class FriendlyFireFilter extends HaloFilter {

	private FriendlyFireEnum friendlyFire;

	public FriendlyFireFilter(String friendlyFire, boolean sense){
		this.sense = sense;
		this.friendlyFire = FriendlyFireEnum.getValue(friendlyFire);
	}

	public boolean match(HaloServer server) {
		if ( friendlyFire.equals(server.getFriendlyFire()) == sense ) return true;
		return false;
	}
}
