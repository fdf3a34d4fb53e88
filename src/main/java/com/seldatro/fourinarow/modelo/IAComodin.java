package com.seldatro.fourinarow.modelo;

import com.seldatro.fourinarow.Punto;
import com.seldatro.fourinarow.Util;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import static com.seldatro.fourinarow.modelo.Tablero.COLUMNAS;
import static com.seldatro.fourinarow.modelo.Tablero.FILAS;
import static com.seldatro.fourinarow.modelo.Tablero.tablero;

/**
 * AI decisions for the wildcard powers: where to use the stone (a cell) and where to use the
 * lightning (a column). The shared (-1,-1) or -1 result means the power is not used.
 */
public class IAComodin extends IA{
    public static Punto decidirDondeUsarPiedra(int dificultad, boolean rivalEs1P){
        Punto casilla;
        float probabilidadMaximaIA = getValorDificultad(dificultad);
        // Tira un dado para saber si afinará o no
        double probabilidadDadoValor = Math.random();
        // Casilla Al Azar
        if (probabilidadDadoValor > probabilidadMaximaIA) {
            // 5% de probabilidad de que intente elegir casilla válida
            int probabilidadDadoAdicional = new Random().nextInt(20);
            if (probabilidadDadoAdicional == 0) {
                // Only cells held by the rival are candidates: rival 1P includes player 1 pieces,
                // otherwise player 2 pieces. Empty and other values are left out. Returns (-1,-1)
                // when the rival has no pieces.
                casilla = Tablero.getInstance().elegirCasillaAlAzar(false, rivalEs1P, rivalEs1P == false, false);
            } else {
                // The other 19 of 20 random rolls give up the stone for this turn.
                casilla = new Punto(-1,-1);
            }
        }
        // casilla más valiosa
        else {
            // When the roll falls within the difficulty value, the choice is deterministic. It can
            // still return (-1,-1).
            casilla = casillaMasValiosaDelRival(rivalEs1P);
        }
        return casilla;
    }

    /**
     * Counts, for each rival piece, how many threatened winning cells it takes part in. It returns
     * the piece that takes part in the most. A cell reached by two lines is counted once per line
     * and per threatened cell.
     */
    private static Punto casillaMasValiosaDelRival(boolean rivalEs1P) {
        // El 2 es el valor mínimo solo de usarse la pieza si más de una casilla tiene un 1 de potencial conecta4
        int[][] contadorPotencialC4 = new int[COLUMNAS][FILAS];
        // Starts at (0,0) as the reference for the maximum. The final check discards it if its
        // count is not greater than 1.
        Punto puntoResultado = new Punto(0,0);
        byte valor = (byte) (rivalEs1P ? 1 : 2);

        for (int c = 0; c < COLUMNAS; c++) {
            for (int f = 0; f < FILAS; f++) {
                // Se inspeccionaran las casillas desocupadas que podrían dar 1000 puntos o más al rival
                if(Tablero.tablero[c][f] == 0 && calcularPuntos(c,f,rivalEs1P == false) >= CONECTA4){
                    for (Punto punto : getListaPuntosConPotencialConecta4Horizontal(c,f,rivalEs1P)) {
                        // Each helper returns the marker (-1,-1) when it finds nothing. The range
                        // check ignores that marker.
                        if (punto.x >= 0 && punto.x < Tablero.COLUMNAS &&
                            punto.y >= 0 && punto.y < Tablero.FILAS) {
                            contadorPotencialC4[punto.x][punto.y]++;
                        }
                    }
                    for (Punto punto : getListaPuntosConPotencialConecta4Vertical(c,f,rivalEs1P)) {
                        if (punto.x >= 0 && punto.x < Tablero.COLUMNAS &&
                            punto.y >= 0 && punto.y < Tablero.FILAS) {
                            contadorPotencialC4[punto.x][punto.y]++;
                        }
                    }
                    for (Punto punto : getListaPuntosConPotencialConecta4DiagonalNOSE(c,f,rivalEs1P)) {
                        if (punto.x >= 0 && punto.x < Tablero.COLUMNAS &&
                            punto.y >= 0 && punto.y < Tablero.FILAS) {
                            contadorPotencialC4[punto.x][punto.y]++;
                        }
                    }
                    for (Punto punto : getListaPuntosConPotencialConecta4DiagonalSONE(c,f,rivalEs1P)) {
                        if (punto.x >= 0 && punto.x < Tablero.COLUMNAS &&
                            punto.y >= 0 && punto.y < Tablero.FILAS) {
                            contadorPotencialC4[punto.x][punto.y]++;
                        }
                    }
                }
            }
        }
        // Buscar la casilla con el valor más alto de potencialidad de conecta 4
        for (int c = 0; c < COLUMNAS; c++) {
            for (int f = 0; f < FILAS; f++) {
                // A strict > keeps the first maximum found in column-then-row order. Cells not
                // held by the rival are never chosen even if they have a count.
                if(contadorPotencialC4[c][f] > 0 && tablero[c][f] == valor &&
                   contadorPotencialC4[c][f] > contadorPotencialC4[puntoResultado.x][puntoResultado.y]){
                    puntoResultado.x = c;
                    puntoResultado.y = f;
                }
            }
        }
        // A count of 0 or 1 is not enough. The stone is only used when a piece feeds at least two
        // threats. Example: a piece that is part of a horizontal and a vertical trio around empty
        // cells has count 2.
        if (contadorPotencialC4[puntoResultado.x][puntoResultado.y] <= 1){
            puntoResultado = new Punto(-1,-1);
        }
        return puntoResultado;
    }

