/*
 * Matches servers whose maximum health equals the given value when sense is true, or any other
 * value when false.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class MaxHealthFilter extends HaloFilter {

	int maxHealth;
	public MaxHealthFilter(int maxHealth,boolean sense)
	{this.maxHealth=maxHealth;
	this.sense = sense;
	}
	
	public boolean match(HaloServer server)
	{
		if( (this.maxHealth == server.getMaxHealth()) == sense)
			return true;

		return false;
	}

}
