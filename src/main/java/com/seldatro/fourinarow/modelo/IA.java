/*
 * Chooses the column where the computer drops its piece on a four-in-a-row board, and flags the
 * columns where the rival could then complete four. decicirDondeColocarFicha compares a random
 * number with the difficulty value. On a hit it scores every playable column and takes the best
 * one; otherwise it asks the board for a random column. Each score comes from calcularPuntos,
 * which walks every group of four cells through the evaluated cell in the four line directions and
 * adds what calcularPuntosGrupo4Casillas gives. The static flag array is cleared and refilled on
 * each decision, so oponenteGanaEnProximaJugada reflects only the most recent call.
 */
package com.seldatro.fourinarow.modelo;

import android.graphics.Point;

import com.seldatro.fourinarow.Util;

public class IA 
{
	/**
	 * Difficulty codes read by getValorDificultad; each maps to the chance below that a move is
	 * chosen by scoring instead of at random.
	 */
	public static final int FACIL = 0;
	public static final int NORMAL = 1;
	public static final int DIFICIL = 2;
	
	/**
	 * These values are compared with Math.random(), whose range is [0, 1), so 1 always selects the
	 * scored move.
	 */
	protected static final float vFACIL = 0.4f;
	protected static final float vNORMAL = 0.7f;
	protected static final float vDIFICIL = 1f;
	
	/**
	 * Weights added per group of four. Completing one's own four is worth ten times blocking the
	 * rival's, and three-in-line outranks blocking three.
	 */
	private static final int EVITA_CONECTA4 = 100;
	public static final int CONECTA4 = 1000;
	private static final int EVITA_CONECTA3 = 8;
	private static final int CONECTA3 = 10;
	private static final int EVITA_CONECTA2 = 2;
	
	/**
	 * One flag per column, set when the rival could complete four there right after the computer's
	 * chosen move; it is shared static state rewritten on every decision.
	 */
	protected static boolean[] oponenteGanaEnProximaJugada = new boolean[Tablero.COLUMNAS];
	
	public static int decicirDondeColocarFicha(int dificultad)
	{
		float valorDificultad = getValorDificultad(dificultad);
		int decision;
		reiniciarVariables();
		
		// With NORMAL the chance is 0.7, so a random value of 0.5 picks the scored column and 0.8
		// picks a random one. An unknown code gives 0, which no random value is below, so the move
		// is then always random.
		if(valorDificultad > Math.random()) // las decisiones 'optimas' de la IA
		{
			decision = decidirColumnaOptima();
		}
		else // algún error (intencional) de la IA
		{
			decision = Tablero.getInstance().elegirColumnaAlAzar(true, false, true);
		}
		
		// This runs after the choice because, in the chosen column, the rival's landing row sits
		// one above the computer's piece.
		setOponenteGanaEnProximaJugada(decision);
		
		return decision;
	}
	
	private static int decidirColumnaOptima()
	{
		int casillaActual, casillaSuperior;
		// Full columns keep 0, which stays below every playable column thanks to the large offset
		// added later.
		int[] puntuacion = {0,0,0,0,0,0,0};
		
		// 1 -- RELLENAR ARRAY DE PUNTUACIONES
		for(int c=0; c<Tablero.COLUMNAS; c++)
		{
			int filaEvaluada = filaDestino(c);
			
			if(filaEvaluada != -1)
			{
				// The landing cell is scored as a computer piece, and the cell right above it,
				// which the rival could take next, is scored as a rival piece.
				casillaActual = calcularPuntos(c, filaEvaluada, true);
				casillaSuperior = 0;
				
				// la casilla de encima quedaría disponible para el rival
				if(filaEvaluada+1 < Tablero.FILAS)
				{
					casillaSuperior = calcularPuntos(c, filaEvaluada+1, false);
				}
				
				// The rival's gain in the cell above counts half against the column. For example,
				// a current score of 10 with an upper score of 1000 (a rival four) gives 1000000 +
				// 10 - 500 = 999510, so a quiet column at 1000000 beats it. The offset keeps
				// playable columns above full ones.
				puntuacion[c] = 1000000 + casillaActual - (casillaSuperior / 2);
			}
		}
		
		// 2 -- DEVOLVER LA COLUMNA CON MAYOR PUNTUACIÓN
		int indiceColumnaMaxPuntuacion = Util.buscarIndiceValorMaximo(puntuacion);
		
		// An index outside the board is turned into -1, the same value used elsewhere for a column
		// with no free cell.
		if(indiceColumnaMaxPuntuacion <= -1 || indiceColumnaMaxPuntuacion >= Tablero.COLUMNAS)
		{
			indiceColumnaMaxPuntuacion = -1;
		}
		
		return indiceColumnaMaxPuntuacion;
	}
	
