/*
 * Base for server conditions: match tests a server, and swapSense flips the sense kept for
 * subclasses.
 */
package model;

public abstract class HaloFilter 
{
    protected boolean sense;

    public abstract boolean match(HaloServer server);

    public void swapSense()
    {
	sense = !sense;
    }
}
