// Stand-in for the unserved Zendesk messaging SDK: the factory handed to Zendesk.initialize.
package zendesk.messaging.android

class DefaultMessagingFactory
