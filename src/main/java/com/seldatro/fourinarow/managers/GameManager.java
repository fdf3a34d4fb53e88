/*
 * Runs a four-in-a-row match as one shared controller: it starts a match, cycles through rounds,
 * alternates turns, detects round and match ends, and drives computer moves and the random "joker"
 * moves. nuevaPartida sets up the match and calls nuevaRonda, which resets the board and shows the
 * new-round layer. iniciarTurno hands each turn to the joker, the CPU or a human.
 * comprobarFinRonda either passes the turn through cambiarTurno and iniciarTurno or shows the
 * round-end layer, and comprobarFinPartida either starts another round or shows the match-end
 * layer. State lives in public fields read elsewhere, while visual work is done by casting the
 * engine's current scene, with board contents in the Tablero singleton, round wins in Marcador and
 * statistics in UserData.
 */
package com.seldatro.fourinarow.managers;

import com.seldatro.fourinarow.Punto;
import com.seldatro.fourinarow.R;
import com.seldatro.fourinarow.game.FichaQueCae;
import com.seldatro.fourinarow.game.FinPartidaLayer;
import com.seldatro.fourinarow.game.FinRondaLayer;
import com.seldatro.fourinarow.game.ManagedGameScene;
import com.seldatro.fourinarow.game.ModoClasico;
import com.seldatro.fourinarow.game.ModoComodin;
import com.seldatro.fourinarow.game.ModoJoker;
import com.seldatro.fourinarow.game.ModosConComodines;
import com.seldatro.fourinarow.game.NuevaRondaLayer;
import com.seldatro.fourinarow.modelo.IA;
import com.seldatro.fourinarow.modelo.IAComodin;
import com.seldatro.fourinarow.modelo.Marcador;
import com.seldatro.fourinarow.modelo.Tablero;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

public class GameManager {


    /**
     * Created eagerly when the class loads, so the constructor's UserData reads happen on the
     * first getInstance call; UserData must be usable by then.
     */
    private static final GameManager INSTANCE = new GameManager();

    /**
     * Assigned only by initModoJuego from the current scene's class and compared against the
     * UserData.MODO_* constants.
     */
    public int modoJuego;// -1: error; 0: Classic; 1: comodines; 2:joker
    /**
     * Tile indices are read once in the constructor; nothing shown here refreshes them later.
     */
    public int tile1;
    public int tile2;

    //estado de la partida
    public EstadoPartida estadoPartida;
    /**
     * Set back to JUGANDO at each nuevaRonda and recomputed from the board by
     * actualizarEstadoRonda.
     */
    public EstadoPartida estadoRonda; //Jugando, victoria1, victoria2, empate

    //Información de la ronda
    public int numeroRondaActual;
    /**
     * True while player 1 is to move; when vsCPU is set, player 2 is the computer.
     */
    public boolean turnoActual1P;
    private boolean turnoInicioRonda1P; //Turno con el que se empezo la ronda actual
    //parametros del modo Joker
    public boolean turnoJoker;
    /**
     * Incremented once per iniciarTurno and reset to 0 per round; joker timing is measured against
     * it.
     */
    private int contadorTurno;
    /**
     * Turn count from which the gap to the next joker is measured.
     */
    private int lastJoker;
    /**
     * Example with lastJoker 0: counts 0-4 always switch player, counts 5-7 give a 25% joker
     * chance at each change, and count 8 forces one.
     */
    private static final int maxGap = 8;
    private static final int minGap = 5;

    public boolean vsCPU;
    public int dificultad;



    private GameManager() {
        tile1 = UserData.getInstance().getTile1();
        tile2 = UserData.getInstance().getTile2();

    }


    public static GameManager getInstance() {
        return INSTANCE;
    }






