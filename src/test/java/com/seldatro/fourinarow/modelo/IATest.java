/*
 * Tests the CPU's column choice at each difficulty, its flag for a human win on the next move, and
 * its cell scoring, on boards written directly after a reset. The CPU plays value 2 and the human
 * plays 1; value 3 fills cells with stones.
 */
package com.seldatro.fourinarow.modelo;

import static com.seldatro.fourinarow.modelo.TableroTest.poner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IATest {

	@Before
	public void vaciarTablero() {
		Tablero.getInstance().reiniciar();
	}

	@Test
	public void dificilTiraDondeGana() {
		// CPU pieces in columns 0, 1 and 3 of row 0 leave column 2 as the winning drop; the
		// human's two pieces in column 5 are no threat.
		poner(2, 0, 0, 1, 0, 2);
		Tablero.tablero[3][0] = 2;
		poner(1, 5, 0, 0, 1, 2);
		assertEquals(2, IA.decicirDondeColocarFicha(IA.DIFICIL));
	}

	@Test
	public void dificilBloqueaLaVictoriaDelHumano() {
		poner(1, 4, 0, 0, 1, 3);
		poner(2, 0, 0, 1, 0, 2);
		// The CPU's two pieces in row 0 cannot win yet, so blocking column 4 comes first.
		assertEquals(4, IA.decicirDondeColocarFicha(IA.DIFICIL));
	}

	@Test
	public void dificilPrefiereGanarABloquear() {
		poner(1, 0, 0, 0, 1, 3);
		poner(2, 6, 0, 0, 1, 3);
		// Each side has three in a column; the CPU takes its own win in column 6 rather than block
		// column 0.
		assertEquals(6, IA.decicirDondeColocarFicha(IA.DIFICIL));
	}

	@Test
	public void dificilNuncaEligeUnaColumnaLlena() {
		// Stones fill columns 0, 1, 3, 4 and 6, so 2 and 5 are the only legal moves; 50 runs cover
		// the random choice.
		for (int c : new int[] {0, 1, 3, 4, 6}) poner(3, c, 0, 0, 1, 6);
		for (int i = 0; i < 50; i++) {
			int c = IA.decicirDondeColocarFicha(IA.DIFICIL);
			assertTrue("columna " + c, c == 2 || c == 5);
		}
	}

	@Test
	public void facilYNormalAciertanSoloAVeces() {
		poner(2, 3, 0, 0, 1, 3);
		// Winning column chosen with p = v + (1 - v) / 7: 0.49 (FACIL) and 0.74 (NORMAL), mean
		// 486 and 743 of 1000; the bounds are more than 5 standard deviations away.
		int[] aciertos = new int[2];
		for (int i = 0; i < 1000; i++) {
			// Both levels decide on the same unchanged board in each pass; no piece is placed.
			if (IA.decicirDondeColocarFicha(IA.FACIL) == 3) aciertos[0]++;
			if (IA.decicirDondeColocarFicha(IA.NORMAL) == 3) aciertos[1]++;
		}
		assertTrue("FACIL " + aciertos[0], aciertos[0] > 400 && aciertos[0] < 600);
		assertTrue("NORMAL " + aciertos[1], aciertos[1] > 650 && aciertos[1] < 830);
	}

	@Test
	public void avisaSiElHumanoGanaEnLaProximaJugada() {
		poner(1, 0, 0, 0, 1, 3);
		poner(1, 6, 0, 0, 1, 3);
		IA.decicirDondeColocarFicha(IA.DIFICIL);
		// The CPU can block only one of the two threats, so the human still wins on the next move.
		assertTrue(IA.oponenteGanaEnProximaJugada());

		Tablero.getInstance().reiniciar();
		// After a reset, the next decision reports no threat.
		IA.decicirDondeColocarFicha(IA.DIFICIL);
		assertFalse(IA.oponenteGanaEnProximaJugada());
	}

	@Test
	public void avisaSiLaFichaDeLaCPUDejaLaVictoriaEncima() {
		for (int c : new int[] {0, 1, 2, 4, 5, 6}) poner(3, c, 0, 0, 1, 6);
		// Row 1 of columns 0 to 2 is overwritten with player 1 over the stones. The CPU's only
		// move lands at (3,0), which opens (3,1) for the human to complete the row.
		poner(1, 0, 1, 1, 0, 3);
		assertEquals(3, IA.decicirDondeColocarFicha(IA.DIFICIL));
		assertTrue(IA.oponenteGanaEnProximaJugada());
	}

	@Test
	public void casillaQueCompletaCuatroDeLaCPUValeUnConecta4() {
		poner(2, 0, 0, 1, 1, 3);
		// With true, the cell that completes the CPU diagonal from (0,0) to (3,3) scores at least
		// CONECTA4; with false it scores below it.
		assertTrue(IA.calcularPuntos(3, 3, true) >= IA.CONECTA4);
		assertTrue(IA.calcularPuntos(3, 3, false) < IA.CONECTA4);
	}

	@Test
	public void cadaGrupoVerticalPuntuaUnaSolaVez() {
		Tablero.tablero[0][0] = 2;
		// Row 1 of a column is in one vertical group only: rows 0 to 3.
		final int grupo = IA.calcularPuntosGrupo4Casillas(new Point(0, 1), new Point(0, 0), new Point(0, 1), new Point(0, 2), new Point(0, 3), false);
		assertTrue(grupo > 0);
		// The vertical score equals that one group's score, so no group is counted twice.
		assertEquals(grupo, IA.calcularPuntosVertical(0, 1, false));
	}
}
