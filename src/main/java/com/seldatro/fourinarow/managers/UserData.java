/*
 * Keeps the player's settings and game statistics in one Android SharedPreferences file and
 * mirrors each stored value in a field, so reads never touch storage. getInstance creates the
 * single object lazily, and its constructor calls init with the context held by ResourceManager.
 * init loads every key with a default and then hands the settings to revisarValidezValores, which
 * puts out-of-range values back in range and stores the corrections. Setters and incrementers
 * change the field first and then write the same value through one shared Editor, with apply in
 * most places and commit in setNextSkin. Statistics are chosen by mode and, against the CPU, also
 * by difficulty: lookups return -1 for an invalid index, while increments ignore it and write
 * nothing.
 */
package com.seldatro.fourinarow.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldatro.fourinarow.R;

/**
 * Single holder of persisted user data; every public write goes through the Editor created in
 * init, so init must have run, as the constructor ensures, before any setter is called.
 */
public class UserData {

    /**
     * Name of the preferences file every key below is read from and written to; changing it makes
     * all stored values fall back to their defaults on the next load.
     */
    private static final String PREFS_NAME = "GAME_USERDATA";

    /**
     * Lazily created shared instance; only getInstance assigns it.
     */
    private static UserData INSTANCE;

    /**
     * Non-null once init has run, which is also the guard that makes init load values only once
     * per instance.
     */
    private SharedPreferences mSettings;
    /**
     * One editor created in init and reused by every setter and incrementer; each write is
     * followed by apply, or by commit in setNextSkin.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * In-memory copies of the stored settings; tema, dificultad, rondas and modoJuego are kept in
     * their ranges by revisarValidezValores at load and by the setters, while tile1 and tile2 are
     * stored as given without any range check.
     */
    private boolean soundEnabled;
    private int tile1, tile2, tema, dificultad, rondas, modoJuego;
    private String nombre;
    /**
     * Twenty-four counters, each mirrored under the key of the same meaning: 9 CPU wins and 9 CPU
     * games (3 modes by 3 difficulties), plus 3 rival wins and 3 rival games (one per mode); all
     * start at 0 when no value is stored.
     */
    private int nVictoriasVsCPU_clasico_facil, nVictoriasVsCPU_clasico_normal,
            nVictoriasVsCPU_clasico_dificil, nVictoriasVsCPU_comodin_facil, nVictoriasVsCPU_comodin_normal,
            nVictoriasVsCPU_comodin_dificil, nVictoriasVsCPU_joker_facil, nVictoriasVsCPU_joker_normal,
            nVictoriasVsCPU_joker_dificil, nPartidasVsCPU_clasico_facil, nPartidasVsCPU_clasico_normal,
            nPartidasVsCPU_clasico_dificil, nPartidasVsCPU_comodin_facil, nPartidasVsCPU_comodin_normal,
            nPartidasVsCPU_comodin_dificil, nPartidasVsCPU_joker_facil, nPartidasVsCPU_joker_normal,
            nPartidasVsCPU_joker_dificil, nVictoriasVsRival_clasico, nVictoriasVsRival_comodin, nVictoriasVsRival_joker,
            nPartidasVsRival_clasico, nPartidasVsRival_comodin, nPartidasVsRival_joker;

    /**
     * Preference keys; renaming one leaves the old stored value unread, so the setting returns to
     * its default.
     */
    private static final String SOUND_KEY = "sonido";
    private static final String TILE1_KEY = "tile1";
    private static final String TILE2_KEY = "tile2";
    private static final String RONDAS_KEY = "rondas";
    private static final String DIFICULTAD_KEY = "dificultad";
    private static final String TEMA_KEY = "tema";
    private static final String NOMBRE_KEY = "nombre";
    private static final String MODO_KEY = "modo";
    /**
     * CPU counter keys follow the pattern prefix, mode, difficulty, so each of the 9 mode and
     * difficulty pairs has its own entry.
     */
    private static final String NUM_VICTORIAS_VS_CPU_CLASICO_FACIL = "nVictVsCPU_clasico_facil";
    private static final String NUM_VICTORIAS_VS_CPU_CLASICO_NORMAL = "nVictVsCPU_clasico_normal";
    private static final String NUM_VICTORIAS_VS_CPU_CLASICO_DIFICIL = "nVictVsCPU_clasico_dificil";
    private static final String NUM_VICTORIAS_VS_CPU_COMODIN_FACIL = "nVictVsCPU_comodin_facil";
    private static final String NUM_VICTORIAS_VS_CPU_COMODIN_NORMAL = "nVictVsCPU_comodin_normal";
    private static final String NUM_VICTORIAS_VS_CPU_COMODIN_DIFICIL = "nVictVsCPU_comodin_dificil";
    private static final String NUM_VICTORIAS_VS_CPU_JOKER_FACIL = "nVictVsCPU_joker_facil";
    private static final String NUM_VICTORIAS_VS_CPU_JOKER_NORMAL = "nVictVsCPU_joker_normal";
    private static final String NUM_VICTORIAS_VS_CPU_JOKER_DIFICIL = "nVictVsCPU_joker_dificil";

