/*
 * Taps each of the main menu's five buttons in turn and checks the screen it opens, going back to
 * the menu with Back between them.
 */
package com.seldatro.fourinarow;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.OptionsLayer;
import com.seldatro.fourinarow.menu.StatsLayer;
import com.seldatro.fourinarow.menu.SubMenu1J;
import com.seldatro.fourinarow.menu.SubMenu2J;
import com.seldatro.fourinarow.menu.SubMenuTutorial;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class MenuPrincipalTest {

	@Test
	public void cadaBotonAbreSuPantalla() {
		final Juego juego = Juego.arrancarHastaMenu();
		final MainMenu menu = MainMenu.getInstance();

		juego.tocar((Entity) menu.getTouchAreas().get(MainMenu.UN_JUGADOR));
		assertSame(SubMenu1J.getInstance(), juego.escena());
		juego.pulsarAtras();
		assertSame(menu, juego.escena());

		juego.tocar((Entity) menu.getTouchAreas().get(MainMenu.DOS_JUGADORES));
		assertSame(SubMenu2J.getInstance(), juego.escena());
		// There is no check here: the next tap opens the stats layer only if Back returned to the
		// menu.
		juego.pulsarAtras();

		juego.tocar((Entity) menu.getTouchAreas().get(MainMenu.ESTADISTICAS));
		assertTrue(SceneManager.getInstance().currentLayer instanceof StatsLayer);
		juego.pulsarAtras();
		// Back hides the stats layer, and the wait lets its exit pass before the menu is tapped.
		juego.esperar(0.5);

		juego.tocar((Entity) menu.getTouchAreas().get(MainMenu.AYUDA));
		assertTrue(juego.escena() instanceof SubMenuTutorial);
		juego.pulsarAtras();
		assertSame(menu, juego.escena());

		juego.tocar((Entity) menu.getTouchAreas().get(MainMenu.OPCIONES));
		// Options is a layer over the menu, so it is found as the current layer, not as the scene.
		assertSame(OptionsLayer.getInstance(), SceneManager.getInstance().currentLayer);
	}
}
