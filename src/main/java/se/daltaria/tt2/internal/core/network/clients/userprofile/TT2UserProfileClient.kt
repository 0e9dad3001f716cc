/*
 * Declares the client contract for the user profile endpoints: reading, writing and deleting tags,
 * and reading and writing ML data by user and client.
 */
package se.daltaria.tt2.internal.core.network.clients.userprofile

import se.daltaria.tt2_domain.model.stat.userml.PersonalMLDataDTO
import se.daltaria.tt2_domain.model.stat.userml.UserMLModel

interface TT2UserProfileClient {

    suspend fun getUserTag(userId: String, clientId: String, tag: String): Map<String, String>

    suspend fun getUserTags(userId: String, clientId: String): Map<String, String>

    /**
     * This method and the deletes return Any, leaving the result type to the implementation.
     */
    suspend fun updateUserTags(userId: String, clientId: String, profile: Map<String, String>): Any

    suspend fun deleteUserTag(userId: String, clientId: String, tag: String): Any

    suspend fun deleteUserTags(userId: String, clientId: String): Any

    /**
     * Here modifierCount is a non-null Int, while TT2UserProfileApi.getUserML accepts null.
     */
    suspend fun getUserML(userId: String, clientId: String, hardwareType: String, modifierCount: Int): List<UserMLModel>

    suspend fun updateUserML(userId: String, clientId: String, hardwareType: String, requestId: String, data: List<PersonalMLDataDTO>): Any
}
