/*
 * English texts for the connecting, network-error and loading messages.
 */
package unnamed;

public final class EnStrings {
	public String connectingText = "Connecting ZingMe ...";
	public String networkErrorText = "Require internet connection, try again later";
	public String loadingText = "loading ...";
}
