/*
 * Singleton list of FAVOR conditions. markPopularity raises a server's popularity once per
 * condition it matches, and disposeInstance clears the set for the next getInstance.
 */
package model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PreferredCharacteristics
{
    private List preferredCharacteristics = new ArrayList();
    private static PreferredCharacteristics instance = null;


    public static PreferredCharacteristics getInstance()
    {
        if (instance == null)
            instance = new PreferredCharacteristics();
        return instance;
    }


    public static void disposeInstance()
    {
        instance = null;
    }


    public void add(HaloFilter filter)
    {
        if (filter != null)
            preferredCharacteristics.add(filter);
    }


    /**
     * For example, with three conditions of which two match the server, incrementPopularity is
     * called twice.
     */
    public void markPopularity(HaloServer server)
    {
        Iterator i = preferredCharacteristics.iterator();

        while (i.hasNext())
        {
            HaloFilter filter = (HaloFilter)i.next();
            if (filter.match(server))
                server.incrementPopularity();
        }
    }
}
