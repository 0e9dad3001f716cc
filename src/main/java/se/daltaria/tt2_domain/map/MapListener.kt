package se.daltaria.tt2_domain.map

import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * Listen for various events within [MapView]
 */
interface MapListener {
        /**
         * Triggered when [MapView] is initialised and ready for init operations.
         */
        fun onMapViewCreated() {}

        /**
         * Triggered when a map is successfully loaded and ready for all operations.
         */
        fun onMapLoaded() {}

        /**
         * Triggered after the map has rendered once.
         */
        fun onMapRendered() {}

        /**
         * Triggered when the map loading has failed.
         * Maybe try to recover if the view is reset.
         * If the view is not reset, the loaded data may be the ones that caused it.
         * @param numFailedTries How many times have previously tried to load the map, 0 for first time. Use/add delay.
         * @return whether we should retry.
         */
        fun onMapLoadingFailed(numFailedTries: Int): Boolean { return false }

        /**
         * Triggered when the map is clicked
         */
        fun onMapClicked() {}

        /**
         * Triggered when a point on the map is clicked
         */
        fun onPointClicked(point: CoordinateF) {}

        /**
         * Triggered when the current position has updated
         */
        fun onPositionUpdated(newPosition: CoordinateF?) {}

        /**
         * Triggered when because user has triggered an action like
         * starting a new scan at the beginning or pressing continue navigation.
         */
        fun onStartNavigation() {}

        /**
         * Triggered when navigation mode is terminated, from a user action like;
         * end scan if no goals, or pressing home button
         * or navigation being forced to stop for some reason.
         */
        fun onStopNavigation() {}
}