    private static final String NUM_PARTIDAS_VS_CPU_CLASICO_FACIL = "nPartVsCPU_clasico_facil";
    private static final String NUM_PARTIDAS_VS_CPU_CLASICO_NORMAL = "nPartVsCPU_clasico_normal";
    private static final String NUM_PARTIDAS_VS_CPU_CLASICO_DIFICIL = "nPartVsCPU_clasico_dificil";
    private static final String NUM_PARTIDAS_VS_CPU_COMODIN_FACIL = "nPartVsCPU_comodin_facil";
    private static final String NUM_PARTIDAS_VS_CPU_COMODIN_NORMAL = "nPartVsCPU_comodin_normal";
    private static final String NUM_PARTIDAS_VS_CPU_COMODIN_DIFICIL = "nPartVsCPU_comodin_dificil";
    private static final String NUM_PARTIDAS_VS_CPU_JOKER_FACIL = "nPartVsCPU_joker_facil";
    private static final String NUM_PARTIDAS_VS_CPU_JOKER_NORMAL = "nPartVsCPU_joker_normal";
    private static final String NUM_PARTIDAS_VS_CPU_JOKER_DIFICIL = "nPartVsCPU_joker_dificil";

    /**
     * Rival counters are split by mode only, with no difficulty part.
     */
    private static final String NUM_VICTORIAS_VS_RIVAL_CLASICO = "nVictVsRival_clasico";
    private static final String NUM_VICTORIAS_VS_RIVAL_COMODIN = "nVictVsRival_comodin";
    private static final String NUM_VICTORIAS_VS_RIVAL_JOKER = "nVictVsRival_joker";

    private static final String NUM_PARTIDAS_VS_RIVAL_CLASICO = "nPartVsRival_clasico";
    private static final String NUM_PARTIDAS_VS_RIVAL_COMODIN = "nPartVsRival_comodin";
    private static final String NUM_PARTIDAS_VS_RIVAL_JOKER = "nPartVsRival_joker";

    /**
     * Inclusive bounds that setRondas and revisarValidezValores clamp the round count to.
     */
    private static final int RONDAS_MIN = 1;
    private static final int RONDAS_MAX = 4;
    /**
     * Difficulty indices 0 to 2; the statistic switches treat DIFICULTAD_MIN, DIFICULTAD_MIN+1 and
     * DIFICULTAD_MAX as three distinct case labels, so these must stay exactly two apart or the
     * switches stop compiling.
     */
    public static final int DIFICULTAD_MIN = 0;
    public static final int DIFICULTAD_MAX = 2;
    public static final int MODO_MAX = 2;
    /**
     * Mode indices 0 to 2; range checks in this class use MODO_CLASICO and MODO_JOKER as the
     * inclusive bounds.
     */
    public static final int MODO_CLASICO = 0;
    public static final int MODO_COMODIN = 1;
    public static final int MODO_JOKER = 2;

    public static final int NUMERO_TOTAL_RONDAS = 4;
    /**
     * NUMERO_TOTAL_TEMAS bounds tema to 0..2 and NUMERO_TOTAL_MODOS_JUEGO bounds modoJuego in the
     * load-time check.
     */
    public static final int NUMERO_TOTAL_TEMAS = 3;
    public static final int NIVELES_DIFICULTAD = 3;
    public static final int NUMERO_TOTAL_MODOS_JUEGO = 3;

