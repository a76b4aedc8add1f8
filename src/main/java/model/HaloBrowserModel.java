/*
 * Holds the server list and runs each query cycle on a background thread, notifying observers
 * after each step. performQuery sets the flags under querySync and starts a thread on run. That
 * thread reads server addresses from the list file, queries every server and waits for all of them
 * through a shared MultiThreadBlock, then drops servers that did not respond. It then loads the
 * filter file, marks player matches and popularity, removes rejected servers that have no player
 * match, and sorts the rest. The same run also handles response counts and launches, selected by
 * flags set before each thread starts, and it always ends by notifying observers.
 */
package model;

import constants.Constants;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Properties;

import local.util.MultiThreadBlock;

public class HaloBrowserModel extends Observable implements Runnable
{
    private static HaloBrowserModel instance = null;
    private Properties properties;

    /**
     * Guarded by querySync. queryInProgress is true from performQuery until run publishes a
     * result, and updatedQueryAvailable then stays true until isUpdatedQueryAvailable reads it.
     */
    private boolean queryInProgress = false;
    private boolean updatedQueryAvailable = false;

    private List servers = new ArrayList();

    private int numServersInList = 0;
    private int numResponses = 0;
    private int numServersFiltered = 0;

    /**
     * Position of the selected entry in servers, or -1 for none; it is reset at each query because
     * the list is rebuilt.
     */
    private int selectedServerIndex = -1;
    private Object selectionSync = new Object();

    /**
     * Taken by one thread only, because run reads and clears it in one step under querySync.
     */
    private boolean doQuery = false;
    private Object querySync = new Object();

    private boolean doResponseIncrement = false;

    /**
     * Set by launchSelected for the thread it starts; run then launches the server at
     * selectedServerIndex.
     */
    private boolean doLaunch = false;

    private HaloBrowserModel(Properties p)
    {
        if (p != null) properties = p;
    }


    /**
     * The properties take effect only on the first call; later calls return the existing model
     * unchanged.
     */
    public synchronized static HaloBrowserModel getInstance(Properties p)
    {
        if (instance == null)
            instance = new HaloBrowserModel(p);
        return instance;
    }


    /**
     * Returns null until getInstance(Properties) has run once.
     */
    public synchronized static HaloBrowserModel getInstance()
    {
        return instance;
    }


    /**
     * Counters are reset and observers notified before the query thread starts, so the view can
     * show the query as in progress. A request made while a query runs is dropped.
     */
    public void performQuery()
    {
        synchronized (querySync)
        {
            if (queryInProgress)
                return;
            queryInProgress = true;
            updatedQueryAvailable = false;
            selectedServerIndex = -1;
            numResponses = 0;
            doQuery = true;
        }
        setChanged();
        notifyObservers();
        new Thread(this).start();
    }

    /**
     * Counts a reply and starts a thread. With no query or launch pending, that thread's run only
     * notifies observers, so each reply refreshes the view off the caller's thread.
     */
    public synchronized void reportResponseReceived()
    {
        synchronized (querySync)
        {
            numResponses++;
        }
        doResponseIncrement = true;
        new Thread(this).start();
    }