    /**
     * The current scene must already be a ManagedGameScene, because the second player's name label
     * is set through an unchecked cast. initModoJuego runs before nuevaRonda so that modoJuego is
     * known when the first turn starts.
     */
    public void nuevaPartida(boolean vsCPU_) {
        estadoPartida = EstadoPartida.JUGANDO;
        numeroRondaActual = 0;
        vsCPU = vsCPU_;
        this.dificultad = UserData.getInstance().getDificultad();
        if (vsCPU) {

            // Stays "ERROR" when dificultad matches none of the three IA levels.
            String nombreCPU = "ERROR";
            switch (this.dificultad) {
                case IA.FACIL:
                    nombreCPU = ResourceManager.getInstance().context.getResources().getString(R.string.facil);
                    break;
                case IA.NORMAL:
                    nombreCPU = ResourceManager.getInstance().context.getResources().getString(R.string.normal);
                    break;
                case IA.DIFICIL:
                    nombreCPU = ResourceManager.getInstance().context.getResources().getString(R.string.dificil);
                    break;
            }
            ((ManagedGameScene)ResourceManager.getEngine().getScene()).nombre2.setText(nombreCPU);
        }
            else
        {
            ((ManagedGameScene)ResourceManager.getEngine().getScene()).nombre2.setText(ResourceManager.getInstance().context.getResources().getString(R.string.rival));
        }
        initModoJuego();
        nuevaRonda();
    }

    /**
     * The board is reset before the sprites are hidden, so the scene and Tablero both start empty.
     * Round 1 picks a random starter, and later rounds flip the previous starter. Wildcard uses
     * are then restored before the layer appears.
     */
    public void nuevaRonda() {
        numeroRondaActual++;
        contadorTurno = 0;
        turnoJoker = false;
        // With contadorTurno and lastJoker both 0, no joker can come before turn count 5.
        lastJoker = 0;
        Tablero.getInstance().reiniciar();
        ocultarFichas();
        estadoRonda = EstadoPartida.JUGANDO;
        if (numeroRondaActual == 1) {
            decidirJugadorInicial();
        } else {
            // Example: if player 1 opened round 1, player 2 opens round 2 and player 1 opens round
            // 3.
            turnoInicioRonda1P = !turnoInicioRonda1P;
            turnoActual1P = turnoInicioRonda1P;
            cambiarEfectoShine();
        }
        reiniciarComodines();
        SceneManager.getInstance().showLayer(NuevaRondaLayer.getInstance(), false, false, true);//NuevaRonda comenzara la ronda cuando se cierre
    }

    public void iniciarTurnoOLD() {
        if (!turnoActual1P & vsCPU)
            intentarColocarFicha(0);

    }

    /**
     * Counts the turn, then picks one path. In joker mode with turnoJoker set, ModoJoker plays the
     * joker move. On the CPU's turn, intentarColocarFicha schedules a delayed computer move and
     * ignores the column argument. Otherwise, the column buttons are enabled for a human.
     */
    public void iniciarTurno() {
        contadorTurno++;
        ManagedGameScene escenaMGS = (ManagedGameScene) ResourceManager.getEngine().getScene();
        if (modoJuego==UserData.MODO_JOKER && turnoJoker)
        {
            ((ModoJoker) escenaMGS).turnoJoker();
        } else {
            if (!turnoActual1P & vsCPU) {
                intentarColocarFicha(0);
            } else {
                escenaMGS.registrarTouchAreaBotonColumna(true);
            }
        }

    }

    public void cambiarTurnoOLD() {
        turnoActual1P = !turnoActual1P;
        cambiarEfectoShine();
        Scene escenaActual = ResourceManager.getEngine().getScene();
        if (escenaActual instanceof ModoComodin) {
            ((ModoComodin) escenaActual).actualizarBotonesComodin();
        }
    }

