package dk.telvetro.scanandgo.kt

/**
 * Event signalling that the card items have changed.
 */
class CardItemsChangeEvent
