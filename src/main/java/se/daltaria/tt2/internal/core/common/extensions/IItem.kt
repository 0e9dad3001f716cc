/*
 * Turns a shelf item into a trigger event that records what is known about where the item is
 * placed.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2_domain.model.central.shelves.IItem
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType

/**
 * Every tag is derived from itemPositions. With shelfIds 3, 3 and 7, numberOfItemPositions is 3,
 * numberOfDistinctItemPositions is 2, shelfIds is [3, 3, 7] and hasUniquePosition is false. An
 * empty list gives 0, 0, [], hasPosition false and hasUniquePosition false. The timestamp is read
 * when this runs.
 */
fun IItem.toRequestItemPositionTriggerEvent(): TriggerEvent =
    TriggerEvent.Builder()
        .addTags(
            listOf(
                TriggerEvent.defaultTags.requestItemPosition to externalId,
                "numberOfItemPositions" to itemPositions.size.toString(),
                "numberOfDistinctItemPositions" to itemPositions.distinctBy { it.shelfId }.size.toString(),
                "shelfIds" to itemPositions.map { it.shelfId.toString() }.toString(),
                "coordinates" to itemPositions.map { listOf(it.x.toString(), it.y.toString()) }.toString(),
                "hasPosition" to itemPositions.isNotEmpty().toString(),
                "hasUniquePosition" to (itemPositions.distinctBy { it.shelfId }.size == 1).toString(),
            ),
        )
        .addMetaData("data", this.toString())
        .setTimestamp(System.currentTimeMillis())
        .setName(name)
        .setTriggerEventData(TriggerEventType.AppTrigger("OperationTrigger"))
        .build()
