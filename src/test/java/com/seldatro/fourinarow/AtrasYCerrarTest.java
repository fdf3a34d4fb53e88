/*
 * Robolectric checks of Back and of the close and back buttons. Back exits the app from the splash
 * and from a menu with no layer shown, but while a layer is shown it only closes that layer. The
 * buttons of the options layer, the one-player submenu and a running game all lead back to a main
 * menu that takes touches again. atrasSaleDeLaApp detects an exit request without ending the JVM
 * by turning it into an exception.
 */
package com.seldatro.fourinarow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldatro.fourinarow.game.FichaQueCae;
import com.seldatro.fourinarow.game.ModoClasico;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.OptionsLayer;
import com.seldatro.fourinarow.menu.SubMenu1J;

import java.security.Permission;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class AtrasYCerrarTest {

	/** Presses Back and tells whether the app asked to exit, which is stopped before the JVM ends. */
	@SuppressWarnings("removal")
	private static boolean atrasSaleDeLaApp(final Juego pJuego) {
		final SecurityManager anterior = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(final int pStatus) {
				// System.exit asks the security manager first, so throwing here stops the exit
				// before the JVM halts.
				throw new SecurityException("exit " + pStatus);
			}

			// Allowing every other permission lets the game run and lets the finally block put the
			// previous manager back.
			@Override
			public void checkPermission(final Permission pPermission) {}
		});
		try {
			pJuego.pulsarAtras();
			return false;
		} catch (final SecurityException e) {
			return true;
		} finally {
			// The previous manager is restored whether or not Back exited, so later code exits
			// normally.
			System.setSecurityManager(anterior);
		}
	}

	@Test
	public void atrasSaleDesdeElSplashYDesdeElMenuSinCapas() {
		final Juego juego = Juego.arrancar();
		assertTrue(atrasSaleDeLaApp(juego));

		juego.esperar(2);
		juego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(MainMenu.OPCIONES));
		juego.esperar(0.5);
		// With the options layer up, Back hides it instead of exiting, and only the next Back
		// exits.
		assertFalse(atrasSaleDeLaApp(juego));
		assertFalse(SceneManager.getInstance().isLayerShown);
		assertTrue(atrasSaleDeLaApp(juego));
	}

	@Test
	public void losBotonesAtrasYCerrarVuelvenAlMenu() {
		final Juego juego = Juego.arrancarHastaMenu();
		final MainMenu menu = MainMenu.getInstance();
		juego.tocar((Entity) menu.getTouchAreas().get(MainMenu.OPCIONES));
		juego.esperar(0.5);
		// Touch area 0 of the options layer closes it, and the layer counts as hidden before the
		// wait; the wait lets its exit pass before the menu is tapped.
		juego.tocar((Entity) OptionsLayer.getInstance().getTouchAreas().get(0));
		assertFalse(SceneManager.getInstance().isLayerShown);
		juego.esperar(0.5);

		juego.tocar((Entity) menu.getTouchAreas().get(MainMenu.UN_JUGADOR));
		juego.tocar(SubMenu1J.getInstance().botonAtras);
		assertSame(menu, juego.escena());

		juego.tocar((Entity) menu.getTouchAreas().get(MainMenu.UN_JUGADOR));
		juego.tocar((Entity) SubMenu1J.getInstance().getTouchAreas().get(1));
		// Back during the round intro closes it and the round starts: the CPU, made to start,
		// moves, then the player drops a piece.
		juego.esperar(0.5);
		GameManager.getInstance().turnoActual1P = false;
		juego.pulsarAtras();
		assertFalse(SceneManager.getInstance().isLayerShown);
		assertTrue(juego.esperarJugada());
		final ModoClasico partida = (ModoClasico) juego.escena();
		juego.tocar(partida.botonColumna[3]);
		// Back is pressed while the piece is still falling, so leaving mid-drop must still reach
		// the menu.
		assertTrue(FichaQueCae.estaCayendo);
		juego.tocar(partida.botonAtras);
		assertSame(menu, juego.escena());
		// The main menu takes touches again.
		juego.tocar((Entity) menu.getTouchAreas().get(MainMenu.DOS_JUGADORES));
		assertFalse(juego.escena() == menu);
	}
}
