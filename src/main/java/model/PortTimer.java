/*
 * Pairs a port with its creation time in milliseconds since the epoch, so the timeout worker can
 * measure how long it has waited.
 */
package model;

public class PortTimer 
{
    private int port;
    private long startTime;

    PortTimer(int port) 
    {
        this.port = port;
        startTime = System.currentTimeMillis();
    }

    public boolean match(int port)
    {
        if (port == this.port)
            return true;
        else
            return false;
                
    }

    public long getDate()
    {
        return startTime;
    }


    public int getPort()
    {
        return port;
    }
}