    /**
     * In joker mode, a joker turn is inserted without flipping turnoActual1P, so the shine stays
     * on the player who just moved. When the joker's turn ends, the flip happens, and the player
     * who would have followed moves next. Other modes just alternate.
     */
    public void cambiarTurno() {
        if (modoJuego == UserData.MODO_JOKER) {
            if (turnoJoker) {
                turnoJoker = false;
                turnoActual1P = !turnoActual1P;
            } else {
                if (contadorTurno >= lastJoker + maxGap) {
                    turnoJoker = true;
                    // Example: a joker chosen at count 8 sets lastJoker to 9, and the joker's own
                    // iniciarTurno raises the count to 9. The next random chance then comes at
                    // count 14 and a forced joker at 17.
                    lastJoker = contadorTurno + 1; //para que el ultimo de lastJoker se contara como uno de los minGap+
                } else {
                    if (contadorTurno >= lastJoker + minGap) {
                        Random rand = new Random();
                        int tirada = rand.nextInt(4); //0..3 -> 25% de probabilidad
                        if (tirada == 0) {
                            turnoJoker = true;
                            lastJoker = contadorTurno + 1; //para que el ultimo de lastJoker se contara como uno de los minGap+
                        } else {
                            turnoActual1P = !turnoActual1P;
                        }
                    } else {
                        turnoActual1P = !turnoActual1P;
                    }
                }
            }
        } else {
            turnoActual1P = !turnoActual1P;
        }
        // Runs after every kind of change, so the turn indicator and, in wildcard scenes, the
        // wildcard buttons always match the new state.
        cambiarEfectoShine();
        Scene escenaActual = ResourceManager.getEngine().getScene();
        if (escenaActual instanceof ModosConComodines) {
            ((ModosConComodines) escenaActual).actualizarBotonesComodin();
        }
    }

    /**
     * buscarGanador yields 0 for no winner or 1 or 2 for a player; any other value leaves JUGANDO.
     * The winner is checked before fullness, so a move that both fills the board and connects four
     * counts as a victory, not a draw.
     */
    private void actualizarEstadoRonda() {

        EstadoPartida nuevoEstado = EstadoPartida.JUGANDO;
        byte ganador = Tablero.getInstance().buscarGanador();

        if (ganador == 0) {
            if (Tablero.getInstance().estaLleno()) {nuevoEstado = EstadoPartida.EMPATE;}
        } else {
            if (ganador == 1) {nuevoEstado = EstadoPartida.VICTORIA1;}
            if (ganador == 2) {nuevoEstado = EstadoPartida.VICTORIA2;}
        }
        estadoRonda = nuevoEstado;
    }

    /**
     * Maps the fresh round state to its outcome: keep playing, a win for player 1 or 2, or a draw.
     */
    public void comprobarFinRonda() {
        actualizarEstadoRonda();
        switch (estadoRonda) {
            case JUGANDO:
                rondaContinua();
                break;
            case VICTORIA1:
                rondaAcabaEnVictoria((byte) 1);
                break;
            case VICTORIA2:
                rondaAcabaEnVictoria((byte) 2);
                break;
            case EMPATE:
                rondaAcabaEnEmpate();
                break;

        }
    }



    /**
     * The turn is switched before the next one starts, so iniciarTurno sees the new player or
     * joker flag.
     */
    private void rondaContinua() {
        cambiarTurno();
        iniciarTurno();
    }

    private void rondaAcabaEnEmpate() {
        SceneManager.getInstance().showLayer(FinRondaLayer.getInstance(), false, false, true);//FinRonda cerrara la escena cuando se cierre
    }

    /**
     * Shows the round-end layer, highlights the winning cells, credits the win to Marcador and
     * asks the game scene to redraw through actualizarEsferas.
     */
    private void rondaAcabaEnVictoria(byte ganador) {
        SceneManager.getInstance().showLayer(FinRondaLayer.getInstance(), false, false, true);//FinRonda cerrara la escena cuando se cierre
        recolocarBrilloWin(getCasillasGanadoras(ganador));
        Marcador.getInstance().sumarVictoria(ganador);
        if(ResourceManager.getEngine().getScene() instanceof ManagedGameScene) ((ManagedGameScene)ResourceManager.getEngine().getScene()).actualizarEsferas();


    }


