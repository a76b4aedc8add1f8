/*
 * Resolves the radar setting string to an enum once; match compares it with the server's setting
 * by identity and returns true when sameness equals sense.
 */
package filters;

import enums.EntitiesOnRadarEnum;

import model.HaloFilter;
import model.HaloServer;

public class RadarFilter extends HaloFilter {

	EntitiesOnRadarEnum radar;

	public RadarFilter(String radar, boolean sense){
		this.sense = sense;
		this.radar = EntitiesOnRadarEnum.getValue(radar);
	}

	public boolean match(HaloServer server) {
		if ( (server.getEntitiesOnRadar() == this.radar) == sense)
			return true;
		return false;
	}

}
