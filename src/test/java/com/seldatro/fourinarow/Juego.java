package com.seldatro.fourinarow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.seldatro.fourinarow.game.FichaQueCae;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the game as the host does: starts Conecta4Activity, lets main-looper time pass and touches
 * the render view where an entity is drawn.
 */
public final class Juego {
	public final ActivityController<Conecta4Activity> controlador;
	public final Conecta4Activity actividad;

	private Juego(final ActivityController<Conecta4Activity> pControlador) {
		controlador = pControlador;
		actividad = pControlador.get();
	}

	/** Starts the activity and waits until the splash has given way to the main menu. */
	public static Juego arrancarHastaMenu() {
		final Juego juego = arrancar();
		// Two seconds is past the splash, which gives way between 1.4 s and 1.9 s.
		juego.esperar(2);
		return juego;
	}

	public static Juego arrancar() {
		return new Juego(Robolectric.buildActivity(Conecta4Activity.class).setup());
	}

	public void esperar(final double pSegundos) {
		// Runs the main-looper tasks due within this time, which drives the engine's updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSegundos * 1000)));
	}

	/**
	 * Waits until a person can drop a piece or the round is over, and tells whether a person can
	 * drop one.
	 */
	public boolean esperarJugada() {
		final GameManager partida = GameManager.getInstance();
		// 200 waits of 0.05 s cap the wait at 10 s of game time.
		for (int i = 0; i < 200; i++) {
			if (partida.estadoRonda != GameManager.EstadoPartida.JUGANDO) {
				return false;
			}
			// A person can drop only on a human turn, with no piece falling and no layer up.
			if (partida.esTurnoHumano() && !FichaQueCae.estaCayendo && !SceneManager.getInstance().isLayerShown) {
				return true;
			}
			esperar(0.05);
		}
		throw new AssertionError("The game did not get on");
	}

	public Scene escena() {
		return ResourceManager.getEngine().getScene();
	}

	/** Presses and releases the Back key, then lets a frame pass. */
	public void pulsarAtras() {
		actividad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		esperar(0.05);
	}

	/** Taps the centre of the entity as it is placed now, then lets a frame pass. */
	public void tocar(final Entity pEntidad) {
		// Scene coordinates of the centre, so a moved or scaled entity is still hit.
		final float[] punto = pEntidad.convertLocalCoordinatesToSceneCoordinates(pEntidad.getWidth() / 2, pEntidad.getHeight() / 2);
		tocar(punto[0], punto[1]);
	}

	/** Taps a point given in camera coordinates (y up), then lets a frame pass. */
	public void tocar(final float pX, final float pY) {
		final View vista = actividad.findViewById(R.id.game_rendersurfaceview);
		final int[] origen = new int[2];
		vista.getLocationInWindow(origen);
		final float x = origen[0] + pX / actividad.cameraAnchura * vista.getWidth();
		// Camera y grows upward and view y downward. For example, camera y 1184 maps to the top of
		// the view.
		final float y = origen[1] + (actividad.cameraAltura - pY) / actividad.cameraAltura * vista.getHeight();
		for (final int accion : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			final long ahora = SystemClock.uptimeMillis();
			final MotionEvent evento = MotionEvent.obtain(ahora, ahora, accion, x, y, 0);
			actividad.getWindow().getDecorView().dispatchTouchEvent(evento);
			// Each event is recycled after dispatch, as MotionEvent.obtain expects.
			evento.recycle();
		}
		esperar(0.05);
	}
}
