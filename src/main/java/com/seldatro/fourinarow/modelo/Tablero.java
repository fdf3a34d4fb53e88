/*
 * Holds a seven-column, six-row board as a public static byte array indexed [column][row], where 0
 * means empty and 1 and 2 mark each player's pieces. Because the array is static and public, other
 * classes read it and change it directly, while the singleton instance supplies the operations:
 * finding the lowest free row, resetting, detecting four in a row, checking fullness and picking
 * random cells or columns. Row 0 is the lowest slot, since free rows are searched upward from
 * index 0.
 */
package com.seldatro.fourinarow.modelo;

import com.seldatro.fourinarow.Punto;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Tablero {
    public static final int COLUMNAS = 7;
    public static final int FILAS = 6;
    private static final Tablero INSTANCE = new Tablero();
    public static byte[][] tablero = new byte[COLUMNAS][FILAS];
    
    private Tablero() {
    }

    public static Tablero getInstance() {
        return INSTANCE;
    }
    
    /**
     * Returns the first row with a 0, scanning upward from row 0. It returns -1 when the column is
     * out of range or every row is occupied. For example, a column holding pieces in rows 0 and 1
     * gives 2.
     */
    public byte encontrarCasillaLibre(int columna) {
        // Passing row 0 makes this a column range check only, so a column of -1 or 7 returns -1
        // instead of indexing outside the array.
        if (comprobarValidezCasilla(columna, 0)) {
            for (byte f = 0; f < FILAS; f++) {
                if (tablero[columna][f] == 0) return f;
            }
        }
        return -1;
    }

    public void reiniciar() {
        for (byte c = 0; c < COLUMNAS; c++) {
            for (byte f = 0; f < FILAS; f++) {
                tablero[c][f] = 0;
            }
        }
    }

    /**
     * 1 es jugador 1.
     * 2 es jugador 2.
     * 0 significa que no hay ganadores.
     */
    public byte buscarGanador(){
        // Verificamos columnas
        for (int c = 0; c < COLUMNAS; c ++) {
            // f runs from 0 to 2, so f+3 reaches at most the top row 5.
            for (int f = 0; f < FILAS-3; f ++) {
                if (tablero[c][f] == 1 &&
                    tablero[c][f+1] == 1 &&
                    tablero[c][f+2] == 1 &&
                    tablero[c][f+3] == 1) {
                    return 1;
                }
                // At each start cell player 1 is tested before player 2. The scan order is
                // columns, then rows, then both diagonals, and the first line found decides the
                // result.
                if (tablero[c][f] == 2 &&
                    tablero[c][f + 1] == 2 &&
                    tablero[c][f + 2] == 2 &&
                    tablero[c][f + 3] == 2) {
                    return 2;
                }
            }
        }
        // Verificamos filas
        for (int f = 0; f < FILAS; f ++) {
            // c runs from 0 to 3, so c+3 stays within the seven columns.
            for (int c = 0; c < COLUMNAS - 3; c ++) {
                if (tablero[c][f] == 1 &&
                    tablero[c+1][f] == 1 &&
                    tablero[c+2][f] == 1 &&
                    tablero[c+3][f] == 1) {
                    return 1;
                }
                if (tablero[c][f] == 2 &&
                    tablero[c+1][f] == 2 &&
                    tablero[c+2][f] == 2 &&
                    tablero[c+3][f] == 2) {
                    return 2;
                }
            }
        }
        // Verificamos diagonal \
        for (int c = 0; c < COLUMNAS -3; c ++) {
            // Lines start in rows 3 to 5 and step one column right and one row down, so f-3 never
            // goes below 0.
            for (int f = 3; f < FILAS; f ++) {
                if (tablero[c][f] == 1 &&
                    tablero[c+1][f-1] == 1 &&
                    tablero[c+2][f-2] == 1 &&
                    tablero[c+3][f-3] == 1) {
                    return 1;
                }
                if (tablero[c][f] == 2 &&
                    tablero[c+1][f-1] == 2 &&
                    tablero[c+2][f-2] == 2 &&
                    tablero[c+3][f-3] == 2) {
                    return 2;
                }
            }
        }
        // Verificamos diagonal /
        for (int c = COLUMNAS - 1; c >= 3; c --) {
            // c runs from 6 down to 3 and f from 3 to 5, stepping left and down, which covers
            // every line that rises to the right.
            for (int f = 3; f < FILAS; f ++) {
                if (tablero[c][f] == 1 &&
                    tablero[c-1][f-1] == 1 &&
                    tablero[c-2][f-2] == 1 &&
                    tablero[c-3][f-3] == 1) {
                    return 1;
                }
                if (tablero[c][f] == 2 &&
                    tablero[c-1][f-1] == 2 &&
                    tablero[c-2][f-2] == 2 &&
                    tablero[c-3][f-3] == 2) {
                    return 2;
                }
            }
        }
        // No encontrado aún
        return 0;
    }

    public boolean estaLleno() {
        for (int c = 0; c < COLUMNAS; c ++) {
            // Only the top row is checked, which relies on pieces stacking from row 0 upward, so a
            // filled top row means a filled column.
            if (tablero[c][FILAS - 1] == 0) {
                return false;
            }
        }
        return true;
    }

    public boolean columnaEstaVacia(int columna){
        boolean columnaEstaVacia = true;
        // An index outside 0 to 6 throws ArrayIndexOutOfBoundsException, because this method does
        // no range check.
        for (byte valorEnTablero : tablero[columna]) {
            if (valorEnTablero != 0) {
                columnaEstaVacia = false;
                break;
            }
        }
        return columnaEstaVacia;
    }

    /**
     * Si ninguna casilla cumple los criterios pedidos, devuelve una casilla de -1,-1, no existe.
     */
    public Punto elegirCasillaAlAzar(boolean incluirVacias, boolean incluir1P, boolean incluir2P,
            boolean incluirOtrasOcupadas) {
        // The capacity of 21 is only an initial size, and the list grows as needed up to all 42
        // cells.
        List<Punto> listaCasillas = new ArrayList<>(21);
        for (int c = 0; c < COLUMNAS; c ++) {
            for (int f = 0; f < FILAS; f ++) {
                // Cells holding values other than 0, 1 or 2 fall through to default and are
                // controlled by incluirOtrasOcupadas.
                switch (tablero[c][f]) {
                    case 0 :
                        if (incluirVacias) {
                            listaCasillas.add(new Punto(c, f));
                        }
                        break;
                    case 1 :
                        if (incluir1P) {
                            listaCasillas.add(new Punto(c, f));
                        }
                        break;
                    case 2 :
                        if (incluir2P) {
                            listaCasillas.add(new Punto(c, f));
                        }
                        break;
                    default :
                        if (incluirOtrasOcupadas) {
                            listaCasillas.add(new Punto(c, f));
                        }
                        break;
                }
            }
        }

        // Devolver una al azar
        Punto casillaAlAzar = null;
        if (listaCasillas.size() > 0) {
            Random aleatorio = new Random();
            casillaAlAzar = listaCasillas.get(aleatorio.nextInt(listaCasillas.size()));
        }
        else {
            // A missing result is reported as the point (-1,-1), never as null, so callers must
            // test the coordinates.
            casillaAlAzar = new Punto(-1,-1);
        }
        return casillaAlAzar;
    }

    /**
     * Si ninguna columna cumple los criterios pedidos devuelve -1
     */
    public int elegirColumnaAlAzar(boolean incluirVacias, boolean incluirLlenas, boolean incluirParciales) {
        List<Integer> listaColumnas = new ArrayList<>(COLUMNAS);
        for (int c = 0; c < COLUMNAS; c ++) {
            int valor = 0;
            for (int f = 0; f < FILAS; f ++) {
                if (tablero[c][f] > 0){
                    valor ++;
                }
            }
            // A count of 0 means an empty column and FILAS (6) a full one, while counts 1 to 5 are
            // partial. For example, three pieces fall under default.
            switch (valor) {
                case 0 :
                    if (incluirVacias) {
                        listaColumnas.add(c);
                    }
                    break;
                // A full column. Counting uses >0, so negative values count as empty.
                case FILAS :
                    if (incluirLlenas) {
                        listaColumnas.add(c);
                    }
                    break;
                default :
                    if (incluirParciales) {
                        listaColumnas.add(c);
                    }
                    break;
            }
        }

        // Devolver una al azar
        int columnaAlAzar = -1;
        if (listaColumnas.size() > 0) {
            Random aleatorio = new Random();
            // Each qualifying column has an equal chance. The -1 set above remains when no column
            // qualifies.
            columnaAlAzar = listaColumnas.get(aleatorio.nextInt(listaColumnas.size()));
        }
        return columnaAlAzar;
    }

    private boolean comprobarValidezCasilla(int columna, int fila) {
        return (columna >= 0 && columna < COLUMNAS &&
                fila >= 0 && fila < FILAS);
    }
}
