package constants;

/**
 * Key strings must match the names in the properties file exactly, because Properties lookups are
 * case-sensitive.
 */
public interface Constants {
    public static final String COPYRIGHT = "Copyright (c) 2004 Jane Doe.  All rights reserved.";
    public static final String VERSION = "v0.2";

    // Query protocol related constants:
    public static final byte FIELD_SEPARATOR = 0x00;
    public static final byte PAYLOAD_BYTES_SKIPPED = 5;
    public static final byte QUERY_TIMEOUT_s = 5;

    // Property related constants:
    public static final int TIMEOUT_TICK_ms = 500;
    /**
     * This is a relative path, so it is resolved against the working directory at launch.
     */
    public static final String PROPERTIES_FILE = "HaloBrowser.ini";

    // Help file related
    public static final String HELP_FILE = "docs/help.html";

    // License file related
    public static final String LICENSE_FILE = "LICENSE.TXT";

    // SWT TableWidget related (not part of properties file)
    public static final int MAX_ROWS_DISPLAYED = 15;
    /**
     * Starting value of RefreshController's period. Zero is also what an empty refresh field
     * yields.
     */
    public static final int DEFAULT_REFRESH_PERIOD_s = 0;
    public static final int REFRESH_TIME_DIGITS = 3;

    // Dialog related
    public static final String ERROR_DIALOG_TITLE = "HaloBrowser encountered an error";

    // Property "names" ("keys") for property lookup:
    public static final String SERVER_LIST_FILE_KEY = "ServerListFile";
    public static final String FILTER_FILE_KEY = "FilterFile";
    public static final String QUERY_DONE_SOUND_FILE_KEY = "QueryDoneSound";
    public static final String PLAYERS_FOUND_SOUND_FILE_KEY = "PlayersFoundSound";
    public static final String NO_SERVERS_SOUND_FILE_KEY = "NoServersSound";
    public static final String HALO_PATH_KEY = "PathToHalo";

}
