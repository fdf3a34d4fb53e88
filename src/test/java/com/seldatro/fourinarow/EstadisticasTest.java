package com.seldatro.fourinarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.managers.UserData;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.StatsLayer;
import com.seldatro.fourinarow.menu.SubMenu1J;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class EstadisticasTest {

	/** Won, played and percent of a row (easy, normal, hard, total, rival) as the layer shows them. */
	private static String fila(final StatsLayer pCapa, final int pFila) {
		// The background holds the close button, two arrows, the mode box and nine titles, then
		// six entities a row: two boxes, the slash, won, played and percent.
		final IEntity fondo = pCapa.getChildByIndex(0);
		// Row 2 starts at 13 + 12 = 25, so its won count is child 28, played 29 and percent 30.
		final int primera = 13 + 6 * pFila;
		return texto(fondo, primera + 3) + "/" + texto(fondo, primera + 4) + " " + texto(fondo, primera + 5);
	}

	private static String texto(final IEntity pFondo, final int pIndice) {
		return ((Text) ((Entity) pFondo).getChildByIndex(pIndice)).getText().toString();
	}

	@Test
	public void muestraPartidasYVictoriasPorModoYDificultadYLosTotales() {
		final Juego juego = Juego.arrancarHastaMenu();
		final UserData datos = UserData.getInstance();
		// Difficulty 0 is the easy row and 2 the hard row.
		datos.incrementarNPartidasVsCPU(UserData.MODO_CLASICO, 0);
		datos.incrementarNVictoriasVsCPU(UserData.MODO_CLASICO, 0);
		datos.incrementarNPartidasVsCPU(UserData.MODO_JOKER, 0);
		datos.incrementarNPartidasVsCPU(UserData.MODO_JOKER, 2);
		datos.incrementarNPartidasVsCPU(UserData.MODO_JOKER, 2);
		datos.incrementarNVictoriasVsCPU(UserData.MODO_JOKER, 2);
		datos.incrementarNPartidasVsRival(UserData.MODO_COMODIN);
		datos.incrementarNPartidasVsRival(UserData.MODO_COMODIN);
		datos.incrementarNPartidasVsRival(UserData.MODO_COMODIN);
		datos.incrementarNVictoriasVsRival(UserData.MODO_COMODIN);

		juego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(MainMenu.ESTADISTICAS));
		juego.esperar(0.5);
		final StatsLayer capa = (StatsLayer) SceneManager.getInstance().currentLayer;
		// All modes together.
		assertEquals("1/2 50", fila(capa, 0));
		assertEquals("0/0 0", fila(capa, 1));
		assertEquals("1/2 50", fila(capa, 2));
		// Total: the easy and hard games together, 2 of 4.
		assertEquals("2/4 50", fila(capa, 3));
		// Rival: comodin 1 of 3. 33.3 percent is shown as 33.
		assertEquals("1/3 33", fila(capa, 4));

		// The left arrow goes from all modes to joker mode alone.
		juego.tocar((Entity) capa.getTouchAreas().get(1));
		// Joker alone: easy 0/1, hard 1/2, total 1/3.
		assertEquals("0/1 0", fila(capa, 0));
		assertEquals("1/2 50", fila(capa, 2));
		assertEquals("1/3 33", fila(capa, 3));
		// All the rival games were in comodin mode, so the joker rival row is empty.
		assertEquals("0/0 0", fila(capa, 4));

		// The close button hides it and the menu takes touches again.
		juego.tocar((Entity) capa.getTouchAreas().get(0));
		assertFalse(SceneManager.getInstance().isLayerShown);
		juego.esperar(0.5);
		juego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(MainMenu.UN_JUGADOR));
		assertSame(SubMenu1J.getInstance(), juego.escena());
		// Still just the close button and the two arrows.
		assertTrue(capa.getTouchAreas().size() == 3);
	}
}
