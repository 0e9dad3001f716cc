package dk.telvetro.scanandgo.api.bambora;

/**
 * The order part of a Bambora checkout request; the SDK sets none of its values.
 */
public class BamboraOrder {
}
