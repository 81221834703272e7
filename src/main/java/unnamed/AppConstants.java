package unnamed;

/**
 * All fields are public, static and not final, so any code can reassign them. The token, host
 * name, host header and session key start empty and live only in memory for the process lifetime.
 */
public class AppConstants {

    public static String messageSubtitleKey="message_subtitle";

    public static String messageKey="message";

    public static int messageNotificationId=1000001;

    public static String firstInstallTimeKey="firstInstallTime";
    public static String phoneNoKey="phoneNo";
    public static String hostName="";
    public static String hostHeader="";
    public static String cachedSessionKey="";

    /**
     * Resets to true on every process start; nothing here persists it.
     */
    public static boolean debug = true;
    public static String positionKey="position";
    public static String titleKey="title";
    public static String urlKey="url";
    public static String dataKey="data";
    public static String codeKey="code";
    public static String matchTimeKey="matchTime";
    public static String hostTeamNameKey="hostTeamName";
    public static String guestTeamNameKey="guestTeamName";
    public static String guestTeamPatchKey="guestTeamPatch";
    public static String hostTeamPatchKey="hostTeamPatch";
    public static String lotteryIdKey="lotteryId";

    public static String infoOperationsKey="info_operations";
    public static String infoConfigKey="info_config";
    public static String appVersionKey="appVersion";

    public static String token="";
    public static String channel="12";
    public static String publicKeyKey="public_key";
    public static String contentKey="content";
    public static String typeKey="type";
    public static String messageTitleKey="message_title";
    public static String messageBodyKey="message_body";
}
