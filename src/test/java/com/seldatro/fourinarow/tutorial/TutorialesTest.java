package com.seldatro.fourinarow.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldatro.fourinarow.Juego;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.SubMenuTutorial;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Opens each tutorial from the help submenu and goes through it with real taps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class TutorialesTest {

	private static Scene abrir(final Juego pJuego, final int pBoton) {
		final Scene submenu = pJuego.escena();
		assertTrue(submenu instanceof SubMenuTutorial);
		// After the back button come the four tutorial buttons.
		pJuego.tocar((Entity) submenu.getTouchAreas().get(1 + pBoton));
		pJuego.esperar(0.1);
		return pJuego.escena();
	}

	/** Goes through every page of the tutorial shown, then closes it from the last one. */
	private static void recorrer(final Juego pJuego, final Class<? extends TutorialLayer> pTipo) {
		// The pages are shown by a layer over the tutorial scene.
		final TutorialLayer capa = (TutorialLayer) SceneManager.getInstance().currentLayer;
		assertTrue(pTipo.isInstance(capa));
		for (int pagina = 0; pagina < capa.nPaginas; pagina++) {
			// Waits for the page's fade in; the button works only after it.
			pJuego.esperar(5);
			assertEquals(pagina, capa.paginaActual);
			for (int parrafo = 0; parrafo < capa.parrafos[pagina]; parrafo++) {
				assertTrue(capa.texto[pagina][parrafo].isVisible());
				assertFalse(capa.texto[pagina][parrafo].getText().toString().isEmpty());
			}
			// The tap on the last page's button closes the tutorial.
			pJuego.tocar(capa.botonContinuar);
		}
		pJuego.esperar(0.1);
		assertTrue(pJuego.escena() instanceof SubMenuTutorial);
	}

	@Test
	public void cadaTutorialPasaSusPaginasYVuelveAlSubmenu() {
		final Juego juego = Juego.arrancarHastaMenu();
		juego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(MainMenu.AYUDA));

		assertTrue(abrir(juego, 0) instanceof TutorialComoJugar);
		recorrer(juego, TutorialComoJugarLayer.class);
		assertTrue(abrir(juego, 1) instanceof TutorialUsarComodines);
		recorrer(juego, TutorialUsarComodinesLayer.class);
		assertTrue(abrir(juego, 3) instanceof TutorialModoJoker);
		recorrer(juego, TutorialModoJokerLayer.class);

		// A touch on a wildcard's icon enlarges it and shows only its description.
		final Scene tipos = abrir(juego, 2);
		assertTrue(tipos instanceof TutorialTiposDeComodin);
		// Areas 1 and 2 are the stone and lightning icons. The stone is the enlarged one at first.
		final Entity piedra = (Entity) tipos.getTouchAreas().get(1);
		final Entity rayo = (Entity) tipos.getTouchAreas().get(2);
		assertTrue(piedra.getScaleX() > rayo.getScaleX());
		juego.tocar(rayo);
		assertTrue(rayo.getScaleX() > piedra.getScaleX());
		// After the back button and the icons come the two boxes and the two descriptions.
		assertFalse(((Entity) tipos.getChildByIndex(3)).isVisible());
		assertTrue(((Entity) tipos.getChildByIndex(4)).isVisible());
		assertFalse(((Entity) tipos.getChildByIndex(5)).isVisible());
		assertTrue(((Entity) tipos.getChildByIndex(6)).isVisible());

		// Back from a tutorial scene, with or without its layer open, returns to the submenu.
		juego.pulsarAtras();
		assertTrue(juego.escena() instanceof SubMenuTutorial);
		abrir(juego, 0);
		juego.pulsarAtras();
		assertTrue(juego.escena() instanceof SubMenuTutorial);
	}
}
