/*
 * Reads the filter file named by the FILTER_FILE_KEY property and loads its rules into three
 * singletons. REQUIRE and FORBID rules become rejection filters in FilterStrategy, FAVOR rules
 * become conditions in PreferredCharacteristics, and PLAYERS lines add name patterns to
 * PreferredPlayers. All the work happens in the constructor, which sets up a jtopas tokenizer with
 * the keyword list and then walks the tokens. createFilter turns the tokens after a rule word or
 * after AND into one HaloFilter. It hands NumPlayers conditions to createNumPlayersFilter, which
 * reads name and value pairs and then moves the read position back so the caller sees the token
 * that ended them.
 */
package model;

import constants.Constants;

import de.susebox.jtopas.ReaderSource;
import de.susebox.jtopas.StandardTokenizer;
import de.susebox.jtopas.StandardTokenizerProperties;
import de.susebox.jtopas.Token;
import de.susebox.jtopas.Tokenizer;
import de.susebox.jtopas.TokenizerException;
import de.susebox.jtopas.TokenizerProperties;

import filters.AndFilter;
import filters.ClassicFilter;
import filters.DedicatedServerFilter;
import filters.FriendlyFireFilter;
import filters.GameTypeFilter;
import filters.InfiniteGrenadesFilter;
import filters.InvisibilityFilter;
import filters.MapFilter;
import filters.MaxHealthFilter;
import filters.NumberOfLivesFilter;
import filters.NumberOfPlayersFilter;
import filters.PasswordProtectedFilter;
import filters.RadarFilter;
import filters.ShieldsFilter;
import filters.TeamGameFilter;
import filters.VehicleSetFilter;
import filters.VersionFilter;
import filters.WeaponSetFilter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import view.HaloBrowserView;

public class FilterFileParser
{
    /**
     * Each rule is appended to the singletons, so the caller disposes them first to get a fresh
     * rule set. A missing file is rethrown as HaloException.
     */
    public FilterFileParser(Properties p) throws HaloException
    {
        TokenizerProperties tkProps = new StandardTokenizerProperties();
        Tokenizer tokenizer = new StandardTokenizer();
	HaloFilter filter = null;

        try
        {
            FileInputStream fileStream = new FileInputStream(p.getProperty(Constants.FILTER_FILE_KEY));
            InputStreamReader reader = new InputStreamReader(fileStream);

            tkProps.setParseFlags(1);
            // Only space and tab count as whitespace, so a line end reaches the parser as the
            // keyword added below.
            tkProps.setWhitespaces(" \t");
            tkProps.addLineComment("#");
            // Text between single quotes is read as one token, with backslash as the escape.
            tkProps.addString("'", "'", "\\");
            tkProps.setSeparators("");

            tkProps.addKeyword("\n"); 
            tkProps.addKeyword("REQUIRE");
            tkProps.addKeyword("FORBID");
            tkProps.addKeyword("FAVOR");
            tkProps.addKeyword("AND");
            tkProps.addKeyword("PLAYERS");
            tkProps.addKeyword("NOT");
            tkProps.addKeyword("Classic");
            tkProps.addKeyword("DedicatedServer");
            tkProps.addKeyword("FriendlyFire");
            tkProps.addKeyword("Game");
            tkProps.addKeyword("InfiniteGrenades");
            tkProps.addKeyword("Invisibility");
            tkProps.addKeyword("Map");
            tkProps.addKeyword("MaxHealth");
            tkProps.addKeyword("NumberOfLives");
            tkProps.addKeyword("Password");
            tkProps.addKeyword("Radar");
            tkProps.addKeyword("Shields");
            tkProps.addKeyword("TeamGame");
            tkProps.addKeyword("Vehicles");
            tkProps.addKeyword("Version");
            tkProps.addKeyword("Weaponset");
            tkProps.addKeyword("NumPlayers");
            tkProps.addKeyword("Min");
            tkProps.addKeyword("Open");
            tkProps.addKeyword("Allowed");
            tkProps.addKeyword("Max");

            tokenizer.setTokenizerProperties(tkProps);
            tokenizer.setSource(new ReaderSource(reader));

            // One token is read ahead, and each branch of the switch reads the token it leaves for
            // the next pass.
            Token tkn = tokenizer.nextToken();
            do 
            { 
                switch (tkn.getType())
                {
                    // token types that are skipped
                    case Token.EOF:
                    case 7:
                    case 8:
			tkn = tokenizer.nextToken();
			break;

                    // keyword
                    case Token.KEYWORD:
                        if (tkn.getImage().equalsIgnoreCase("REQUIRE") 
                            || tkn.getImage().equalsIgnoreCase("FORBID")) 
                        {
                            // FORBID builds its conditions with sense true, and REQUIRE builds
                            // them with sense false.
                            boolean forbid = tkn.getImage().equalsIgnoreCase("FORBID");
                            filter = createFilter(tokenizer, forbid);
			    tkn = tokenizer.nextToken();
			    // tkn now holds the token after the condition; another condition follows only when
			    // that token is AND.
			    while (tkn.getImage().equalsIgnoreCase("AND"))
			    {
				// FORBID A AND B becomes one AndFilter registered once. REQUIRE A AND B registers
				// A and B as separate filters, and each can reject a server on its own.
				if (forbid)
				{
				    filter = and(filter, createFilter(tokenizer, true));
				}
				else
				{
				    FilterStrategy.getInstance().add(filter);
				    filter = createFilter(tokenizer, false);
				}
				tkn = tokenizer.nextToken();
			    }

			    // Registers the last condition, or the joined FORBID filter. The token that ended
			    // the rule is handled by the next pass of the switch without a further read.
			    FilterStrategy.getInstance().add(filter);
                        }
			else if (tkn.getImage().equalsIgnoreCase("FAVOR"))
			{
			    // FAVOR conditions joined by AND become one filter, so together they are worth a
			    // single popularity step.
			    filter = createFilter(tokenizer, true);
			    tkn = tokenizer.nextToken();
			    while (tkn.getImage().equalsIgnoreCase("AND"))
			    {
				filter = and(filter, createFilter(tokenizer, true));
				tkn = tokenizer.nextToken();
			    }
			    PreferredCharacteristics.getInstance().add(filter);
			}
			else if (tkn.getImage().equalsIgnoreCase("PLAYERS"))
			{
			    // The token after PLAYERS is taken as the name pattern, whether quoted or not.
			    PreferredPlayers.getInstance().add(tokenizer.nextToken().getImage());
			    tkn = tokenizer.nextToken();
			}
                        else
                        {
			    // A line end, or a keyword that starts no rule
			    if (tkn.getImage().equals("\n"))
				System.err.println("EOL");
			    tkn = tokenizer.nextToken();
			}
                        break;

                    default:
                        // Any token type not handled above is reported with its text and skipped.
                        HaloBrowserView.getInstance().reportInvalidFilterFileString(tkn.getImage());
			tkn = tokenizer.nextToken();
			break;
                }
            }
            while (tokenizer.hasMoreToken());

            reader.close();
            fileStream.close();
        }
        catch (TokenizerException e)
        {
            e.printStackTrace();
            while (true){}
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            // Only a missing file reaches the caller, as a HaloException with the same message.
            throw new HaloException(e.getMessage());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            while (true){}
        }
    }
        
