/*
 * Store record from JSON holding an id, a name, a store number and its override, meeStoreId,
 * nested info and settings objects, and a popup flag. It has getters only. The Integer numbers
 * stay null when their keys are missing, unlike the primitive popup flag, which defaults to false.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiStore {
	
	@JsonProperty
	private String id;

	@JsonProperty
	private String storeName;

	@JsonProperty
	private Integer vikingStoreNumber;

	@JsonProperty
	private Integer vikingStoreNumberOverride;

	@JsonProperty
	private String meeStoreId;

	@JsonProperty
	private ApiStoreInfo storeInfo;

	@JsonProperty
	private ApiStoreSettings settings;

	@JsonProperty
	private boolean isPopupStore;

	public boolean isPopupStore() {
		return isPopupStore;
	}

	public String getId() {
		return id;
	}

	public String getStoreName() {
		return storeName;
	}

	public Integer getVikingStoreNumber() {
		return vikingStoreNumber;
	}

	public Integer getVikingStoreNumberOverride() {
		return vikingStoreNumberOverride;
	}

	public String getMeeStoreId() {
		return meeStoreId;
	}

	public ApiStoreInfo getStoreInfo() {
		return storeInfo;
	}

	public ApiStoreSettings getSettings() {
		return settings;
	}
}
