/*
 * Resolves the weapon-set name to an enum once; a server matches when its weapon set equals it
 * with sense true, or differs with sense false.
 */
package filters;

import enums.WeaponSetEnum;

import model.HaloFilter;
import model.HaloServer;

public class WeaponSetFilter extends HaloFilter {

	private WeaponSetEnum weaponSet;

	public WeaponSetFilter(String weaponSet, boolean sense){
		this.sense = sense;
		this.weaponSet = WeaponSetEnum.getValue(weaponSet);
	}

	public boolean match(HaloServer server) {
		if ( weaponSet.equals(server.getWeaponSet()) == sense ) return true;
		return false;
	}
}
