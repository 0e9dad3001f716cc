package se.daltaria.tt2_domain.map

import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * Exposes camera presets and mode switching; all behaviour lives in CameraMode instances built by
 * modes.
 */
interface CameraController {

    /**
     * Represents a specific behavior that can be applied to the map camera
     */
    interface CameraMode {
        /**
         * Identifies which preset a mode instance represents, independent of its concrete class.
         */
        val type: Type
        /**
         * Null means the mode leaves the zoom level to its own default rather than forcing one.
         */
        val zoom: Double?

        fun onEnter() {}
        /**
         * Called when this mode is replaced, so it can release anything set up in onEnter.
         */
        fun onExit() {}
        /**
         * Hooks have empty default bodies, so a mode overrides only the events it reacts to.
         */
        fun onLocationUpdated(newLocation: CoordinateF) {}
        /**
         * Reported separately from updates so a mode can keep its last view instead of following a
         * stale position.
         */
        fun onLocationLost() {}
        fun onHeadingUpdated(heading: Double) {}
        /**
         * Default does nothing; modes holding state can override it to return to their starting
         * values.
         */
        fun reset() {}

        /**
         * One entry per preset builder in CameraModes; FREE is the only type with no fixed focus.
         */
        enum class Type {
            CONTAIN_MAP_2D,
            FOLLOW_USER_3D,
            CENTER_USER,
            FREE,
            CONTAIN_POINTS,
            /**
             * Trailing comma lets new types be appended without touching this line.
             */
            CONTAIN_POINT,
        }
    }

    /**
     * Represents a set of camera modes that can be applied to the map camera
     */
    interface CameraModes {
        /**
         * Camera locks to user's position and rotation.
         * Zoom set to [MapOptions.CameraOptions.centerUserZoom]
         *
         * Example:
         * ```
         * cameraController.updateCameraMode(centerUser())
         * ```
         *
         * @param [zoom] The zoom level of the map camera
         * @param [bearing] The angle of which user is facing in reference to north
         * @param [centerCoordinate] Where on the screen the user position should be drawn
         * @param [animationDuration] The duration of the camera transitioning into the new position
         */
        fun centerUser(
            zoom: Double? = null,
            bearing: Double? = null,
            centerCoordinate: CoordinateF? = null,
            animationDuration: Long? = null,
        ): CameraMode

        /**
         * Camera locks and limits view to the bounds generated based on the
         * current map data
         *
         * Example:
         * ```
         * cameraController.updateCameraMode(containMap2D())
         * ```
         *
         * @param [southwest] Allows to override default map bounds to specify a new limiting SW coordinate
         * @param [northeast] Allows to override default map bounds to specify a new limiting NE coordinate
         */
        fun containMap2D(
            southwest: CoordinateF? = null,
            northeast: CoordinateF? = null,
        ): CameraMode

        /**
         * Camera locks and zooms to the user's position, with an added tilt.
         *
         * Example:
         * ```
         * cameraController.updateCameraMode(followUser3D())
         * ```
         *
         * @param [zoom] The zoom level of the map camera
         * @param [tilt] Tilt of the map camera
         * @param [animationDuration] The duration of the camera transitioning into the new position
         */
        fun followUser3D(
            zoom: Double? = null,
            tilt: Double? = null,
            animationDuration: Long? = null,
        ): CameraMode

        /**
         * Camera move free from user input, not zooming onto the user
         *
         * Example:
         * ```
         * cameraController.updateCameraMode(free())
         * ```
         */
        fun free(): CameraMode

        /**
         * Camera locks and zooms to a [Coordinate] of a point based on specified padding.
         * After [duration], [CameraMode] changes into [centerUser].
         *
         * Example:
         * ```
         * cameraController.updateCameraMode(containPoint())
         * ```
         *
         * @param [point] The coordinate the camera containing
         * @param [duration] The time in ms before the camera can go back to another preset
         */
        fun containPoint(
            point: CoordinateF,
            duration: Int = 600,
        ): CameraMode

        /**
         * Camera locks and zooms to a set of [Coordinates][Coordinate] based on specified padding.
         *
         * Example:
         * ```
         * cameraController.updateCameraMode(containPoints())
         * ```
         *
         * @param [points] The array of coordinates the camera containing
         * @param [bearing] The angle of which user is facing in reference to north
         * @param [paddingTop] The top inset, in pixels
         * @param [paddingLeft] The left inset, in pixels
         * @param [paddingBottom] The bottom inset, in pixels
         * @param [paddingRight] The right inset, in pixels
         */
        fun containPoints(
            points: List<CoordinateF>,
            bearing: Double? = null,
            paddingTop: Double? = null,
            paddingLeft: Double? = null,
            paddingBottom: Double? = null,
            paddingRight: Double? = null,
        ): CameraMode
    }

    /**
     * Contains different camera presets to be used
     * for the library. Can specify custom ones based
     * on [CameraMode]
     */
    val modes: CameraModes

    /**
     * Set delay in which the camera should be reset to [MapOptions.CameraOptions.defaultCameraMode] if
     * user is within the designated geofence and camera has been moved manually.
     * @param [milliseconds] Delay in milliseconds. Returns to default camera focus after that time.
     */
    fun setAutoCameraResetDelay(milliseconds: Long)

    /**
     * @param [forceUpdate] Whether to force the camera to update, like if we force an update to the current mode
     */
    fun updateCameraMode(mode: CameraMode, forceUpdate: Boolean = false)
}