    /**
     * Scans the static Tablero.tablero, indexed [column][row], for every run of four cells holding
     * nGanador in four directions and adds each cell of each run to the set. Start positions are
     * fixed: horizontal windows begin at columns 0-3 and vertical ones at rows 0-2, so windows
     * reach at most column index 6 and row index 5.
     */
    private Set<Punto> getCasillasGanadoras(int nGanador) {
        Set<Punto> listaPuntos = new HashSet<Punto>();


        //BÚSQUEDA EN Horizontal
        for (int cei = 0; cei < 4; cei++) for (int fei = 0; fei < Tablero.FILAS; fei++)
            if ((Tablero.tablero[cei][fei] == nGanador) && (Tablero.tablero[cei + 1][fei] == nGanador) && (Tablero.tablero[cei + 2][fei] == nGanador) && (Tablero.tablero[cei + 3][fei] == nGanador)) {
                listaPuntos.add(new Punto(cei, fei));
                listaPuntos.add(new Punto(cei + 1, fei));
                listaPuntos.add(new Punto(cei + 2, fei));
                listaPuntos.add(new Punto(cei + 3, fei));
            }
        //BÚSQUEDA EN Vertical
        for (int cei = 0; cei < Tablero.COLUMNAS; cei++) for (int fei = 0; fei < 3; fei++)
            if ((Tablero.tablero[cei][fei] == nGanador) && (Tablero.tablero[cei][fei + 1] == nGanador) && (Tablero.tablero[cei][fei + 2] == nGanador) && (Tablero.tablero[cei][fei + 3] == nGanador)) {
                listaPuntos.add(new Punto(cei, fei));
                listaPuntos.add(new Punto(cei, fei + 1));
                listaPuntos.add(new Punto(cei, fei + 2));
                listaPuntos.add(new Punto(cei, fei + 3));
            }
        //BÚSQUEDA EN Diagonal creciente
        for (int ceno = 0; ceno < 4; ceno++) for (int feno = 3; feno < Tablero.FILAS; feno++)
            if ((Tablero.tablero[ceno][feno] == nGanador) && (Tablero.tablero[ceno + 1][feno - 1] == nGanador) && (Tablero.tablero[ceno + 2][feno - 2] == nGanador) && (Tablero.tablero[ceno + 3][feno - 3] == nGanador)) {
                listaPuntos.add(new Punto(ceno, feno));
                listaPuntos.add(new Punto(ceno + 1, feno - 1));
                listaPuntos.add(new Punto(ceno + 2, feno - 2));
                listaPuntos.add(new Punto(ceno + 3, feno - 3));
            }
        //BÚSQUEDA EN Diagonal Decreciente
        for (int ceso = 0; ceso < 4; ceso++) for (int feso = 0; feso < 3; feso++)
            if ((Tablero.tablero[ceso][feso] == nGanador) && (Tablero.tablero[ceso + 1][feso + 1] == nGanador) && (Tablero.tablero[ceso + 2][feso + 2] == nGanador) && (Tablero.tablero[ceso + 3][feso + 3] == nGanador)) {
                listaPuntos.add(new Punto(ceso, feso));
                listaPuntos.add(new Punto(ceso + 1, feso + 1));
                listaPuntos.add(new Punto(ceso + 2, feso + 2));
                listaPuntos.add(new Punto(ceso + 3, feso + 3));
            }

        return listaPuntos;
    }


