/*
 * Keeps a single shared score for two players: the number of rounds to reach comes from UserData,
 * and the number of spheres is derived from it (1 gives 1, 2 gives 3, 3 gives 5, 4 gives 7, any
 * other value gives 0). inicializar must run before a match, and sumarVictoria then advances one
 * counter per round won.
 */
package com.seldatro.fourinarow.modelo;

import com.seldatro.fourinarow.managers.UserData;

public class Marcador {
    private static final Marcador INSTANCE = new Marcador();
    public int contadorRondas1;
    public int contadorRondas2;
    public int objetivoRondas;
    public int totalEsferas;
    public  int indiceUltimaEsfera = -1;

    public Marcador(){
        inicializar();
    }

    public static Marcador getInstance(){
        return INSTANCE;
    }

    /**
     * Each counter stops at objetivoRondas. Player 1 fills spheres from index 0 upward and player
     * 2 from the last index downward. With totalEsferas 5, player 2's first win sets index 4 and
     * the second sets index 3.
     */
    public void sumarVictoria(byte ganador){
        if (ganador == 1){
            contadorRondas1 = (contadorRondas1 < objetivoRondas) ? contadorRondas1 + 1 : contadorRondas1;
            indiceUltimaEsfera = contadorRondas1 - 1;
        }
        if (ganador == 2){
            contadorRondas2 = (contadorRondas2 < objetivoRondas) ? contadorRondas2 + 1 : contadorRondas2;
            indiceUltimaEsfera = totalEsferas - contadorRondas2;
        }
    }

    private int calcularEsferas(){
        int esferas = 0;
        switch(objetivoRondas){
            case 1:
                esferas = 1;
                break;
            case 2:
                esferas = 3;
                break;
            case 3:
                esferas = 5;
                break;
            case 4:
                esferas = 7;
                break;
        }
        return esferas;
    }

    public void inicializar() {
        objetivoRondas = UserData.getInstance().getRondas();
        totalEsferas = calcularEsferas();
        contadorRondas1 = 0;
        contadorRondas2 = 0;
    }
}
