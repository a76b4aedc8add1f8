package filters;

import java.util.Arrays;

import model.HaloFilter;
import model.HaloServer;

public class VersionFilter extends HaloFilter {

	int[] fields;

	public VersionFilter(String version, boolean sense){
		fields = split(version);
		this.sense = sense;
	}

	/**
	 * Returns null for null input, so two null versions compare as equal.
	 */
	private int[] split(String s) {
		int[] tmp;
		if(s != null) {
			String[] strings = s.split("\\.");
			tmp = new int[strings.length];
			// A bad field stops parsing and leaves the remaining slots at 0, so "1.0a" gives [1,0]
			// like "1.0".
			try {
				for(int i=0; i<strings.length; i++)
					tmp[i] = Integer.parseInt(strings[i]);
			} catch(NumberFormatException e) {
				// keep the fields parsed so far
			}
		} else tmp = null;
		return tmp;
	}

	public boolean match(HaloServer server) {
		int[] tmp = split(server.getVersion());
		// Compared field by field; with sense false, every other version matches.
		return Arrays.equals(fields,tmp) == sense;
	}
}
