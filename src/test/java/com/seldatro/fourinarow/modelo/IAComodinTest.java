/*
 * Tests where the CPU plays its stone and lightning wildcards on hand-built boards, with the board
 * cleared before each test. The boolean argument chooses whose pieces count as the rival's: true
 * gives player 1 and false gives player 2, as the results here show.
 */
package com.seldatro.fourinarow.modelo;

import static com.seldatro.fourinarow.modelo.TableroTest.poner;
import static org.junit.Assert.assertEquals;

import com.seldatro.fourinarow.Punto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAComodinTest {

	/**
	 * decidirDondeUsarPiedra returns this point when no stone is to be used.
	 */
	private static final Punto NINGUNA = new Punto(-1, -1);

	@Before
	public void vaciarTablero() {
		Tablero.getInstance().reiniciar();
	}

	/** Rival threats at (3,3), (0,0) and (4,0); the piece (3,0) is part of all three. */
	private static void tresAmenazasConUnaFichaComun(int rival) {
		// Column 3 rows 0 to 2 and row 0 columns 1 to 3 overlap only at (3,0).
		poner(rival, 3, 0, 0, 1, 3);
		poner(rival, 1, 0, 1, 0, 3);
	}

	@Test
	public void piedraVaALaFichaRivalQueMasAmenazasAlimenta() {
		tresAmenazasConUnaFichaComun(1);
		assertEquals(new Punto(3, 0), IAComodin.decidirDondeUsarPiedra(IA.DIFICIL, true));
		assertEquals(NINGUNA, IAComodin.decidirDondeUsarPiedra(IA.DIFICIL, false));

		Tablero.getInstance().reiniciar();
		tresAmenazasConUnaFichaComun(2);
		assertEquals(new Punto(3, 0), IAComodin.decidirDondeUsarPiedra(IA.DIFICIL, false));
	}

	@Test
	public void piedraNoSeUsaSinDosAmenazasEnLaMismaFicha() {
		assertEquals(NINGUNA, IAComodin.decidirDondeUsarPiedra(IA.DIFICIL, true));
		poner(1, 0, 0, 0, 1, 3);
		assertEquals(NINGUNA, IAComodin.decidirDondeUsarPiedra(IA.DIFICIL, true));
	}

	@Test
	public void rayoNoSeUsaSiElHumanoNoGanaEnLaProximaJugada() {
		// The CPU blocks the only threat, so the lightning is not needed.
		poner(1, 0, 0, 0, 1, 3);
		// The CPU's own move, column 0, already blocks the single vertical threat.
		assertEquals(0, IA.decicirDondeColocarFicha(IA.DIFICIL));
		assertEquals(-1, IAComodin.decidirDondeUsarRayo(IA.DIFICIL, true));
	}

	@Test
	public void rayoVaALaUnicaColumnaQueQuitaTodasLasAmenazas() {
		tresAmenazasConUnaFichaComun(1);
		// The CPU move is decided first, and decidirDondeUsarRayo is asked only after it, as in
		// each lightning test here.
		IA.decicirDondeColocarFicha(IA.DIFICIL);
		// Column 3 holds the whole vertical three and the (3,0) piece of the row, so clearing it
		// removes all three threats.
		assertEquals(3, IAComodin.decidirDondeUsarRayo(IA.DIFICIL, true));
	}

	@Test
	public void rayoNoSeUsaSiNingunaColumnaQuitaTodasLasAmenazas() {
		poner(1, 0, 0, 0, 1, 3);
		// The two vertical threats in columns 0 and 6 share no column.
		poner(1, 6, 0, 0, 1, 3);
		IA.decicirDondeColocarFicha(IA.DIFICIL);
		assertEquals(-1, IAComodin.decidirDondeUsarRayo(IA.DIFICIL, true));
	}
}
