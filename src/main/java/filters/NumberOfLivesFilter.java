/*
 * Matches servers whose number of lives equals the given count with sense true, or differs from it
 * with sense false.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class NumberOfLivesFilter extends HaloFilter {

	int numLives;

	public NumberOfLivesFilter(int numLives,boolean sense)
	{
	this.numLives=numLives;
		this.sense = sense;
	}

	public boolean match(HaloServer server)
	{
		if( (this.numLives == server.getNumberOfLives()) == sense)
			return true;

		return false;
	}

}
