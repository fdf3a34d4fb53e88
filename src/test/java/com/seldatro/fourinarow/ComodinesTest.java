package com.seldatro.fourinarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldatro.fourinarow.game.ModoComodin;
import com.seldatro.fourinarow.game.ModoJoker;
import com.seldatro.fourinarow.game.ModosConComodines;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.SubMenu1J;
import com.seldatro.fourinarow.menu.SubMenu2J;
import com.seldatro.fourinarow.modelo.Tablero;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class ComodinesTest {
	/**
	 * Touch-area indexes of the submenu arrows. jugar taps index 1 to play.
	 */
	private static final int MODO_IZQ = 2, MODO_DCHA = 3, DIFICULTAD_DCHA = 7;

	/** Opens the submenu, taps the given arrows once each and plays. */
	private static ModosConComodines jugar(final Juego pJuego, final int pBotonMenu, final Scene pSubmenu, final int... pFlechas) {
		pJuego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(pBotonMenu));
		for (final int flecha : pFlechas) {
			pJuego.tocar((Entity) pSubmenu.getTouchAreas().get(flecha));
			pJuego.esperar(0.1);
		}
		pJuego.tocar((Entity) pSubmenu.getTouchAreas().get(1));
		pJuego.esperar(0.1);
		return (ModosConComodines) pJuego.escena();
	}

	/**
	 * Counts the board cells holding pValor. The tests use 0 for empty cells, 2 for the second
	 * player's pieces and 3 for stones.
	 */
	private static int contar(final int pValor) {
		int cuantas = 0;
		for (final byte[] columna : Tablero.tablero) {
			for (final byte casilla : columna) {
				cuantas += (casilla == pValor) ? 1 : 0;
			}
		}
		return cuantas;
	}

	@Test
	public void laPiedraYElRayoSeUsanUnaVezPorRondaYSoloDondeSirven() {
		final Juego juego = Juego.arrancarHastaMenu();
		// Left twice, then right once, lands on ModoComodin.
		final ModosConComodines partida = jugar(juego, MainMenu.DOS_JUGADORES, SubMenu2J.getInstance(), MODO_IZQ, MODO_IZQ, MODO_DCHA);
		assertTrue(partida instanceof ModoComodin);
		final GameManager gm = GameManager.getInstance();
		// Each player drops one piece: the one who starts in column 0, the other in column 1.
		juego.esperarJugada();
		final boolean primero1P = gm.turnoActual1P;
		juego.tocar(partida.botonColumna[0]);
		juego.esperarJugada();
		juego.tocar(partida.botonColumna[1]);
		juego.esperarJugada();

		// Lightning picked and dropped again leaves the columns registered once, so the stone
		// takes them all away. The stone refuses an empty cell and an own piece, and turns the
		// rival's piece to stone.
		juego.tocar(partida.botonComodinRayo);
		juego.tocar(partida.botonComodinRayo);
		juego.tocar(partida.botonComodinPiedra);
		// While the stone is selected, the column buttons take no touches.
		assertFalse(partida.getTouchAreas().contains(partida.botonColumna[0]));
		// ficha[5][0] is an empty cell and ficha[0][0] the first player's own piece, so neither
		// becomes stone.
		juego.tocar(partida.ficha[5][0]);
		juego.tocar(partida.ficha[0][0]);
		juego.esperar(1);
		assertEquals(0, contar(3));
		juego.tocar(partida.ficha[1][0]);
		juego.esperar(1);
		assertEquals(3, Tablero.tablero[1][0]);
		// Using the stone passes the turn.
		assertEquals(primero1P, !gm.turnoActual1P);

		// The lightning refuses an empty column and clears a column with pieces.
		juego.esperarJugada();
		juego.tocar(partida.botonComodinRayo);
		juego.tocar(partida.botonColumna[6]);
		juego.esperar(2);
		// A refused lightning leaves the turn where it was.
		assertEquals(primero1P, !gm.turnoActual1P);
		juego.tocar(partida.botonColumna[0]);
		juego.esperar(2);
		assertTrue(Tablero.getInstance().columnaEstaVacia(0));
		// Clearing a column passes the turn.
		assertEquals(primero1P, gm.turnoActual1P);

		// The first player's wildcards are spent: they show it and can't be selected.
		juego.esperarJugada();
		// Tile 1 is the spent look.
		assertEquals(1, partida.botonComodinPiedra.getCurrentTileIndex());
		assertEquals(1, partida.botonComodinRayo.getCurrentTileIndex());
		juego.tocar(partida.botonComodinRayo);
		juego.tocar(partida.botonColumna[1]);
		juego.esperar(2);
		// The spent lightning is not selected, so the tap drops a piece: 1 if the first player is
		// 1P, otherwise 2.
		assertEquals(primero1P ? 1 : 2, Tablero.tablero[1][1]);

		// The next round gives them back.
		for (int pieza = 0; juego.esperarJugada(); pieza++) {
			juego.tocar(partida.botonColumna[2 + pieza % 2]);
		}
		// Taps the middle of the 720-wide camera to go on to the next round.
		juego.tocar(360, 600);
		juego.esperar(3);
		assertEquals(0, partida.botonComodinPiedra.getCurrentTileIndex());
		assertEquals(1, partida.usosDisponibles2);
	}

	@Test
	public void laCPUUsaLaPiedraContraUnaDobleAmenaza() {
		final Juego juego = Juego.arrancarHastaMenu();
		final ModosConComodines partida = jugar(juego, MainMenu.UN_JUGADOR, SubMenu1J.getInstance(), MODO_IZQ, MODO_IZQ, MODO_DCHA, DIFICULTAD_DCHA, DIFICULTAD_DCHA);
		juego.esperarJugada();
		// The player has two pieces on the bottom row; a third makes a three open at both ends,
		// which no piece can block.
		Tablero.getInstance().reiniciar();
		Tablero.tablero[1][0] = 1;
		Tablero.tablero[2][0] = 1;
		// Column 3 makes 1, 2, 3 on the bottom row, open at columns 0 and 4.
		juego.tocar(partida.botonColumna[3]);
		juego.esperar(3);
		assertEquals(0, partida.usosDisponibles2);
		assertEquals(3, Tablero.tablero[1][0]);
		// The stone took the CPU's turn: it dropped no piece.
		assertEquals(0, contar(2));
	}

	@Test
	public void elJokerJuegaSuTurnoCadaCincoAOchoTurnos() {
		final Juego juego = Juego.arrancarHastaMenu();
		final ModosConComodines partida = jugar(juego, MainMenu.DOS_JUGADORES, SubMenu2J.getInstance(), MODO_DCHA, MODO_DCHA);
		assertTrue(partida instanceof ModoJoker);
		final GameManager gm = GameManager.getInstance();
		int jugadas = 0;
		boolean ultimoFue1P = false;
		while (!gm.turnoJoker) {
			assertTrue(juego.esperarJugada() || gm.turnoJoker);
			if (gm.turnoJoker) {
				break;
			}
			ultimoFue1P = gm.turnoActual1P;
			// Fills from column 0, six drops a column, and skips the columns that are full.
			int columna = jugadas / 6;
			while (Tablero.getInstance().encontrarCasillaLibre(columna) < 0) {
				columna++;
			}
			juego.tocar(partida.botonColumna[columna]);
			jugadas++;
			juego.esperar(1);
		}
		assertTrue("joker after " + jugadas, jugadas >= 5 && jugadas <= 8);
		final int piedras = contar(3);
		// The board has 42 cells: 7 columns of 6.
		final int piezas = 42 - contar(0);
		juego.esperar(4);
		assertFalse(gm.turnoJoker);
		// The joker either turned a piece to stone or removed pieces.
		assertTrue(contar(3) > piedras || 42 - contar(0) < piezas);
		// Play goes on with the player whose turn it was.
		assertEquals(!ultimoFue1P, gm.turnoActual1P);

		// On an empty board the stone and the lightning find nothing, and the turn still goes on.
		for (int vez = 0; vez < 6; vez++) {
			// Each pass resets the board and forces a joker turn directly.
			Tablero.getInstance().reiniciar();
			gm.turnoJoker = true;
			gm.iniciarTurno();
			assertTrue(juego.esperarJugada());
		}
	}
}
