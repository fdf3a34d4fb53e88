/*
 * Plays a two-player match with a target of two round wins, setting up each round by writing
 * straight into Tablero.tablero and ending it with one tap on column 0. It checks three things: a
 * draw awards no round and only moves on the round number, the starting player alternates from
 * round to round, and the match ends once a player's wins reach Marcador.objetivoRondas. A screen
 * tap at (360, 600) moves from each round's end to the next layer.
 */
package com.seldatro.fourinarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldatro.fourinarow.game.FinPartidaLayer;
import com.seldatro.fourinarow.game.FinRondaLayer;
import com.seldatro.fourinarow.game.ManagedGameScene;
import com.seldatro.fourinarow.game.NuevaRondaLayer;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.GameManager.EstadoPartida;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.SubMenu2J;
import com.seldatro.fourinarow.modelo.Marcador;
import com.seldatro.fourinarow.modelo.Tablero;

import java.util.Arrays;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class RondasTest {

	@Test
	public void elEmpateNoCuentaLasRondasAlternanYLaPartidaAcabaAlObjetivo() {
		final Juego juego = Juego.arrancarHastaMenu();
		juego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(MainMenu.DOS_JUGADORES));
		// Area 1 of the 2-player submenu is Play.
		juego.tocar((Entity) SubMenu2J.getInstance().getTouchAreas().get(1));
		juego.esperar(0.1);
		final ManagedGameScene partida = (ManagedGameScene) juego.escena();
		final GameManager gm = GameManager.getInstance();
		assertEquals(2, Marcador.getInstance().objetivoRondas);

		// Round 1: the last free cell filled with no line of four is a draw.
		juego.esperarJugada();
		final boolean empezoElJugador1 = gm.turnoActual1P;
		// Every cell becomes a stone, value 3, which counts for no player; then the top cell of
		// column 0 is freed so that one tap fills the board with no line of four.
		for (final byte[] columna : Tablero.tablero) {
			Arrays.fill(columna, (byte) 3);
		}
		Tablero.tablero[0][5] = 0;
		juego.tocar(partida.botonColumna[0]);
		juego.esperar(1);
		assertEquals(EstadoPartida.EMPATE, gm.estadoRonda);
		juego.tocar(360, 600);
		assertSame(NuevaRondaLayer.getInstance(), SceneManager.getInstance().currentLayer);
		// The draw moves the match to round 2 without scoring, and the board is cleared for the
		// new round.
		assertEquals(2, gm.numeroRondaActual);
		assertEquals(0, Marcador.getInstance().contadorRondas1 + Marcador.getInstance().contadorRondas2);
		assertTrue(Tablero.getInstance().columnaEstaVacia(0));

		// Rounds 2 and 3: the starting player alternates, and whoever starts wins in column 0.
		for (int ronda = 2; ronda <= 3; ronda++) {
			juego.esperarJugada();
			// For ronda 3, ronda % 2 == 1 is true, so player 1 starts exactly when they started
			// round 1; round 2 goes to the other player.
			assertEquals((ronda % 2 == 1) == empezoElJugador1, gm.turnoActual1P);
			final byte valor = (byte) (gm.turnoActual1P ? 1 : 2);
			// Rows 0 to 2 of column 0 get the current player's value, so the tap drops the fourth
			// piece at row 3 and wins.
			Arrays.fill(Tablero.tablero[0], 0, 3, valor);
			juego.tocar(partida.botonColumna[0]);
			juego.esperar(1);
			assertSame(FinRondaLayer.getInstance(), SceneManager.getInstance().currentLayer);
			juego.tocar(360, 600);
		}
		// One win each after three rounds: the match goes on.
		assertEquals(1, Marcador.getInstance().contadorRondas1);
		assertEquals(1, Marcador.getInstance().contadorRondas2);
		assertEquals(EstadoPartida.JUGANDO, gm.estadoPartida);
		assertSame(NuevaRondaLayer.getInstance(), SceneManager.getInstance().currentLayer);

		// Round 4: the second win reaches the target and ends the match.
		juego.esperarJugada();
		// Each player has one win, so whoever wins round 4 reaches the target of 2.
		final boolean ganaElJugador1 = gm.turnoActual1P;
		Arrays.fill(Tablero.tablero[0], 0, 3, (byte) (ganaElJugador1 ? 1 : 2));
		juego.tocar(partida.botonColumna[0]);
		juego.esperar(1);
		juego.tocar(360, 600);
		assertSame(FinPartidaLayer.getInstance(), SceneManager.getInstance().currentLayer);
		assertEquals(ganaElJugador1 ? EstadoPartida.VICTORIA1 : EstadoPartida.VICTORIA2, gm.estadoPartida);
	}
}
