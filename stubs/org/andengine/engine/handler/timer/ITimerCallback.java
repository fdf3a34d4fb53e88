// Stand-in for the AndEngine engine, which no reachable registry serves: nothing is drawn.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
