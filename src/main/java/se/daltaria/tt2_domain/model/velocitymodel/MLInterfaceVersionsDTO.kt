package se.daltaria.tt2_domain.model.velocitymodel

import kotlinx.serialization.Serializable

/**
 * Data transfer object (DTO) med versioner av ML-interface och ML-katalog.
 */
@Serializable
data class MLInterfaceVersionsDTO(
    val interfaces: Map<String, MLInterfaceVersion>,
    val mlCatalog: MLCatalog
)
