/*
 * Three recording states: recording, packaging, and package sent.
 */
package se.daltaria.tt2.pub.model.recording

enum class RecordingStatus {
    RECORDING,
    PACKAGING,
    PACKAGE_SENT
}
