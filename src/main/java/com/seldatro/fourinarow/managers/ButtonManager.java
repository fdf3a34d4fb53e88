package com.seldatro.fourinarow.managers;

import com.seldatro.fourinarow.game.FinRondaLayer;
import com.seldatro.fourinarow.game.NuevaRondaLayer;
import com.seldatro.fourinarow.menu.MainMenu;
import com.seldatro.fourinarow.menu.SubMenuTutorial;
import com.seldatro.fourinarow.splash.Splash;
import com.seldatro.fourinarow.tutorial.TutorialComoJugar;
import com.seldatro.fourinarow.tutorial.TutorialModoJoker;
import com.seldatro.fourinarow.tutorial.TutorialTiposDeComodin;
import com.seldatro.fourinarow.tutorial.TutorialUsarComodines;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class ButtonManager {
    public static void botonSonidoPulsado(TiledSprite botonSonido, TouchEvent pSceneTouchEvent) {
        // Acting only on touch up means one tap toggles the sound exactly once.
        if (pSceneTouchEvent.isActionUp()) {
            // The new sound state is saved first, so the click only plays when sound has just been
            // turned on.
            boolean nuevoEstadoSonido = !(UserData.getInstance().isSoundEnabled());
            UserData.getInstance().setSoundEnabled(nuevoEstadoSonido);

            if(nuevoEstadoSonido) ResourceManager.clickSound.play();

            actualizarTileBotonSonido(botonSonido, nuevoEstadoSonido);
        }
    }

    public static void actualizarTileBotonSonido(TiledSprite botonSonido, boolean estadoSonidoActual) {
        // Tile 0 is the sound-on image and tile 1 the sound-off image.
        if(estadoSonidoActual) {
            botonSonido.setCurrentTileIndex(0);
        }
        else {
            botonSonido.setCurrentTileIndex(1);
        }
    }
    public static void botonAtrasOCerrarPulsado() {
        // The layer state is read before hideLayer() runs, because the exit decision below depends
        // on whether a layer was showing at the time of the press.
        boolean habiaLayer = SceneManager.getInstance().isLayerShown;
        if (habiaLayer && SceneManager.getInstance().currentLayer instanceof FinRondaLayer) {
            // Cuando estemos en el layer de fin de ronda no cerraremos la aplicación.
            SceneManager.getInstance().hideLayer();
        }  else  if (habiaLayer && SceneManager.getInstance().currentLayer instanceof NuevaRondaLayer) {
            // Cuando estemos en el layer de nueva ronda no cerraremos la aplicación.
            SceneManager.getInstance().hideLayer();
        }
        else {
            // En cualquiera otro caso cerraremos las layers en caso de que hubiera alguna y luego harémos la acción de go back que sea necesaria
            SceneManager.getInstance().hideLayer();

            // Según que escenas pintadas sea haremos una acción
            Scene escena  = ResourceManager.getEngine().getScene();
            // Back on the splash, or on the main menu with no layer open, exits the process. If a
            // layer was open over the main menu, the press only closes that layer.
            if (escena instanceof Splash || (!habiaLayer & escena instanceof MainMenu)) {
                System.exit(0);
            }
            else {
                ResourceManager.clickSound.play();
                // Any of the four tutorial scenes returns to the tutorial submenu, not the main
                // menu.
                if (escena instanceof TutorialComoJugar || escena instanceof TutorialUsarComodines || escena instanceof TutorialTiposDeComodin || escena instanceof TutorialModoJoker) {
                    SceneManager.getInstance().showScene(SubMenuTutorial.getInstance());
                }
                else {
                    // Cualquier otro caso
                    SceneManager.getInstance().showMainMenu();
                }
            }
        }
    }
}