    /**
     * Reads one condition and returns it, or returns null when the type is unsupported or a number
     * does not parse. sense starts from the value given by the rule word, and each NOT flips it.
     */
    public HaloFilter createFilter(Tokenizer tokenizer, boolean sense) throws HaloException
    {
        Token filterType = null;
        Token filterValue = null;
        HaloFilter filter = null;
        Token filterString;
        try
        {
            filterType = tokenizer.nextToken();

	    if (filterType.getImage().equalsIgnoreCase("NumPlayers"))
	    {
		filter = createNumPlayersFilter(tokenizer);
	    }
	    else
	    {

                // A NOT before the type flips the sense, and the token after it is read as the
                // type.
                if (filterType.getImage().equalsIgnoreCase("NOT"))
                {
                    sense = !sense;
                    filterType = tokenizer.nextToken();
                }
                else if (   !filterType.getImage().equalsIgnoreCase("Classic")
                    && !filterType.getImage().equalsIgnoreCase("DedicatedServer")
                    && !filterType.getImage().equalsIgnoreCase("InfiniteGrenades")
                    && !filterType.getImage().equalsIgnoreCase("Invisibility")
                    && !filterType.getImage().equalsIgnoreCase("Password")
                    && !filterType.getImage().equalsIgnoreCase("Shields")
                    && !filterType.getImage().equalsIgnoreCase("TeamGame"))
                {
                    filterString = tokenizer.nextToken();
                    // For example, FORBID Map NOT X starts with sense true, the NOT sets it to
                    // false, and X becomes the value.
                    if (filterString.getImage().equalsIgnoreCase("NOT"))
                    {
                        sense = !sense;
                        filterValue = tokenizer.nextToken();
                    }
                    else
                    {
                        filterValue = filterString;
                    }
                }

                if (filterType.getImage().equalsIgnoreCase("Classic"))
                    filter = new ClassicFilter(sense);
                else if (filterType.getImage().equalsIgnoreCase("DedicatedServer"))
                    filter = new DedicatedServerFilter(sense);
                else if (filterType.getImage().equalsIgnoreCase("FriendlyFire")) 
                    filter = new FriendlyFireFilter(filterValue.getImage(), sense);
                else if (filterType.getImage().equalsIgnoreCase("Game")) 
                    filter = new GameTypeFilter(filterValue.getImage(), sense);
                else if (filterType.getImage().equalsIgnoreCase("InfiniteGrenades")) 
                    filter = new InfiniteGrenadesFilter(sense);
                else if (filterType.getImage().equalsIgnoreCase("Invisibility")) 
                    filter = new InvisibilityFilter(sense);
                else if (filterType.getImage().equalsIgnoreCase("Map")) 
                    filter = new MapFilter(filterValue.getImage(), sense);
                else if (filterType.getImage().equalsIgnoreCase("MaxHealth")) 
                    filter = new MaxHealthFilter(Integer.parseInt(filterValue.getImage()), sense);
                else if (filterType.getImage().equalsIgnoreCase("NumberOfLives")) 
                    filter = new NumberOfLivesFilter(Integer.parseInt(filterValue.getImage()), sense);
                else if (filterType.getImage().equalsIgnoreCase("Password")) 
                    filter = new PasswordProtectedFilter(sense);
                else if (filterType.getImage().equalsIgnoreCase("Radar")) 
                    filter = new RadarFilter(filterValue.getImage(), sense);
                else if (filterType.getImage().equalsIgnoreCase("Shields")) 
                    filter = new ShieldsFilter(sense);
                else if (filterType.getImage().equalsIgnoreCase("TeamGame")) 
                    filter = new TeamGameFilter(sense);
                else if (filterType.getImage().equalsIgnoreCase("Version")) 
                    filter = new VersionFilter(filterValue.getImage(), sense);
                else if (filterType.getImage().equalsIgnoreCase("Vehicles")) 
                    filter = new VehicleSetFilter(filterValue.getImage(), sense);
                else if (filterType.getImage().equalsIgnoreCase("Weapons")
                    || filterType.getImage().equalsIgnoreCase("Weaponset"))
                    filter = new WeaponSetFilter(filterValue.getImage(), sense);
                else
                    HaloBrowserView.getInstance().reportUnsupportedFilter(filterType.getImage());
	    }
        }
        catch (TokenizerException e)
        {
            e.printStackTrace();
            while (true){}
        }
        catch (NumberFormatException e)
        {
            // A limit or value that is not a number: the condition is reported and dropped
            HaloBrowserView.getInstance().reportInvalidFilterFileString(filterType.getImage());
        }
        return filter;
    }


