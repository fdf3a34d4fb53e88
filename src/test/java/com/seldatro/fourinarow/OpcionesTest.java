/*
 * Drives the options layer through the running app under Robolectric, opening it from the main
 * menu and tapping its touch areas by the index they were registered at. One test checks that
 * colour, difficulty, rounds and player-name changes reach UserData, and that difficulty and
 * rounds are stored only when the layer closes. It also sets those two from the 1-player submenu
 * and reads them back through Options. The other test checks that cancelling the theme picker
 * keeps Madera, while accepting Metal goes through the theme-change splash to a rebuilt main menu
 * and game scene loaded with Metal textures. Both tests read and compare the manager and scene
 * singletons.
 */
package com.seldatro.fourinarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.seldatro.fourinarow.game.ManagedGameScene;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.managers.UserData;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.OptionsLayer;
import com.seldatro.fourinarow.menu.SubMenu1J;
import com.seldatro.fourinarow.splash.CambioTemaSplashScene;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class OpcionesTest {
	// The options layer's own touch areas, in the order it registers them.
	private static final int CERRAR = 0, FICHA1 = 2, TEMA = 4, DIFICULTAD_DCHA = 6, RONDAS_IZQ = 7, NOMBRE = 9;

	/**
	 * Taps the main menu's Options area and lets half a second of engine time pass before
	 * returning the layer singleton for the caller to tap.
	 */
	private static OptionsLayer abrir(final Juego pJuego) {
		pJuego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(MainMenu.OPCIONES));
		pJuego.esperar(0.5);
		return OptionsLayer.getInstance();
	}

	private static void tocar(final Juego pJuego, final OptionsLayer pCapa, final int pArea) {
		pJuego.tocar((Entity) pCapa.getTouchAreas().get(pArea));
	}

	/** Opens the name dialog, types the name and presses the button. */
	private static void escribirNombre(final Juego pJuego, final OptionsLayer pCapa, final String pNombre, final int pBoton) {
		tocar(pJuego, pCapa, NOMBRE);
		// The dialog is the last one Robolectric recorded, so it must be the one the name tap just
		// opened; its view is the EditText the name is typed into.
		final AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialogo).getView()).setText(pNombre);
		dialogo.getButton(pBoton).performClick();
		// Runs a little engine time after the click, before the caller asserts on the stored and
		// displayed name.
		pJuego.esperar(0.05);
	}

	@Test
	public void coloresDificultadRondasYNombre() {
		final Juego juego = Juego.arrancarHastaMenu();
		final UserData datos = UserData.getInstance();
		OptionsLayer capa = abrir(juego);

		// Player 1 takes player 2's colour (tile 2): the colours are swapped.
		tocar(juego, capa, FICHA1);
		tocar(juego, capa, 1);
		assertEquals(2, datos.getTile1());
		assertEquals(5, datos.getTile2());
		// The swap is mirrored in GameManager.tile2 as well as in UserData.
		assertEquals(5, GameManager.getInstance().tile2);

		// Difficulty up from normal, the second tap refused; rounds down from 2, likewise. They
		// are saved when the layer closes.
		tocar(juego, capa, DIFICULTAD_DCHA);
		tocar(juego, capa, DIFICULTAD_DCHA);
		tocar(juego, capa, RONDAS_IZQ);
		tocar(juego, capa, RONDAS_IZQ);
		// Traced: difficulty 1 becomes 2 on the first right tap and the second tap is refused at
		// 2; rounds 2 become 1 and the second left tap is refused at 1. UserData still holds 1
		// here because nothing is stored until CERRAR.
		assertEquals(1, datos.getDificultad());
		tocar(juego, capa, CERRAR);
		assertEquals(2, datos.getDificultad());
		assertEquals(1, datos.getRondas());
		juego.esperar(0.5);

		// The 1-player submenu stores easy and 3 rounds; Options shows and keeps them.
		juego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(MainMenu.UN_JUGADOR));
		// With the submenu's area order (6 is difficulty left, 5 is rounds right, 1 is Play),
		// difficulty goes 2 to 1 to 0 and rounds go 1 to 2 to 3, then Play saves them and starts a
		// game.
		for (final int flecha : new int[] { 6, 6, 5, 5, 1 }) {
			juego.tocar((Entity) SubMenu1J.getInstance().getTouchAreas().get(flecha));
			juego.esperar(0.1);
		}
		// The first back closes the round intro, and the second leaves the game for the main menu.
		juego.pulsarAtras();
		juego.pulsarAtras();

		// The name dialog keeps at most 12 characters; cancel keeps the old name.
		capa = abrir(juego);
		// The typed name has 15 characters; only the first 12, up to "Alejandro Ma", are kept in
		// UserData and on the button.
		escribirNombre(juego, capa, "Alejandro Magno", AlertDialog.BUTTON_POSITIVE);
		assertEquals("Alejandro Ma", datos.getNombre());
		// The displayed name is the first child of the NOMBRE touch area, read as a Text.
		final Text nombre = (Text) ((Entity) capa.getTouchAreas().get(NOMBRE)).getChildByIndex(0);
		assertEquals("Alejandro Ma", nombre.getText().toString());

		escribirNombre(juego, capa, "Otro", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Alejandro Ma", datos.getNombre());
		assertEquals("Alejandro Ma", nombre.getText().toString());
		tocar(juego, capa, CERRAR);
		// Closing again stores what the layer showed, the 0 and 3 set in the submenu, and not the
		// earlier 2 and 1.
		assertEquals(0, datos.getDificultad());
		assertEquals(3, datos.getRondas());
	}

	@Test
	public void aceptarOtroTemaVuelveAlMenuConSusGraficos() {
		final Juego juego = Juego.arrancarHastaMenu();
		// Kept so the test can show that accepting a theme puts a new MainMenu instance in place
		// of this one.
		final MainMenu menuAnterior = MainMenu.getInstance();
		OptionsLayer capa = abrir(juego);

		// Cancel keeps the theme.
		tocar(juego, capa, TEMA);
		tocar(juego, capa, 1);
		tocar(juego, capa, 4);
		assertEquals(UserData.MADERA, UserData.getInstance().getTema());

		// Difficulty up, Metal, then accept: both are kept.
		final int dificultad = UserData.getInstance().getDificultad();
		tocar(juego, capa, DIFICULTAD_DCHA);
		tocar(juego, capa, TEMA);
		tocar(juego, capa, 1);
		tocar(juego, capa, 3);
		assertEquals(UserData.METAL, UserData.getInstance().getTema());
		// The difficulty raised before the theme change is stored even though the layer closes
		// through the theme change and not through CERRAR.
		assertEquals(dificultad + 1, UserData.getInstance().getDificultad());
		// Accepting switches straight to the theme-change splash and hides the options layer.
		assertSame(CambioTemaSplashScene.getCambioTemaInstance(), juego.escena());
		assertFalse(SceneManager.getInstance().isLayerShown);

		// One second later the splash has given way to a fresh MainMenu whose background and
		// options textures come from the metal folders.
		juego.esperar(1);
		assertSame(MainMenu.getInstance(), juego.escena());
		assertNotSame(menuAnterior, juego.escena());
		assertTrue(ResourceManager.background.getTexture().toString().contains("gfx/shared/metal/fondo.png"));
		assertTrue(ResourceManager.fondoOpciones.getTexture().toString().contains("gfx/menu/metal/"));

		// Area 1 of the 1-player submenu is Play; the game scene it opens also loads the metal
		// board texture.
		juego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(MainMenu.UN_JUGADOR));
		juego.tocar((Entity) SubMenu1J.getInstance().getTouchAreas().get(1));
		juego.esperar(0.1);
		assertTrue(juego.escena() instanceof ManagedGameScene);
		assertTrue(ResourceManager.tableroBack.getTexture().toString().contains("gfx/game/metal/tableroBack.png"));
	}
}
