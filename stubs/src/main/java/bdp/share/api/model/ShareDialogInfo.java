package bdp.share.api.model;

/**
 * Stand-in for the mini-game platform's share dialog info.
 */
public class ShareDialogInfo {
}
