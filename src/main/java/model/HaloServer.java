package model;

import constants.Constants;

import enums.EntitiesOnRadarEnum;
import enums.EquipmentEnum;
import enums.FriendlyFireEnum;
import enums.FriendlyFirePenaltyEnum;
import enums.GameMapEnum;
import enums.GameTypeEnum;
import enums.MaximumHealthEnum;
import enums.NumberOfLivesEnum;
import enums.ObjectiveIndicatorEnum;
import enums.OddballGameSubtypeEnum;
import enums.OddballSpeedEnum;
import enums.OddballTraitEnum;
import enums.OffenseDefenseTimeEnum;
import enums.RaceGameSubtypeEnum;
import enums.RaceTeamScoringEnum;
import enums.RespawnGrowthEnum;
import enums.RespawnTimeEnum;
import enums.SuicidePenaltyEnum;
import enums.VehicleRespawnTimeEnum;
import enums.VehicleSetEnum;
import enums.WeaponSetEnum;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jodd.format.Format;

import local.util.MultiThreadBlock;
import local.util.StreamGobbler;

/** An object which contains all data known about a particular Halo server,
 *  plus methods for querying that server, reporting its data
 *  and attempting to connect to it.
 */
public class HaloServer
	implements Runnable
	         , Comparable
{
	// Instance variables (constant)
	private MultiThreadBlock threadBlocker; // Used for threads to report completion

	// Instance variables (mutable)
	private Thread myThread; // The thread current used to query the server
	private boolean querySucceeded; // Did we succeed at querying the server?
	
	// Instance variables set by the query operation    
	private HaloServerInfo      serverInfo;		// Info specific to the server
	private HaloGameInfo        gameInfo;		// Info common to playing on this server
	private HaloVehicleInfo     vehicleInfo;		// Info specific to vehicles
	private HaloCharacterInfo   characterInfo;	// Info specific to rules affecting people on this server (including starting weapons)
	private HaloUserInfo        userInfo;		// Info specific to how your client is displaying (or appears to others)
	private PlayerInfo[]        players;		// Players on this server
	private CtfRules			ctfRules;		// Extra rules that apply if game type is CTF
	private SlayerRules			slayerRules;	// Extra rules that apply if game type is Slayer
	private OddballRules		oddballRules;	// Extra rules that apply if game type is Oddball
	private KingRules			kingRules;		// Extra rules that apply if game type is King of the Hill
	private RaceRules			raceRules;		// Extra rules that apply if game type is Race
	private String              playerFlags;	// Numeric representation of player options
	private String              vehicleFlags;	// Numeric representation of vehicle options
	private String              gameFlags;		// Numeric representation of game options
	
	// Instance variables used to help sort the list of servers
	private boolean		rejected;
	private int			popularity;
	private boolean 	playerMatch;

	// Mini-struct containing info specific to the server
	private class HaloServerInfo
	{
		public String ipAddress;
		public int port;
		public String hostName;
		public String version;
		public boolean passwordProtected;
		public boolean dedicatedServer;
		public boolean autoTeamBalance;
	}
	
	// Mini-struct containing info about the game itself
	private class HaloGameInfo
	{
		public GameMapEnum mapName;
		public GameTypeEnum gameType;
		public boolean classic;
		public boolean teamGame;
		public byte numPlayers;
		public byte maxPlayers;		
		public byte scoreToWin;
		public int redScore;
		public int blueScore;
	}
	
	// Mini-struct representing settings applicable to all vehicles
	private class HaloVehicleInfo
	{
		public int vehicleRespawnTime;
		public VehicleSetEnum redVehicleSet;
		public VehicleSetEnum blueVehicleSet;
	}

	// Mini-struct describing character-related characteristics
	private class HaloCharacterInfo
	{
		public int numberOfLives;
		public int maximumHealth;
		public boolean shields;
		public int respawnTime;
		public int respawnGrowth;
		public boolean oddManOut;
		public boolean invisiblePlayers;
		public int suicidePenalty;
		public boolean infiniteGrenades;
		public WeaponSetEnum weaponSet;
		public EquipmentEnum startingEquipment;
		public FriendlyFireEnum friendlyFire;
		public int friendlyFirePenalty;
	}
	
	// Player info (name, score and team), sorted by name
    private class PlayerInfo
    implements Comparable
    {
    	// Instance variables
    	public String name;
    	public String score;
    	public boolean redTeam;
    	
    	public int compareTo(Object o)
    	{
    		return name.compareToIgnoreCase(((PlayerInfo)o).name);    		
    	}
    }
    
    // Mini-struct which defines how your client will see the game (and how your behavior is affected accordingly)
	private class HaloUserInfo
	{
		public ObjectiveIndicatorEnum objectiveIndicator;
		public EntitiesOnRadarEnum entitiesOnRadar;
		public boolean friendIndicators;
	}
	
	// Mini-struct with CTF-related rules
	private class CtfRules
	{
		public boolean assault;
		public boolean stickyFlag;
		public boolean flagAtHomeToScore;
		public int offenseDefenseTime;
	}
	
	// Mini-struct with Slayer-related rules
	private class SlayerRules
	{
		public boolean fasterAfterRespawn;
		public boolean slowerAfterKill;
		public boolean specifiedTarget;
	}
	
	// Mini-struct with Oddball-related rules
	private class OddballRules
	{
		public boolean randomBallPlacement;
		public OddballSpeedEnum speedWithBall;
		public OddballTraitEnum traitWithBall;
		public OddballTraitEnum traitWithoutBall;
		public OddballGameSubtypeEnum oddballGame;
		public int numBalls;
	}
	
	// Mini-struct with King-related rules
	private class KingRules
	{
		public boolean movingHill;	
	}
	
	// Mini-struct with Race-related rules
	private class RaceRules
	{
		public RaceGameSubtypeEnum raceGame;
		public RaceTeamScoringEnum teamScoreMethod;
	}

	// Constructor
	/** Create a server from an "ip:port" address and register it with the thread blocker.
	 */
	public HaloServer(String address, MultiThreadBlock threadBlocker)
	{
		// Keep track of who gets notified of our completion (and as yet we have no thread)
		this.threadBlocker = threadBlocker;
		threadBlocker.add(this);
		myThread = null;
		querySucceeded = false;
		rejected = false;
		popularity = 0;
		playerMatch = false;
		
		// And now we create the sub-objects
		serverInfo = new HaloServerInfo();
		gameInfo = new HaloGameInfo();
	    vehicleInfo = new HaloVehicleInfo();
	    characterInfo = new HaloCharacterInfo();
		userInfo = new HaloUserInfo();
		players = new PlayerInfo[16];
		players[0] = new PlayerInfo();
		players[1] = new PlayerInfo();
		players[2] = new PlayerInfo();
		players[3] = new PlayerInfo();
		players[4] = new PlayerInfo();
		players[5] = new PlayerInfo();
		players[6] = new PlayerInfo();
		players[7] = new PlayerInfo();
		players[8] = new PlayerInfo();
		players[9] = new PlayerInfo();
		players[10] = new PlayerInfo();
		players[11] = new PlayerInfo();
		players[12] = new PlayerInfo();
		players[13] = new PlayerInfo();
		players[14] = new PlayerInfo();
		players[15] = new PlayerInfo();
		ctfRules = new CtfRules();
		slayerRules = new SlayerRules();
		oddballRules = new OddballRules();
		kingRules = new KingRules();
		raceRules = new RaceRules();

		// Extract address from the passed string
		int colonIndex = address.indexOf(':');
		serverInfo.ipAddress = address.substring(0,colonIndex);
		colonIndex++;
		serverInfo.port = Integer.parseInt(address.substring(colonIndex));

		// And initialize the rest
		serverInfo.hostName = null;
		serverInfo.version = null;
		serverInfo.passwordProtected = false;
		serverInfo.dedicatedServer = false;
		serverInfo.autoTeamBalance = false;
		gameInfo.mapName = GameMapEnum.OTHER;
		gameInfo.gameType = GameTypeEnum.UNKNOWN;
		gameInfo.classic = false;
		gameInfo.teamGame = false;
		gameInfo.maxPlayers = 0;
		gameInfo.numPlayers = 0;
		gameInfo.scoreToWin = 0;
		gameInfo.redScore = 0;
		gameInfo.blueScore = 0;
		vehicleInfo.vehicleRespawnTime = 0;
		vehicleInfo.redVehicleSet = VehicleSetEnum.UNKNOWN;
		vehicleInfo.blueVehicleSet = VehicleSetEnum.UNKNOWN;
		characterInfo.numberOfLives = 0;
		characterInfo.maximumHealth = 0;
		characterInfo.shields = false;
		characterInfo.respawnTime = 0;
		characterInfo.respawnGrowth = 0;
		characterInfo.oddManOut = false;
		characterInfo.invisiblePlayers = false;
		characterInfo.suicidePenalty = 0;
		characterInfo.infiniteGrenades = false;
		characterInfo.weaponSet = WeaponSetEnum.UNKNOWN;
		characterInfo.startingEquipment = EquipmentEnum.UNKNOWN;
		characterInfo.friendlyFire = FriendlyFireEnum.UNKNOWN;
		characterInfo.friendlyFirePenalty = 0;
		userInfo.objectiveIndicator = ObjectiveIndicatorEnum.UNKNOWN;
		userInfo.entitiesOnRadar = EntitiesOnRadarEnum.UNKNOWN;
		userInfo.friendIndicators = false;
		ctfRules.assault = false;
		ctfRules.stickyFlag = false;
		ctfRules.flagAtHomeToScore = false;
		ctfRules.offenseDefenseTime = 0;
		slayerRules.fasterAfterRespawn = false;
		slayerRules.slowerAfterKill = false;
		slayerRules.specifiedTarget = false;
		oddballRules.randomBallPlacement = false;
		oddballRules.speedWithBall = OddballSpeedEnum.UNKNOWN;
		oddballRules.traitWithBall = OddballTraitEnum.UNKNOWN;
		oddballRules.traitWithoutBall = OddballTraitEnum.UNKNOWN;
		oddballRules.oddballGame = OddballGameSubtypeEnum.UNKNOWN;
		oddballRules.numBalls = 0;
		kingRules.movingHill = false;
		raceRules.raceGame = RaceGameSubtypeEnum.UNKNOWN;
		raceRules.teamScoreMethod = RaceTeamScoringEnum.UNKNOWN;
	}

	// Accessor methods
	/** getters */
	public boolean isClassic() { return gameInfo.classic; }
	public boolean isDedicatedServer() { return serverInfo.dedicatedServer; }
	public GameTypeEnum getGameType() { return gameInfo.gameType; }
	public String getHostName() { return serverInfo.hostName; }
	public GameMapEnum getMapName() { return gameInfo.mapName; }
	public byte getMaxPlayers() { return gameInfo.maxPlayers; }
	public byte getNumPlayers() { return gameInfo.numPlayers; }
	public boolean isPasswordProtected() { return serverInfo.passwordProtected; }
	public String getBlueScore()
	  {
		String returnVal;
		if ( (gameInfo.gameType == GameTypeEnum.KING_OF_THE_HILL) || (gameInfo.gameType == GameTypeEnum.ODDBALL) )
		{
		  returnVal = gameInfo.blueScore / 60 + ":"
		  					+ Format.sprintf("%02d", gameInfo.blueScore % 60);
		} else {
		  returnVal = String.valueOf(gameInfo.blueScore);
		}
		return returnVal;
	  }
	public String getRedScore()
      {
        String returnVal;
        if ( (gameInfo.gameType == GameTypeEnum.KING_OF_THE_HILL) || (gameInfo.gameType == GameTypeEnum.ODDBALL) )
		{
          returnVal = gameInfo.redScore / 60 + ":"
		  					+ Format.sprintf("%02d", gameInfo.redScore % 60);
        } else {
          returnVal = String.valueOf(gameInfo.redScore);
        }
        return returnVal;
      }
	public byte getScoreToWin() { return gameInfo.scoreToWin; }
	public boolean isTeamGame() { return gameInfo.teamGame; }
	public String getVersion() { return serverInfo.version; }
	public EntitiesOnRadarEnum getEntitiesOnRadar() { return userInfo.entitiesOnRadar; }
	public int getNumberOfLives(){ return characterInfo.numberOfLives; }
	public int getMaxHealth() { return characterInfo.maximumHealth; }
	public boolean getShields() { return characterInfo.shields; }
	public boolean getInvisibility() { return characterInfo.invisiblePlayers; }
	public boolean getInfiniteGrenades() { return characterInfo.infiniteGrenades; }
	public WeaponSetEnum getWeaponSet() { return characterInfo.weaponSet; }
	public FriendlyFireEnum getFriendlyFire() { return characterInfo.friendlyFire; }
	public VehicleSetEnum getRedVehicleSet() { return vehicleInfo.redVehicleSet; }
	public VehicleSetEnum getBlueVehicleSet() { return vehicleInfo.blueVehicleSet; }
	public String getIpAddress() { return serverInfo.ipAddress; }
	public int getPort() { return serverInfo.port; }
	
	  // parsePlayerFlags: "playerBits,vehicleBits"
	private void parsePlayerFlags(String flags)
	{
		int comma = flags.indexOf(',');
		int preComma = Integer.parseInt(flags.substring(0, comma));
		int postComma = Integer.parseInt(flags.substring(comma+1));
		playerFlags = flags.substring(0, comma);
		vehicleFlags = flags.substring(comma+1);

		characterInfo.numberOfLives = NumberOfLivesEnum.toInt( ( preComma & 0x00000003 ) );
		characterInfo.maximumHealth = MaximumHealthEnum.toInt( ( preComma & 0x0000001C ) >> 2  );
		characterInfo.shields = ( ( preComma & 0x00000020 ) >> 5 == 0 );
		characterInfo.respawnTime = RespawnTimeEnum.toInt( ( preComma & 0x000000C0 ) >> 6  );
		characterInfo.respawnGrowth = RespawnGrowthEnum.toInt( ( preComma & 0x00000300 ) >> 8  );
		characterInfo.oddManOut = ( ( preComma & 0x00000400 ) >> 10 != 0 );
		characterInfo.invisiblePlayers = ( ( preComma & 0x00000800 ) >> 11 != 0 );
		characterInfo.suicidePenalty = SuicidePenaltyEnum.toInt( ( preComma & 0x00003000 ) >> 12  );
		characterInfo.infiniteGrenades = ( ( preComma & 0x00004000 ) >> 14 != 0 );
		characterInfo.weaponSet = WeaponSetEnum.getValue( ( preComma & 0x00078000 ) >> 15  );
		characterInfo.startingEquipment = EquipmentEnum.getValue( ( preComma & 0x00080000 ) >> 19  );
		userInfo.objectiveIndicator = ObjectiveIndicatorEnum.getValue( ( preComma & 0x00300000 ) >> 20  );
		userInfo.entitiesOnRadar = EntitiesOnRadarEnum.getValue( ( preComma & 0x00C00000 ) >> 22  );
		userInfo.friendIndicators = ( ( preComma & 0x01000000 ) >> 24 != 0 );
		characterInfo.friendlyFire = FriendlyFireEnum.getValue( ( preComma & 0x06000000 ) >> 25  );
		characterInfo.friendlyFirePenalty = FriendlyFirePenaltyEnum.toInt( ( preComma & 0x18000000 ) >> 27  );
		serverInfo.autoTeamBalance = ( ( preComma & 0x20000000 ) >> 29 != 0 );	
		
		vehicleInfo.vehicleRespawnTime = VehicleRespawnTimeEnum.toInt( ( postComma & 0x00000007 ) >> 0  );
		vehicleInfo.redVehicleSet = VehicleSetEnum.getValue( ( postComma & 0x00000078 ) >> 3  );
		vehicleInfo.blueVehicleSet = VehicleSetEnum.getValue( ( postComma & 0x00000780 ) >> 7  );
	}
	
	private void parseCtfGameFlags(String flags)
	{
		int decodedFlags;
		decodedFlags = Integer.parseInt(flags);
		ctfRules.assault = ( ( decodedFlags & 0x00000008 ) >> 3 != 0 );
		ctfRules.stickyFlag = ( ( decodedFlags & 0x00000020 ) >> 5 != 0 );
		ctfRules.flagAtHomeToScore = ( ( decodedFlags & 0x00000040 ) >> 6 != 0 );
		ctfRules.offenseDefenseTime = OffenseDefenseTimeEnum.toInt( (decodedFlags & 0x00000380) >> 7 );
	}
	
	private void parseSlayerGameFlags(String flags)
	{
		int decodedFlags;
		decodedFlags = Integer.parseInt(flags);
		slayerRules.fasterAfterRespawn = ( ( decodedFlags & 0x00000008 ) >> 3 == 0 );
		slayerRules.slowerAfterKill = ( ( decodedFlags & 0x00000020 ) >> 5 == 0 );
		slayerRules.specifiedTarget = ( ( decodedFlags & 0x00000040 ) >> 6 != 0 );
	}
	
	private void parseOddballGameFlags(String flags)
	{
		int decodedFlags;
		decodedFlags = Integer.parseInt(flags);
		oddballRules.randomBallPlacement = ( ( decodedFlags & 0x00000008 ) >> 3 != 0 );
		oddballRules.speedWithBall = OddballSpeedEnum.getValue( (decodedFlags & 0x00000060) >> 5 );
		oddballRules.traitWithBall = OddballTraitEnum.getValue( (decodedFlags & 0x00000180) >> 7 );
		oddballRules.traitWithoutBall = OddballTraitEnum.getValue( (decodedFlags & 0x00000600) >> 9 );
		oddballRules.oddballGame = OddballGameSubtypeEnum.getValue( (decodedFlags & 0x00001800) >> 11 );
		oddballRules.numBalls = (decodedFlags & 0x0003E000) >> 13 ;
	}
	
	private void parseKingGameFlags(String flags)
	{
		int decodedFlags;
		decodedFlags = Integer.parseInt(flags);
		kingRules.movingHill = ( ( decodedFlags & 0x00000008 ) >> 3 != 0 );
	}
	
	private void parseRaceGameFlags(String flags)
	{
		int decodedFlags;
		decodedFlags = Integer.parseInt(flags);
		raceRules.raceGame = RaceGameSubtypeEnum.getValue( (decodedFlags & 0x00000018) >> 3 );
		raceRules.teamScoreMethod = RaceTeamScoringEnum.getValue( (decodedFlags & 0x00000060) >> 5 );
	}
	
	private void parseGameFlags(String flags)
	{
		gameFlags = flags;
		if ( GameTypeEnum.CTF == gameInfo.gameType )
		{
			parseCtfGameFlags(flags);
		}
		else if ( GameTypeEnum.SLAYER == gameInfo.gameType )
		{
			parseSlayerGameFlags(flags);
		}
		else if ( GameTypeEnum.ODDBALL == gameInfo.gameType )
		{
			parseOddballGameFlags(flags);
		}
		else if ( GameTypeEnum.KING_OF_THE_HILL == gameInfo.gameType )
		{
			parseKingGameFlags(flags);
		}
		else
		{
			parseRaceGameFlags(flags);
		}
	}
	
	/** setQueryFields:
	 *  	Split the zero-delimited fields of a query reply and store
	 * 		the attribute/value pairs found in it.
	 */ 
	private void setQueryFields(DatagramPacket packData)
	{
		int fieldStart = Constants.PAYLOAD_BYTES_SKIPPED; // offset to the data in the packet
		int datumLength = 0;	// Length of current datum in packet
		byte[] packetBytes = packData.getData();

		// Make my list of attribute/value pairs and gather items from it
		List fields = new ArrayList();
		try
		{
			int index = fieldStart;
			datumLength = 0;
			// Fields start at offset 5 and are separated by zero bytes
			while (index < packData.getLength()) {
			  if (packetBytes[index] != Constants.FIELD_SEPARATOR) { // Not a delimiter character in the datum list
			    datumLength++;
			  } else if (datumLength > 0) {		// It's a delimiter, and not a pointless one (pointless if there's another one right after this one!)
			    String newField = new String(packetBytes, fieldStart, datumLength);
			    fields.add(newField);
			    fieldStart = index+1;	// Start of next datum is right after delimiter (datum also handled)
			    datumLength = 0;	// And of course we've discovered a brand-new datum
			  } else {				// Pointless delimiter - adjust the datum start to just after this delimiter
			    fieldStart++;
			  }
			  index++;	// Account for the byte in the packet I just processed
			}
			if ( ( fields.size() >= 35 ) && ( ((String)fields.get(fields.size()-2)).equals("Blue") ) )
			{
				for (int i = 0; i < fields.size(); i++)
				{
					if ( ((String)fields.get(i)).equals("hostname") )
					{
					  i++; serverInfo.hostName = (String)fields.get(i);
					}
					else if ( ((String)fields.get(i)).equals("gamever") )
					{
					  i++; serverInfo.version = (String)fields.get(i);
					}

					else if ( ((String)fields.get(i)).equals("maxplayers") )
					{
					  i++; gameInfo.maxPlayers = Byte.parseByte((String)fields.get(i));
					}

					else if ( ((String)fields.get(i)).equals("password") )
					{
					  i++; if ( ((String)fields.get(i)).equals("0") ) { serverInfo.passwordProtected = false; } 
					  			else { serverInfo.passwordProtected = true; } 
					}
					else if ( ((String)fields.get(i)).equals("mapname") )
					{
					  i++; gameInfo.mapName = GameMapEnum.getValue((String)fields.get(i)); 
					  if ( GameMapEnum.OTHER == gameInfo.mapName )
					  {
					    i = fields.size(); // don't continue processing this 'bad' host
					  }
					}
					else if ( ((String)fields.get(i)).equals("dedicated") )
					{
					  i++; if ( ((String)fields.get(i)).equals("0") ) { serverInfo.dedicatedServer = false; } 
					  			else { serverInfo.dedicatedServer = true; } 
					}
					else if ( ((String)fields.get(i)).equals("classic") )
					{
					  i++; if ( ((String)fields.get(i)).equals("0") ) { gameInfo.classic = false; } 
					  			else { gameInfo.classic = true; } 
					}
					else if ( ((String)fields.get(i)).equals("numplayers") )
					{
					  i++; gameInfo.numPlayers = Byte.parseByte((String)fields.get(i));
					}
					else if ( ((String)fields.get(i)).equals("gametype") )
					{
					  i++; gameInfo.gameType = GameTypeEnum.getValue((String)fields.get(i)); 
					}
					else if ( ((String)fields.get(i)).equals("teamplay") )
					{
					  i++; if ( ((String)fields.get(i)).equals("0") ) { gameInfo.teamGame = false; } 
					  			else { gameInfo.teamGame = true; } 
					}
					else if ( ((String)fields.get(i)).equals("fraglimit") )
					{
					  i++; gameInfo.scoreToWin = Byte.parseByte((String)fields.get(i));
					}
					else if ( ((String)fields.get(i)).equals("team_") )
					{
					  // Player triples (name, score, team) follow until the "team_t" entry
					  byte playerNum = 0;
					  try {
					    for (playerNum = 0; ((i+3) <= fields.size()) && !(((String)fields.get(i+1)).endsWith("team_t")); playerNum++)
					    {
						  i++; players[playerNum].name = (String)fields.get(i); i++; players[playerNum].score = (String)fields.get(i);
						  i++; players[playerNum].redTeam = ((String)fields.get(i)).equals("0");
					    }
					  }
					  catch (Exception e)
					  {
					    System.err.println("gameInfo.numPlayers = " + gameInfo.numPlayers);
					    System.err.println("playerNum = " + playerNum);
					    System.err.println(fields.size() + " fields");
					    for ( int j=0; j<fields.size(); j++)
					    {
						  System.err.println("fields[" + j + "]=" + fields.get(j));
					    }
					  }
					  if ( playerNum != gameInfo.numPlayers )
					  {
					    gameInfo.numPlayers = playerNum;
					  }
					  try {
					    Arrays.sort(players, 0, gameInfo.numPlayers );
					  }
					  catch (Exception e)
					  {
					    System.err.println("gameInfo.numPlayers = " + gameInfo.numPlayers);
					    System.err.println("playerNum = " + playerNum);
					    System.err.println(fields.size() + " fields");
					    for ( int j=0; j<fields.size(); j++)
					    {
						  System.err.println("fields[" + j + "]=" + fields.get(j));
					    }
					  }
					  
					}
					else if ( ((String)fields.get(i)).equals("Red") )
					{
					  i++; gameInfo.redScore = Integer.parseInt((String)fields.get(i));
					}
					else if ( ((String)fields.get(i)).equals("Blue") )
					{
					  i++; gameInfo.blueScore = Integer.parseInt((String)fields.get(i));
					}
					else if ( ((String)fields.get(i)).equals("player_flags") )
					{
					  i++; parsePlayerFlags( (String)fields.get(i) );
					}
					else if ( ((String)fields.get(i)).equals("game_flags") )
					{
					  i++; parseGameFlags( (String)fields.get(i) );
					}
				}
				// And finally, if this is a team King of the Hill or Oddball game,
				// scale the team scores.
				if ( (gameInfo.teamGame) && 
				     ((gameInfo.gameType == GameTypeEnum.KING_OF_THE_HILL) || (gameInfo.gameType == GameTypeEnum.ODDBALL)) )
				{
				  gameInfo.redScore = (int)(gameInfo.redScore / 30.6);
				  gameInfo.blueScore = (int)(gameInfo.blueScore / 30.6);
				}
				
				return;
			}
			else {
			  // Invalid field values - ignore the data as junk
			  return;
			}
		}
		catch (NumberFormatException nfe)
		{
		  // Unparseable field values - ignore the data as junk
		  nfe.printStackTrace();
		  return;
		}
		catch (IllegalArgumentException iae)
		{
		  // Unrecognised field values - ignore the data as junk
		  iae.printStackTrace();
		  return;
		}
		catch (IndexOutOfBoundsException iobe )
		{
		  // if the information is incomplete, dump the packet and fields to files
		  try {
		    FileWriter file = new FileWriter(serverInfo.ipAddress + "-" + serverInfo.port);
		    BufferedWriter out = new BufferedWriter(file);
		    for ( int i =0; i < packetBytes.length; i++)
		    {
			  out.write(packetBytes[i]);
		    }
		    out.close();
		    file.close();
		    FileWriter fileB = new FileWriter(serverInfo.ipAddress + "+" + serverInfo.port);
		    PrintWriter pwB = new PrintWriter(fileB);
		    iobe.printStackTrace(pwB);
		    BufferedWriter outB = new BufferedWriter(fileB);
		    outB.write(fields.size() + " fields\n");
		    for ( int j=0; j<fields.size(); j++)
		    {
		      outB.write("fields[" + j + "]=" + fields.get(j) + "\n");
		    }
		    outB.close();
		    fileB.close();
		  } catch (Exception e) {}
		}
	}
	
	/** Run the whole query process in a new thread.
	 *  The thread notifies my thread blocker when it's done.
	 */
	public Thread queryServer()
	{
		// We don't care what exceptions might be thrown.  Catch `e'm all.
		try {
		  // Make a new thread and run it
		  myThread = new Thread(this); 
		  myThread.start();
		} catch (Exception e)
		{
		  // Technically this would mean I have a bug of some sort, so stop here
		  System.err.println("Exception:" + e);
		  e.printStackTrace();
		  for(;;);
		}    

		return myThread;
	}

	/** Send the query to the server, wait for its reply, parse it
	 *  and notify the thread blocker at the end.
	 */ 
	public void run()
	{
		try
		{
		  DatagramSocket serverSocket;
		  byte[] query = new byte[10];
		  
		  // The query packet sent to the server
		  query[0] = (byte)0xFE;
		  query[1] = (byte)0xFD;
		  query[3] = (byte)0x5D;
		  query[4] = (byte)0xAC;
		  query[5] = (byte)0x81;
		  query[6] = (byte)0x40;
		  query[7] = (byte)0xFF;
		  query[8] = (byte)0xFF;
		  query[9] = (byte)0xFF;
		  
		  byte[] infoForReceivingData = new byte[1024]; // buffer contains received data
		  DatagramPacket incomingPacket = new DatagramPacket(infoForReceivingData,infoForReceivingData.length);
		  DatagramPacket packetToSend;
		  InetAddress myself = InetAddress.getByName("");
		  DatagramReceiveTimeout myTimer = DatagramReceiveTimeout.getInstance();

		  // Address the query to the server
		  InetAddress currentServerAddress = InetAddress.getByName(serverInfo.ipAddress);
		  packetToSend =
		    new DatagramPacket(query,query.length,
		                       currentServerAddress,
		                       serverInfo.port);
		  serverSocket = new DatagramSocket();
		  // Arm the receive timeout for this socket
		  myTimer.schedule(serverSocket.getLocalPort());

		  // Send this packet 3 times at .05 second intervals
		  serverSocket.send(packetToSend);
		  Thread.sleep(50);
		  serverSocket.send(packetToSend);
		  Thread.sleep(50);
		  serverSocket.send(packetToSend);
		  
		  // Wait for the reply
		  serverSocket.receive(incomingPacket);
		  // Reply received, so cancel the timeout
		  myTimer.cancel(serverSocket.getLocalPort());
		  
		  if ( ! myself.equals(incomingPacket.getAddress()) )
		  {
		    // Only use replies that didn't come from ourselves
		    setQueryFields(incomingPacket);
		    
		    querySucceeded = true;
		    
		    // And prepare to expose it
		    HaloBrowserModel.getInstance(null).reportResponseReceived();		    
		  }
		  serverSocket.close();
		  threadBlocker.sync(this);
		}
		catch (InterruptedException ie)
		{
		  ie.printStackTrace();
		  threadBlocker.sync(this);
		}
		catch (UnknownHostException uhe)
		{
		  uhe.printStackTrace();
		  threadBlocker.sync(this);
		}
		catch (SocketException se)
		{
		  se.printStackTrace();
		  threadBlocker.sync(this);
		}
		catch (IOException ioe)
		{
		  ioe.printStackTrace();
		  threadBlocker.sync(this);
		}
	}

	/** getQuerySuccess: did the server reply to our query? */
	public boolean getQuerySuccess()
	{
		return querySucceeded;
	}
	
	/** Return the data set used to display summary info on this server.
	 */
	public String[] getSummaryInfo()
	{
		String[] s = new String[6];
		s[0] = serverInfo.hostName;
		if ( GameMapEnum.OTHER != gameInfo.mapName )
		{
			s[1] = gameInfo.numPlayers + "/" + gameInfo.maxPlayers;
			s[2] = gameInfo.mapName.toRealString();
			s[3] = gameInfo.gameType.toString();
			s[4] = gameInfo.teamGame?"Y":"N";
			s[5] = getRedScore() + " : " + getBlueScore() + "  (" + gameInfo.scoreToWin + ")";
		}
		
		return s;		
	}

	/** Launch Halo connected to this server.  Get the path from Halo Browser Model.
	 */
	public void launch()
	{
		String sDir = HaloBrowserModel.getInstance().getProperties().getProperty(Constants.HALO_PATH_KEY);
		String cmdLineOptions = "";
		Runtime runtime = Runtime.getRuntime();
		File fDir = new File(sDir);
		
		try {
			cmdLineOptions = "-connect " + getIpAddress();
			cmdLineOptions += ":" + getPort();
			cmdLineOptions += " -console -nojoystick -novideo";
			
			// The program and each option go as separate arguments, so a path with spaces stays whole
			String[] command = ("halo.exe " + cmdLineOptions).split(" ");
			command[0] = sDir + "\\halo.exe";
			Process p = runtime.exec(command, null, fDir);
			
			// Drain the process's error output
			StreamGobbler errorGobbler = new
	    		StreamGobbler(p.getErrorStream(), "ERROR");            
	        	
			// any output?
			StreamGobbler outputGobbler = new
	        		StreamGobbler(p.getInputStream(), "OUTPUT");

	        // kick them off
	        errorGobbler.start();
	        outputGobbler.start();
			p.waitFor();
		} 
		catch (Exception e)
		{
		  e.printStackTrace();
		}
	}
	
	
	
	/** Return the set of data used to populate the server info pane
	 */
	public String[] getServerInfo()
	{
		String[] s = new String[7];
		s[0] = serverInfo.hostName;
		s[1] = serverInfo.ipAddress;
		s[2] = String.valueOf(serverInfo.port);
		s[3] = serverInfo.version;
		s[4] = serverInfo.passwordProtected?"Y":"N";;
		s[5] = serverInfo.dedicatedServer?"Y":"N";;
		s[6] = serverInfo.autoTeamBalance?"Y":"N";;
		
		return s;
	}
	
	/** Return the data set used to populate the Character Info pane 
	 */
	public String[] getCharacterInfo()
	{
		String[] s = new String[13];
		s[0] = String.valueOf(characterInfo.numberOfLives);
		s[1] = characterInfo.friendlyFire.toString();
		s[2] = String.valueOf(characterInfo.friendlyFirePenalty);
		s[3] = characterInfo.infiniteGrenades?"Y":"N";;		
		s[4] = characterInfo.invisiblePlayers?"Y":"N";;
		s[5] = String.valueOf(characterInfo.maximumHealth);
		s[6] = characterInfo.oddManOut?"Y":"N";;
		s[7] = String.valueOf(characterInfo.respawnTime);
		s[8] = String.valueOf(characterInfo.respawnGrowth);
		s[9] = characterInfo.shields?"Y":"N";;
		s[10] = characterInfo.startingEquipment.toString();
		s[11] = String.valueOf(characterInfo.suicidePenalty);
		s[12] = characterInfo.weaponSet.toString();
		return s;			}
	
	/** Return the data set used to populate the Game Info pane
	 */
	public String[] getGameInfo()
	{
		String[] s = new String[9];
		s[0] = gameInfo.mapName.toRealString();
		s[1] = gameInfo.gameType.toString();
		s[2] = gameInfo.classic?"Y":"N";;
		s[3] = gameInfo.teamGame?"Y":"N";;
		s[4] = String.valueOf(gameInfo.maxPlayers);
		s[5] = String.valueOf(gameInfo.numPlayers);
		s[6] = String.valueOf(gameInfo.scoreToWin);
		s[7] = getRedScore();
		s[8] = getBlueScore();
		return s;
	}
	
	/** Return the data set corresponding to the dataset used for the User Info pane
	 */
	public String[] getUserInfo()
	{
		String[] s = new String[3];
		s[0] = userInfo.objectiveIndicator.toString();
		s[1] = userInfo.entitiesOnRadar.toString();
		s[2] = userInfo.friendIndicators?"Y":"N";
		return s;
	}
	
	/** Return the data set for the Rule Info pane as a list of strings.
	 */
	public String[] getRuleInfo()
	{
		List s = new ArrayList();
		
		if ( gameInfo.gameType == GameTypeEnum.CTF )
		{
			if ( ctfRules.assault )
			{
			   s.add("Assault");
			}
			else
			{
			   s.add("CTF");
			}
			
			if ( ctfRules.flagAtHomeToScore )
			{
			   s.add("Flag must be home to score");
			}
			else
			{
			   s.add("Can score while your flag is gone");
			}
			
			if ( ctfRules.stickyFlag )
			{
			   s.add("Flag can not be returned by touch");
			}
			else
			{
			   s.add("Flag can be returned by touching it");
			}
			
			if (ctfRules.offenseDefenseTime == 0 )
			{
			   s.add("Two flags");
			}
			else
			{
			   s.add("Offense / defense time: " + ctfRules.offenseDefenseTime);
			}
		}
		else if ( gameInfo.gameType == GameTypeEnum.KING_OF_THE_HILL )
		{
		  if ( kingRules.movingHill )
		  {
			  s.add("Crazy King");
		  }
		  else
		  {
			  s.add("Stationary 'hill'");
		  }
		}
		else if ( gameInfo.gameType == GameTypeEnum.ODDBALL )
		{
			if ( oddballRules.oddballGame == OddballGameSubtypeEnum.NORMAL )
			{
				s.add("Normal Oddball");
			}
			else if ( oddballRules.oddballGame == OddballGameSubtypeEnum.REVERSE_TAG )
			{
				s.add("Reverse Tag");
			}
			else
			{
				s.add("Juggernaut");
			}
			s.add(oddballRules.numBalls + " 'balls'");
			if ( oddballRules.randomBallPlacement )
			{
				s.add("Random placement");
			}
			else
			{
				s.add("Fixed placement");
			}
			
			if ( oddballRules.speedWithBall == OddballSpeedEnum.FAST )
			{
				s.add("Speed when 'it': Fast");
			}
			else if ( oddballRules.speedWithBall == OddballSpeedEnum.SLOW )
			{
				s.add("Speed when 'it': Slow");
			}
			else
			{
				s.add("Speed when 'it': Normal");
			}

			if ( oddballRules.traitWithBall == OddballTraitEnum.NONE )
			{
				s.add("Trait when 'it': None");
			}
			else if ( oddballRules.traitWithBall == OddballTraitEnum.INVISIBLE )
			{
				s.add("Trait when 'it': Invisible");
			}
			else if ( oddballRules.traitWithBall == OddballTraitEnum.EXTRA_DAMAGE )
			{
				s.add("Trait when 'it': Cause Extra Damage");
			}
			else
			{
				s.add("Trait when 'it': Damage Resistant");
			}
			
			if ( oddballRules.traitWithoutBall == OddballTraitEnum.NONE )
			{
				s.add("Trait when not 'it': None");
			}
			else if ( oddballRules.traitWithoutBall == OddballTraitEnum.INVISIBLE )
			{
				s.add("Trait when not 'it': Invisible");
			}
			else if ( oddballRules.traitWithoutBall == OddballTraitEnum.EXTRA_DAMAGE )
			{
				s.add("Trait when not 'it': Cause Extra Damage");
			}
			else
			{
				s.add("Trait when not 'it': Damage Resistant");
			}
		}
		else if ( gameInfo.gameType == GameTypeEnum.RACE )
		{
			if ( raceRules.raceGame == RaceGameSubtypeEnum.NORMAL )
			{
			    s.add("Reach your flags in order");
			}
			else if ( raceRules.raceGame == RaceGameSubtypeEnum.ANY_ORDER )
			{
				s.add("Reach your flags in any order");
				
			}
			else
			{
				s.add("All race to a single flag");
			}
			
			if ( raceRules.teamScoreMethod == RaceTeamScoringEnum.MAXIMUM )
			{
			    s.add("Team gets highest player's score");
			}
			else if ( raceRules.teamScoreMethod == RaceTeamScoringEnum.SUM )
			{
			    s.add("Team score is sum of players' scores");
			}
			else
			{
			    s.add("Team gets lowest player's score");
			}
		}
		else
		{
			if ( slayerRules.specifiedTarget )
			{
				s.add("Must kill target for points");
			}
			else
			{
			    s.add("All kills count");
			}
			
			if ( slayerRules.fasterAfterRespawn )
			{
			    s.add("Dying makes you faster");
			}
			else
			{
				s.add("No 'death bonus'");
			}

			if ( slayerRules.slowerAfterKill )
			{
			    s.add("Killing makes you slower");
			}
			else
			{
			    s.add("No 'kill penalty'");
			}
		}
		return (String[]) s.toArray(new String[0]);
	}

	/** Return the data set used to populate the Vehicle Info pane.
	 */
	public String[] getVehicleInfo()
	{
		String[] s = new String[3];
		s[0] = String.valueOf(vehicleInfo.vehicleRespawnTime);
		s[1] = vehicleInfo.redVehicleSet.toString();
		s[2] = vehicleInfo.blueVehicleSet.toString();
		return s;
	}
	
	/** Return the data set for one player: name, score and team
	 */
	public String[] getPlayerInfo(int playerNum)
	{
		String[] s = new String[3];
		s[0] = players[playerNum].name;
		s[1] = players[playerNum].score;
		if ( gameInfo.teamGame )
		{
			s[2] = players[playerNum].redTeam ? "Red" : "Blue";
		}
		else
		{
			s[2] = "";
		}
		return s;			
	}
	
	/** Mark this server as rejected; it gets the lowest popularity.
	 */
	public void markRejected()
	{
		rejected = true;
		popularity = -1;
	}
	
	/** Has this server been marked as rejected?
	 */
	public boolean isRejected()
	{
		return rejected;
	}
	
	/** Raise this server's popularity unless it's rejected.  More popular servers are listed first.
	 */
	public void incrementPopularity()
	{
		if ( ! rejected )
		{
		  popularity++;
		}
	}
	
	/** Return the popularity ranking for this host.
	 */
	public int getPopularity()
	{
		return popularity;
	}
	
	/**  The basis for sorting servers:
	 *   return -1 if I am first (more popular),
	 *           1 if I am last (less popular, or rejected while the other isn't),
	 *           otherwise the comparison of the map names
	 */
	public int compareTo(Object o)
	{
		int returnVal;
		HaloServer p = (HaloServer)o;
		
		if ( popularity > p.getPopularity() )
		{
			returnVal = -1;
		}
		else if ( popularity < p.getPopularity() )
		{
			returnVal = 1;
		}
		else if ( rejected && ! p.isRejected() )
		{
			returnVal = 1;
		}
		else
		{
			returnVal = gameInfo.mapName.toRealString().compareTo(p.getMapName().toRealString());
		}
		return returnVal;
	}
	
	/**  Return true if the player name string (regex) matches any player name on this server.
	 */
	public boolean hasPlayer(String playerString)
	{
		boolean returnVal = false;
		
		for (int i = 0; i < gameInfo.numPlayers; i++)
		{
			if ( players[i].name.matches(playerString) )
			{
				playerMatch = true;
				returnVal = true;
			}
		}		
		return returnVal;
	}

	/**  Mark the server as having a valid player name match
	 */
	public void markPlayerMatch()
	{
		  playerMatch = true;
	}
	/**  Return true if the player name string had a match on this server
	 */
	public boolean hasPlayerMatch()
	{
		return playerMatch;
	}

	
}