    /**
     * Returns the three rival pieces that, with the empty cell (x,y), would complete a horizontal
     * row of four. It tries the four windows that contain x. If there is no match it returns only
     * (-1,-1).
     */
    private static Set<Punto> getListaPuntosConPotencialConecta4Horizontal(int x, int y, boolean rivalEs1P) {
        Set<Punto> listaPuntos = new HashSet<>();
        byte valor = (byte) (rivalEs1P ? 1 : 2);
        // cei = columnaEmpezar(x) saca el valor de en qué posicion horizontal poner el 1ero a iterar para que tenga al punto x,y en los casos de conecta4
        for (int cei = x - 3; cei <= x; cei ++) {
            // A window of 4 must start between 0 and COLUMNAS-4. With 7 columns that is 0 to 3, so
            // cei+3 never goes past the edge.
            if (cei >= 0 && cei < (Tablero.COLUMNAS - 3)){
                // Casos ---X
                if (cei+3 == x){
                    if (tablero[cei][y] == valor &&
                        tablero[cei+1][y] == valor &&
                        tablero[cei+2][y] == valor &&
                        tablero[x][y] == 0) {
                        listaPuntos.add(new Punto(cei,y));
                        listaPuntos.add(new Punto(cei+1,y));
                        listaPuntos.add(new Punto(cei+2,y));
                    }
                    // Casos --X-
                }else if (cei+2 == x){
                    if (tablero[cei][y] == valor &&
                        tablero[cei+1][y] == valor &&
                        tablero[x][y] == 0 &&
                        tablero[cei+3][y] == valor) {
                        listaPuntos.add(new Punto(cei,y));
                        listaPuntos.add(new Punto(cei+1,y));
                        listaPuntos.add(new Punto(cei+3,y));
                    }
                    // Casos -X--
                }else if (cei+1 == x){
                    if (tablero[cei][y] == valor &&
                        tablero[x][y] == 0 &&
                        tablero[cei+2][y] == valor &&
                        tablero[cei+3][y] == valor) {
                        listaPuntos.add(new Punto(cei,y));
                        listaPuntos.add(new Punto(cei + 2,y));
                        listaPuntos.add(new Punto(cei + 3,y));
                    }
                }
                // Casos X---
                else if (cei == x){
                    if (tablero[x][y] == 0 &&
                        tablero[cei + 1][y] == valor &&
                        tablero[cei + 2][y] == valor &&
                        tablero[cei + 3][y] == valor) {
                        listaPuntos.add(new Punto(cei + 1,y));
                        listaPuntos.add(new Punto(cei + 2,y));
                        listaPuntos.add(new Punto(cei + 3,y));
                    }
                }
            }
        }
        if (listaPuntos.isEmpty()) {
            listaPuntos.add(new Punto(-1,-1));
        }
        return listaPuntos;
    }