    public void run()
    {
        if (doResponseIncrement)
        {
            doResponseIncrement = false;
        }
        // Only the one thread that takes the flag runs the query
        boolean query;
        synchronized (querySync)
        {
            query = doQuery;
            doQuery = false;
        }
        if (query)
        {
            // The rule and preference singletons are dropped so that the filter file parse below
            // fills empty lists.
            servers.clear();
            FilterStrategy.disposeInstance();
            PreferredCharacteristics.disposeInstance();
            PreferredPlayers.disposeInstance();

            MultiThreadBlock threadBlocker = new MultiThreadBlock();
            readServerList(threadBlocker);
            // queryServers needs the full list from readServerList, since it queries those servers
            // and then waits on the same blocker.
            queryServers(threadBlocker);

            try
            {
                // Parsing fills the singletons dropped above. A missing filter file is ignored,
                // leaving no filters, so no server is rejected.
                new FilterFileParser(properties);
            }
            catch (HaloException e)
            {
            }

            FilterStrategy filters = FilterStrategy.getInstance();
            List rejectedServers = filters.filterOut(servers);

            numServersFiltered = rejectedServers.size();

            Iterator i = servers.iterator();
            while (i.hasNext())
            {
                HaloServer server = (HaloServer)i.next();
                PreferredPlayers.getInstance().markPlayerMatches(server);

                // Popularity is counted only for servers that no filter rejected. Player matches
                // are marked on all servers, because they decide which rejected servers stay.
                if (!rejectedServers.contains(server))
                {
                    PreferredCharacteristics.getInstance().markPopularity(server);
                }
            }

            i = rejectedServers.iterator();
            while (i.hasNext())
            {
                HaloServer server = (HaloServer)i.next();
                // For example, a server rejected by a FORBID rule but with a listed player on it
                // stays in the list.
                if (!server.hasPlayerMatch())
                {
                    servers.remove(server);
                }
            }

            Object array[] = servers.toArray();
            
            // Arrays.sort uses the elements' natural ordering, so HaloServer must be Comparable.
            Arrays.sort(array);

            servers.clear();
            servers.addAll(Arrays.asList(array));

            // The two flags change together under querySync, so a new performQuery is accepted
            // only after the results are in place.
            synchronized (querySync)
            {
                queryInProgress = false;
                updatedQueryAvailable = true;
            }
        }
        if (doLaunch)
        {
            doLaunch = false;
            ((HaloServer)servers.get(selectedServerIndex)).launch();
        }
        setChanged();
        notifyObservers();
    }


    private void readServerList(MultiThreadBlock threadBlocker)
    {
        try
        {
            // Each line is taken as one server address; a blank line names no server.
            FileReader fileStream = new FileReader(properties.getProperty(Constants.SERVER_LIST_FILE_KEY));
            BufferedReader reader = new BufferedReader(fileStream);

            String address = reader.readLine();
            while (address != null)
            {
                if (address.trim().length() > 0)
                    servers.add(new HaloServer(address, threadBlocker));
                address = reader.readLine();
            }
            reader.close();
            fileStream.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The servers read, also when the file is missing or a read fails
        numServersInList = servers.size();
    }


    private void queryServers(MultiThreadBlock threadBlocker)
    {
        List nonResponsiveServers = new ArrayList();
        try
        {
            Iterator i = servers.iterator();
            while (i.hasNext())
            {
                // A 5 ms gap between successive server queries spreads out their starts.
                Thread.sleep(5);
                ((HaloServer)i.next()).queryServer();
            }
            // Waits on the blocker shared with every HaloServer before any query result is read.
            threadBlocker.waitOnThreads();

            i = servers.iterator();
            while (i.hasNext())
            {
                HaloServer server = (HaloServer)i.next();
                if (!server.getQuerySuccess())
                {
                    nonResponsiveServers.add(server);
                }
            }
            // When assertions are enabled, checks that the non-responders equal the listed servers
            // minus the counted replies.
            assert nonResponsiveServers.size() == (numServersInList - numResponses);
            servers.removeAll(nonResponsiveServers);
            
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            return;
        }
    }


    public void setSelectedServer(HaloServer server)
    {
        synchronized (selectionSync)
        {
            // indexOf gives -1 for a server not in the current list, which is the same as no
            // selection.
            if (server != null)
                selectedServerIndex = servers.indexOf(server);
            else
                selectedServerIndex = -1;
        }
    }


    public void displaySelectedServerDetails()
    {
        setChanged();
        notifyObservers();
    }


    public boolean isQueryInProgress()
    {
        return queryInProgress;
    }


    public boolean isUpdatedQueryAvailable()
    {
        // Read and clear: only the first call after a finished query returns true.
        boolean returnVal = updatedQueryAvailable;
        updatedQueryAvailable = false;
        return returnVal;
    }


    public boolean isAServerSelected()
    {
        synchronized (selectionSync)
        {
            return (selectedServerIndex != -1);
        }
    }


    public void launchSelected()
    {
        doLaunch = true;
        new Thread(this).start();
    }


    public int getNumServersInList()
    {
        return numServersInList;
    }


    public int getNumResponses()
    {
        return numResponses;
    }


    public int getNumServersFiltered()
    {
        return numServersFiltered;
    }


    public List getServers()
    {
        return servers;
    }


    public Properties getProperties()
    {
        return properties;
    }
}