	/**
	 * The board is indexed [column][row] with row 0 at the bottom. Scanning upward, the first
	 * empty cell is where a dropped piece lands, and -1 means the column is full.
	 */
	protected static int filaDestino(int columna)
	{
		for(int f=0; f<Tablero.FILAS; f++)
		{
			if(Tablero.tablero[columna][f] == 0) // casilla vacía
			{
				return f;
			}
		}
		
		return -1;
	}
	
	private static byte valorEnTablero(Point punto)
	{
		return Tablero.tablero[punto.x][punto.y];
	}
	
	
	protected static float getValorDificultad(int dificultad)
	{
		float valorDificultad = 0;
		
		switch (dificultad) 
		{
			case FACIL: valorDificultad = vFACIL;
						break;
			case NORMAL: valorDificultad = vNORMAL;
						 break;
			case DIFICIL: valorDificultad = vDIFICIL;
						  break;
		}
		
		return valorDificultad;
	}
	

	public static boolean oponenteGanaEnProximaJugada()
	{
		boolean respuesta = false;
		
		for(boolean columna : oponenteGanaEnProximaJugada)
		{
			if (columna)
			{
				respuesta = true;
				break;
			}
		}
		
		return respuesta;
	}
	
	private static void setOponenteGanaEnProximaJugada(int columnaDondeTiraraCPU)
	{
		// For each column this finds the rival's next landing row. In the computer's chosen column
		// that row is one higher, because the computer's piece takes the free cell first.
		for(int c=0; c<Tablero.COLUMNAS; c++)
		{
			int f = Tablero.getInstance().encontrarCasillaLibre(c);
			int fila = f;
			
			// A decision of -1 matches no column, so every column is then checked at its current
			// free row.
			if(c == columnaDondeTiraraCPU)
			{
				// A full column stays at -1, and a free cell in the top row yields a row past the
				// board; the bound check below discards both cases.
				fila = (f == -1)? -1 : f+1;
			}
			
			if(fila > -1 && fila < Tablero.FILAS) // evitar ArrayIndexOutOfBoundsException y controlar columna llena
			{
				// The cell is scored as a rival piece, and a total of at least CONECTA4 is treated
				// as a rival win there.
				int p = calcularPuntos(c, fila, false);
				
				if(p >= CONECTA4)
				{
					oponenteGanaEnProximaJugada[c] = true;
				}
			}
		}
	}
	
	private static void reiniciarVariables()
	{
		for(int i=0; i<Tablero.COLUMNAS; i++)
		{
			oponenteGanaEnProximaJugada[i] = false;
		}
	}
	
	/**
	 * Returns 0 for a cell outside the board; otherwise it returns the sum of the four directions.
	 * fichaCPU chooses whose piece is imagined in the cell.
	 */
	public static int calcularPuntos(int columna, int fila, boolean fichaCPU)
	{
		int puntuacion = 0;
		
		if(columna > -1 && fila > -1 && columna < Tablero.COLUMNAS && fila < Tablero.FILAS) // evitar ArrayIndexOutOfBoundsException
		{
			//totales
			puntuacion += calcularPuntosHorizontal(columna, fila, fichaCPU);
			puntuacion += calcularPuntosVertical(columna, fila, fichaCPU);
			puntuacion += calcularPuntosDiagonalNOSE(columna, fila, fichaCPU);
			puntuacion += calcularPuntosDiagonalSONE(columna, fila, fichaCPU);
		}
		
		return puntuacion;
	}
	
	// ========================= GRUPOS DE CUATRO CASILLAS PARA CADA DIRECCIÓN =========================
	