    /**
     * Moves one highlight sprite onto each winning cell and starts its modifier. If there are more
     * cells than sprites, none are placed, which keeps the array index in range.
     */
    private void recolocarBrilloWin(Set<Punto> listaPuntos) {
        if (ResourceManager.getEngine().getScene() instanceof ManagedGameScene) {
            ManagedGameScene escena = (ManagedGameScene) ResourceManager.getEngine().getScene();
            int contador;
            if (listaPuntos.size() <= escena.brilloWin.length) {
                contador = 0;
                for (Punto punto : listaPuntos) {
                    float cX = ManagedGameScene.getCoordenadaX(punto.x);
                    float cY = ManagedGameScene.getCoordenadaY(punto.y);
                    escena.brilloWin[contador].setPosition(cX, cY);
                    escena.registrarModificadorBrilloWin(contador);

                    contador++;
                }
            }
        }
    }

    /**
     * Only the leader is tested against objetivoRondas, and a tie counts player 1 as the leader.
     * Example with objetivoRondas 3: counts 3 and 1 give VICTORIA1, while counts 2 and 2 stay
     * JUGANDO. Nothing here resets estadoPartida to JUGANDO; nuevaPartida does that.
     */
    private void actualizarEstadoPartida() {
        int objetivoRondas = Marcador.getInstance().objetivoRondas;
        int contador1 = Marcador.getInstance().contadorRondas1;
        int contador2 = Marcador.getInstance().contadorRondas2;
        boolean contador1Mayor = true;
        if (contador1 < contador2) contador1Mayor = false;

        if (contador1Mayor) {
            if (contador1 >= objetivoRondas) estadoPartida = EstadoPartida.VICTORIA1;
        } else {
            if (contador2 >= objetivoRondas) estadoPartida = EstadoPartida.VICTORIA2;
        }
    }

    /**
     * Decides, after a round, whether another round starts or the match-end layer is shown.
     */
    public void comprobarFinPartida() {
        actualizarEstadoPartida();
        switch (estadoPartida) {
            case JUGANDO:
                partidaContinua();
                break;
            case VICTORIA1:
                partidaAcabaEnVictoria((byte) 1);
                break;
            case VICTORIA2:
                partidaAcabaEnVictoria((byte) 2);
                break;
            case EMPATE:
                partidaAcabaEnEmpate();
                break;

        }

    }




    private void partidaAcabaEnEmpate() {
        SceneManager.getInstance().showLayer(FinPartidaLayer.getInstance(), false, false, true);//FinPartida cerrara la escena cuando se cierre

    }

    private void partidaContinua() {
        nuevaRonda();

    }

    /**
     * Records one finished match in UserData, split by mode and, against the CPU, by difficulty. A
     * victory is added only when player 1 wins.
     */
    private void partidaAcabaEnVictoria(byte ganador) {
        if (vsCPU) {
            UserData.getInstance().incrementarNPartidasVsCPU(modoJuego, dificultad);
            if (ganador == 1) UserData.getInstance().incrementarNVictoriasVsCPU(modoJuego, dificultad);
        } else {
            UserData.getInstance().incrementarNPartidasVsRival(modoJuego);
            if (ganador == 1) UserData.getInstance().incrementarNVictoriasVsRival(modoJuego);
        }
        SceneManager.getInstance().showLayer(FinPartidaLayer.getInstance(), false, false, true);//FinPartida cerrara la escena cuando se cierre

    }


    /**
     * Derives the mode from the current scene's class; -1 when the scene is none of the three mode
     * scenes.
     */
    private void initModoJuego() {
        //0: Classic; 1: comodines; 2:joker

        if (ResourceManager.getEngine().getScene() instanceof ModoClasico) modoJuego = UserData.MODO_CLASICO;
        else if (ResourceManager.getEngine().getScene() instanceof ModoComodin) modoJuego = UserData.MODO_COMODIN;
        else if (ResourceManager.getEngine().getScene() instanceof ModoJoker) modoJuego = UserData.MODO_JOKER;
        else modoJuego = -1;
    }

    private void decidirJugadorInicial() {
        // Each player has a 50% chance to start round 1, and that choice is stored as the round's
        // starter for the alternation in later rounds.
        turnoActual1P = (Math.random() < 0.5);
        turnoInicioRonda1P = turnoActual1P;
        cambiarEfectoShine();
    }

