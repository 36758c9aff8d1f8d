package bdp.share.api.model;

/**
 * Stand-in for the mini-game platform's share content.
 */
public class ShareContent {
}