	protected static int calcularPuntosHorizontal(int columna, int fila, boolean fichaCPU)
	{
		int puntuacion = 0;
		
		Point evaluado = new Point(columna, fila);
		
		Point puntoA = new Point(0, fila);
		Point puntoB = new Point(0, fila);
		Point puntoC = new Point(0, fila);
		Point puntoD = new Point(0, fila);
		
		
		
		// Tries each group of four consecutive columns that contains the cell, keyed by its first
		// column cei. For column 5 only cei 2 and 3 pass the check below, giving columns 2-5 and
		// 3-6 with the cell at D and C.
		for(int cei=columna-3; cei<=columna; cei++)
		{
			if(cei >= 0 && cei <= 3) // cei: primera columna del grupo, desde 0 hasta 3
			{
				// Exactly one branch matches each start, and it fills the group so that the
				// evaluated cell sits at the matching position.
				if(cei == columna-3)
				{
					puntoA.x = cei;
					puntoB.x = cei + 1;
					puntoC.x = cei + 2;
					puntoD.x = columna;
				}
				
				if(cei == columna-2)
				{
					puntoA.x = cei;
					puntoB.x = cei + 1;
					puntoC.x = columna;
					puntoD.x = cei + 3;
				}
				
				if(cei == columna-1)
				{
					puntoA.x = cei;
					puntoB.x = columna;
					puntoC.x = cei + 2;
					puntoD.x = cei + 3;
				}
				
				if(cei == columna)
				{
					puntoA.x = columna;
					puntoB.x = cei + 1;
					puntoC.x = cei + 2;
					puntoD.x = cei + 3;
				}
				
				puntuacion += calcularPuntosGrupo4Casillas(evaluado, puntoA, puntoB, puntoC, puntoD, fichaCPU);
			}
		}
			
		return puntuacion;		
	}
	
	protected static int calcularPuntosVertical(int columna, int fila, boolean fichaCPU)
	{
		int puntuacion = 0;
			
		Point evaluado = new Point(columna, fila);
		
		Point puntoA = new Point(columna, 0);
		Point puntoB = new Point(columna, 0);
		Point puntoC = new Point(columna, 0);
		Point puntoD = new Point(columna, 0);
		
		// Vertical runs must start at rows 0..2 to fit in 6 rows. The branches place the evaluated
		// cell at positions B, C or D of the group; a run starting at it has only empty cells above.
		for(int fei=fila-3; fei<fila; fei++)
		{
			// For row 4, only fei 1 and 2 pass, giving rows 1-4 with the cell at D and rows 2-5
			// with it at C.
			if(fei >= 0 && fei <= 2) // fei: primera fila del grupo, desde 0 hasta 2
			{
				if(fei == fila-1)
				{
					puntoA.y = fei;
					puntoB.y = fila;
					puntoC.y = fei + 2;
					puntoD.y = fei + 3;
				}
				
				if(fei == fila-2)
				{
					puntoA.y = fei;
					puntoB.y = fei + 1;
					puntoC.y = fila;
					puntoD.y = fei + 3;
				}
				
				if(fei == fila-3)
				{
					puntoA.y = fei;
					puntoB.y = fei + 1;
					puntoC.y = fei + 2;
					puntoD.y = fila;
				}
				
				puntuacion += calcularPuntosGrupo4Casillas(evaluado, puntoA, puntoB, puntoC, puntoD, fichaCPU);
			}
		}
			
		return puntuacion;		
	}
	
