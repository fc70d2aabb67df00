package unnamed;

/**
 * Store resources for Vietnamese
 * 
 */
public final class ViStrings {
	
	/**
	 * Text shown while connecting to ZingMe
	 * */
	public String connectingText = "Đang kết nối ZingMe";
	/**
	 * Network error text to display to player when there is some connection problem
	 * */
	public String networkErrorText = "Không có kết nối internet, bạn vui lòng thử lại sau";
	/**
	 * Loading text
	 * */
	public String loadingText = "Đang tải ...";
}
