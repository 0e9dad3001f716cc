package dk.sg.cp

import dk.sg.cp.api.CPUserProfileResult

/**
 * This Class stores the current user's profile data in a global variable.
 */
class CurrentUserDataClass {
    companion object {
        /**
         * A single mutable value shared across the whole process, starting as an empty profile
         * instead of null.
         */
        var currentUser: CPUserProfileResult = CPUserProfileResult()
    }
}