    /**
     * The shine always uses the y1 row and moves between x1 and x2 for players 1 and 2; it is
     * skipped outside a ManagedGameScene.
     */
    private void cambiarEfectoShine() {
        float y = ManagedGameScene.y1, x;


        if (turnoActual1P) x = ManagedGameScene.x1;
        else x = ManagedGameScene.x2;


        if (ResourceManager.getEngine().getScene() instanceof ManagedGameScene)
            ((ManagedGameScene) ResourceManager.getEngine().getScene()).efectoShine.setPosition(x, y);

    }



    private void reiniciarComodines() {
        if (ResourceManager.getEngine().getScene() instanceof ModosConComodines)
            ((ModosConComodines) ResourceManager.getEngine().getScene()).reiniciarUsosComodines();

    }

    /**
     * On the CPU's turn, the column is ignored and true is returned at once, because the move
     * happens later in a timer. For a human, encontrarCasillaLibre returns -1 for a full column,
     * which plays a sound and returns false.
     */
    public boolean intentarColocarFicha(int columna) {
        boolean conseguido = false;
        if (!turnoActual1P & vsCPU) {
            conseguido=tiradaCPU();
        } else {
            byte fila = Tablero.getInstance().encontrarCasillaLibre(columna);
            if (fila != -1) {
                FichaQueCae.getInstance().prepararYTirar(columna, fila);
                conseguido = true;
            } else {
                ResourceManager.tocSound.play();
            }
        }
        return conseguido;
    }

    /**
     * Shows the landed piece's sprite with the given tile index and lets it receive updates again.
     */
    public void mostrarFicha(int columna, int fila, int colorTile)
    {
        Scene sceneActual = ResourceManager.getEngine().getScene();
        if (sceneActual instanceof ManagedGameScene) {
            ((ManagedGameScene) sceneActual).ficha[columna][fila].setCurrentTileIndex(colorTile);
            ((ManagedGameScene) sceneActual).ficha[columna][fila].setVisible(true);
            ((ManagedGameScene) sceneActual).ficha[columna][fila].setIgnoreUpdate(false);
        }
    }




    /**
     * Hides the falling piece and every board sprite, parks the highlight sprites at (-100,-100)
     * and removes their modifiers, so nothing from the previous round stays on screen.
     */
    public void ocultarFichas() {
        FichaQueCae.getInstance().setVisible(false);

        Scene sceneActual = ResourceManager.getEngine().getScene();
        if (sceneActual instanceof ManagedGameScene) {
            for (int c = 0; c < Tablero.COLUMNAS; c++)
                for (int f = 0; f < Tablero.FILAS; f++)  ((ManagedGameScene) sceneActual).ficha[c][f].setVisible(false);

            for (int i=0, n=((ManagedGameScene) sceneActual).brilloWin.length; i<n; i++)                ((ManagedGameScene) sceneActual).brilloWin[i].setPosition(-100,-100);

            ((ManagedGameScene) sceneActual).eliminarModificadoresBrilloWin();
        }
    }


