package se.tt2.vps.pub.models.replay.upload

import se.tt2.vps.pub.models.replay.recorder.PartitionRecorder

/**
 * Uploads recorded data packages.
 *
 * @param T type of the recorded data
 */
interface Uploader<T : Any> {

    /**
     * Upload a partial data package.
     */
    fun onPartialUpload(dataPackage: PartitionRecorder.DataPackage<T>);

    /**
     * Upload the final data package.
     */
    fun onEndUpload(dataPackage: PartitionRecorder.DataPackage<T>);
}
