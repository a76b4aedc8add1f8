/*
 * Matches servers whose password-protected flag equals sense, so sense false keeps only servers
 * without a password.
 */
package filters;

import model.HaloFilter;
import model.HaloServer;

public class PasswordProtectedFilter extends HaloFilter {
	
	public PasswordProtectedFilter(boolean sense){
		this.sense = sense;
	}
	
	public boolean match(HaloServer server) {
		if (server.isPasswordProtected() == sense) return true;
		return false;
	}
}
