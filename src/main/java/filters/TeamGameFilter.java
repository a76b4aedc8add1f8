/*
 * Matches servers whose team-game flag equals sense, so sense false selects non-team games.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class TeamGameFilter extends HaloFilter {
	
	public TeamGameFilter(boolean sense){ this.sense = sense; }

	public boolean match(HaloServer server) {
		if (server.isTeamGame() == sense) return true;
		return false;
	}
}