    private boolean tiradaCPU() {
        // The delay is 0.5 s plus half of Math.random(), so it falls between 0.5 and just under
        // 1.0 s.
        float tiempoEspera = (float) (0.5D + (Math.random() / 2D));
        // The timer is one-shot (no auto-reset) and is registered on the current scene, so it runs
        // with that scene's updates.
        TimerHandler temporizadorTiradaCPU = new TimerHandler(tiempoEspera, false, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                int columnaCPU = IA.decicirDondeColocarFicha(dificultad);
                // An out-of-range column from the AI ends the callback without any move.
                if (columnaCPU > -1 && columnaCPU < Tablero.COLUMNAS) {
                    byte filaCPU = Tablero.getInstance().encontrarCasillaLibre(columnaCPU);
                    boolean haUsadoComodin = intentarUsarComodin(columnaCPU, filaCPU);
                    // The CPU tries a wildcard first, and a piece is dropped only when no wildcard
                    // was applied and the board is not full.
                    if (!Tablero.getInstance().estaLleno() && !haUsadoComodin) {
                        FichaQueCae.getInstance().prepararYTirar(columnaCPU, filaCPU);
                    }
                }
            }

        });

        ResourceManager.getEngine().getScene().registerUpdateHandler(temporizadorTiradaCPU);

        return true;
    }


    /**
     * A wildcard is considered only in wildcard or joker mode, in a ModosConComodines scene, with
     * CPU uses left, and only when the chosen drop would not connect four. A winning drop is
     * therefore never replaced. The stone is tried before the lightning.
     */
    private boolean intentarUsarComodin(int columnaCPU, int filaCPU) {

        boolean haUsadoComodin = false;
        if ((modoJuego == UserData.MODO_COMODIN || modoJuego == UserData.MODO_JOKER) && ResourceManager.getEngine().getScene() instanceof ModosConComodines) {
            ModosConComodines escenaMCC = (ModosConComodines) ResourceManager.getEngine().getScene();
            if (escenaMCC.usosDisponibles2 > 0) //quedan usos de comodín para la CPU
                if (IA.calcularPuntos(columnaCPU, filaCPU, true) < IA.CONECTA4) { //la máquina no podrá ganar.
                    if (!haUsadoComodin) haUsadoComodin = intentarUsarComodinPiedra(escenaMCC);
                    if (!haUsadoComodin) haUsadoComodin = intentarUsarComodinRayo(escenaMCC);


                }
        }
        return haUsadoComodin;
    }




    /**
     * The AI's cell is checked against the board bounds before it is passed on; an out-of-range
     * cell is treated as the stone being of no use, and false is returned.
     */
    private boolean intentarUsarComodinPiedra(ModosConComodines escena) {

        boolean haUsadoComodin = false;

        Punto casilla = IAComodin.decidirDondeUsarPiedra(dificultad, true); //Si el comodin piedra puede ayudar, intentar
        if (casilla.x >= 0 && casilla.x < Tablero.COLUMNAS && casilla.y >= 0 && casilla.y < Tablero.FILAS)
            haUsadoComodin = escena.intentarUsarComodinPiedra(casilla.x, casilla.y);

        return haUsadoComodin;
    }

    /**
     * Same bounds check for the lightning column; -1 or any value outside 0..COLUMNAS-1 means no
     * lightning is used.
     */
    private boolean intentarUsarComodinRayo(ModosConComodines escena) {
        boolean haUsadoComodin = false;

        int columnaRayo = IAComodin.decidirDondeUsarRayo(dificultad, true); //Si el comodin rayo puede ayudar, intentar
        if (columnaRayo > -1 && columnaRayo < Tablero.COLUMNAS)
            haUsadoComodin = escena.intentarUsarComodinRayo(columnaRayo);

        return haUsadoComodin;
    }


    /**
     * After a fixed 0.5 s, one of three moves is chosen with equal chance: a stone on a random
     * cell, lightning on a random column, or a piece in a random column. When a wildcard is not
     * applied, comprobarFinRonda is called directly so the round still advances. The method always
     * returns true.
     */
    public boolean tiradaJoker() {
        float tiempoEspera = 0.5F;
        TimerHandler temporizadorTiradaJoker = new TimerHandler(tiempoEspera, false, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                final int posibilidades = 3;

                Random aleatorio = new Random();
                int jugadaElegida = aleatorio.nextInt(posibilidades);

                int columna;
                int fila;
                int columnaAzar;

                Punto casilla;


                switch (jugadaElegida) {
                    case 0: //Usar comodin piedra
                        casilla = Tablero.getInstance().elegirCasillaAlAzar(false, true, true, false);
                        // When no cell qualifies, the round is checked and the turn is passed as
                        // for a failed stone.
                        if (casilla.x > -1 && casilla.x < Tablero.COLUMNAS && casilla.y > -1 && casilla.y < Tablero.FILAS) {
                            boolean haUsadoComodinPiedra = ((ModosConComodines) ResourceManager.getEngine().getScene()).intentarUsarComodinPiedra(casilla.x, casilla.y);
                            if (!haUsadoComodinPiedra) comprobarFinRonda();
                        } else comprobarFinRonda();
                        break;

                    case 1: //Usar comodin rayo
                        columnaAzar = Tablero.getInstance().elegirColumnaAlAzar(false, true, true);
                        if (columnaAzar > -1 && columnaAzar < Tablero.COLUMNAS) {
                            boolean haUsadoComodinRayo = ((ModosConComodines) ResourceManager.getEngine().getScene()).intentarUsarComodinRayo(columnaAzar);
                            // As with the stone, a rejected lightning or the absence of a valid
                            // column still moves the game on through comprobarFinRonda.
                            if (!haUsadoComodinRayo) comprobarFinRonda();

                        } else comprobarFinRonda();
                        break;

                    case 2: //colocar ficha
                        columna = Tablero.getInstance().elegirColumnaAlAzar(true, false, true);
                        fila = Tablero.getInstance().encontrarCasillaLibre(columna);
                        FichaQueCae.getInstance().prepararYTirar(columna, fila);

                        break;

                    default:
                        comprobarFinRonda();
                        break;
                }


            }

        });


        ResourceManager.getEngine().getScene().registerUpdateHandler(temporizadorTiradaJoker);

        return true;
    }

    /**
     * Makes the same random choice as tiradaJoker, with the same fallbacks, but runs at once
     * instead of after a timer.
     */
    public void tiradaJokerInmediata() {

        final int posibilidades = 3;

        Random aleatorio = new Random();
        int jugadaElegida = aleatorio.nextInt(posibilidades);

        int columna;
        int fila;
        int columnaAzar;

        Punto casilla;


        switch (jugadaElegida) {
            case 0: //Usar comodin piedra
                casilla = Tablero.getInstance().elegirCasillaAlAzar(false, true, true, false);
                if (casilla.x > -1 && casilla.x < Tablero.COLUMNAS && casilla.y > -1 && casilla.y < Tablero.FILAS) {
                    boolean haUsadoComodinPiedra = ((ModosConComodines) ResourceManager.getEngine().getScene()).intentarUsarComodinPiedra(casilla.x, casilla.y);
                    if (!haUsadoComodinPiedra) comprobarFinRonda();
                } else comprobarFinRonda();
                break;

            case 1: //Usar comodin rayo
                columnaAzar = Tablero.getInstance().elegirColumnaAlAzar(false, true, true);
                if (columnaAzar > -1 && columnaAzar < Tablero.COLUMNAS) {
                    boolean haUsadoComodinRayo = ((ModosConComodines) ResourceManager.getEngine().getScene()).intentarUsarComodinRayo(columnaAzar);
                    if (!haUsadoComodinRayo) comprobarFinRonda();

                } else comprobarFinRonda();
                break;

            case 2: //colocar ficha
                columna = Tablero.getInstance().elegirColumnaAlAzar(true, false, true);
                fila = Tablero.getInstance().encontrarCasillaLibre(columna);
                FichaQueCae.getInstance().prepararYTirar(columna, fila);

                break;

            default:
                comprobarFinRonda();
                break;
        }



    }


    /**
     * False during a joker turn or during the computer's turn in a CPU match; true otherwise.
     */
    public boolean esTurnoHumano() {
        return !(turnoJoker || (!turnoActual1P && vsCPU));
    }


    /**
     * Shared by the round state and the match state; JUGANDO means no result yet.
     */
    public enum EstadoPartida {

        JUGANDO,
        VICTORIA1,
        VICTORIA2,
        EMPATE;


    }





}
