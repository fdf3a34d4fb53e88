/*
 * Tests the board model: the winner search, the full and empty checks, the lowest free cell, and
 * the random choice of cells and columns by their content. Cells are written straight into the
 * static Tablero.tablero, indexed [column][row], through the poner helper, which IATest and
 * IAComodinTest also import. As the tests use them, 0 is empty, 1 and 2 are the players and 3 is a
 * stone.
 */
package com.seldatro.fourinarow.modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldatro.fourinarow.Punto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableroTest {

	/**
	 * Tablero is a shared singleton, so the board is reset before each test.
	 */
	private final Tablero t = Tablero.getInstance();

	@Before
	public void vaciarTablero() {
		t.reiniciar();
	}

	/** Places n pieces of the given value from (c,f), moving (dc,df) each step. */
	static void poner(int valor, int c, int f, int dc, int df, int n) {
		// There is no bounds check, so a line that runs off the array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < n; i++) Tablero.tablero[c + i * dc][f + i * df] = (byte) valor;
	}

	@Test
	public void ganaConCuatroEnCadaDireccion() {
		// Column, row and step of a line for player 1 at one end of the board, then for player 2
		// at the other: vertical, horizontal, descending and ascending diagonal.
		final int[][] lineas = { { 0, 0, 0, 1, 6, 2, 0, 1 }, { 0, 0, 1, 0, 3, 5, 1, 0 }, { 0, 3, 1, -1, 3, 5, 1, -1 }, { 0, 0, 1, 1, 3, 2, 1, 1 } };
		for (final int[] l : lineas) {
			poner(1, l[0], l[1], l[2], l[3], 4);
			assertEquals(1, t.buscarGanador());
			t.reiniciar();
			poner(2, l[4], l[5], l[6], l[7], 4);
			assertEquals(2, t.buscarGanador());
			t.reiniciar();
		}
	}

	@Test
	public void tresEnRayaNoEsGanador() {
		// Builds a row, a column and a diagonal of three each; none reaches four.
		poner(1, 0, 0, 1, 0, 3);
		poner(2, 6, 0, 0, 1, 3);
		poner(1, 1, 3, 1, 1, 3);
		assertEquals(0, t.buscarGanador());
	}

	@Test
	public void lasPiedrasNoCuentanParaNadie() {
		// Four stones in row 0 win for nobody, and a stone at each end holds player 1's column 0
		// (rows 1 to 3) and player 2's column 6 (rows 0 to 2) at three.
		poner(3, 0, 0, 1, 0, 4);
		poner(1, 0, 1, 0, 1, 3);
		poner(2, 6, 0, 0, 1, 3);
		Tablero.tablero[6][3] = 3;
		assertEquals(0, t.buscarGanador());
	}

	@Test
	public void estaLlenoSoloSinNingunaCasillaSuperiorLibre() {
		// 1 + c % 2 alternates players 1 and 2 across the columns, at full height; clearing the
		// top cell of column 4 then makes the board not full.
		for (int c = 0; c < Tablero.COLUMNAS; c++) poner(1 + (c % 2), c, 0, 0, 1, Tablero.FILAS);
		assertTrue(t.estaLleno());
		Tablero.tablero[4][5] = 0;
		assertFalse(t.estaLleno());
	}

	@Test
	public void casillaLibreEsLaMasBajaVacia() {
		poner(1, 2, 0, 0, 1, 2);
		assertEquals(2, t.encontrarCasillaLibre(2));
		assertEquals(0, t.encontrarCasillaLibre(3));
	}

	@Test
	public void casillaLibreEsMenosUnoEnColumnaLlenaOFueraDeRango() {
		// Column 6 is full, and 7 and -1 lie outside the board; all three give -1.
		poner(2, 6, 0, 0, 1, 6);
		assertEquals(-1, t.encontrarCasillaLibre(6));
		assertEquals(-1, t.encontrarCasillaLibre(7));
		assertEquals(-1, t.encontrarCasillaLibre(-1));
	}

	@Test
	public void columnaVaciaSinNingunaFicha() {
		// A lone piece at row 5, with nothing below it, still makes the column non-empty.
		Tablero.tablero[3][5] = 3;
		assertFalse(t.columnaEstaVacia(3));
		assertTrue(t.columnaEstaVacia(4));
	}

	@Test
	public void casillaAlAzarSoloDelTipoPedido() {
		poner(1, 0, 0, 1, 0, 3);
		poner(2, 4, 0, 0, 1, 2);
		Tablero.tablero[6][0] = 3;
		for (int i = 0; i < 50; i++) {
			// The flags ask, in order, for empty, player 1, player 2 and stone cells; the single
			// stone at (6,0) is the only match for the last flag.
			Punto p = t.elegirCasillaAlAzar(true, false, false, false);
			assertEquals(0, Tablero.tablero[p.x][p.y]);
			p = t.elegirCasillaAlAzar(false, true, false, false);
			assertEquals(1, Tablero.tablero[p.x][p.y]);
			p = t.elegirCasillaAlAzar(false, false, true, false);
			assertEquals(2, Tablero.tablero[p.x][p.y]);
			assertEquals(new Punto(6, 0), t.elegirCasillaAlAzar(false, false, false, true));
		}
	}

	@Test
	public void columnaAlAzarSoloDelTipoPedido() {
		poner(1, 1, 0, 0, 1, 6);
		Tablero.tablero[4][0] = 3;
		for (int i = 0; i < 50; i++) {
			assertEquals(1, t.elegirColumnaAlAzar(false, true, false));
			assertEquals(4, t.elegirColumnaAlAzar(false, false, true));
			// Columns 1 and 4 are the only ones with pieces, so the first flag must give one of
			// the five empty columns.
			int c = t.elegirColumnaAlAzar(true, false, false);
			assertTrue(c == 0 || c == 2 || c == 3 || c == 5 || c == 6);
		}
	}

	@Test
	public void alAzarSinCoincidenciasDevuelveMenosUno() {
		// On an empty board, asking only for occupied contents finds no match.
		assertEquals(new Punto(-1, -1), t.elegirCasillaAlAzar(false, true, true, true));
		assertEquals(-1, t.elegirColumnaAlAzar(false, true, true));
	}
}
