/*
 * Checks the 1-player and 2-player submenus: their arrows change mode, difficulty and rounds
 * without going past either end, and Play stores the choices in UserData and opens the matching
 * game scene with vsCPU set. Arrows are tapped by their registration index, with a pause after
 * each tap.
 */
package com.seldatro.fourinarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldatro.fourinarow.game.ModoComodin;
import com.seldatro.fourinarow.game.ModoJoker;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.UserData;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.SubMenu1J;
import com.seldatro.fourinarow.menu.SubMenu2J;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class PreparacionPartidaTest {
	// Touch areas of the submenus in the order they register them.
	private static final int JUGAR = 1, MODO_IZQ = 2, MODO_DCHA = 3, RONDAS_IZQ = 4, RONDAS_DCHA = 5, DIFICULTAD_IZQ = 6, DIFICULTAD_DCHA = 7;

	/**
	 * Taps one arrow pVeces times; a count of 0 taps nothing.
	 */
	private static void pulsar(final Juego pJuego, final Scene pSubmenu, final int pFlecha, final int pVeces) {
		for (int i = 0; i < pVeces; i++) {
			pJuego.tocar((Entity) pSubmenu.getTouchAreas().get(pFlecha));
			// Lets the fold animation end; a tap during it is ignored.
			pJuego.esperar(0.1);
		}
	}

	@Test
	public void lasFlechasCambianLaEleccionSinPasarDeLosExtremosYJugarLaGuarda() {
		final Juego juego = Juego.arrancarHastaMenu();
		juego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(MainMenu.UN_JUGADOR));
		final SubMenu1J submenu = SubMenu1J.getInstance();
		// From the defaults: classic, normal, 2 rounds.
		pulsar(juego, submenu, MODO_IZQ, 1);
		pulsar(juego, submenu, MODO_DCHA, 3);
		// From normal, the first right tap reaches the maximum and the second is refused; from 2
		// rounds, the first left tap gives 1 and the second is refused.
		pulsar(juego, submenu, DIFICULTAD_DCHA, 2);
		pulsar(juego, submenu, RONDAS_IZQ, 2);
		juego.tocar((Entity) submenu.getTouchAreas().get(JUGAR));
		juego.esperar(0.1);

		assertEquals(UserData.MODO_JOKER, UserData.getInstance().getModoJuego());
		assertEquals(UserData.DIFICULTAD_MAX, UserData.getInstance().getDificultad());
		assertEquals(1, UserData.getInstance().getRondas());
		assertTrue(juego.escena() instanceof ModoJoker);
		// vsCPU is set by the 1-player submenu and cleared by the 2-player one.
		assertTrue(GameManager.getInstance().vsCPU);

		// Back over the round intro closes it and starts the round; the next one leaves the game.
		juego.pulsarAtras();
		juego.pulsarAtras();
		juego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(MainMenu.DOS_JUGADORES));
		final SubMenu2J submenu2 = SubMenu2J.getInstance();
		pulsar(juego, submenu2, MODO_IZQ, 1);
		// Four right taps end on 4 rounds, so from any start of 1 or more at least one tap is
		// refused at the top.
		pulsar(juego, submenu2, RONDAS_DCHA, 4);
		juego.tocar((Entity) submenu2.getTouchAreas().get(JUGAR));
		juego.esperar(0.1);

		assertEquals(UserData.MODO_COMODIN, UserData.getInstance().getModoJuego());
		assertEquals(4, UserData.getInstance().getRondas());
		assertTrue(juego.escena() instanceof ModoComodin);
		assertFalse(GameManager.getInstance().vsCPU);
	}
}
