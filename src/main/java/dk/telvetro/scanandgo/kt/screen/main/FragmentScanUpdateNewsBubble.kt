/*
 * Marks the news item read, then shows the first unread item in the bubble or hides the bubble
 * when none remain, and updates the badge count.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.view.View
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.News

fun FragmentScan.updateNewsBubbleRead(news: News) {
	AccountHolder.markNewsItemRead(news)

	val unread = AccountHolder.unreadNewsCount()
	if (unread > 0) {
		updateNewsBubble(AccountHolder.firstUnreadNews())
	} else {
		binding.bubbleLayout.root.visibility = View.GONE
	}

	updateNewsBadge(unread)
}