    /**
     * The only vertical threat has three pieces below the empty cell. This needs y >= 3.
     */
    private static Set<Punto> getListaPuntosConPotencialConecta4Vertical(int x, int y, boolean rivalEs1P) {
        Set<Punto> listaPuntos = new HashSet<>();
        byte valor = (byte) (rivalEs1P ? 1 : 2);
        // Caso Y, Y-1, Y-2, Y-3 irían desde y hasta Y-3
        if (y - 3 >= 0 && y < Tablero.FILAS) {
            // Casos X solo puede ser Y menor pues una ficha no puede estar arriba de una X
            if(tablero[x][y] == 0 &&
               tablero[x][y-1] == valor &&
               tablero[x][y-2] == valor &&
               tablero[x][y-3] == valor) {
                listaPuntos.add(new Punto(x,y-1));
                listaPuntos.add(new Punto(x,y-2));
                listaPuntos.add(new Punto(x,y-3));
            }
        }
        if (listaPuntos.isEmpty()) {
            listaPuntos.add(new Punto(-1,-1));
        }
        return listaPuntos;
    }

    /**
     * Diagonal where the row goes down as the column goes up. feno is the row of the window's
     * first cell. Example: x=4, y=1, ceno=2 gives feno=3, and the window is
     * (2,3),(3,2),(4,1),(5,0).
     */
    private static Set<Punto> getListaPuntosConPotencialConecta4DiagonalNOSE(int x, int y, boolean rivalEs1P) {
        Set<Punto> listaPuntos = new HashSet<>();
        byte valor = (byte) (rivalEs1P ? 1 : 2);
        for (int ceno = x - 3; ceno <= x; ceno ++) {
            // Al crecer X, Y decrece: caso NOSE (Noroeste-Sureste).
            int feno = y + (x - ceno);
            // Limitación x < (Tablero.COLUMNAS - 3) lo da el extra de Y
            if (ceno >= 0 && ceno <= (Tablero.COLUMNAS - 4) &&
                feno >= 3 && feno <= (Tablero.FILAS - 1)){
                // Caso ---X
                if (ceno+3 == x){
                    if (tablero[ceno][feno] == valor &&
                        tablero[ceno+1][feno-1] == valor &&
                        tablero[ceno+2][feno-2] == valor &&
                        tablero[x][y] == 0) {
                        listaPuntos.add(new Punto(ceno,feno));
                        listaPuntos.add(new Punto(ceno+1,feno-1));
                        listaPuntos.add(new Punto(ceno+2,feno-2));
                    }
                    // Caso --X-
                }else if (ceno+2 == x){
                    if (tablero[ceno][feno] == valor &&
                        tablero[ceno+1][feno-1] == valor &&
                        tablero[x][y] == 0 &&
                        tablero[ceno+3][feno-3] == valor) {
                        listaPuntos.add(new Punto(ceno,feno));
                        listaPuntos.add(new Punto(ceno+1,feno-1));
                        listaPuntos.add(new Punto(ceno+3,feno-3));
                    }
                    // Caso -X--
                }else if (ceno+1 == x){
                    if (tablero[ceno][feno] == valor &&
                        tablero[x][y] == 0 &&
                        tablero[ceno+2][feno-2] == valor &&
                        tablero[ceno+3][feno-3] == valor) {
                        listaPuntos.add(new Punto(ceno,feno));
                        listaPuntos.add(new Punto(ceno+2,feno-2));
                        listaPuntos.add(new Punto(ceno+3,feno-3));
                    }
                    // Caso  X---
                }else if (ceno == x){
                    if (tablero[x][y] == 0 &&
                        tablero[ceno+1][feno-1] == valor &&
                        tablero[ceno+2][feno-2] == valor &&
                        tablero[ceno+3][feno-3] == valor){
                        listaPuntos.add(new Punto(ceno+1,feno-1));
                        listaPuntos.add(new Punto(ceno+2,feno-2));
                        listaPuntos.add(new Punto(ceno+3,feno-3));
                    }
                }
            }
        }
        if (listaPuntos.isEmpty()) {
            listaPuntos.add(new Punto(-1,-1));
        }
        return listaPuntos;
    }

