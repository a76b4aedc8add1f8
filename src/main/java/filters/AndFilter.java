/*
 * Combines two filters so a server matches only when both match; the second filter is not
 * consulted once the first fails.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class AndFilter extends HaloFilter{
	HaloFilter filter1,filter2;
	
	public AndFilter(HaloFilter filter1, HaloFilter filter2)
	{
		this.filter1=filter1;
		this.filter2=filter2;
	}
	public boolean match(HaloServer server)
	{
		boolean returnVal=false;
		
		if( filter1.match(server) && filter2.match(server) )
			returnVal=true;
			
		return returnVal;
	}
}
