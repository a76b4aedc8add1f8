package model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton list of rejection filters. Each add appends; disposeInstance drops them, so the next
 * getInstance starts with an empty list.
 */
public class FilterStrategy 
{
    private List filters = new ArrayList();
    private static FilterStrategy instance = null;

    private FilterStrategy()
    {
    }

    public static FilterStrategy getInstance()
    {
        if (instance == null)
            instance = new FilterStrategy();
        return instance;
    }


    public static void disposeInstance()
    {
        instance = null;
    }


    /**
     * A null filter, the result of an unsupported filter type, is not registered.
     */
    public void add(HaloFilter aFilter)
    {
        if (aFilter != null)
            filters.add(aFilter);
    }


    /**
     * A server is rejected if any filter matches it. Rejected servers are returned in input order
     * and stay in the input list.
     */
    public List filterOut(List servers)
    {
        Iterator i = servers.iterator(); 
        List badServers = new ArrayList();
        while (i.hasNext())
        {
            HaloServer server = (HaloServer)i.next();
	    HaloFilter filter;

            Iterator filterList = filters.iterator();
            while (filterList.hasNext())
            {
                filter = (HaloFilter)filterList.next();
		if (filter.match(server))
		{
		    server.markRejected();
		}
            }
            if (server.isRejected())
                badServers.add(server);
        }
        return badServers;
    }
}
