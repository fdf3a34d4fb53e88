/*
 * Plays whole classic matches through the app's scenes under Robolectric: one against the CPU, one
 * between two players on the same device, and one that toggles the sound button. Each match is set
 * to one round from its submenu. It is played by tapping column buttons while Juego.esperarJugada
 * reports that a move is awaited, and a tap on the screen moves from the round-end layer to the
 * match-end layer. The tests then check the round result, the winning-line highlight, the
 * statistics UserData keeps per mode and opponent, and a replay. Board contents are read, and
 * sometimes written, directly through the static Tablero.tablero array.
 */
package com.seldatro.fourinarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldatro.fourinarow.game.FichaQueCae;
import com.seldatro.fourinarow.game.FinPartidaLayer;
import com.seldatro.fourinarow.game.FinRondaLayer;
import com.seldatro.fourinarow.game.ManagedGameScene;
import com.seldatro.fourinarow.game.ModoClasico;
import com.seldatro.fourinarow.managers.GameManager;
import com.seldatro.fourinarow.managers.GameManager.EstadoPartida;
import com.seldatro.fourinarow.managers.ResourceManager;
import com.seldatro.fourinarow.managers.SceneManager;
import com.seldatro.fourinarow.managers.UserData;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.SubMenu1J;
import com.seldatro.fourinarow.menu.SubMenu2J;
import com.seldatro.fourinarow.modelo.Marcador;
import com.seldatro.fourinarow.modelo.Tablero;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h592dp-xhdpi")
public class PartidaClasicaTest {

	/** From the main menu: the submenu's rounds arrow to the left once (one round), then Play. */
	private static ManagedGameScene jugarUnaRonda(final Juego pJuego, final int pBotonMenu, final org.andengine.entity.scene.Scene pSubmenu) {
		// The 0.1 s waits let each arrow's animation end, since the submenu ignores taps made
		// during it.
		pJuego.tocar((Entity) MainMenu.getInstance().getTouchAreas().get(pBotonMenu));
		pJuego.tocar((Entity) pSubmenu.getTouchAreas().get(4));
		pJuego.esperar(0.1);
		pJuego.tocar((Entity) pSubmenu.getTouchAreas().get(1));
		pJuego.esperar(0.1);
		// The cast to ManagedGameScene holds only after Play has switched scenes, which the wait
		// above allows for.
		return (ManagedGameScene) pJuego.escena();
	}

	/**
	 * Counts every non-empty cell, stones included; the outer arrays of Tablero.tablero are the
	 * columns.
	 */
	private static int piezas() {
		int piezas = 0;
		for (final byte[] columna : Tablero.tablero) {
			for (final byte casilla : columna) {
				piezas += (casilla != 0) ? 1 : 0;
			}
		}
		return piezas;
	}

