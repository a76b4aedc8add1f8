/*
 * Sends a one-byte UDP datagram to a port once that port has waited longer than the query timeout.
 * schedule adds a PortTimer to a shared list, and it starts a worker thread when the list was
 * empty. The worker, run, wakes every tick, sends to each expired port and then drops its timer.
 * It ends once the list is empty. cancel removes a timer before it fires. One mutex object guards
 * the list and the worker's checks, so schedule and cancel wait while a tick is in progress.
 */
package model;

import constants.Constants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DatagramReceiveTimeout implements Runnable 
{
    /**
     * Pending timers in scheduling order; the same port may appear more than once.
     */
    private List waitingPorts = Collections.synchronizedList(new LinkedList());
    private Object mutex = new Object();
    private static DatagramReceiveTimeout instance = null;

    private DatagramReceiveTimeout() 
    {
    }


    public synchronized static DatagramReceiveTimeout getInstance()
    {
        if (instance == null)
            instance = new DatagramReceiveTimeout();
        return instance;
    }


    public Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }

    
    /**
     * Removes one timer for the port. The last match in the list wins, so if a port was scheduled
     * twice, one call leaves the earlier timer waiting. A port with no timer leaves the list
     * unchanged.
     */
    private synchronized void removePort(int port)
    {
        PortTimer tmp = null;

        synchronized (mutex)
        {
            Iterator i = waitingPorts.iterator();
            while (i.hasNext())
            {
                PortTimer time = (PortTimer)i.next();
                if (time.match(port))
                    tmp = time;
            }
            waitingPorts.remove(tmp);
        }
    }

    
    public void schedule(int port) 
    {
        boolean startThread = false;
        
        synchronized (mutex)
        {
            // A worker is started only when the list was empty, because run() returns once the
            // list drains. The check shares the mutex with the worker's own check of an empty
            // list, so no port is added just after the last worker has decided to end.
            if (waitingPorts.size() == 0)
                startThread = true;
            waitingPorts.add(new PortTimer(port));
        }
       
        if (startThread)
        {
            Thread t = new Thread(this);
            t.start();
        }
    }


    public void cancel(int port)
    {
        removePort(port);
    }


    /**
     * schedule starts a worker only on an empty list, so one worker is expected to be live at a
     * time. It exits when a pass leaves the list empty.
     */
    public void run()
    {
        byte buf[] = new byte[1];
        List toRemove = new LinkedList();
        do
        {
            try
            {
                Iterator i;

                synchronized (mutex)
                {
                    i = waitingPorts.iterator();
                    
                    // The sleep is inside the mutex, so every tick holds off schedule and cancel
                    // for its full length.
                    Thread.sleep(Constants.TIMEOUT_TICK_ms);
                    while (i.hasNext()) 
                    {
                        PortTimer time = (PortTimer)i.next();
                
                        // Compares the age in milliseconds with the timeout in seconds. For
                        // example, with a 3 s timeout, a timer scheduled at 10000 ms fires on the
                        // first tick after 13000 ms.
                        if (System.currentTimeMillis() - time.getDate() > Constants.QUERY_TIMEOUT_s * 1000)
                        { 
                            DatagramPacket p = new DatagramPacket(buf, 0, buf.length, InetAddress.getByName(""), time.getPort());
                            DatagramSocket s = new DatagramSocket();
                            s.send(p);
                            s.close();
                            toRemove.add(time);
                        }
                    }
                }

                // Expired timers are removed here, after the iterator pass, because removing them
                // inside that loop would invalidate the iterator in use.
                i = toRemove.iterator();
                while (i.hasNext())
                {
                    PortTimer time = (PortTimer)i.next();
                    removePort(time.getPort());
                }

                synchronized (mutex)
                {
                    // This check takes the same mutex as the empty-list test in schedule.
                    if (waitingPorts.size() <= 0)
                        break;
                }
            }
            catch (SocketException e) 
            {
                System.err.println("SocketException:" + e);
                e.printStackTrace();
                while (true) {}
            }
            catch (InterruptedException e) 
            {
                System.err.println("InterruptedException:" + e);
                e.printStackTrace();
                while (true) {}
            }
            catch (IOException e) 
            {
                System.err.println("IOException:" + e);
                e.printStackTrace();
                while (true) {}
            }
            catch (Exception e) 
            {
                System.err.println("Exception:" + e);
                e.printStackTrace();
                while (true) {}
            }
        }
        while (true);
    }
}
