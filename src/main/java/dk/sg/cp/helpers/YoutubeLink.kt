package dk.sg.cp.helpers

/**
 * Reads the video id out of a YouTube link.
 */
object YoutubeLink {
    private val ID = Regex("""(?:youtu\.be/|youtube(?:-nocookie)?\.com/(?:watch\?(?:.*&)?v=|embed/|v/|shorts/|live/))([\w-]{11})""")

    /**
     * The 11-character id of watch, short, embed and youtu.be links; null when the link holds none.
     */
    fun extractYTId(url: String): String? = ID.find(url)?.groupValues?.get(1)
}