	@Test
	public void partidaContraLaCPUHastaElFinal() {
		final Juego juego = Juego.arrancarHastaMenu();
		final ManagedGameScene partida = jugarUnaRonda(juego, MainMenu.UN_JUGADOR, SubMenu1J.getInstance());
		final GameManager gm = GameManager.getInstance();
		// The CPU counts at difficulty 1 are read before play so the end of the match can be
		// checked as deltas.
		final int partidasVsCPU = UserData.getInstance().getNPartidasVsCPU(UserData.MODO_CLASICO, 1);
		final int victoriasVsCPU = UserData.getInstance().getNVictoriasVsCPU(UserData.MODO_CLASICO, 1);
		// The match starts with a move awaited; the refused tap below also expects it to be player
		// 1's turn.
		assertTrue(juego.esperarJugada());

		// A full column is refused: nothing falls and the turn stays.
		Tablero.tablero[6] = new byte[] { 1, 2, 1, 2, 1, 2 };
		final int antes = piezas();
		juego.tocar(partida.botonColumna[6]);
		assertFalse(FichaQueCae.estaCayendo);
		assertEquals(antes, piezas());
		assertTrue(gm.turnoActual1P);

		// The player's piece falls into the column, then the CPU answers 0.5 to 1 s after it lands.
		juego.tocar(partida.botonColumna[3]);
		assertTrue(FichaQueCae.estaCayendo);
		while (FichaQueCae.estaCayendo) {
			juego.esperar(0.02);
		}
		// encontrarCasillaLibre returns the lowest empty row, so the row just below it is where
		// the piece landed, and that cell must hold player 1's value 1.
		assertEquals(1, Tablero.tablero[3][Tablero.getInstance().encontrarCasillaLibre(3) - 1]);
		assertTrue(partida.ficha[3][0].isVisible());
		// 0.45 s after landing is still under the 0.5 s minimum delay, so the CPU has not moved
		// yet and the board holds just one piece more.
		juego.esperar(0.45);
		assertFalse(FichaQueCae.estaCayendo);
		assertEquals(antes + 1, piezas());
		// 0.45 + 0.6 = 1.05 s is past the 1 s maximum, so the CPU piece is either falling or has
		// already landed.
		juego.esperar(0.6);
		assertTrue(FichaQueCae.estaCayendo || piezas() == antes + 2);

		// Keeps playing the leftmost column that has a free cell, skipping full columns whose free
		// row is -1, until esperarJugada returns false at the end of the round.
		while (juego.esperarJugada()) {
			int columna = 0;
			while (Tablero.getInstance().encontrarCasillaLibre(columna) < 0) {
				columna++;
			}
			juego.tocar(partida.botonColumna[columna]);
		}

		final EstadoPartida resultado = gm.estadoRonda;
		assertSame(FinRondaLayer.getInstance(), SceneManager.getInstance().currentLayer);
		// A draw has no winner or winning line to check, so the test ends here.
		if (resultado == EstadoPartida.EMPATE) {
			return;
		}
		final int ganador = (resultado == EstadoPartida.VICTORIA1) ? 1 : 2;
		assertEquals(1, (ganador == 1) ? Marcador.getInstance().contadorRondas1 : Marcador.getInstance().contadorRondas2);
		// Highlight sprites still at x = -100 are unused; the ones that were moved mark the
		// winning line, which has at least four pieces.
		int brillos = 0;
		for (final Sprite brillo : partida.brilloWin) {
			brillos += (brillo.getX() != -100) ? 1 : 0;
		}
		assertTrue(brillos >= 4);

		// In a one-round match, tapping the screen on the round-end layer opens the match-end
		// layer.
		juego.tocar(360, 600);
		assertSame(FinPartidaLayer.getInstance(), SceneManager.getInstance().currentLayer);
		assertEquals(resultado, gm.estadoPartida);
		assertEquals(partidasVsCPU + 1, UserData.getInstance().getNPartidasVsCPU(UserData.MODO_CLASICO, 1));
		// Wins against the CPU count only player 1's wins: ganador 1 adds 2 - 1 = 1 and ganador 2
		// adds 0.
		assertEquals(victoriasVsCPU + 2 - ganador, UserData.getInstance().getNVictoriasVsCPU(UserData.MODO_CLASICO, 1));

		// Play again starts a new classic match.
		juego.tocar((Entity) FinPartidaLayer.getInstance().getTouchAreas().get(0));
		juego.esperar(0.1);
		assertTrue(juego.escena() instanceof ModoClasico);
		assertNotSame(partida, juego.escena());
		assertEquals(EstadoPartida.JUGANDO, gm.estadoPartida);
	}

