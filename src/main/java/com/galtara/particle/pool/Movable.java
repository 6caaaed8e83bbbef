/*
 * Effects update by elapsed time and report being finished or outside a rectangle.
 */
package com.galtara.particle.pool;

import com.badlogic.gdx.math.Rectangle;

// 池中效果对象的共同接口：每帧更新，并告诉粒子池自己是否已结束或已飞出可见区域。
public interface Movable {

	boolean isFinished();

	boolean isOutside(Rectangle rect, float padding);

	void update(float dt);
}
