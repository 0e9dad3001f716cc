package se.daltaria.tt2.internal.core.network.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the OkHttpClient with no auth interceptor, used for chunk transfers.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class S3ChunkClient
