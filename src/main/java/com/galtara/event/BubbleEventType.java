/*
 * Six event kinds; the listed order fixes each constant's ordinal and the order of values().
 */
package com.galtara.event;

/**
 * 弹泡模式的事件类型，由本包事件的 getType 返回。
 */
public enum BubbleEventType {
	UNDO, REACH_DEAD_END, REACH_TARGET, INDIVIDUAL_REAPPEAR, BATCH_REAPPEAR, SHIFT
}