	protected static int calcularPuntosDiagonalNOSE(int columna, int fila, boolean fichaCPU)
	{
		int puntuacion = 0;
		
		Point evaluado = new Point(columna, fila);
		
		Point puntoA = new Point(0, 0);
		Point puntoB = new Point(0, 0);
		Point puntoC = new Point(0, 0);
		Point puntoD = new Point(0, 0);
		
		int feno;
		
		// Groups run down and to the right from (ceno, feno), and feno rises one row for each
		// column the start moves left, so the line stays on the cell. For column 2, row 1, only
		// ceno 0 passes, giving (0,3), (1,2), (2,1), (3,0) with the cell at C.
		for(int ceno=columna-3; ceno<=columna; ceno++)
		{
			feno = fila + (columna - ceno);
			
			if(ceno >= 0 && ceno <= 3 && feno >= 3 && feno <= 5) // el grupo baja desde (ceno, feno) y debe caber en el tablero
			{
				if(ceno == columna-3)
				{
					puntoA.set(ceno, feno);
					puntoB.set(ceno + 1, feno - 1);
					puntoC.set(ceno + 2, feno - 2);
					puntoD.set(columna, fila);
				}
				
				if(ceno == columna-2)
				{
					puntoA.set(ceno, feno);
					puntoB.set(ceno + 1, feno - 1);
					puntoC.set(columna, fila);
					puntoD.set(ceno + 3, feno - 3);
				}
				
				if(ceno == columna-1)
				{
					puntoA.set(ceno, feno);
					puntoB.set(columna, fila);
					puntoC.set(ceno + 2, feno - 2);
					puntoD.set(ceno + 3, feno - 3);
				}
				
				if(ceno == columna)
				{
					puntoA.set(columna, fila);
					puntoB.set(ceno + 1, feno - 1);
					puntoC.set(ceno + 2, feno - 2);
					puntoD.set(ceno + 3, feno - 3);
				}
				
				puntuacion += calcularPuntosGrupo4Casillas(evaluado, puntoA, puntoB, puntoC, puntoD, fichaCPU);
			}
		}
			
		return puntuacion;		
	}
	
	protected static int calcularPuntosDiagonalSONE(int columna, int fila, boolean fichaCPU)
	{
		int puntuacion = 0;
		
		Point evaluado = new Point(columna, fila);
		
		Point puntoA = new Point(0, 0);
		Point puntoB = new Point(0, 0);
		Point puntoC = new Point(0, 0);
		Point puntoD = new Point(0, 0);
		
		int feso;
		
		// Groups run up and to the right, and the start row drops one for each column the start
		// moves left. For column 3, row 2, the starts (1,0), (2,1) and (3,2) pass and put the cell
		// at C, B and A.
		for(int ceso=columna-3; ceso<=columna; ceso++)
		{
			feso = fila - (columna - ceso);
			
			if(ceso >= 0 && ceso <= 3 && feso >= 0 && feso <= 2) // el grupo sube desde (ceso, feso) y debe caber en el tablero
			{
				if(ceso == columna-3)
				{
					puntoA.set(ceso, feso);
					puntoB.set(ceso + 1, feso + 1);
					puntoC.set(ceso + 2, feso + 2);
					puntoD.set(columna, fila);
				}
				
				if(ceso == columna-2)
				{
					puntoA.set(ceso, feso);
					puntoB.set(ceso + 1, feso + 1);
					puntoC.set(columna, fila);
					puntoD.set(ceso + 3, feso + 3);
				}
				
				if(ceso == columna-1)
				{
					puntoA.set(ceso, feso);
					puntoB.set(columna, fila);
					puntoC.set(ceso + 2, feso + 2);
					puntoD.set(ceso + 3, feso + 3);
				}
				
				if(ceso == columna)
				{
					puntoA.set(columna, fila);
					puntoB.set(ceso + 1, feso + 1);
					puntoC.set(ceso + 2, feso + 2);
					puntoD.set(ceso + 3, feso + 3);
				}
				
				puntuacion += calcularPuntosGrupo4Casillas(evaluado, puntoA, puntoB, puntoC, puntoD, fichaCPU);
			}
		}
			
		return puntuacion;		
	}

