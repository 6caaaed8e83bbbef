/*
 * Keys returned from getType by the bubble events in this package.
 */
package com.galtara.bubbles.event;

public enum EventType {
	SHOOT, SHOT_PARK, SHOT_BOUNCE, SWAP, INDIVIDUAL_DIE, BATCH_DEATH_START, BATCH_DEATH_END, ELIMINATE_GROUP
}
