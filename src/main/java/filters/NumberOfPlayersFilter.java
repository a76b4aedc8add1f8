/*
 * Returns true when a server crosses any one of four player limits: fewer players than minOn,
 * fewer free slots than minOpenings, more slots than maxAllowed, or more players than maxOn.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class NumberOfPlayersFilter extends HaloFilter {
	int minOn, minOpenings, maxAllowed, maxOn;
	
	public NumberOfPlayersFilter(int minOn,int minOpenings, int maxAllowed, int maxOn)
	{
		this.minOn=minOn;
		this.minOpenings=minOpenings;
		this.maxAllowed=maxAllowed;
		this.maxOn=maxOn;
	}
	
	public boolean match(HaloServer server)
	{
		boolean returnVal=false;
		int maxPlayers=server.getMaxPlayers(), numPlayers=server.getNumPlayers();
		// A value of -1 switches off the last three checks; for example, 16 slots, minOpenings 4
		// and 13 players gives 16-4=12 < 13, so the server matches.
		if( numPlayers < minOn ||
		    (minOpenings!=-1 && maxPlayers-minOpenings < numPlayers) || 
		    (maxAllowed!=-1 && maxPlayers > maxAllowed) ||
		    (maxOn!=-1 && numPlayers > maxOn ) )
		    	
			returnVal=true;
		
		return returnVal;
	}
}
