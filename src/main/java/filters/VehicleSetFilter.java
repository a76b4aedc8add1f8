package filters;

import enums.VehicleSetEnum;

import model.HaloFilter;
import model.HaloServer;

public class VehicleSetFilter extends HaloFilter {

	private VehicleSetEnum vehicleSet;

	public VehicleSetFilter(String vehicleSet, boolean sense){
		this.sense = sense;
		this.vehicleSet = VehicleSetEnum.getValue(vehicleSet);
	}

	public boolean match(HaloServer server) {
		boolean returnVal;
		// With sense true, either team using the set is enough; with sense false, neither may use it.
		if(sense)
			returnVal = vehicleSet.equals(server.getRedVehicleSet()) ||
				vehicleSet.equals(server.getBlueVehicleSet());
		else
			returnVal = !vehicleSet.equals(server.getRedVehicleSet()) &&
				!vehicleSet.equals(server.getBlueVehicleSet());
		return returnVal;
	}
}
