package dk.sg.cp.api

/**
 * Class for storing menu item data
 */
data class CPMenuItem(
	/**
	 * Menu item ID
	 */
	var id: String,
	/**
	 * List of icon asset names
	 */
	var iconAsset: List<String>?,
	/**
	 * Menu item title
	 */
	var title: String,
	/**
	 * Menu item category
	 */
	var category: String,
	/**
	 * Link to open on tapping the menu item
	 */
	var link: String?,
	/**
	 * Webview URL to open on tapping the webview menu item
	 */
	var webviewUrl: String?,
	/**
	 * Menu link key
	 */
	var linkKey: String?,
	/**
	 * Accessibility hint
	 */
	var hint: String?
)