    /**
     * Diagonal where column and row both go up. feso is the row of the first cell and must leave
     * room for feso+3 below FILAS.
     */
    private static Set<Punto> getListaPuntosConPotencialConecta4DiagonalSONE(int x, int y, boolean rivalEs1P) {
        Set<Punto> listaPuntos = new HashSet<>();
        byte valor = (byte) (rivalEs1P ? 1 : 2);
        for (int ceso = x - 3; ceso <= x; ceso ++) {
            // Tanto X como Y van a crecer a la vez: caso SONE (Suroeste-Noreste).
            int feso = y - (x - ceso);
            // Limitación x < (Tablero.COLUMNAS - 3) lo da el extra de Y
            if (ceso >= 0 && ceso <= (Tablero.COLUMNAS - 4) &&
                feso >= 0 && feso <= (Tablero.FILAS - 4)){
                // Caso ---X
                if (ceso+3 == x){
                    if (tablero[ceso][feso] == valor &&
                        tablero[ceso+1][feso+1] == valor &&
                        tablero[ceso+2][feso+2] == valor &&
                        tablero[x][y] == 0) {
                        listaPuntos.add(new Punto(ceso,feso));
                        listaPuntos.add(new Punto(ceso+1,feso+1));
                        listaPuntos.add(new Punto(ceso+2,feso+2));
                    }
                    // Caso --X-
                }else if (ceso+2 == x){
                    if (tablero[ceso][feso] == valor &&
                        tablero[ceso+1][feso+1] == valor &&
                        tablero[x][y] == 0 &&
                        tablero[ceso+3][feso+3] == valor) {
                        listaPuntos.add(new Punto(ceso,feso));
                        listaPuntos.add(new Punto(ceso+1,feso+1));
                        listaPuntos.add(new Punto(ceso+3,feso+3));
                    }
                    // Caso -X--
                }else if (ceso+1 == x){
                    if (tablero[ceso][feso] == valor &&
                        tablero[x][y] == 0 &&
                        tablero[ceso+2][feso+2] == valor &&
                        tablero[ceso+3][feso+3] == valor) {
                        listaPuntos.add(new Punto(ceso,feso));
                        listaPuntos.add(new Punto(ceso+2,feso+2));
                        listaPuntos.add(new Punto(ceso+3,feso+3));
                    }
                    // Caso  X---
                }else if (ceso == x){
                    if (tablero[x][y] == 0 &&
                        tablero[ceso+1][feso+1] == valor &&
                        tablero[ceso+2][feso+2] == valor &&
                        tablero[ceso+3][feso+3] == valor){
                        listaPuntos.add(new Punto(ceso+1,feso+1));
                        listaPuntos.add(new Punto(ceso+2,feso+2));
                        listaPuntos.add(new Punto(ceso+3,feso+3));
                    }
                }
            }
        }
        if (listaPuntos.isEmpty()) {
            listaPuntos.add(new Punto(-1,-1));
        }
        return listaPuntos;
    }

