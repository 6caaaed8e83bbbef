/*
 * A point mass stepped with semi-implicit Euler. Forces add up between steps, and integrate turns
 * them into velocity, then uses that new velocity to move the position, and then clears them.
 * pullToOrigin adds a spring force of 1000 times the offset toward (0,0), and applyDamping keeps
 * 75% of the velocity.
 */
package com.galtara.physics;

public final class Body{
		public float velocityX;
		public float velocityY;
		public float forceX;
		public float forceY;
		public float mass = 1;
		public float positionX = 0;
		public float positionY = 0;


		public void pullToOrigin(){
			forceX += (0 - positionX) * 1000;
			forceY += (0 - positionY) * 1000;
		}

		public void integrate(float deltaTime){
			velocityX += forceX / mass * deltaTime;
			velocityY += forceY / mass * deltaTime;

			positionX += velocityX * deltaTime;
			positionY += velocityY * deltaTime;

			forceX = 0;
			forceY = 0;
		}

		public void applyDamping(){
			velocityX *= 0.75f;
			velocityY *= 0.75f;
		}
}