	@Test
	public void partidaADosEnElMismoAparato() {
		final Juego juego = Juego.arrancarHastaMenu();
		final ManagedGameScene partida = jugarUnaRonda(juego, MainMenu.DOS_JUGADORES, SubMenu2J.getInstance());
		final GameManager gm = GameManager.getInstance();
		// Player 2's label is the localised "rival" string from the app's resources.
		assertEquals(ResourceManager.getInstance().context.getString(R.string.rival), partida.nombre2.getText().toString());

		final UserData datos = UserData.getInstance();
		final int partidasVsRival = datos.getNPartidasVsRival(UserData.MODO_CLASICO);
		final int victoriasVsRival = datos.getNVictoriasVsRival(UserData.MODO_CLASICO);
		// Read before play so the test can show that a two-player match leaves the CPU count
		// unchanged.
		final int partidasVsCPU = datos.getNPartidasVsCPU(UserData.MODO_CLASICO, datos.getDificultad());
		// Whoever starts drops in column 0, the other in column 1: the starter wins on the seventh
		// piece.
		assertTrue(juego.esperarJugada());
		final boolean empezoElJugador1 = gm.turnoActual1P;
		// pieza % 2 alternates between columns 0 and 1. The starter drops pieces 0, 2, 4 and 6
		// into column 0, so the seventh piece completes its vertical four and the loop stops.
		for (int pieza = 0; juego.esperarJugada(); pieza++) {
			juego.tocar(partida.botonColumna[pieza % 2]);
		}
		assertEquals(empezoElJugador1 ? EstadoPartida.VICTORIA1 : EstadoPartida.VICTORIA2, gm.estadoRonda);
		// The one sphere of a one-round match takes the winner's colour.
		juego.esperar(1);
		// After one second the single sphere shows the winner's tile.
		assertEquals(empezoElJugador1 ? gm.tile1 : gm.tile2, partida.esfera[0].getCurrentTileIndex());

		juego.tocar(360, 600);
		final FinPartidaLayer fin = FinPartidaLayer.getInstance();
		assertSame(fin, SceneManager.getInstance().currentLayer);
		// The second-to-last child of the match-end layer must be a particle system.
		assertTrue(fin.getChildByIndex(fin.getChildCount() - 2) instanceof SpriteParticleSystem);
		assertEquals(partidasVsRival + 1, datos.getNPartidasVsRival(UserData.MODO_CLASICO));
		// Wins against the rival go up only when player 1 won.
		assertEquals(victoriasVsRival + (empezoElJugador1 ? 1 : 0), datos.getNVictoriasVsRival(UserData.MODO_CLASICO));
		assertEquals(partidasVsCPU, datos.getNPartidasVsCPU(UserData.MODO_CLASICO, datos.getDificultad()));

		// A second win in a row leaves one confetti and one sparkle system on the layer.
		juego.tocar((Entity) fin.getTouchAreas().get(0));
		juego.esperar(0.1);
		final ManagedGameScene revancha = (ManagedGameScene) juego.escena();
		// The rematch uses the same pattern, so whoever starts it wins it as well.
		for (int pieza = 0; juego.esperarJugada(); pieza++) {
			juego.tocar(revancha.botonColumna[pieza % 2]);
		}
		juego.esperar(1);
		juego.tocar(360, 600);
		int sistemas = 0;
		for (int i = 0; i < fin.getChildCount(); i++) {
			sistemas += (fin.getChildByIndex(i) instanceof SpriteParticleSystem) ? 1 : 0;
		}
		// After a second match end, the singleton layer holds exactly two particle systems, so a
		// repeat does not keep adding more.
		assertEquals(2, sistemas);
	}

	@Test
	public void elBotonDeSonidoLoApagaYLoEnciende() {
		final Juego juego = Juego.arrancarHastaMenu();
		final ManagedGameScene partida = jugarUnaRonda(juego, MainMenu.DOS_JUGADORES, SubMenu2J.getInstance());
		juego.esperar(3);

		// The first tap sets the engine's master volume to 0, shows tile 1 and stores sound as
		// off; the second tap restores volume 1, tile 0 and sound on.
		juego.tocar(partida.botonSonido);
		assertEquals(0f, ResourceManager.getEngine().getSoundManager().getMasterVolume(), 0f);
		assertEquals(1, partida.botonSonido.getCurrentTileIndex());
		assertFalse(UserData.getInstance().isSoundEnabled());

		juego.tocar(partida.botonSonido);
		assertEquals(1f, ResourceManager.getEngine().getSoundManager().getMasterVolume(), 0f);
		assertEquals(0, partida.botonSonido.getCurrentTileIndex());
		assertTrue(UserData.getInstance().isSoundEnabled());
	}
}