    /**
     * Theme indices; MADERA is both the default theme and the fallback for an invalid stored
     * theme.
     */
    public static final int MADERA = 0;
    public static final int METAL = 1;
    public static final int PLASTICO = 2;

    /**
     * Synchronized so two threads cannot both see null and build two instances; the first call
     * needs ResourceManager's context already set, since the constructor reads it.
     */
    public static synchronized UserData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserData();
        }

        return INSTANCE;
    }

    UserData() {
        // Loads everything at construction, so the instance returned by getInstance is ready to
        // read.
        init(ResourceManager.getInstance().context);
    }

    /**
     * Loads only on the first call, because it sets mSettings; later calls with any other context
     * do nothing. Defaults when nothing is stored: sound on, tile1 5, tile2 2, theme MADERA,
     * difficulty 1, rounds 2, mode MODO_CLASICO, every counter 0.
     */
    public synchronized void init(final Context pContext) {
        if (mSettings == null) {
            // MODE_PRIVATE keeps the file readable only by this app.
            mSettings = pContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            // The editor is taken once here, so all later writes share it.
            mEditor = mSettings.edit();
            soundEnabled = mSettings.getBoolean(SOUND_KEY, true);
            tile1 = mSettings.getInt(TILE1_KEY, 5);
            tile2 = mSettings.getInt(TILE2_KEY, 2);
            tema = mSettings.getInt(TEMA_KEY, MADERA);
            dificultad = mSettings.getInt(DIFICULTAD_KEY, 1);
            rondas = mSettings.getInt(RONDAS_KEY, 2);
            // The default name comes from a string resource read through ResourceManager's
            // context, not through pContext.
            nombre = mSettings.getString(
                    NOMBRE_KEY,
                    ResourceManager.getInstance().context.getResources()
                            .getString(R.string.nombrePorDefecto));
            modoJuego = mSettings.getInt(MODO_KEY, MODO_CLASICO);

            nVictoriasVsCPU_clasico_facil = mSettings.getInt(NUM_VICTORIAS_VS_CPU_CLASICO_FACIL, 0);
            nVictoriasVsCPU_clasico_normal = mSettings.getInt(NUM_VICTORIAS_VS_CPU_CLASICO_NORMAL, 0);
            nVictoriasVsCPU_clasico_dificil = mSettings.getInt(NUM_VICTORIAS_VS_CPU_CLASICO_DIFICIL, 0);
            nVictoriasVsCPU_comodin_facil = mSettings.getInt(NUM_VICTORIAS_VS_CPU_COMODIN_FACIL, 0);
            nVictoriasVsCPU_comodin_normal = mSettings.getInt(NUM_VICTORIAS_VS_CPU_COMODIN_NORMAL, 0);
            nVictoriasVsCPU_comodin_dificil = mSettings.getInt(NUM_VICTORIAS_VS_CPU_COMODIN_DIFICIL, 0);
            nVictoriasVsCPU_joker_facil = mSettings.getInt(NUM_VICTORIAS_VS_CPU_JOKER_FACIL, 0);
            nVictoriasVsCPU_joker_normal = mSettings.getInt(NUM_VICTORIAS_VS_CPU_JOKER_NORMAL, 0);
            nVictoriasVsCPU_joker_dificil = mSettings.getInt(NUM_VICTORIAS_VS_CPU_JOKER_DIFICIL, 0);

            nPartidasVsCPU_clasico_facil = mSettings.getInt(NUM_PARTIDAS_VS_CPU_CLASICO_FACIL, 0);
            nPartidasVsCPU_clasico_normal = mSettings.getInt(NUM_PARTIDAS_VS_CPU_CLASICO_NORMAL, 0);
            nPartidasVsCPU_clasico_dificil = mSettings.getInt(NUM_PARTIDAS_VS_CPU_CLASICO_DIFICIL, 0);
            nPartidasVsCPU_comodin_facil = mSettings.getInt(NUM_PARTIDAS_VS_CPU_COMODIN_FACIL, 0);
            nPartidasVsCPU_comodin_normal = mSettings.getInt(NUM_PARTIDAS_VS_CPU_COMODIN_NORMAL, 0);
            nPartidasVsCPU_comodin_dificil = mSettings.getInt(NUM_PARTIDAS_VS_CPU_COMODIN_DIFICIL, 0);
            nPartidasVsCPU_joker_facil = mSettings.getInt(NUM_PARTIDAS_VS_CPU_JOKER_FACIL, 0);
            nPartidasVsCPU_joker_normal = mSettings.getInt(NUM_PARTIDAS_VS_CPU_JOKER_NORMAL, 0);
            nPartidasVsCPU_joker_dificil = mSettings.getInt(NUM_PARTIDAS_VS_CPU_JOKER_DIFICIL, 0);

            nVictoriasVsRival_clasico = mSettings.getInt(NUM_VICTORIAS_VS_RIVAL_CLASICO, 0);
            nVictoriasVsRival_comodin = mSettings.getInt(NUM_VICTORIAS_VS_RIVAL_COMODIN, 0);
            nVictoriasVsRival_joker = mSettings.getInt(NUM_VICTORIAS_VS_RIVAL_JOKER, 0);

            nPartidasVsRival_clasico = mSettings.getInt(NUM_PARTIDAS_VS_RIVAL_CLASICO, 0);
            nPartidasVsRival_comodin = mSettings.getInt(NUM_PARTIDAS_VS_RIVAL_COMODIN, 0);
            nPartidasVsRival_joker = mSettings.getInt(NUM_PARTIDAS_VS_RIVAL_JOKER, 0);

            // Runs after every field is loaded, so stored values outside their ranges are
            // corrected before any getter can return them.
            revisarValidezValores();
        }
    }

    /**
     * Each correction goes through the matching setter, so the fixed value is also written back to
     * storage. Example: stored rondas 7 becomes setRondas(4), leaving rondas 4 in memory and on
     * disk.
     */
    private void revisarValidezValores() {
        // An invalid theme such as -1 or 3 is reset to MADERA rather than clamped.
        if (tema >= NUMERO_TOTAL_TEMAS || tema < MADERA) {
            setTema(MADERA);
        }

        // Difficulty is clamped to the nearest bound, so 3 becomes 2 and -1 becomes 0.
        if (dificultad > DIFICULTAD_MAX) {
            setDificultad(DIFICULTAD_MAX);
        } else if (dificultad < DIFICULTAD_MIN) {
            setDificultad(DIFICULTAD_MIN);
        }

        if (rondas > RONDAS_MAX) {
            setRondas(RONDAS_MAX);
        } else if (rondas < RONDAS_MIN) {
            setRondas(RONDAS_MIN);
        }

        // An invalid mode is reset to MODO_CLASICO, so a stored 5 becomes 0, although setModoJuego
        // alone would clamp 5 to MODO_JOKER.
        if (modoJuego >= NUMERO_TOTAL_MODOS_JUEGO || modoJuego < MODO_CLASICO) {
            setModoJuego(MODO_CLASICO);
        }
    }

    /**
     * The getters return the cached fields; they never read the preferences file.
     */
    public synchronized boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Returns the stored tile index as given to seleccionarTileFicha, with no range check.
     */
    public synchronized int getTile1() {
        return tile1;
    }

    public synchronized int getTile2() {
        return tile2;
    }

    public synchronized int getTema() {
        return tema;
    }

    public synchronized int getDificultad() {
        return dificultad;
    }

    public synchronized int getRondas() {
        return rondas;
    }

    public synchronized String getNombre() {
        return nombre;
    }

    public synchronized int getModoJuego() {
        return modoJuego;
    }

    /**
     * Returns the amount of times the player wins vs CPU playing the mode specified with the difficulty specified
     * @param modo Mode of the game. Consts MODO_*
     * @param dificultad Difficulty of the game, from DIFICULTAD_MIN to DIFICULTAD_MAX
     * @return the number of times the player beat the CPU, -1 if given parameters were incorrect
     */
    public synchronized int getNVictoriasVsCPU(int modo, int dificultad) {
        // -1 marks invalid arguments, which no stored count takes, since counters start at 0 and
        // only go up.
        int ret = -1;

        // Invalid arguments are rejected here, so the default branches below are never reached.
        if(dificultad < DIFICULTAD_MIN || dificultad > DIFICULTAD_MAX || modo < MODO_CLASICO || modo > MODO_JOKER) {
            return ret;
        }

        // The outer switch picks the mode and the inner one the difficulty. Example: modo 1
        // (MODO_COMODIN) and dificultad 2 give nVictoriasVsCPU_comodin_dificil.
        switch (modo) {
            case MODO_CLASICO:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        ret = nVictoriasVsCPU_clasico_facil;
                        break;

                    // Index 1 is the middle level, mapped to the normal counter.
                    case DIFICULTAD_MIN+1:
                        ret = nVictoriasVsCPU_clasico_normal;
                        break;

                    case DIFICULTAD_MAX:
                        ret = nVictoriasVsCPU_clasico_dificil;
                        break;
                    default:
                }
                break;

            case MODO_COMODIN:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        ret = nVictoriasVsCPU_comodin_facil;
                        break;

                    case DIFICULTAD_MIN+1:
                        ret = nVictoriasVsCPU_comodin_normal;
                        break;

                    case DIFICULTAD_MAX:
                        ret = nVictoriasVsCPU_comodin_dificil;
                        break;
                    default:
                }
                break;

            case MODO_JOKER:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        ret = nVictoriasVsCPU_joker_facil;
                        break;

                    case DIFICULTAD_MIN+1:
                        ret = nVictoriasVsCPU_joker_normal;
                        break;

                    case DIFICULTAD_MAX:
                        ret = nVictoriasVsCPU_joker_dificil;
                        break;
                    default:
                }
                break;

            default:
        }

        return ret;
    }

    /**
     * Returns the amount of times the player played vs CPU given the mode and difficulty specified
     * @param modo Mode of the game. Consts MODO_*
     * @param dificultad Difficulty of the game, from DIFICULTAD_MIN to DIFICULTAD_MAX
     * @return the number of games the player played vs the CPU, -1 if given parameters were incorrect
     */
    public synchronized int getNPartidasVsCPU(int modo, int dificultad) {
        // Same mode and difficulty lookup as the win counter, but over the games-played fields;
        // example: modo 0 and dificultad 0 give nPartidasVsCPU_clasico_facil.
        int ret = -1;

        if(dificultad < DIFICULTAD_MIN || dificultad > DIFICULTAD_MAX || modo < MODO_CLASICO || modo > MODO_JOKER) {
            return ret;
        }

        switch (modo) {
            case MODO_CLASICO:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        ret = nPartidasVsCPU_clasico_facil;
                        break;

                    case DIFICULTAD_MIN+1:
                        ret = nPartidasVsCPU_clasico_normal;
                        break;

                    case DIFICULTAD_MAX:
                        ret = nPartidasVsCPU_clasico_dificil;
                        break;
                    default:
                }
                break;

            case MODO_COMODIN:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        ret = nPartidasVsCPU_comodin_facil;
                        break;

                    case DIFICULTAD_MIN+1:
                        ret = nPartidasVsCPU_comodin_normal;
                        break;

                    case DIFICULTAD_MAX:
                        ret = nPartidasVsCPU_comodin_dificil;
                        break;
                    default:
                }
                break;

            case MODO_JOKER:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        ret = nPartidasVsCPU_joker_facil;
                        break;

                    case DIFICULTAD_MIN+1:
                        ret = nPartidasVsCPU_joker_normal;
                        break;

                    case DIFICULTAD_MAX:
                        ret = nPartidasVsCPU_joker_dificil;
                        break;
                    default:
                }
                break;

            default:
        }

        return ret;
    }

    /**
     * Returns the amount of times the player wins vs RIVAL playing the mode specified
     * @param modo Mode of the game. Consts MODO_*
     * @return the number of times the player beat the RIVAL, -1 if given parameters were incorrect
     */
    public synchronized int getNVictoriasVsRival(int modo) {
        // Rival wins depend only on the mode; example: modo 2 gives nVictoriasVsRival_joker, and
        // modo 3 gives -1.
        int ret = -1;

        if(modo < MODO_CLASICO || modo > MODO_JOKER) {
            return ret;
        }

        switch (modo) {
            case MODO_CLASICO:
                ret = nVictoriasVsRival_clasico;
                break;

            case MODO_COMODIN:
                ret = nVictoriasVsRival_comodin;
                break;

            case MODO_JOKER:
                ret = nVictoriasVsRival_joker;
                break;

            default:
        }

        return ret;
    }

    /**
     * Returns the amount of times the player played vs the RIVAL given the mode specified
     * @param modo Mode of the game. Consts MODO_*
     * @return the number of games the player played vs the RIVAL, -1 if given parameters were incorrect
     */
    public synchronized int getNPartidasVsRival(int modo) {
        // Returns the rival games-played counter for the mode, or -1 for an index outside 0..2.
        int ret = -1;

        if(modo < MODO_CLASICO || modo > MODO_JOKER) {
            return ret;
        }

        switch (modo) {
            case MODO_CLASICO:
                ret = nPartidasVsRival_clasico;
                break;

            case MODO_COMODIN:
                ret = nPartidasVsRival_comodin;
                break;

            case MODO_JOKER:
                ret = nPartidasVsRival_joker;
                break;

            default:
        }

        return ret;
    }

    /**
     * Sets the skin to the next one, wrapping around to the first.
     */
    @Deprecated
    public synchronized void setNextSkin() {
        // Moves to the next theme and wraps: from 2 it goes to 3, which exceeds NUMERO_TOTAL_TEMAS
        // - 1, so it becomes MADERA (0).
        ++tema;

        if (tema > NUMERO_TOTAL_TEMAS - 1) {
            tema = MADERA;
        }

        mEditor.putInt(TEMA_KEY, tema);
        // commit writes synchronously and blocks until done, unlike the apply calls used
        // elsewhere.
        mEditor.commit();
    }

    /**
     * Sets the engine's master volume at once, 1 when enabled and 0 when muted, then stores the
     * flag.
     */
    public void setSoundEnabled(final boolean pEnableSound) {
        if (pEnableSound) {
            ResourceManager.getEngine().getSoundManager().setMasterVolume(1);
        } else {
            ResourceManager.getEngine().getSoundManager().setMasterVolume(0);
        }

        this.soundEnabled = pEnableSound;
        this.mEditor.putBoolean(SOUND_KEY, this.soundEnabled);
        this.mEditor.apply();
    }

    /**
     * jugador1 true updates player 1's tile and false updates player 2's; GameManager's copy is
     * set too, so it holds the new tile without rereading UserData.
     */
    public void seleccionarTileFicha(int tileSeleccionada, boolean jugador1) {
        if (jugador1) {
            tile1 = tileSeleccionada;
            GameManager.getInstance().tile1 = tile1;
            mEditor.putInt(TILE1_KEY, tile1);
        } else {
            tile2 = tileSeleccionada;
            GameManager.getInstance().tile2 = tile2;
            mEditor.putInt(TILE2_KEY, tile2);
        }

        // One apply after the branch stores whichever key was changed.
        mEditor.apply();
    }

    /**
     * Out-of-range themes are ignored, not clamped: setTema(3) leaves tema unchanged and writes
     * nothing.
     */
    public void setTema(int temaSeleccionado) {
        if(temaSeleccionado >= 0 && temaSeleccionado < NUMERO_TOTAL_TEMAS) {
            tema = temaSeleccionado;
            mEditor.putInt(TEMA_KEY, tema);

            mEditor.apply();
        }
    }

    /**
     * Clamps instead of rejecting: setDificultad(5) stores 2 and setDificultad(-4) stores 0.
     */
    public void setDificultad(int pDificultadActual) {
        if (pDificultadActual > DIFICULTAD_MAX) {
            pDificultadActual = DIFICULTAD_MAX;
        } else if (pDificultadActual < DIFICULTAD_MIN) {
            pDificultadActual = DIFICULTAD_MIN;
        }

        this.dificultad = pDificultadActual;
        this.mEditor.putInt(DIFICULTAD_KEY, dificultad);
        this.mEditor.apply();
    }

    /**
     * Clamps to 1..4: setRondas(0) stores 1 and setRondas(9) stores 4.
     */
    public void setRondas(int pRondas) {
        if (pRondas > RONDAS_MAX) {
            pRondas = RONDAS_MAX;
        } else if (pRondas < RONDAS_MIN) {
            pRondas = RONDAS_MIN;
        }

        this.rondas = pRondas;
        this.mEditor.putInt(RONDAS_KEY, rondas);
        this.mEditor.apply();
    }

    /**
     * The name is not checked; per the SharedPreferences Editor contract, putString with null
     * removes the key, so the next load would use the default name again.
     */
    public void setNombre(String nuevoNombre) {
        this.nombre = nuevoNombre;
        this.mEditor.putString(NOMBRE_KEY, nombre);
        this.mEditor.apply();
    }

    /**
     * Clamps to the nearest mode: -1 becomes MODO_CLASICO and 7 becomes MODO_JOKER.
     */
    public void setModoJuego(int indiceModoJuego) {
        if (indiceModoJuego < MODO_CLASICO) {
            indiceModoJuego = MODO_CLASICO;
        } else if (indiceModoJuego > MODO_JOKER) {
            indiceModoJuego = MODO_JOKER;
        }

        this.modoJuego = indiceModoJuego;
        this.mEditor.putInt(MODO_KEY, modoJuego);
        this.mEditor.apply();
    }

    /**
     * Increments by one the amount of times the player wins vs CPU playing the mode specified with the difficulty specified
     * @param modo Mode of the game. Consts MODO_*
     * @param dificultad Difficulty of the game, from DIFICULTAD_MIN to DIFICULTAD_MAX
     */
    public void incrementarNVictoriasVsCPU(int modo, int dificultad) {

        // Invalid mode or difficulty leaves every counter and stored value untouched.
        if(dificultad < DIFICULTAD_MIN || dificultad > DIFICULTAD_MAX || modo < MODO_CLASICO || modo > MODO_JOKER) {
            return;
        }

        switch (modo) {
            case MODO_CLASICO:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        // Pre-increment updates the field before putInt, so the stored value is
                        // the new count; example: 4 wins become 5 in memory and 5 on disk.
                        mEditor.putInt(NUM_VICTORIAS_VS_CPU_CLASICO_FACIL, ++nVictoriasVsCPU_clasico_facil);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MIN+1:
                        mEditor.putInt(NUM_VICTORIAS_VS_CPU_CLASICO_NORMAL, ++nVictoriasVsCPU_clasico_normal);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MAX:
                        mEditor.putInt(NUM_VICTORIAS_VS_CPU_CLASICO_DIFICIL, ++nVictoriasVsCPU_clasico_dificil);
                        mEditor.apply();
                        break;

                    default:
                }
                break;

            case MODO_COMODIN:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        mEditor.putInt(NUM_VICTORIAS_VS_CPU_COMODIN_FACIL, ++nVictoriasVsCPU_comodin_facil);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MIN+1:
                        mEditor.putInt(NUM_VICTORIAS_VS_CPU_COMODIN_NORMAL, ++nVictoriasVsCPU_comodin_normal);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MAX:
                        mEditor.putInt(NUM_VICTORIAS_VS_CPU_COMODIN_DIFICIL, ++nVictoriasVsCPU_comodin_dificil);
                        mEditor.apply();
                        break;

                    default:
                }
                break;

            case MODO_JOKER:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        mEditor.putInt(NUM_VICTORIAS_VS_CPU_JOKER_FACIL, ++nVictoriasVsCPU_joker_facil);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MIN+1:
                        mEditor.putInt(NUM_VICTORIAS_VS_CPU_JOKER_NORMAL, ++nVictoriasVsCPU_joker_normal);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MAX:
                        mEditor.putInt(NUM_VICTORIAS_VS_CPU_JOKER_DIFICIL, ++nVictoriasVsCPU_joker_dificil);
                        mEditor.apply();
                        break;

                    default:
                }
                break;

            default:
        }
    }

    /**
     * Increments by one the amount of times the player played vs CPU with given difficulty and mode
     * @param modo Mode of the game. Consts MODO_*
     * @param dificultad Difficulty of the game, from DIFICULTAD_MIN to DIFICULTAD_MAX
     */
    public void incrementarNPartidasVsCPU(int modo, int dificultad) {
        // Same guard and mode by difficulty dispatch as incrementarNVictoriasVsCPU, applied to the
        // games-played counters.
        if(dificultad < DIFICULTAD_MIN || dificultad > DIFICULTAD_MAX || modo < MODO_CLASICO || modo > MODO_JOKER) {
            return;
        }

        switch (modo) {
            case MODO_CLASICO:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        // Each branch increments one field and applies right away, so memory and
                        // storage stay equal after each call.
                        mEditor.putInt(NUM_PARTIDAS_VS_CPU_CLASICO_FACIL, ++nPartidasVsCPU_clasico_facil);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MIN+1:
                        mEditor.putInt(NUM_PARTIDAS_VS_CPU_CLASICO_NORMAL, ++nPartidasVsCPU_clasico_normal);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MAX:
                        mEditor.putInt(NUM_PARTIDAS_VS_CPU_CLASICO_DIFICIL, ++nPartidasVsCPU_clasico_dificil);
                        mEditor.apply();
                        break;

                    default:
                }
                break;

            case MODO_COMODIN:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        mEditor.putInt(NUM_PARTIDAS_VS_CPU_COMODIN_FACIL, ++nPartidasVsCPU_comodin_facil);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MIN+1:
                        mEditor.putInt(NUM_PARTIDAS_VS_CPU_COMODIN_NORMAL, ++nPartidasVsCPU_comodin_normal);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MAX:
                        mEditor.putInt(NUM_PARTIDAS_VS_CPU_COMODIN_DIFICIL, ++nPartidasVsCPU_comodin_dificil);
                        mEditor.apply();
                        break;

                    default:
                }
                break;

            case MODO_JOKER:
                switch (dificultad) {
                    case DIFICULTAD_MIN:
                        mEditor.putInt(NUM_PARTIDAS_VS_CPU_JOKER_FACIL, ++nPartidasVsCPU_joker_facil);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MIN+1:
                        mEditor.putInt(NUM_PARTIDAS_VS_CPU_JOKER_NORMAL, ++nPartidasVsCPU_joker_normal);
                        mEditor.apply();
                        break;

                    case DIFICULTAD_MAX:
                        mEditor.putInt(NUM_PARTIDAS_VS_CPU_JOKER_DIFICIL, ++nPartidasVsCPU_joker_dificil);
                        mEditor.apply();
                        break;

                    default:
                }
                break;

            default:
        }
    }

    /**
     * Increments by one the amount of times the player wins vs RIVAL playing the mode specified
     * @param modo Mode of the game. Consts MODO_*
     */
    public void incrementarNVictoriasVsRival(int modo) {

        // Rival counters ignore invalid modes silently; there is no difficulty dimension here.
        if(modo < MODO_CLASICO || modo > MODO_JOKER) {
            return;
        }

        switch (modo) {
            case MODO_CLASICO:
                // Example: with 2 classic rival wins, this stores 3 and leaves the field at 3.
                mEditor.putInt(NUM_VICTORIAS_VS_RIVAL_CLASICO, ++nVictoriasVsRival_clasico);
                mEditor.apply();
                break;

            case MODO_COMODIN:
                mEditor.putInt(NUM_VICTORIAS_VS_RIVAL_COMODIN, ++nVictoriasVsRival_comodin);
                mEditor.apply();
                break;

            case MODO_JOKER:
                mEditor.putInt(NUM_VICTORIAS_VS_RIVAL_JOKER, ++nVictoriasVsRival_joker);
                mEditor.apply();
                break;

            default:
        }
    }

    /**
     * Increments by one the amount of times the player played vs RIVAL with given mode
     * @param modo Mode of the game. Consts MODO_*
     */
    public void incrementarNPartidasVsRival(int modo) {
        // Counts a rival game for the given mode; indices outside 0..2 write nothing.
        if(modo < MODO_CLASICO || modo > MODO_JOKER) {
            return;
        }

        switch (modo) {
            case MODO_CLASICO:
                // Pre-increment again keeps the field and the stored value identical after apply.
                mEditor.putInt(NUM_PARTIDAS_VS_RIVAL_CLASICO, ++nPartidasVsRival_clasico);
                mEditor.apply();
                break;

            case MODO_COMODIN:
                mEditor.putInt(NUM_PARTIDAS_VS_RIVAL_COMODIN, ++nPartidasVsRival_comodin);
                mEditor.apply();
                break;

            case MODO_JOKER:
                mEditor.putInt(NUM_PARTIDAS_VS_RIVAL_JOKER, ++nPartidasVsRival_joker);
                mEditor.apply();
                break;

            default:
        }
    }
}