    /**
     * Devolver el valor -1 significa no usar el comodín Rayo.
     */
    public static int decidirDondeUsarRayo(int dificultad, boolean rivalEs1P){
        int columnaElegida = -1;
        // The lightning is only considered when the opponent wins on its next move. Otherwise it
        // always returns -1.
        if (!oponenteGanaEnProximaJugada()) return columnaElegida;

        float probabilidadMaximaIA = getValorDificultad(dificultad);
        // Tira un dado para saber si afinará o no
        double probabilidadDadoValor = Math.random();
        // Columna Al Azar
        if (probabilidadDadoValor > probabilidadMaximaIA) {
            // 50% de probabilidad de que intente elegir casilla válida
            int probabilidadDadoAdicional = new Random().nextInt(14);
            columnaElegida = (probabilidadDadoAdicional < Tablero.COLUMNAS) ? probabilidadDadoAdicional : -1;
        }
        // columna más valiosa
        else {
            // En función de combinaciones de puntos 1000 por conecta4 a futuro del rival, se creará un contador de "derrota"
            // que indique que original del tirar un rayo en esa columna afectará en que dejará abierta una posibilidad de conecta4 al rival
            int[] contadorDerrota = calcularContadorDerrota(rivalEs1P);
            int cantidadComboLetales = 0;
            for (int i = 0; i < contadorDerrota.length; i++) {
                // A count of 0 means emptying that column leaves the rival no winning move. The
                // last such column is kept as the choice.
                if (contadorDerrota[i] == 0) {
                    cantidadComboLetales++;
                    columnaElegida = i;
                }
            }
            switch (cantidadComboLetales){
                // TODAS las columnas son letales, no se usa el rayo.
                case 0:
                    columnaElegida = -1;
                    break;
                // SOLO una columna no es letal, esa será la elegida.
                case 1:
                    // No hace falta asginar, ya está.
                    break;
                // Las columnas seguras son más de una, hay que afinar con otros marcadores la columna a elegir.
                default:
                    // Una puntuación más enfocada hacia conseguir puntos para el IA, no uses o muevas contrario hacia ti.
                    // Esta puntuación no tiene en cuenta el potencial conecta4 del rival, por eso se dejó en segunda instancia en la decisión del algoritmo.
                    int[] puntuacionColumna = calcularPuntuacionesColumna(contadorDerrota, rivalEs1P);
                    // Ties resolve according to Util.buscarIndiceValorMaximo. Columns with a count
                    // other than 0 score 0.
                    columnaElegida = Util.buscarIndiceValorMaximo(puntuacionColumna);
                    break;
            }
        }
        return columnaElegida;
    }

    /**
     * For each column, simulates clearing it and counts how many columns would then give the rival
     * a move worth 1000 or more.
     */
    private static int[] calcularContadorDerrota(boolean rivalEs1P) {
        int[] contadorDerrota = new int[COLUMNAS];
        for (int cRayo = 0; cRayo < COLUMNAS; cRayo++) {
            byte[] copiaColumnaTablero = new byte[FILAS];
            for (int f = 0; f < FILAS; f++) {
                copiaColumnaTablero[f] = tablero[cRayo][f];
                // The shared board is changed here. The copy restores it below, so no exception
                // must happen between the two.
                tablero[cRayo][f] = 0;
            }
            for (int c = 0; c < COLUMNAS; c++) {
                // For a full column this can return -1, and that row is what gets passed to
                // calcularPuntos.
                int fila = Tablero.getInstance().encontrarCasillaLibre(c);
                if(calcularPuntos(c, fila, rivalEs1P == false) >= CONECTA4){
                    contadorDerrota[cRayo]++;
                }
            }
            for (int f = 0; f < FILAS; f++) {
                tablero[cRayo][f] = copiaColumnaTablero[f];
            }
        }
        return contadorDerrota;
    }

    /**
     * Scores a safe column by adding up, for each piece in it, the points the rival would get from
     * that cell if it were empty. The board is restored after each cell.
     */
    private static int[] calcularPuntuacionesColumna(int[] contadorDerrota, boolean rivalEs1P) {
        int[] puntuacionColumna = new int[COLUMNAS];
        for (int c = 0; c < COLUMNAS; c++) {
            if (contadorDerrota[c] == 0) {
                for (int f = 0; f < FILAS; f++) {
                    if(tablero[c][f] != 0){
                        byte valor = tablero[c][f];
                        tablero[c][f] = 0;
                        puntuacionColumna[c] += calcularPuntos(c, f, rivalEs1P == false);
                        tablero[c][f] = valor;
                    }
                }
            }
        }
        return puntuacionColumna;
    }
}
