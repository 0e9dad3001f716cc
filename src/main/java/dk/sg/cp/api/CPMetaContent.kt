package dk.sg.cp.api

/**
 * Class for storing loyalty card meta content
 */
data class CPMetaContent(
	/**
	 * Link to open on tapping the entire meta box
	 */
	var link: String?,
	/**
	 * WebView URL to open on tapping the webview meta box
	 */
	var webviewUrl: String?,
	/**
	 * Link key
	 */
	var linkKey: String,
	/**
	 * Banner name of the meta box
	 */
	var bannerName: String,
	/**
	 * Title of the webview
	 */
	var webviewTitle: String?,
	/**
	 * List of categories
	 */
	var categories: List<String>? = null
)