	// Puntúa la casilla evaluada (vacía) dentro del grupo A-B-C-D según las fichas propias y rivales de las otras tres
	protected static int calcularPuntosGrupo4Casillas(Point evaluado, Point puntoA, Point puntoB, Point puntoC, Point puntoD, boolean fichaCPU)
	{
		int puntuacion = 0;
		// Board cells hold 0 for empty, 2 for a computer piece and 1 for a rival piece; these two
		// values decide which side counts as own for this evaluation.
		int valor = (fichaCPU)? 2 : 1; 
		int valorRival = (fichaCPU)? 1 : 2; 
		
		// An occupied cell scores 0 in every group, so only cells a piece could still take earn
		// points.
		if(valorEnTablero(evaluado) == 0) // casilla vacía
		{
			// Point.equals compares coordinates, and the callers always place the evaluated cell
			// at one of the four positions, so exactly one branch runs.
			if(evaluado.equals(puntoA)) // 1º punto
			{
				if(valorEnTablero(puntoB) == valor && valorEnTablero(puntoC) == valor && valorEnTablero(puntoD) == valor)
				{
					puntuacion += CONECTA4;
				}
				
				if(valorEnTablero(puntoB) == valorRival && valorEnTablero(puntoC) == valorRival && valorEnTablero(puntoD) == valorRival)
				{
					puntuacion += EVITA_CONECTA4;
				}
				
				// Three-in-line takes the first empty cell among the other three and requires the
				// remaining two to be own pieces. For example, with fichaCPU set and B=2, C=2,
				// D=0, B and C are not empty but D is, so 10 is added.
				if(valorEnTablero(puntoB) == 0)
				{
					if(valorEnTablero(puntoC) == valor && valorEnTablero(puntoD) == valor)
					{
						puntuacion += CONECTA3;
					}
				}
				else if(valorEnTablero(puntoC) == 0)
				{
					if(valorEnTablero(puntoB) == valor && valorEnTablero(puntoD) == valor) 
					{
						puntuacion += CONECTA3;
					}
				}
				else if(valorEnTablero(puntoD) == 0)
				{
					if(valorEnTablero(puntoB) == valor && valorEnTablero(puntoC) == valor)
					{
						puntuacion += CONECTA3;
					}
				}
				
				if(valorEnTablero(puntoB) == 0)
				{
					if(valorEnTablero(puntoC) == valorRival && valorEnTablero(puntoD) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}
				else if(valorEnTablero(puntoC) == 0)
				{
					if(valorEnTablero(puntoB) == valorRival && valorEnTablero(puntoD) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}
				else if(valorEnTablero(puntoD) == 0)
				{
					if(valorEnTablero(puntoB) == valorRival && valorEnTablero(puntoC) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}
	
				// A single rival piece in the group with the other cells empty adds a small
				// blocking weight. Which of the rival's positions count depends on where the
				// evaluated cell sits.
				if(valorEnTablero(puntoB) == valorRival && valorEnTablero(puntoC) == 0 && valorEnTablero(puntoD) == 0)
				{
					puntuacion += EVITA_CONECTA2;
				}
			}
			else if(evaluado.equals(puntoB)) // 2º punto
			{
				if(valorEnTablero(puntoA) == valor && valorEnTablero(puntoC) == valor && valorEnTablero(puntoD) == valor)
				{
					puntuacion += CONECTA4;
				}
				
				if(valorEnTablero(puntoA) == valorRival && valorEnTablero(puntoC) == valorRival && valorEnTablero(puntoD) == valorRival)
				{
					puntuacion += EVITA_CONECTA4;
				}		
				
				if(valorEnTablero(puntoA) == 0)
				{
					if(valorEnTablero(puntoC) == valor && valorEnTablero(puntoD) == valor)
					{
						puntuacion += CONECTA3; 
					}
				}
				else if(valorEnTablero(puntoC) == 0)
				{
					if(valorEnTablero(puntoA) == valor && valorEnTablero(puntoD) == valor)
					{
						puntuacion += CONECTA3;
					}
				}
				else if(valorEnTablero(puntoD) == 0)
				{
					if(valorEnTablero(puntoA) == valor && valorEnTablero(puntoC) == valor)
					{
						puntuacion += CONECTA3;
					}
				}	
				
				if(valorEnTablero(puntoA) == 0)
				{
					if(valorEnTablero(puntoC) == valorRival && valorEnTablero(puntoD) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}
				else if(valorEnTablero(puntoC) == 0)
				{
					if(valorEnTablero(puntoA) == valorRival && valorEnTablero(puntoD) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}
				else if(valorEnTablero(puntoD) == 0)
				{
					if(valorEnTablero(puntoA) == valorRival && valorEnTablero(puntoC) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}	
				
				if(valorEnTablero(puntoA) == valorRival && valorEnTablero(puntoC) == 0 && valorEnTablero(puntoD) == 0)
				{
					puntuacion += EVITA_CONECTA2;
				}
				
				// With the cell at B, a lone rival piece at either A or C, with the other two
				// cells empty, counts as an early block.
				if(valorEnTablero(puntoA) == 0 && valorEnTablero(puntoC) == valorRival && valorEnTablero(puntoD) == 0)
				{
					puntuacion += EVITA_CONECTA2;
				}
			}
			else if(evaluado.equals(puntoC)) // 3º punto
			{
				if(valorEnTablero(puntoA) == valor && valorEnTablero(puntoB) == valor && valorEnTablero(puntoD) == valor)
				{
					puntuacion += CONECTA4;
				}
				
				if(valorEnTablero(puntoA) == valorRival && valorEnTablero(puntoB) == valorRival && valorEnTablero(puntoD) == valorRival)
				{
					puntuacion += EVITA_CONECTA4;
				}
				
				if(valorEnTablero(puntoA) == 0)
				{
					if(valorEnTablero(puntoB) == valor && valorEnTablero(puntoD) == valor)
					{
						puntuacion += CONECTA3;
					}
				}
				else if(valorEnTablero(puntoB) == 0)
				{
					if(valorEnTablero(puntoA) == valor && valorEnTablero(puntoD) == valor)
					{
						puntuacion += CONECTA3;
					}
				}
				else if(valorEnTablero(puntoD) == 0)
				{
					if(valorEnTablero(puntoA) == valor && valorEnTablero(puntoB) == valor)
					{
						puntuacion += CONECTA3;
					}
				}	
				
				if(valorEnTablero(puntoA) == 0)
				{
					if(valorEnTablero(puntoB) == valorRival && valorEnTablero(puntoD) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}
				else if(valorEnTablero(puntoB) == 0)
				{
					if(valorEnTablero(puntoA) == valorRival && valorEnTablero(puntoD) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}
				else if(valorEnTablero(puntoD) == 0)
				{
					if(valorEnTablero(puntoA) == valorRival && valorEnTablero(puntoB) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}	
				
				if(valorEnTablero(puntoA) == 0 && valorEnTablero(puntoB) == valorRival && valorEnTablero(puntoD) == 0)
				{
					puntuacion += EVITA_CONECTA2;
				}
				
				if(valorEnTablero(puntoA) == 0 && valorEnTablero(puntoB) == 0 && valorEnTablero(puntoD) == valorRival)
				{
					puntuacion += EVITA_CONECTA2;
				}
			}
			else if(evaluado.equals(puntoD)) // 4º punto
			{
				if(valorEnTablero(puntoA) == valor && valorEnTablero(puntoB) == valor && valorEnTablero(puntoC) == valor)
				{
					puntuacion += CONECTA4;
				}
				
				if(valorEnTablero(puntoA) == valorRival && valorEnTablero(puntoB) == valorRival && valorEnTablero(puntoC) == valorRival)
				{
					puntuacion += EVITA_CONECTA4;
				}
				
				if(valorEnTablero(puntoA) == 0)
				{
					if(valorEnTablero(puntoB) == valor && valorEnTablero(puntoC) == valor)
					{
						puntuacion += CONECTA3; 
					}
				}
				else if(valorEnTablero(puntoB) == 0)
				{
					if(valorEnTablero(puntoA) == valor && valorEnTablero(puntoC) == valor)
					{
						puntuacion += CONECTA3;
					}
				}
				else if(valorEnTablero(puntoC) == 0)
				{
					if(valorEnTablero(puntoA) == valor && valorEnTablero(puntoB) == valor)
					{
						puntuacion += CONECTA3;
					}
				}	
				
				if(valorEnTablero(puntoA) == 0)
				{
					if(valorEnTablero(puntoB) == valorRival && valorEnTablero(puntoC) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}
				else if(valorEnTablero(puntoB) == 0)
				{
					if(valorEnTablero(puntoA) == valorRival && valorEnTablero(puntoC) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}
				else if(valorEnTablero(puntoC) == 0)
				{
					if(valorEnTablero(puntoA) == valorRival && valorEnTablero(puntoB) == valorRival)
					{
						puntuacion += EVITA_CONECTA3;
					}
				}	
				
				if(valorEnTablero(puntoA) == 0 && valorEnTablero(puntoB) == 0 && valorEnTablero(puntoC) == valorRival)
				{
					puntuacion += EVITA_CONECTA2;
				}
			}	
		}
			
		
		return puntuacion;
	}

}