    /**
     * Joins two conditions; a rule with an unsupported condition (null) is dropped whole.
     */
    private static HaloFilter and(HaloFilter filter1, HaloFilter filter2)
    {
	return (filter1 == null || filter2 == null) ? null : new AndFilter(filter1, filter2);
    }


    /**
     * Reads Min, Open, Allowed and Max pairs joined by AND, and a limit that is not given stays
     * -1. A name other than these four is passed over without taking a value.
     */
    public HaloFilter createNumPlayersFilter(Tokenizer tokenizer)
    {
	int min = -1, 
	    open = -1, 
	    allowed = -1, 
	    max = -1;
	Token tkn;
	HaloFilter filter = null;

	try
	{
	    do
	    {
		tkn = tokenizer.nextToken();
		if (tkn.getImage().equalsIgnoreCase("Min"))
		{
		    // A value that is not a number throws out of this method into createFilter, which
		    // reports the NumPlayers condition and returns null.
		    min = Integer.parseInt(tokenizer.nextToken().getImage());
		}
		else if (tkn.getImage().equalsIgnoreCase("Open"))
		{
		    open = Integer.parseInt(tokenizer.nextToken().getImage());
		}
		else if (tkn.getImage().equalsIgnoreCase("Allowed"))
		{
		    allowed = Integer.parseInt(tokenizer.nextToken().getImage());
		}
		else if (tkn.getImage().equalsIgnoreCase("Max"))
		{
		    max = Integer.parseInt(tokenizer.nextToken().getImage());
		}
		// Read after each pair: AND continues the loop, and any other token ends it.
		tkn = tokenizer.nextToken();
	    }
	    while (tkn.getImage().equalsIgnoreCase("AND"));

	    // Pushes back the token that ended the list by its length, so the caller's next read
	    // returns it. For NumPlayers Min 4 AND Max 12 followed by a line end, the step is 1
	    // character and the caller reads the line end again, with min 4, max 12 and both other
	    // limits -1.
	    tokenizer.setReadPositionRelative(0 - tkn.getImage().length());

	    filter = new NumberOfPlayersFilter(min, open, allowed, max);
	}
	catch (TokenizerException e)
	{
	    e.printStackTrace();
	    while (true) {}
	}
	return filter;
    }
}
