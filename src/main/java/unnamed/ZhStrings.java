/*
 * Chinese texts for the connecting, network-error and loading messages.
 */
package unnamed;

public final class ZhStrings {
	public String connectingText = "正在连接ZingMe ...";
	public String networkErrorText = "需要连接网络，请稍候再试";
	public String loadingText = "加载中 ...";
}
